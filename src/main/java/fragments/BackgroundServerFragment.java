/*
 * Reuses the online suit panel for the "backgrounds" list, sending picks to this class's own
 * static callback instead of the suit one.
 */
package fragments;

import androidx.core.util.Consumer;

/**
 * Backgrounds from the server.
 */
public class BackgroundServerFragment extends OnlineSuitFragment {
    public static Consumer<Object> callback;

    @Override
    protected String requestName() {
        return "backgrounds";
    }

    @Override
    protected Consumer<Object> pickCallback() {
        return callback;
    }
}
