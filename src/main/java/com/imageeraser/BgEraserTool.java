package com.imageeraser;

/**
 * Names the background eraser among the editor's tools.
 */
public class BgEraserTool {
}
