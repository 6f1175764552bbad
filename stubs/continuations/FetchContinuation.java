package continuations;

import remoteinternal.FetchHandler;
import tasks.PendingResult;
import tasks.PendingResultImpl;

/**
 * Stand-in for the remote config service's step after the cache is loaded; 2 fetches with the
 * minimum interval.
 */
public class FetchContinuation implements PendingResult.Continuation {
    private final int action;
    private final long interval;
    private final FetchHandler handler;

    public FetchContinuation(int action, long interval, FetchHandler handler) {
        this.action = action;
        this.interval = interval;
        this.handler = handler;
    }

    @Override
    public Object then(PendingResultImpl cached) throws Exception {
        return action == 2 ? handler.fetch(interval) : null;
    }
}
