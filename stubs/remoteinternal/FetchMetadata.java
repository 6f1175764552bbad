package remoteinternal;

import android.content.SharedPreferences;

import com.velrenix.salwarsuit.MyApp;

/**
 * Stand-in for the remote config service's stored fetch settings and times.
 */
public class FetchMetadata {
    public final SharedPreferences prefs =
            MyApp.getAppContext().getSharedPreferences("remote_config_metadata", 0);
}
