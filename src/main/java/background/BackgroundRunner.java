package background;

import android.os.Handler;
import android.os.Looper;

import androidx.core.util.Consumer;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs a task off the main thread and hands its result, or the exception it threw, to the
 * callback on the main thread.
 */
public class BackgroundRunner {
    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public BackgroundRunner(int kind) {
    }

    public void execute(Callable<?> task, Consumer<Object> callback) {
        Handler main = new Handler(Looper.getMainLooper());
        EXECUTOR.execute(() -> {
            Object result;
            try {
                result = task.call();
            } catch (Exception e) {
                result = e;
            }
            Object outcome = result;
            main.post(() -> callback.accept(outcome));
        });
    }
}
