package remoteinternal;

import android.content.SharedPreferences;

import com.velrenix.salwarsuit.MyApp;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import tasks.PendingResultImpl;

/**
 * Stand-in for the remote config service's fetcher. There is no server here: values are read
 * from a properties file, the local source. The setting "remote_config_source" in the
 * preferences "remote_config_metadata" names it; by default it is remote_config.properties in
 * the app's files folder. A fetch inside the minimum interval since the last one keeps the
 * values of that one.
 */
public class FetchHandler {
    public static final long DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS = 43200L;
    public final FetchMetadata metadata = new FetchMetadata();
    public final Executor executor = Executors.newSingleThreadExecutor();
    public final Cache cache = new Cache();

    /** The last fetched values, kept in the metadata preferences. */
    public class Cache {
        public PendingResultImpl load() {
            PendingResultImpl result = new PendingResultImpl();
            result.complete(fetched(), null);
            return result;
        }
    }

    public Map<String, String> fetched() {
        Map<String, String> values = new HashMap<>();
        for (Map.Entry<String, ?> e : metadata.prefs.getAll().entrySet()) {
            if (e.getKey().startsWith("value.")) values.put(e.getKey().substring(6), String.valueOf(e.getValue()));
        }
        return values;
    }

    public PendingResultImpl fetch(long minimumIntervalSeconds) {
        PendingResultImpl result = new PendingResultImpl();
        SharedPreferences prefs = metadata.prefs;
        long now = System.currentTimeMillis();
        long last = prefs.getLong("last_fetch_time", -1);
        if (last >= 0 && now - last < minimumIntervalSeconds * 1000) {
            result.complete(fetched(), null);
            return result;
        }
        String source = prefs.getString("remote_config_source",
                new File(MyApp.getAppContext().getFilesDir(), "remote_config.properties").getPath());
        Properties properties = new Properties();
        try (InputStream in = new FileInputStream(source)) {
            properties.load(in);
        } catch (IOException e) {
            result.complete(null, e);
            return result;
        }
        SharedPreferences.Editor editor = prefs.edit();
        for (String key : prefs.getAll().keySet()) {
            if (key.startsWith("value.")) editor.remove(key);
        }
        for (String key : properties.stringPropertyNames()) editor.putString("value." + key, properties.getProperty(key));
        editor.putLong("last_fetch_time", now).commit();
        result.complete(fetched(), null);
        return result;
    }
}
