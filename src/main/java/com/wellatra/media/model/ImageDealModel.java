/*
 * Mutable settings for one image URL, with a scale step and a crop step, each switched on by a
 * flag that starts false.
 */
package com.wellatra.media.model;

public class ImageDealModel {

    public String url;

    public boolean needScale = false;
    public int scale;

    public boolean needCrop = false;
    public int x;
    public int y;
    public int w;
    public int h;

    public int r;
    public int i;
    public int quality;
}
