/*
 * Stand-in for the photo-filter library's ThumbnailItem (com.zomato.photofilters), written for
 * this project: one Effect strip entry, its picture and its filter (null for none).
 */
package com.zomato.photofilters.utils;

import android.graphics.Bitmap;

import com.zomato.photofilters.imageprocessors.Filter;

public class ThumbnailItem {
    public Bitmap image;
    public Filter filter;
}
