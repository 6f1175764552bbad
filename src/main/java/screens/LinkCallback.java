/*
 * Receives the outcome of building a link. It uses the given string, or falls back to the original
 * url when the result is anything else, such as null.
 */
package screens;

import android.content.Intent;
import android.net.Uri;

import androidx.core.util.Consumer;

import com.velrenix.salwarsuit.MainActivity;
import com.velrenix.salwarsuit.R;

/**
 * Takes the link that ContextTask made: 0 opens it with the referrer, 1 shares it.
 */
public class LinkCallback implements Consumer<Object> {
    private final MainActivity activity;
    private final String url;
    private final int action;

    public LinkCallback(MainActivity activity, String url, int action) {
        this.activity = activity;
        this.url = url;
        this.action = action;
    }

    @Override
    public void accept(Object result) {
        String link = result instanceof String ? (String) result : url;
        if (action == 0) {
            // Opening adds the activity's referrer suffix, while sharing below sends the bare
            // link.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link + activity.getReferrerSuffix())));
        } else if (action == 1) {
            // The share text is the link and the subject is the app name, offered through a
            // chooser. Other action values do nothing.
            Intent share = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, activity.getString(R.string.app_name))
                    .putExtra(Intent.EXTRA_TEXT, link);
            activity.startActivity(Intent.createChooser(share, activity.getString(R.string.share)));
        }
    }
}
