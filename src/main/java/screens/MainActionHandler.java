/*
 * One class serves MainActivity as click listener, activity result callback and promo package
 * consumer, choosing its behaviour by the action number it was built with. Each entry point
 * ignores the numbers meant for the others. The gallery, camera and picked-picture actions all
 * open CropActivity with an inputAction extra that tells it where the photo comes from.
 */
package screens;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResultCallback;
import androidx.core.util.Consumer;

import com.velrenix.salwarsuit.CropActivity;
import com.velrenix.salwarsuit.MainActivity;
import com.velrenix.salwarsuit.R;

import databinding.ContentMainBinding;

/**
 * MainActivity's actions: 0 gallery, 1 camera, 2 creations, 3 back, 4 rate, 5 privacy policy,
 * 6 the picked picture, 7 the promoted apps.
 */
public class MainActionHandler implements View.OnClickListener, ActivityResultCallback<Object>,
        Consumer<String[]> {
    /**
     * A package name is appended straight after the trailing id= to form a store page link.
     */
    public static final String STORE_URL = "https://play.google.com/store/apps/details?id=";
    private final MainActivity activity;
    private final int action;

    public MainActionHandler(MainActivity activity, int action) {
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        switch (action) {
            case 0:
                openCrop("gallery", null);
                break;
            case 1:
                openCrop("camera", null);
                break;
            case 2:
                activity.openCreations();
                break;
            case 3:
                activity.onBackPressed();
                break;
            case 4:
                activity.rateApp();
                break;
            case 5:
                activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://apps-studio.example/privacy.html")));
                break;
        }
    }

    private void openCrop(String inputAction, Uri data) {
        // The data Uri is non-null only for a picked picture; gallery and camera pass null.
        activity.startActivity(new Intent(activity, CropActivity.class).putExtra("inputAction", inputAction)
                .setData(data));
    }

    @Override
    public void onActivityResult(Object result) {
        // Anything other than a Uri, such as null from a cancelled pick, is ignored.
        if (action == 6 && result instanceof Uri) openCrop("uri", (Uri) result);
    }

    @Override
    public void accept(String[] packages) {
        if (action != 7) return;
        ContentMainBinding content = (ContentMainBinding) activity.binding.content;
        content.adText.setVisibility(View.VISIBLE);
        content.adImageContainer.setVisibility(View.VISIBLE);
        // Icon slots beyond the package count are hidden: with three slots and two packages, the
        // third disappears. All the slots that are shown use the same drawable.
        for (int i = 0; i < content.addImages.length; i++) {
            ImageView icon = content.addImages[i];
            if (i >= packages.length) {
                icon.setVisibility(View.GONE);
                continue;
            }
            // Built per slot, so each click listener keeps its own link.
            String link = STORE_URL + packages[i] + activity.getReferrerSuffix();
            icon.setImageResource(R.drawable.promo_icon);
            icon.setOnClickListener(v -> activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link))));
        }
    }
}
