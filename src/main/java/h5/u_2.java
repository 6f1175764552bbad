package h5;

import android.view.View;

import viewutils.ViewFinder;

public class u_2 {
    /** findChildViewById. */
    public static View h(View root, int id) {
        return ViewFinder.findChildViewById(root, id);
    }
}
