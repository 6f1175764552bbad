package model;

/**
 * A request to the picture server: name is the list asked for.
 */
public class ToolRequest {
    public final String name;

    public ToolRequest(String name, int page, String tool) {
        this.name = name;
    }
}
