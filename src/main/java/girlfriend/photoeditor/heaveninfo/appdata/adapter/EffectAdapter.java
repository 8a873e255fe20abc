/*
 * Lists filter previews as a selectable strip. Each ThumbnailItem supplies a ready bitmap that is
 * set straight onto the ImageView, and a click hands that item's filter and bound position to
 * FilterClick before moving the highlight. selectedPosition is the one shared state: binding
 * compares each position with it, and a click updates it and asks the RecyclerView to rebind the
 * previously selected row.
 */
package girlfriend.photoeditor.heaveninfo.appdata.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zomato.photofilters.utils.ThumbnailItem;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FilterClick;

import java.util.List;

public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.MyViewHolder> {
    FilterClick filterClick;
    private List<ThumbnailItem> thumbnailItemList;
    Context mContext;
    /**
     * Starts at 0, so the first preview is highlighted until the user picks another.
     */
    private int selectedPosition = 0;

    public EffectAdapter(Context mContext, List<ThumbnailItem> thumbnailItemList, FilterClick filterClick) {
        this.thumbnailItemList = thumbnailItemList;
        this.mContext = mContext;
        this.filterClick = filterClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_filter,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // The whole bind, listener included, sits inside the try, so if the lookup at i throws,
        // this holder is left without fresh selection state or listener.
        try {
            // Declared final so the anonymous listener can read this item's filter when it is
            // clicked.
            final ThumbnailItem thumbnailItem = thumbnailItemList.get(i);
            myViewHolder.img_bg_view.setImageBitmap(thumbnailItem.image);
            if (i == selectedPosition) {
                myViewHolder.img_bg_view.setSelected(true);
            } else {
                myViewHolder.img_bg_view.setSelected(false);
            }
            myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    filterClick.onfilterclick(thumbnailItem.filter, i);
                    int position = myViewHolder.getLayoutPosition(); // gets item position
                    // Only a change of position moves the highlight; re-clicking the selected
                    // preview still reaches filterClick but leaves the highlight as it was.
                    if (selectedPosition != position) { // Check if an item was deselected
                        int previousItem = selectedPosition;
                        selectedPosition = position;
                        // For example, going from 2 to 5 rebinds item 2, which now differs from
                        // selectedPosition and is cleared, while item 5's view is set selected in
                        // place.
                        notifyItemChanged(previousItem);
                        myViewHolder.img_bg_view.setSelected(true);

                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public int getItemCount() {
        return thumbnailItemList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_bg_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_bg_view = itemView.findViewById(R.id.img_bg_view);
        }
    }
}
