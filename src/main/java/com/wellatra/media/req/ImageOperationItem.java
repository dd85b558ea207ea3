/*
 * Serializable bean of two strings, set through setters: a mode name and the options for that mode
 * as JSON text.
 */
package com.wellatra.media.req;

import java.io.Serializable;

/**
 * One image operation: mode SCALE or CROP, with its options as JSON text.
 */
public class ImageOperationItem implements Serializable {

    private String mode;

    private String json;

    public void setMode(String mode) {
        this.mode = mode;
    }

    public void setJson(String json) {
        this.json = json;
    }
}
