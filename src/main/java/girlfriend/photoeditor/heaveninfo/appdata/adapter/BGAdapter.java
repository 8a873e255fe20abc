/*
 * Shows a strip of background thumbnails with one item highlighted. onCreateViewHolder inflates
 * item_suit, and onBindViewHolder loads each ImageItem's thumbnail with Glide and marks the
 * ImageView selected when its position equals selectedPosition. A click reports the bound position
 * to the BgClick callback, then moves the highlight. The selected index lives in the adapter, not
 * in the holders, so every bind reads it again.
 */
package girlfriend.photoeditor.heaveninfo.appdata.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.BgClick;
import girlfriend.photoeditor.heaveninfo.appdata.model.ImageItem;

import java.util.List;

public class BGAdapter extends RecyclerView.Adapter<BGAdapter.MyViewHolder> {
    List<ImageItem> bglist;
    Context mContext;
    public BgClick bgClick;
    /**
     * Index of the highlighted thumbnail; it starts at 0, so the first item shows as selected
     * before any click.
     */
    private int selectedPosition = 0;

    public BGAdapter(Context mContext, List<ImageItem> bglist, BgClick bgClick) {
        this.bglist = bglist;
        this.mContext = mContext;
        this.bgClick = bgClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_suit,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // If the Glide load throws, the error is printed and binding goes on, so the row still
        // gets its selection state and click listener.
        try {
            Glide.with(mContext).load(bglist.get(i).getThumbID()).into(myViewHolder.img_bg_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches are needed because holders are recycled: a view that was selected at
        // another position has to be cleared here.
        if (i == selectedPosition) {
            myViewHolder.img_bg_view.setSelected(true);
        } else {
            myViewHolder.img_bg_view.setSelected(false);
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback receives i, the position captured when this holder was bound, while
                // the highlight below uses the holder's layout position.
                bgClick.onbgclick(i);

                int position = myViewHolder.getLayoutPosition(); // gets item position
                if (selectedPosition != position) { // Check if an item was deselected
                    int previousItem = selectedPosition;
                    selectedPosition = position;
                    // Rebinding the old index clears its highlight, while the clicked view is
                    // marked in place without a rebind. For example, going from 0 to 3 redraws
                    // item 0 and sets item 3's view selected directly; re-clicking the current
                    // item only fires the callback.
                    notifyItemChanged(previousItem);
                    myViewHolder.img_bg_view.setSelected(true);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return bglist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_bg_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_bg_view = itemView.findViewById(R.id.img_bg_view);
        }
    }
}
