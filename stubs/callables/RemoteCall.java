package callables;

import java.util.concurrent.Callable;

import remote.RemoteConfigClient;
import remote.RemoteConfigSettings;

/**
 * Stand-in for the remote config service's calls; 2 applies the settings.
 */
public class RemoteCall implements Callable<Object> {
    private final RemoteConfigClient client;
    private final int action;
    private final Object argument;

    public RemoteCall(RemoteConfigClient client, int action, Object argument) {
        this.client = client;
        this.action = action;
        this.argument = argument;
    }

    @Override
    public Object call() {
        if (action == 2) {
            client.fetchHandler.metadata.prefs.edit()
                    .putLong("minimum_fetch_interval_in_seconds", ((RemoteConfigSettings) argument).minimumFetchIntervalInSeconds).apply();
        }
        return null;
    }
}
