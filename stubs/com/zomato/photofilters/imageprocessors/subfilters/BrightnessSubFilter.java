/*
 * Stand-in for the photo-filter library's BrightnessSubFilter (com.zomato.photofilters), written
 * for this project: adds a fixed amount to each channel.
 */
package com.zomato.photofilters.imageprocessors.subfilters;

import com.zomato.photofilters.imageprocessors.SubFilter;

public class BrightnessSubFilter implements SubFilter {
    private final int brightness;

    /** brightness is added to each channel; below 0 darkens. */
    public BrightnessSubFilter(int brightness) {
        this.brightness = brightness;
    }

    @Override
    public void process(float[] rgb) {
        for (int k = 0; k < 3; k++) {
            rgb[k] += brightness;
        }
    }
}
