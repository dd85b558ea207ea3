/*
 * Serializable bean for one image mark: the mark's url, an anchor name, an int order, and x and y
 * offsets.
 */
package com.wellatra.media.req;

import java.io.Serializable;

/**
 * An image mark: the mark's url, its anchor (gravity), layer order and offset from the anchor.
 */
public class ImageWatermarkItem implements Serializable {

    private String url;

    private String gravity;

    /**
     * order, dx and dy start at 0 when never set.
     */
    private int order;

    private int dx;

    private int dy;

    public void setUrl(String url) {
        this.url = url;
    }

    public void setGravity(String gravity) {
        this.gravity = gravity;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setDx(int dx) {
        this.dx = dx;
    }

    public void setDy(int dy) {
        this.dy = dy;
    }
}
