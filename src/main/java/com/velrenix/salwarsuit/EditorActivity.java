/*
 * Runs the image editor screen. A ToolsFragment sits in the fragment container and an
 * EditorFragment shows the intent's image uri in the editor area, while openTool adds tool
 * fragments on top, in either the fragment container or the overlay container. Each added tool
 * fragment is committed to the fragment manager's back stack under a tag, and the same tag is
 * pushed on backStack. This lets onBackPressed pop the newest by name, or show the exit dialog
 * when none is left. applyEditMode switches the EditorFragment's mask view between its erase
 * modes, and the tag stack is saved and restored with the instance state.
 */
package com.velrenix.salwarsuit;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import ads.AdManager;

import analytics.EventLogger;

import com.google.android.gms.ads.AdView;
import com.widget.VerticalSeekBar;

import crash.CrashReporter;

import dialogs.ExitDialog;

import editing.EditorBinding;

import fragments.BackgroundServerFragment;
import fragments.BgLocalFragment;
import fragments.ColorFragment;
import fragments.EditorFragment;
import fragments.EditorHost;
import fragments.EraseBtnFragment;
import fragments.OnlineSuitFragment;
import fragments.SeekBarListener;
import fragments.StickerFragment;
import fragments.SuitLocalFragment;
import fragments.TextFragment;
import fragments.ToolFragment;
import fragments.ToolsFragment;

import handlers.ActionHandler;

import java.util.Stack;

import model.ToolRequest;

import requests.RequestRunner;

import tools.EditModeListener;
import tools.ToolListener;

import ui.EditorCallback;
import ui.EditorTask;
import ui.ToolResultCallback;

import viewutil.ViewLookup;

import com.velrenix.salwarsuit.activity.BaseActivity;

public class EditorActivity extends BaseActivity implements ToolListener, EditModeListener, EditorHost {
    public static final int DEFAULT_MODE = 0;

    /**
     * Null when the intent carries no data uri; onBackPressed and applyEditMode check for that,
     * while showFragmentWithBackStack passes it on as it is.
     */
    public EditorFragment editorFragment;
    public EditorBinding binding;

    public ExitDialog exitDialog;
    /**
     * Tags of the added tool fragments, newest on top, matching the names given to addToBackStack;
     * created in onCreate, so it is null before that.
     */
    public Stack<String> backStack;

