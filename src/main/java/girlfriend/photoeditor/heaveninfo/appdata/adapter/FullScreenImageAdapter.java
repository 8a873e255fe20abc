/*
 * Pages through image files full screen, one page per path, in list order. instantiateItem
 * inflates a page holding a TouchImageView, decodes the file scaled down to suit the screen, and
 * adds the page to the pager's container. It returns the page view itself as the key:
 * isViewFromObject matches pages by that identity, and destroyItem removes the same view.
 */
package girlfriend.photoeditor.heaveninfo.appdata.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.mytouch.TouchImageView;

import java.util.ArrayList;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private ArrayList<String> _imagePaths;
    /**
     * Reassigned from the activity's inflater service on each instantiateItem call.
     */
    private LayoutInflater inflater;

    // constructor
    public FullScreenImageAdapter(Activity activity,
                                  ArrayList<String> imagePaths) {
        this._activity = activity;
        this._imagePaths = imagePaths;
    }

    @Override
    public int getCount() {
        return this._imagePaths.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TouchImageView imgDisplay;

        inflater = (LayoutInflater) _activity
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(R.layout.activity_fullscreen_image,
                container, false);

        imgDisplay = viewLayout.findViewById(R.id.imgDisplay);

        // Decoding is at 4 bytes per pixel, so the size is read first and the photo is halved
        // while it stays at least the screen's longer side. A 4000x3000 photo on a 1080x1920
        // screen is decoded at 2000x1500, 12,000,000 bytes instead of 48,000,000.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        // In this mode the first decode returns no bitmap and only fills outWidth and outHeight.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(_imagePaths.get(position), options);
        DisplayMetrics screen = _activity.getResources().getDisplayMetrics();
        // The longer screen side is used so the decoded image is large enough in either
        // orientation.
        int side = Math.max(screen.widthPixels, screen.heightPixels);
        options.inSampleSize = 1;
        // If the bounds could not be read, outWidth and outHeight are not positive and the loop
        // ends at once, leaving a scale of 1.
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= side)
            options.inSampleSize *= 2;
        // Switching back makes the second pass allocate the bitmap at the chosen scale.
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(
                _imagePaths.get(position), options);
        imgDisplay.setImageBitmap(bitmap);

        // The page has to be added to the container here, because the pager only keeps the
        // returned object.
        container.addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }

}
