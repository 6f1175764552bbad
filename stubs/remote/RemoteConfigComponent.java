package remote;

/**
 * Stand-in for the remote config service's component: holds the one client.
 */
public class RemoteConfigComponent {
    private RemoteConfigClient client;

    public synchronized RemoteConfigClient getDefault() {
        if (client == null) client = new RemoteConfigClient();
        return client;
    }
}
