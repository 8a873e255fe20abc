/*
 * Stand-in for the photo-filter library's SaturationSubfilter (com.zomato.photofilters), written
 * for this project: moves each channel towards or away from the pixel's grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class SaturationSubfilter implements SubFilter {
    private final float level;

    /** level 0 gives grey, 1 leaves the colours, above 1 strengthens them. */
    public SaturationSubfilter(float level) {
        this.level = level;
    }

    @Override
    public void process(float[] rgb) {
        float grey = 0.299f * rgb[0] + 0.587f * rgb[1] + 0.114f * rgb[2];
        for (int k = 0; k < 3; k++) {
            rgb[k] = grey + (rgb[k] - grey) * level;
        }
    }
}
