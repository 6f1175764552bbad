package com.velrenix.salwarsuit.activity;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.appcompat.app.AppCompatActivity;

import com.stickers.StickerFragment;
import com.stickers.StickerManager;
import com.view.StickerView;

/**
 * The base of every screen.
 */
public class BaseActivity extends AppCompatActivity {
    public ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new ProgressDialog(this);
    }

    public <I, O> ActivityResultLauncher<I> registerResult(ActivityResultCallback<O> callback,
                                                           ActivityResultContract<I, O> contract) {
        return registerForActivityResult(contract, callback);
    }

    /** A link in the screen's content was followed; screens that know links override this. */
    protected void onLinkClicked(String linkData) {
    }

    /** Screens that save override this and call it first. */
    public void saveImage() {
    }

    public void showTextEditor() {
    }

    public void showRewardedAdDialog(boolean isReward, StickerFragment.RewardListener listener) {
    }

    /** The sticker view that sticker tools add to. */
    public void attachStickerView(StickerView stickerView) {
        StickerManager.stickerView = stickerView;
    }
}
