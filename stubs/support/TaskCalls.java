package support;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;

import tasks.PendingResultImpl;

/**
 * Stand-in for the remote config service's task helper: runs the call on the executor.
 */
public class TaskCalls {
    public static PendingResultImpl call(Callable<?> callable, Executor executor) {
        PendingResultImpl result = new PendingResultImpl();
        executor.execute(() -> {
            try {
                result.complete(callable.call(), null);
            } catch (Exception e) {
                result.complete(null, e);
            }
        });
        return result;
    }
}
