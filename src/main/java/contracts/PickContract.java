/*
 * Wraps one of two AndroidX contracts, chosen once from the action number, and forwards both
 * intent building and result parsing to it.
 */
package contracts;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * 0 picks content of a type ("image/*"), 2 takes a picture into a Uri.
 */
public class PickContract extends ActivityResultContract<Object, Object> {
    private final ActivityResultContract delegate;

    public PickContract(int action) {
        // Any number other than 2 gives GetContent, which takes a MIME type string and returns a
        // Uri. TakePicture takes a target Uri and returns a Boolean.
        delegate = action == 2 ? new ActivityResultContracts.TakePicture() : new ActivityResultContracts.GetContent();
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return delegate.createIntent(context, input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return delegate.parseResult(resultCode, intent);
    }
}