    @Override
    public final void onBackPressed() {
        try {
            // With no tool fragment open, back goes through the exit dialog, whose onExit handler
            // is set again on every press; the inherited handling runs only when no dialog exists.
            if (backStack.empty()) {
                if (exitDialog != null) {
                    exitDialog.onExit = new ActionHandler(15, this);
                    exitDialog.show();
                } else
                    super.onBackPressed();
            } else {
                String tag = backStack.pop();
                // POP_BACK_STACK_INCLUSIVE removes the transaction named by the tag and any added
                // after it; e.g. with tags [SuitLocalFragment, colorfragment], back pops
                // "colorfragment" and leaves SuitLocalFragment showing.
                getSupportFragmentManager().popBackStack(tag, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                // enableZoom is called on the editor after each popped tool.
                if (editorFragment != null) editorFragment.enableZoom();
            }
        } catch (Exception e) {
            CrashReporter.getInstance().recordException(e);
            Bundle bundle = new Bundle();
            bundle.putString("error", e.getMessage());
            EventLogger.getInstance().logEvent(bundle, "editorActivity_exception");
            Log.d("EditorActivitytest", "onBackPressed: " + e.getMessage());
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, which is called below once
        // every view is found.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View root = getLayoutInflater().inflate(R.layout.activity_editor, null, false);
        // id of the view being looked up, reported if the layout lacks it
        int missingId = R.id.adView_shareactivity;
        AdView adView = (AdView) ViewLookup.findChildViewById(root, R.id.adView_shareactivity);
        // missingId is advanced before each of the seven lookups, so the exception at the end
        // names the first view the layout lacks.
        if (adView != null) {
            missingId = R.id.bottombar;
            LinearLayout bottomBar = (LinearLayout) ViewLookup.findChildViewById(root, R.id.bottombar);
            if (bottomBar != null) {
                missingId = R.id.editorArea;
                FrameLayout editorArea = (FrameLayout) ViewLookup.findChildViewById(root, R.id.editorArea);
                if (editorArea != null) {
                    missingId = R.id.fragmentContainer;
                    FrameLayout fragmentContainer = (FrameLayout) ViewLookup.findChildViewById(root,
                            R.id.fragmentContainer);
                    if (fragmentContainer != null) {
                        missingId = R.id.overlay_fragment_container;
                        FrameLayout overlayContainer = (FrameLayout) ViewLookup.findChildViewById(root,
                                R.id.overlay_fragment_container);
                        if (overlayContainer != null) {
                            missingId = R.id.topbar;
                            LinearLayout topBar = (LinearLayout) ViewLookup.findChildViewById(root, R.id.topbar);
                            if (topBar != null) {
                                missingId = R.id.verticalSeekbar_suitHeight;
                                VerticalSeekBar seekBar = (VerticalSeekBar) ViewLookup.findChildViewById(root,
                                        R.id.verticalSeekbar_suitHeight);
                                if (seekBar != null) {
                                    binding = new EditorBinding((ConstraintLayout) root, adView, bottomBar,
                                            editorArea, fragmentContainer, overlayContainer, topBar, seekBar);
                                    setContentView(binding.getRoot());

                                    Bundle bundle = new Bundle();
                                    bundle.putString("location", "EditorActivity");

                                    EventLogger.getInstance().logEvent(bundle, "Editor_onCreate");

                                    // The banner is loaded into the bottom bar rather than into a
                                    // separate ad container.
                                    AdManager.loadBanner(this, (LinearLayout) binding.bottomBar);


                                    // Rebuilt empty on each creation; on recreation the tags saved
                                    // by onSaveInstanceState are added back in saved order, bottom
                                    // first, so the top tag stays on top.
                                    backStack = new Stack<>();
                                    // A recreated screen has its fragments back; only their tags are restored.
                                    if (savedInstanceState != null)
                                        backStack.addAll(savedInstanceState.getStringArrayList("backStack"));
                                    final FragmentManager fragmentManager = getSupportFragmentManager();
                                    // The fragment manager restores ToolsFragment itself on
                                    // recreation, so adding it again at that point would stack a
                                    // second copy.
                                    if (savedInstanceState == null) {
                                        FragmentTransaction ft = fragmentManager.beginTransaction();
                                        ft.add(((FrameLayout) binding.fragmentContainer).getId(), new ToolsFragment(),
                                                null);
                                        ft.commit();
                                    }

                                    Uri uri = null;
                                    // Without a data uri no EditorFragment is created and
                                    // editorFragment stays null.
                                    if (getIntent() != null && getIntent().getData() != null) {
                                        EditorCallback bitmapListener = new EditorCallback(this, 0);
                                        uri = getIntent().getData();
                                        String tag = "EditorFragment";
                                        // On recreation the restored fragment is found by its tag.
                                        // bitmapListener and imageUri are plain fields that a
                                        // recreated fragment does not keep, so they are set again
                                        // in both cases.
                                        editorFragment = savedInstanceState == null ? new EditorFragment()
                                                : (EditorFragment) fragmentManager.findFragmentByTag(tag);
                                        editorFragment.bitmapListener = bitmapListener;
                                        editorFragment.imageUri = uri;
                                        if (savedInstanceState == null) {
                                            FragmentTransaction ft1 = fragmentManager.beginTransaction();
                                            ft1.add(((FrameLayout) binding.editorArea).getId(), editorFragment, tag);
                                            ft1.commitAllowingStateLoss();
                                        }

                                    }
                                    exitDialog = new ExitDialog(this);
                                    // A no-argument Handler posts to this thread's looper, so the
                                    // task runs only after onCreate has returned.
                                    new Handler().post(new EditorTask(this, 0));
                                    ((VerticalSeekBar) binding.heightSeekBar)
                                            .setOnSeekBarChangeListener(new SeekBarListener(3, this));
                                    return;
                                }
                            }
                        }
                    }
                }
            }
        }
        String resourceName = root.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // A Stack iterates bottom first, so the list is saved in push order and onCreate's addAll
        // rebuilds the same stack.
        outState.putStringArrayList("backStack", new java.util.ArrayList<>(backStack));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        binding = null;
        // The overlays' class-field callbacks let go of this screen.
        OnlineSuitFragment.callback = null;
        BackgroundServerFragment.callback = null;
        StickerFragment.callback = null;

    }

    /**
     * Adds the tool on top of ToolsFragment in the fragment container instead of replacing it,
     * after giving it its tag, a close callback and the current editorFragment. Pushing the same
     * tag keeps backStack in step with the fragment manager, so onBackPressed can pop it by name.
     */
    public final void showFragmentWithBackStack(ToolFragment frag, String tag) {
        frag.toolTag = tag;
        frag.closeCallback = new EditorCallback(this, 5);
        frag.editorFragment = editorFragment;
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(((FrameLayout) binding.fragmentContainer).getId(), frag, tag);
        // add the transaction to the back stack under the tag
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        backStack.push(tag);
    }

    /**
     * Wraps the two names in a ToolRequest and sends it through a RequestRunner; the reply goes to
     * a ToolResultCallback bound to this activity and the tool name.
     */
    public final void sendRequest(String requestName, String toolName) {
        new RequestRunner(13)
                .send(new ToolRequest(requestName, 0, toolName), new ToolResultCallback(this, 2, toolName));

    }

    @Override
    public final void openTool(String toolName) {
        // Each name picks a fragment, a tag and a container. Names not listed do nothing, matching
        // is case-sensitive, and a null name throws a NullPointerException from the string switch.
        // The tag is both the fragment tag and the back-stack name.
        switch (toolName) {
            case "suit":
                showFragmentWithBackStack(new SuitLocalFragment(), "SuitLocalFragment");
                break;
            case "downloadsuit":
                // The static callback is set before the fragment is shown; onDestroy clears it
                // again, as it does for the background and sticker overlays.
                OnlineSuitFragment.callback = new EditorCallback(this, 1);
                showOverlayFragment(new OnlineSuitFragment(), "OnlineSuitFragment");
                break;

            case "bg":
                showFragmentWithBackStack(new BgLocalFragment(), "bglocalfragment");
                break;
            case "bg_serverfragment":
                BackgroundServerFragment.callback = new EditorCallback(this, 2);
                showOverlayFragment(new BackgroundServerFragment(), "BackgroundServerFragment");
                break;
            case "sticker":
                StickerFragment.callback = new EditorCallback(this, 3);
                showOverlayFragment(new StickerFragment(), "StickerFragment");
                break;
            case "text":
                // TextFragment takes its callback on the instance instead of a static field, so
                // onDestroy has nothing to clear for it.
                EditorCallback bitmapCallback1 = new EditorCallback(this, 4);
                TextFragment textFragment = new TextFragment();
                textFragment.callback = bitmapCallback1;
                showOverlayFragment(textFragment, "TextFragment");
                break;
            case "eraser":
                showFragmentWithBackStack(new EraseBtnFragment(), "EraseBtnFragment");
                break;
            case "color_bglocalfragment":
                showFragmentWithBackStack(new ColorFragment(), "colorfragment");
                break;

        }

    }

    @Override
    public final void applyEditMode(String applyEditModeName) {
        // The three erase modes share one sequence and differ only in the mask mode: "magic" sets
        // 0, "manual" 1 and "repaire" 2. Each needs editorFragment, its maskView and its
        // viewBinding to exist; otherwise, as with an unknown name, the call does nothing.
        switch (applyEditModeName) {

            case "manual":
                if (this.editorFragment != null) {
                    if (this.editorFragment.maskView != null && this.editorFragment.viewBinding != null) {
                        // The tool is selected, erasing enabled and the image container's touch
                        // listener removed before the mode is set and invalidate redraws the mask
                        // view.
                        this.editorFragment.selectTool("manual");
                        this.editorFragment.maskView.setEraseEnabled(true);
                        this.editorFragment.viewBinding.imageContainer.setOnTouchListener(null);
                        this.editorFragment.maskView.setMODE(1);
                        this.editorFragment.maskView.invalidate();
                        return;
                    }
                    return;
                }
                return;
            case "onzoom":
                if (this.editorFragment != null) {
                    this.editorFragment.enableZoom();
                }
                return;
            case "magic":
                if (this.editorFragment != null) {

                    if (this.editorFragment.maskView != null && this.editorFragment.viewBinding != null) {
                        this.editorFragment.selectTool("magic");
                        this.editorFragment.maskView.setEraseEnabled(true);
                        this.editorFragment.viewBinding.imageContainer.setOnTouchListener(null);
                        this.editorFragment.maskView.setMODE(0);
                        this.editorFragment.maskView.invalidate();
                        return;
                    }
                    return;
                }
                return;
            case "repaire":
                if (this.editorFragment != null) {
                    if (this.editorFragment.maskView != null && this.editorFragment.viewBinding != null) {
                        this.editorFragment.selectTool("repaire");
                        this.editorFragment.maskView.setEraseEnabled(true);
                        this.editorFragment.viewBinding.imageContainer.setOnTouchListener(null);
                        this.editorFragment.maskView.setMODE(2);
                        this.editorFragment.maskView.invalidate();
                        return;
                    }
                    return;
                }
                return;
            default:
                return;
        }

    }

    /**
     * Same steps as showFragmentWithBackStack, but into the overlay container, with a different
     * close callback and no editorFragment reference. The pushed tag lets onBackPressed pop
     * overlays and tool fragments alike, newest first.
     */
    public final void showOverlayFragment(ToolFragment fragment, String tag) {
        fragment.toolTag = tag;
        fragment.closeCallback = new EditorCallback(this, 6);

        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.add(((FrameLayout) binding.overlayContainer).getId(), fragment, tag);
        // add the transaction to the back stack under the tag
        ft.addToBackStack(tag);
        ft.commitAllowingStateLoss();
        backStack.push(tag);
    }

    /**
     * Lets other classes run the inherited back handling directly, skipping the tag stack and exit
     * dialog of onBackPressed; backStack is left unchanged.
     */
    public static void invokeSuperBackPressed(EditorActivity activity) {
        activity.superOnBackPressed();
    }

    private void superOnBackPressed() {
        super.onBackPressed();
    }
}
