/*
 * Stand-in for the photo-filter library's ColorOverlaySubFilter (com.zomato.photofilters),
 * written for this project: tints the picture by adding a colour.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ColorOverlaySubFilter implements SubFilter {
    private final int depth;
    private final float red, green, blue;

    /** Adds depth times red, green and blue (each 0..1) to the matching channel. */
    public ColorOverlaySubFilter(int depth, float red, float green, float blue) {
        this.depth = depth;
        this.red = red;
        this.green = green;
        this.blue = blue;
    }

    @Override
    public void process(float[] rgb) {
        rgb[0] += depth * red;
        rgb[1] += depth * green;
        rgb[2] += depth * blue;
    }
}
