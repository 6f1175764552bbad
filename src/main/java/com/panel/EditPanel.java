/*
 * Holds the callback through which a panel passes on a chosen picture's Uri.
 */
package com.panel;

import android.net.Uri;

public interface EditPanel {
    interface EditCallback {
        void onImageSelected(Uri uri);
    }
}
