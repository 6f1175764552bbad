package fragments;

/**
 * The editor screen as its tools see it.
 */
public interface EditorHost {
    void sendRequest(String requestName, String toolName);
}
