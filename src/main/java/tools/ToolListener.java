/*
 * Implemented by the activity so that tool bar buttons can open tools by name.
 */
package tools;

public interface ToolListener {
    void openTool(String toolName);
}
