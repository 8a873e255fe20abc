/*
 * Supplies sticker images to a list-style view, with each entry an Integer that is passed to Glide
 * as the image source. getView reuses a recycled row when it is given one, finding the row's
 * ImageView through a ViewHolder stored as the view's tag. Each image is loaded with memory and
 * disk caching both turned off.
 */
package girlfriend.photoeditor.heaveninfo.appdata.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import girlfriend.photoeditor.heaveninfo.R;

import java.util.ArrayList;

public class StickerAdapter extends BaseAdapter {
    ArrayList<Integer> stickerList = new ArrayList<>();
    Activity act;

    public StickerAdapter(Activity activity, ArrayList<Integer> list) {
        act = activity;
        stickerList = list;

    }

    @Override
    public int getCount() {
        return stickerList.size();
    }

    @Override
    public Object getItem(int i) {
        return stickerList.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LayoutInflater inflater = (LayoutInflater) act
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        // A new row is inflated and tagged only when no recycled view is passed in; reused rows
        // get their holder back from the tag.
        if (view == null) {
            view = inflater.inflate(R.layout.sticker_item, null);
            holder = new ViewHolder();

            holder.item_sticker = view.findViewById(R.id.item_sticker);
            view.setTag(holder);


        } else {
            holder = (ViewHolder) view.getTag();

        }



        // With both caches off, every bind loads the image again rather than reusing an earlier
        // result.
        Glide.with(act).load(stickerList.get(i)).skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.item_sticker);


        // Asks the runtime for a garbage collection after every row bind.
        System.gc();
        return view;
    }

    private class ViewHolder {
        ImageView item_sticker;
    }
}
