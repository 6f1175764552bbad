/*
 * Runs the app's home screen. onCreate inflates the layout, checks that each required view of the
 * included content layout exists, and wires the buttons to MainActionHandler codes. It then logs
 * an analytics event and starts a remote config fetch-then-activate chain, whose result goes to
 * RemoteResultListener or RemoteErrorListener. It also runs a background task on the work path
 * and, if a preference is set, loads app promotion. onResume, onPause and onDestroy share one
 * main-thread Handler and refreshRunnable, posting or cancelling it; onDestroy also drops ad
 * references and recycles cached bitmaps.
 */
package com.velrenix.salwarsuit;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import contracts.ResultContract;

import com.google.android.gms.ads.AdView;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.card.MaterialCardView;

import compat.BindingHolder;
import compat.PrefsHolder;

import viewutils.ViewFinder;

import support.TaskCalls;

import java.io.File;

import tasks.PendingResult;
import tasks.PendingResultImpl;

import platform.AppInstance;

import ads.AdsHelper;

import analytics.AnalyticsLogger;

import remote.ActivateStep;
import remote.RemoteConfigClient;
import remote.RemoteConfigComponent;
import remote.RemoteConfigSettings;

import remoteinternal.FetchHandler;
import remoteinternal.FetchMetadata;

import com.velrenix.salwarsuit.activity.BaseActivity;
import screens.LinkCallback;
import screens.MainActionHandler;
import screens.RemoteErrorListener;
import screens.RemoteResultListener;
import screens.SlideshowRunnable;

import databinding.ContentMainBinding;
import dialogs.ExitDialog;
import callables.RemoteCall;
import background.BackgroundRunner;
import actions.ContextTask;
import actions.StringTask;
import lambdas.IndexedAction;
import continuations.FetchContinuation;
import promotion.PromoLoader;
import crash.CrashReporter;

public class MainActivity extends BaseActivity {

    /**
     * Set in onCreate to the default client from RemoteConfigComponent; if that is null, it stays
     * null and no fetch is started.
     */
    public RemoteConfigClient remoteConfig;

    /**
     * Created as the last step of onCreate, so until then onBackPressed falls back to the default
     * back behaviour.
     */
    public ExitDialog exitDialog;
    public Drawable[] drawables;
    public int pageIndex = 0;
    /**
     * Filled in onCreate; its content and toolbar fields are stored untyped, so callers cast them
     * to ContentMainBinding and MaterialToolbar.
     */
    public BindingHolder binding;
    public static final int INITIAL_STATE = 0;
    /**
     * Bound to the main looper, so refreshRunnable always runs on the UI thread.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * A single shared instance, so removeCallbacks in onPause, onResume and onDestroy can cancel
     * exactly the copies that were posted.
     */
    public final SlideshowRunnable refreshRunnable = new SlideshowRunnable(16, this);

    /**
     * The two result registrations happen in the constructor, so they exist before onCreate runs.
     */
    public MainActivity() {
        // Contract 0 is paired with MainActionHandler code 6, a code the button wiring in onCreate
        // does not use.
        ResultContract imageContract = new ResultContract(0);
        registerResult(new MainActionHandler(this, 6), imageContract);
        ResultContract resultContract = new ResultContract(2);
        registerResult(new PrefsHolder(this), resultContract);
    }


