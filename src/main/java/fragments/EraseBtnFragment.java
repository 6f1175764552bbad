/*
 * Builds a row of eraser mode buttons; each tap passes its mode name to the hosting activity. The
 * activity must implement EditModeListener, or the tap fails with a ClassCastException.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tools.EditModeListener;

/**
 * The eraser's modes.
 */
public class EraseBtnFragment extends ToolFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rowView();
        String[][] modes = {{"Manual", "manual"}, {"Magic", "magic"}, {"Repair", "repaire"}, {"Zoom", "onzoom"}};
        for (String[] mode : modes) {
            addButton(mode[0], v -> ((EditModeListener) requireActivity()).applyEditMode(mode[1]));
        }
        return view;
    }
}
