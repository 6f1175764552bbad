/*
 * Fetches a named picture list from a configured server: one request for the text index, then one
 * request per listed file, all inside the work handed to BackgroundRunner. The runner's result is
 * either the picture list or an exception. send turns that result into exactly one Callback call,
 * with one of its two arguments null.
 */
package requests;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velrenix.salwarsuit.MyApp;
import com.velrenix.salwarsuit.R;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import background.BackgroundRunner;
import compat.PrefsHolder;
import model.ToolRequest;

/**
 * Asks the picture server for a list: GET name.txt gives one file name a line, then each file is
 * fetched as a picture. The server's address is the preference "server_url", by default the
 * string server_url.
 */
public class RequestRunner {
    public interface Callback {
        void onResult(List<Bitmap> pictures, Exception error);
    }

    public RequestRunner(int kind) {
    }

    public void send(ToolRequest request, Callback callback) {
        // Read on every send, so a changed preference applies to the next request.
        String server = PrefsHolder.getInstance().preferences.getString("server_url",
                MyApp.getAppContext().getString(R.string.server_url));
        new BackgroundRunner(13).execute(() -> {
            List<Bitmap> pictures = new ArrayList<>();
            // Names are appended to the address with no separator added. Lines are trimmed, so
            // CRLF line endings work, and blank lines are skipped.
            for (String line : new String(get(server + request.name + ".txt"), "UTF-8").split("\n")) {
                if (line.trim().isEmpty()) continue;
                // Any failed file throws out of the loop, so the pictures already fetched are
                // dropped and only the error is reported.
                byte[] data = get(server + line.trim());
                pictures.add(BitmapFactory.decodeByteArray(data, 0, data.length));
            }
            return pictures;
        }, result -> {
            if (result instanceof Exception) callback.onResult(null, (Exception) result);
            else callback.onResult((List<Bitmap>) result, null);
        });
    }

    private static byte[] get(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setConnectTimeout(10000);
        connection.setReadTimeout(10000);
        try {
            // Any status other than 200 fails, with the URL and the code in the message.
            if (connection.getResponseCode() != 200) {
                throw new IOException(url + ": HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
                return out.toByteArray();
            }
        } finally {
            connection.disconnect();
        }
    }
}
