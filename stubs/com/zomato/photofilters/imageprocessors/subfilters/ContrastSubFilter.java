/*
 * Stand-in for the photo-filter library's ContrastSubFilter (com.zomato.photofilters), written
 * for this project: spreads each channel away from mid-grey.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class ContrastSubFilter implements SubFilter {
    private final float contrast;

    /** contrast 1 leaves the picture as it is; above 1 adds contrast, below 1 flattens. */
    public ContrastSubFilter(float contrast) {
        this.contrast = contrast;
    }

    @Override
    public void process(float[] rgb) {
        for (int k = 0; k < 3; k++) {
            rgb[k] = (rgb[k] - 128) * contrast + 128;
        }
    }
}
