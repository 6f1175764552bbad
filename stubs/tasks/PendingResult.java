package tasks;

import java.util.concurrent.Executor;

/**
 * Stand-in for the remote config service's task type: a result that arrives later.
 */
public interface PendingResult {
    interface Continuation {
        Object then(PendingResultImpl previous) throws Exception;
    }

    interface SuccessListener {
        void onSuccess(Object result);
    }

    interface FailureListener {
        void onFailure(Exception e);
    }

    /** Runs the continuation on the executor once this is done, successful or not. */
    PendingResultImpl continueWith(Executor executor, Continuation continuation);

    /** Runs the continuation at once after a success; a failure is passed on. */
    PendingResultImpl thenCompose(Continuation continuation);

    PendingResultImpl thenComposeOn(Executor executor, Continuation continuation);

    /** Listeners hear the outcome on the main thread. */
    PendingResultImpl addOnSuccessListener(SuccessListener listener);

    PendingResultImpl addOnFailureListener(FailureListener listener);
}
