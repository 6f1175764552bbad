/*
 * Shows the files found in the app's save folder as a two-column grid, with a banner ad and a back
 * button. onCreate inflates the layout and looks up each required view in a fixed order. Only when
 * all of them are present does it build the binding, set the content view, wire the back click,
 * load the banner and fill the grid. A touch listener on the grid feeds a GestureDetector built
 * with a CreationGestureListener, and a missing view stops creation with an exception naming it.
 */
package com.velrenix.salwarsuit;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import ads.AdManager;

import clicks.ClickHandler;

import com.google.android.gms.ads.AdView;

import listing.ListBinding;

import java.io.File;
import java.util.ArrayList;

import ui.CreationAdapter;
import ui.CreationGestureListener;
import ui.CreationItemTouchListener;

import viewutil.ViewLookup;

import com.velrenix.salwarsuit.activity.BaseActivity;

public class CreationActivity extends BaseActivity {
    public int selectedIndex = 0;
    public ListBinding binding;
    /**
     * Set in onCreate to this activity's inflater before the adapter is built; being static, it is
     * null until the first onCreate and each later creation replaces it.
     */
    public static LayoutInflater inflater;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        // Runs after the inherited back handling, with this activity as the context for the
        // interstitial.
        AdManager.getInstance().showInterstitial(this);

    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        View root = getLayoutInflater().inflate(R.layout.creation_activity, null, false);
        // id of the view being looked up, reported if the layout lacks it
        int missingId = R.id.adView_shareactivity;
        AdView adView = (AdView) ViewLookup.findChildViewById(root, R.id.adView_shareactivity);
        // Each found view moves missingId to the next id before that lookup, so on failure it
        // names the first absent view; e.g. with no adcontainer in the layout, the message carries
        // the resource name of R.id.adcontainer.
        if (adView != null) {
            missingId = R.id.adcontainer;
            LinearLayout adContainer = (LinearLayout) ViewLookup.findChildViewById(root, R.id.adcontainer);
            if (adContainer != null) {
                missingId = R.id.app_strip;
                TextView appStrip = (TextView) ViewLookup.findChildViewById(root, R.id.app_strip);
                if (appStrip != null) {
                    missingId = R.id.backBtn;
                    Button backBtn = (Button) ViewLookup.findChildViewById(root, R.id.backBtn);
                    if (backBtn != null) {
                        missingId = R.id.recyclerView_creation;
                        RecyclerView recyclerView = (RecyclerView) ViewLookup.findChildViewById(root,
                                R.id.recyclerView_creation);
                        if (recyclerView != null) {
                            this.binding = new ListBinding((ConstraintLayout) root, adView, adContainer, appStrip,
                                    backBtn, recyclerView, 4);
                            setContentView((ConstraintLayout) this.binding.root);
                            // The detector is not attached to a view here;
                            // CreationItemTouchListener receives it when it is added to the grid
                            // below.
                            GestureDetector gestureDetector = new GestureDetector(this,
                                    new CreationGestureListener(0, this));
                            this.binding.backButton.setOnClickListener(new ClickHandler(2, this));

                            AdManager.loadBanner(this, (LinearLayout) this.binding.adContainer);

                            inflater = getLayoutInflater();
                            ArrayList<String> arrayList = new ArrayList<>();
                            // Every entry of the folder, file or subfolder, becomes one absolute
                            // path in the adapter list, in whatever order listFiles returns them.
                            for (File absolutePath : new File(MyApp.getInstance().getSaveFolderPath()).listFiles()) {
                                arrayList.add(absolutePath.getAbsolutePath());
                            }
                            ((RecyclerView) this.binding.recyclerView).setLayoutManager(new GridLayoutManager(this, 2));
                            ((RecyclerView) this.binding.recyclerView).setAdapter(new CreationAdapter(this, arrayList));
                            ((RecyclerView) this.binding.recyclerView).addOnItemTouchListener(
                                    new CreationItemTouchListener(this, gestureDetector));
                            return;
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
