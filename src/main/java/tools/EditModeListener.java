/*
 * Implemented by the activity so that eraser buttons can hand it a mode name.
 */
package tools;

public interface EditModeListener {
    void applyEditMode(String mode);
}