    @Override
    public final void onBackPressed() {
        // Each back press installs a fresh AnalyticsLogger(12) as the dialog's exit callback
        // before showing it.
        if (exitDialog != null) {
            exitDialog.onExit = new AnalyticsLogger(12, this);
            exitDialog.show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Inflated with no parent and attachToRoot false; the same root is later handed to
        // setContentView through the binding.
        View root = getLayoutInflater().inflate(R.layout.activity_main, null, false);
        View mainInclude = ViewFinder.findChildViewById(root, R.id.main_include);
        // Without the include, none of the content lookups can run, so the exception names this
        // id's resource entry.
        if (mainInclude == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.main_include)));
        }

        // Look up every view of the included layout; the first missing one is reported
        int missingId = R.id.adConatiner;
        // Stays null unless every lookup in the labelled block succeeds, so null after the block
        // means one view was missing.
        ContentMainBinding content = null;
        // Each step sets missingId before its lookup, so a break leaves it on the view that
        // failed. For example, if adText is absent, missingId is R.id.adText when the block exits,
        // and the exception below names that id. Some views, such as the guidelines and the card
        // parents, are only checked for presence and are not kept.
        lookup: {
            LinearLayout adContainer = (LinearLayout) ViewFinder.findChildViewById(mainInclude, R.id.adConatiner);
            if (adContainer == null) break lookup;
            missingId = R.id.ad_image_container;
            LinearLayout adImageContainer = (LinearLayout) ViewFinder.findChildViewById(mainInclude,
                    R.id.ad_image_container);
            if (adImageContainer == null) break lookup;
            missingId = R.id.adText;
            TextView adText = (TextView) ViewFinder.findChildViewById(mainInclude, R.id.adText);
            if (adText == null) break lookup;
            missingId = R.id.adView_shareactivity;
            if ((AdView) ViewFinder.findChildViewById(mainInclude, R.id.adView_shareactivity) == null) break lookup;
            missingId = R.id.addimage1;
            ImageView addImage1 = (ImageView) ViewFinder.findChildViewById(mainInclude, R.id.addimage1);
            if (addImage1 == null) break lookup;
            missingId = R.id.addimage2;
            ImageView addImage2 = (ImageView) ViewFinder.findChildViewById(mainInclude, R.id.addimage2);
            if (addImage2 == null) break lookup;
            missingId = R.id.addimage3;
            ImageView addImage3 = (ImageView) ViewFinder.findChildViewById(mainInclude, R.id.addimage3);
            if (addImage3 == null) break lookup;
            missingId = R.id.app_strip;
            if ((ImageView) ViewFinder.findChildViewById(mainInclude, R.id.app_strip) == null) break lookup;
            missingId = R.id.backBtn;
            Button backBtn = (Button) ViewFinder.findChildViewById(mainInclude, R.id.backBtn);
            if (backBtn == null) break lookup;
            missingId = R.id.cameraBtn;
            LinearLayout cameraBtn = (LinearLayout) ViewFinder.findChildViewById(mainInclude, R.id.cameraBtn);
            if (cameraBtn == null) break lookup;
            missingId = R.id.cameraBtnParent;
            if ((MaterialCardView) ViewFinder.findChildViewById(mainInclude, R.id.cameraBtnParent) == null) break lookup;
            missingId = R.id.creationBtn;
            LinearLayout creationBtn = (LinearLayout) ViewFinder.findChildViewById(mainInclude, R.id.creationBtn);
            if (creationBtn == null) break lookup;
            missingId = R.id.creationBtnParent;
            if ((MaterialCardView) ViewFinder.findChildViewById(mainInclude, R.id.creationBtnParent) == null) break lookup;
            missingId = R.id.galleryBtn;
            LinearLayout galleryBtn = (LinearLayout) ViewFinder.findChildViewById(mainInclude, R.id.galleryBtn);
            if (galleryBtn == null) break lookup;
            missingId = R.id.galleryBtnParent;
            if ((MaterialCardView) ViewFinder.findChildViewById(mainInclude, R.id.galleryBtnParent) == null) break lookup;
            missingId = R.id.guidline1;
            if ((Guideline) ViewFinder.findChildViewById(mainInclude, R.id.guidline1) == null) break lookup;
            missingId = R.id.guidline2;
            if ((Guideline) ViewFinder.findChildViewById(mainInclude, R.id.guidline2) == null) break lookup;
            missingId = R.id.main_constraint;
            if ((ConstraintLayout) ViewFinder.findChildViewById(mainInclude, R.id.main_constraint) == null) break lookup;
            missingId = R.id.privacyPolicy;
            Button privacyPolicyBtn = (Button) ViewFinder.findChildViewById(mainInclude, R.id.privacyPolicy);
            if (privacyPolicyBtn == null) break lookup;
            missingId = R.id.rateApp;
            Button rateAppBtn = (Button) ViewFinder.findChildViewById(mainInclude, R.id.rateApp);
            if (rateAppBtn == null) break lookup;
            missingId = R.id.trasition_view;
            ImageView transitionView = (ImageView) ViewFinder.findChildViewById(mainInclude, R.id.trasition_view);
            if (transitionView == null) break lookup;
            missingId = R.id.trasitionViewParent;
            if ((RelativeLayout) ViewFinder.findChildViewById(mainInclude, R.id.trasitionViewParent) == null) break lookup;
            // Only these thirteen views go into the binding; the presence-only views above are
            // dropped.
            content = new ContentMainBinding(adContainer, adImageContainer, adText, addImage1, addImage2, addImage3,
                    backBtn, cameraBtn, creationBtn, galleryBtn, privacyPolicyBtn, rateAppBtn, transitionView);
        }
        // Reached with null only through a break, and missingId then holds the id of the first
        // view not found.
        if (content == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(mainInclude.getResources().getResourceName(missingId)));
        }

        MaterialToolbar toolbar = (MaterialToolbar) ViewFinder.findChildViewById(root, R.id.toolbar);
        if (toolbar == null) {
            throw new NullPointerException("Missing required view with ID: "
                    .concat(root.getResources().getResourceName(R.id.toolbar)));
        }

        binding = new BindingHolder((CoordinatorLayout) root, content, toolbar, 17, 0);
        // Uses the root stored in the binding, which is the view inflated above.
        setContentView((CoordinatorLayout) binding.root);

        // Install the toolbar as the support action bar
        MaterialToolbar toolbarView = (MaterialToolbar) binding.toolbar;
        setSupportActionBar(toolbarView);

        // The banner goes into the adConatiner layout. The buttons below get MainActionHandler
        // codes 0 to 5, in the order gallery, camera, creation, back, rate app, privacy; codes 6
        // and 7 are used by the constructor and the promotion callback.
        AdsHelper.loadBanner(this, ((ContentMainBinding) binding.content).adContainer);

        ((ContentMainBinding) binding.content).galleryBtn.setOnClickListener(new MainActionHandler(this, 0));
        ((ContentMainBinding) binding.content).cameraBtn.setOnClickListener(new MainActionHandler(this, 1));
        ((ContentMainBinding) binding.content).creationBtn.setOnClickListener(new MainActionHandler(this, 2));
        ((ContentMainBinding) binding.content).backBtn.setOnClickListener(new MainActionHandler(this, 3));
        ((ContentMainBinding) binding.content).rateApp.setOnClickListener(new MainActionHandler(this, 4));
        ((ContentMainBinding) binding.content).privacyPolicy.setOnClickListener(new MainActionHandler(this, 5));

        Bundle bundle = new Bundle();
        bundle.putString("location", "MainActivity");
        // Records a Main_onCreate event tagged with the location "MainActivity" each time the
        // screen is created.
        AnalyticsLogger.getInstance().logEvent(bundle, "Main_onCreate");

        AppInstance app = AppInstance.getInstance();
        // Called before reading components from the app instance.
        app.checkNotDeleted();
        RemoteConfigClient mFirebaseRemoteConfig =
                ((RemoteConfigComponent) app.components.get(RemoteConfigComponent.class)).getDefault();
        remoteConfig = mFirebaseRemoteConfig;
        // With no client, the user sees a short toast and the whole fetch and activate chain is
        // skipped.
        if (mFirebaseRemoteConfig == null) {
            Toast.makeText(this, "Remote is Unavailable Right Now", Toast.LENGTH_SHORT).show();
        } else {
            RemoteConfigSettings settingsBuilder = new RemoteConfigSettings();
            // 3600 seconds is one hour; the builder is then copied into the settings object passed
            // on below.
            settingsBuilder.minimumFetchIntervalInSeconds = 3600L;
            RemoteConfigSettings settings = new RemoteConfigSettings(settingsBuilder);
            // Submits RemoteCall, with code 2 and these settings, to the client's own executor.
            TaskCalls.call(
                    new RemoteCall(
                            mFirebaseRemoteConfig, 2, settings),
                    mFirebaseRemoteConfig.executor);

            // Fetch with the stored minimum interval, then activate
            FetchHandler fetchHandler = mFirebaseRemoteConfig.fetchHandler;
            FetchMetadata metadata = fetchHandler.metadata;
            // Read from the metadata preferences at call time, falling back to
            // DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS when the key has never been stored.
            long minimumFetchInterval = metadata.prefs.getLong("minimum_fetch_interval_in_seconds",
                    FetchHandler.DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS);
            // The chain starts from the cache load: FetchContinuation runs on the fetch handler's
            // executor with the interval, and IndexedAction(29) is composed after it.
            PendingResult cached = fetchHandler.cache.load();
            PendingResultImpl fetched = cached
                    .continueWith(fetchHandler.executor, new FetchContinuation(2, minimumFetchInterval, fetchHandler))
                    .thenCompose(new IndexedAction(29));
            // Activation runs on the client's executor, after the fetch stage.
            PendingResultImpl activated = fetched
                    .thenComposeOn(mFirebaseRemoteConfig.executor, new ActivateStep(mFirebaseRemoteConfig));
            // Both listeners are attached to the final activated result and receive this activity.
            activated.addOnSuccessListener(new RemoteResultListener(this));
            activated.addOnFailureListener(new RemoteErrorListener(0, this));
        }

        // Runs StringTask on the work path through a BackgroundRunner, with IndexedAction(0) as
        // the second argument.
        new BackgroundRunner(13).execute(new StringTask(MyApp.getInstance().getWorkPath(), 0), new IndexedAction(0));

        // Any exception here is recorded and swallowed, so onCreate still goes on to create
        // exitDialog below.
        try {
            // The flag defaults to false when absent; the ad text and ad image container are then
            // hidden instead of loading promotion.
            if (((SharedPreferences) PrefsHolder.getInstance().preferences).getBoolean("showapppromotion", false)) {
                PromoLoader.load(this, new MainActionHandler(this, 7));
            } else {
                ((ContentMainBinding) binding.content).adText.setVisibility(View.GONE);
                ((ContentMainBinding) binding.content).adImageContainer.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
        }

        exitDialog = new ExitDialog(this);
    }


    @Override
    public final void onDestroy() {
        // Cancelled before super.onDestroy, so no pending refresh runs against a destroyed
        // activity.
        handler.removeCallbacks(refreshRunnable);
        super.onDestroy();
        AdsHelper adsHelper = AdsHelper.getInstance();

        // Ad cleanup and bitmap cleanup sit in separate try blocks, so a failure here still lets
        // the bitmaps below be recycled.
        try {
            // Clears the static callback as well as the helper's banner, rewarded and interstitial
            // fields.
            AdsHelper.currentCallback = null;
            adsHelper.bannerAd = null;
            adsHelper.rewardedAd = null;
            adsHelper.interstitialAd = null;
        } catch (Exception e) {
            Log.d("AdsHelpertest", "dispose: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
        }

        CropImageUtil cropUtil = CropImageUtil.getInstance();

        try {
            CropImageUtil.z = null;
            // Null entries are skipped, and already recycled bitmaps are not recycled a second
            // time.
            for (Bitmap bitmap : cropUtil.bitmaps) {
                if (bitmap != null && !bitmap.isRecycled()) bitmap.recycle();
            }
        } catch (Exception e) {
            Log.d("CropImageUtiltest", "disposeBitmaps: " + e.getMessage());
            CrashReporter.getInstance().recordException(e);
        }
    }


    /**
     * Logs a creation_click event, then opens CreationActivity only if the creations folder has at
     * least one entry.
     */
    public final void openCreations() {
        Bundle bundle = new Bundle();
        bundle.putString("location", "main_activity");
        AnalyticsLogger.getInstance().logEvent(bundle, "creation_click");
        // listFiles returns null when the path is missing or is not a directory, so that case is
        // treated like an empty folder.
        File[] listFile = new File(MyApp.getInstance().getCreationsPath()).listFiles();
        if (listFile != null && listFile.length > 0) {
            startActivity(new Intent(this, CreationActivity.class));
        } else {
            // Both the null and the zero-length results end here with a toast instead of an empty
            // screen.
            Toast.makeText(this, R.string.create_image_first, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the store listing URL from this package name and hands it to ContextTask and
     * LinkCallback (code 0) on a BackgroundRunner.
     */
    public final void rateApp() {
        String str = "https://play.google.com/store/apps/details?id=" + getPackageName();
        new BackgroundRunner(13).execute(
                new ContextTask(this, str, 2),
                new LinkCallback(this, str, 0));
    }

    /**
     * Same pipeline as rateApp, but with the caller's string and LinkCallback code 1.
     */
    public final void shareLink(String code) {

        new BackgroundRunner(13).execute(
                new ContextTask(this, code, 2),
                new LinkCallback(this, code, 1));
    }

    /**
     * Static bridge that lets code outside this class reach the default back behaviour, skipping
     * the exit dialog that onBackPressed would show.
     */
    public static void callSuperBackPressed(MainActivity activity) {
        activity.superOnBackPressed();
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    /**
     * The query value is percent-encoded: %3D decodes to "=" and %26 to "&". With an app name
     * "Suit", the decoded referrer reads utm_source=Suit&utm_medium=icon&utm_content=Suit.
     */
    public final String getReferrerSuffix() {
        return "&referrer=utm_source%3D" + getString(R.string.app_name)
                + "%26utm_medium%3Dicon%26utm_content%3D" + getString(R.string.app_name);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // Each handled id returns true to consume the event; any other id falls through to super
        // at the end.
        if (id == R.id.action_rate) {
            rateApp();
            return true;
        } else if (id == R.id.action_privacy) {
            // Opens the privacy page with a plain VIEW intent, letting the system pick a handler.
            startActivity(new Intent("android.intent.action.VIEW", Uri.parse("https://apps-studio.example/privacy.html")));
            return true;
        } else if (id == R.id.action_share) {
            // The share text names the app and adds the store listing link built from the package
            // name; the chooser is titled "Share Via".
            Intent share = new Intent(Intent.ACTION_SEND);
            share.setType("text/plain");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.putExtra(Intent.EXTRA_SUBJECT, "" + getResources().getString(R.string.app_name));
            String str = "Hey!\nTry this awesome app '" + getResources().getString(R.string.app_name) + "' at\nhttps://play.google.com/store/apps/details?id=" + getPackageName();
            share.putExtra(Intent.EXTRA_TEXT, str);
            startActivity(Intent.createChooser(share, "Share Via"));
            return true;
        } else if (id == R.id.action_feedback) {
            // The feedback intent's recipient, subject and body come from fixed values and string
            // resources. With type text/plain, the chooser may also list apps that are not email
            // clients.
            Intent emailIntent = new Intent(Intent.ACTION_SEND);
            emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"support@apps-studio.example"});
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, getResources().getString(R.string.email_subject));
            emailIntent.setType("text/plain");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "" + getResources().getString(R.string.email_msg));
            startActivity(Intent.createChooser(emailIntent, getResources().getString(R.string.chooser_text)));
            return true;
        } else if (id == R.id.action_viewcreations) {
            openCreations();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        // Stops pending refreshes while the screen is not in the foreground.
        handler.removeCallbacks(refreshRunnable);
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Removing first means at most one copy of refreshRunnable is queued after the post, even
        // if an earlier one was still pending.
        handler.removeCallbacks(refreshRunnable);
        handler.post(refreshRunnable);
    }

    /**
     * Calls the base back handling directly, bypassing this class's override and its exit dialog.
     */
    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
