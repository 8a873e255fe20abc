/*
 * Stand-in for the photo-filter library's ThumbnailsManager (com.zomato.photofilters), written
 * for this project: collects thumbnails and filters their pictures.
 */
package com.zomato.photofilters.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailsManager {
    private static final List<ThumbnailItem> thumbs = new ArrayList<>();

    public static void addThumb(ThumbnailItem thumbnailItem) {
        thumbs.add(thumbnailItem);
    }

    public static void clearThumbs() {
        thumbs.clear();
    }

    /**
     * Gives each thumbnail with a filter a filtered copy of its picture, so thumbnails that share
     * one picture do not filter it again and again; one with no filter keeps its picture. Returns
     * the thumbnails in the order they were added.
     */
    public static List<ThumbnailItem> processThumbs(Context context) {
        for (ThumbnailItem thumb : thumbs) {
            if (thumb.filter != null) {
                thumb.image = thumb.filter.processFilter(thumb.image.copy(Bitmap.Config.ARGB_8888, true));
            }
        }
        return new ArrayList<>(thumbs);
    }
}
