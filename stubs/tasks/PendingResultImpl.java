/*
 * Holds callbacks in a list until complete is first called, then runs them on the completing
 * thread. Later calls to complete are ignored. When a continuation returns a PendingResultImpl,
 * the chained result waits for that one to finish before completing.
 */
package tasks;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * Stand-in for the remote config service's task: completes once with a value or an exception.
 * A continuation that returns a PendingResultImpl is waited for.
 */
public class PendingResultImpl implements PendingResult {
    private final List<Runnable> waiting = new ArrayList<>();
    private boolean done;
    private Object value;
    private Exception error;

    public void complete(Object result, Exception e) {
        List<Runnable> toRun;
        synchronized (this) {
            if (done) return;
            done = true;
            value = result;
            error = e;
            toRun = new ArrayList<>(waiting);
            waiting.clear();
        }
        for (Runnable r : toRun) r.run();
    }

    private void whenDone(Runnable r) {
        synchronized (this) {
            if (!done) {
                waiting.add(r);
                return;
            }
        }
        r.run();
    }

    private PendingResultImpl chain(Executor executor, Continuation continuation, boolean onSuccessOnly) {
        PendingResultImpl next = new PendingResultImpl();
        whenDone(() -> executor.execute(() -> {
            if (onSuccessOnly && error != null) {
                next.complete(null, error);
                return;
            }
            try {
                Object r = continuation.then(this);
                if (r instanceof PendingResultImpl) {
                    PendingResultImpl inner = (PendingResultImpl) r;
                    inner.whenDone(() -> next.complete(inner.value, inner.error));
                } else {
                    next.complete(r, null);
                }
            } catch (Exception e) {
                next.complete(null, e);
            }
        }));
        return next;
    }

    @Override
    public PendingResultImpl continueWith(Executor executor, Continuation continuation) {
        return chain(executor, continuation, false);
    }

    @Override
    public PendingResultImpl thenCompose(Continuation continuation) {
        return chain(Runnable::run, continuation, true);
    }

    @Override
    public PendingResultImpl thenComposeOn(Executor executor, Continuation continuation) {
        return chain(executor, continuation, true);
    }

    @Override
    public PendingResultImpl addOnSuccessListener(SuccessListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        whenDone(() -> main.post(() -> {
            if (error == null) listener.onSuccess(value);
        }));
        return this;
    }

    @Override
    public PendingResultImpl addOnFailureListener(FailureListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        whenDone(() -> main.post(() -> {
            if (error != null) listener.onFailure(error);
        }));
        return this;
    }
}
