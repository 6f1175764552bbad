package lambdas;

import android.util.Log;

import androidx.core.util.Consumer;

import tasks.PendingResult;
import tasks.PendingResultImpl;

/**
 * Small steps: 29 drops the fetch response before activation (remote config stand-in); 0 takes
 * the outcome of the work folder cleaning.
 */
public class IndexedAction implements PendingResult.Continuation, Consumer<Object> {
    private final int action;

    public IndexedAction(int action) {
        this.action = action;
    }

    @Override
    public Object then(PendingResultImpl previous) {
        PendingResultImpl result = new PendingResultImpl();
        result.complete(null, null);
        return result;
    }

    @Override
    public void accept(Object outcome) {
        if (action == 0) Log.d("MainActivity", "work folder cleaned: " + outcome);
    }
}
