package remote;

import tasks.PendingResult;
import tasks.PendingResultImpl;

/**
 * Stand-in for the remote config service's activation step.
 */
public class ActivateStep implements PendingResult.Continuation {
    private final RemoteConfigClient client;

    public ActivateStep(RemoteConfigClient client) {
        this.client = client;
    }

    @Override
    public Object then(PendingResultImpl previous) {
        return client.activate();
    }
}
