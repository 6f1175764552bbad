/*
 * Forwards to ViewFinder, which searches only the descendants of root, never root itself.
 */
package viewutil;

import android.view.View;

import viewutils.ViewFinder;

public class ViewLookup {
    public static View findChildViewById(View root, int id) {
        return ViewFinder.findChildViewById(root, id);
    }
}
