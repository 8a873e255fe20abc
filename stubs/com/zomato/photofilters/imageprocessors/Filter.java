/*
 * Stand-in for the photo-filter library's Filter (com.zomato.photofilters), written for this
 * project from its callers: a list of sub-filters run in order over the bitmap's pixels.
 */
package com.zomato.photofilters.imageprocessors;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class Filter {
    private final List<SubFilter> subFilters = new ArrayList<>();

    public void addSubFilter(SubFilter subFilter) {
        subFilters.add(subFilter);
    }

    /**
     * Runs the sub-filters on every pixel of inputImage, which must be mutable, clamping each
     * channel to 0..255 after each one. Alpha is kept. Returns inputImage itself.
     */
    public Bitmap processFilter(Bitmap inputImage) {
        int width = inputImage.getWidth();
        int height = inputImage.getHeight();
        int[] pixels = new int[width * height];
        inputImage.getPixels(pixels, 0, width, 0, 0, width, height);
        float[] rgb = new float[3];
        for (int i = 0; i < pixels.length; i++) {
            int pixel = pixels[i];
            rgb[0] = (pixel >> 16) & 0xFF;
            rgb[1] = (pixel >> 8) & 0xFF;
            rgb[2] = pixel & 0xFF;
            for (SubFilter subFilter : subFilters) {
                subFilter.process(rgb);
                for (int k = 0; k < 3; k++) {
                    rgb[k] = Math.max(0, Math.min(255, rgb[k]));
                }
            }
            pixels[i] = (pixel & 0xFF000000) | ((int) rgb[0] << 16) | ((int) rgb[1] << 8) | (int) rgb[2];
        }
        inputImage.setPixels(pixels, 0, width, 0, 0, width, height);
        return inputImage;
    }
}
