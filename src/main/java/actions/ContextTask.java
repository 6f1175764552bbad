package actions;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.concurrent.Callable;

/**
 * 2: the link to open for a store url: the store app's form when a store app is there, else the
 * url itself.
 */
public class ContextTask implements Callable<Object> {
    private final Context context;
    private final String url;
    private final int action;

    public ContextTask(Context context, String url, int action) {
        this.context = context;
        this.url = url;
        this.action = action;
    }

    @Override
    public Object call() {
        if (action != 2) return url;
        Uri market = Uri.parse(url.replace("https://play.google.com/store/apps/", "market://"));
        Intent intent = new Intent(Intent.ACTION_VIEW, market);
        return intent.resolveActivity(context.getPackageManager()) != null ? market.toString() : url;
    }
}
