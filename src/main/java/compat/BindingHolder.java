package compat;

import android.view.View;

/**
 * The binding of activity_main: its root, the included content and the toolbar.
 */
public class BindingHolder {
    public final View root;
    public final Object content;
    public final View toolbar;

    public BindingHolder(View root, Object content, View toolbar, int kind, int flags) {
        this.root = root;
        this.content = content;
        this.toolbar = toolbar;
    }
}
