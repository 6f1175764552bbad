/*
 * Builds a button row from TOOLS; each tap sends the tool's name to the hosting activity, which
 * must implement ToolListener.
 */
package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import tools.ToolListener;

/**
 * The editor's tool bar: each button opens a tool by the name EditorActivity.openTool knows.
 */
public class ToolsFragment extends ToolFragment {
    /**
     * Each pair is the button label, then the name sent as it stands. The order here is the order
     * of the buttons.
     */
    static final String[][] TOOLS = {{"Suit", "suit"}, {"Online suits", "downloadsuit"}, {"Background", "bg"},
            {"Online backgrounds", "bg_serverfragment"}, {"Colour", "color_bglocalfragment"},
            {"Sticker", "sticker"}, {"Text", "text"}, {"Eraser", "eraser"}};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = rowView();
        for (String[] tool : TOOLS) {
            addButton(tool[0], v -> ((ToolListener) requireActivity()).openTool(tool[1]));
        }
        return view;
    }
}
