package platform;

import java.util.HashMap;
import java.util.Map;

import remote.RemoteConfigComponent;

/**
 * Stand-in for the services' app instance: holds the components, here the remote config one.
 */
public class AppInstance {
    private static AppInstance instance;
    public final Map<Class<?>, Object> components = new HashMap<>();

    private AppInstance() {
        components.put(RemoteConfigComponent.class, new RemoteConfigComponent());
    }

    public static synchronized AppInstance getInstance() {
        if (instance == null) instance = new AppInstance();
        return instance;
    }

    public void checkNotDeleted() {
    }
}
