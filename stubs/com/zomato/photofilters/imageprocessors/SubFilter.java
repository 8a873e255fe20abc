/*
 * Stand-in for the photo-filter library's SubFilter (com.zomato.photofilters), written for this
 * project: one step of a Filter.
 */
package com.zomato.photofilters.imageprocessors;

public interface SubFilter {
    /** Changes one pixel's red, green and blue, each 0..255, in place. */
    void process(float[] rgb);
}
