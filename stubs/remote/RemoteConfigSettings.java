package remote;

/**
 * Stand-in for the remote config service's settings and their builder: the minimum fetch interval.
 */
public class RemoteConfigSettings {
    public long minimumFetchIntervalInSeconds;

    public RemoteConfigSettings() {
    }

    public RemoteConfigSettings(RemoteConfigSettings builder) {
        minimumFetchIntervalInSeconds = builder.minimumFetchIntervalInSeconds;
    }
}
