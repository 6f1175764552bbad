package remote;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import remoteinternal.FetchHandler;

/**
 * Stand-in for the remote config service's client. Values come from the local source that
 * FetchHandler reads; activate makes the fetched values the ones the app reads. A key that no
 * source has reads as its default (false for booleans, "" for strings).
 */
public class RemoteConfigClient {
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final FetchHandler fetchHandler = new FetchHandler();
    private final Map<String, String> active = new HashMap<>();

    /** True when the fetched values differ from the active ones. */
    public synchronized boolean activate() {
        Map<String, String> fetched = fetchHandler.fetched();
        if (fetched.equals(active)) return false;
        active.clear();
        active.putAll(fetched);
        return true;
    }

    public synchronized String getString(String key) {
        String value = active.get(key);
        return value == null ? "" : value;
    }

    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(getString(key).trim());
    }
}
