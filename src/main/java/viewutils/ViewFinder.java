package viewutils;

import android.view.View;
import android.view.ViewGroup;

public class ViewFinder {
    /**
     * The view with this id among the children of root and their descendants, or null.
     */
    public static View findChildViewById(View root, int id) {
        if (!(root instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) root;
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return view;
        }
        return null;
    }
}
