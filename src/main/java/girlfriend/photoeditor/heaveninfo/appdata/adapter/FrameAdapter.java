/*
 * Presents frame thumbnails in the item_suit layout with one selected item. Each ImageItem's
 * thumbnail is loaded by Glide into the row's ImageView, and the selected state follows
 * selectedPosition. A click sends the bound position to FrameClick.onFrameImageClick and then
 * moves the highlight, rebinding the previously selected row so it clears.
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
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FrameClick;
import girlfriend.photoeditor.heaveninfo.appdata.model.ImageItem;

import java.util.List;

public class FrameAdapter extends RecyclerView.Adapter<FrameAdapter.MyViewHolder> {
    List<ImageItem> framelist;
    Context mContext;
    public FrameClick frameClick;
    /**
     * Index of the highlighted frame; it starts at 0, so the first frame shows as selected.
     */
    private int selectedPosition = 0;
    public FrameAdapter(Context mContext, List<ImageItem> framelist, FrameClick frameClick) {
        this.framelist = framelist;
        this.mContext = mContext;
        this.frameClick = frameClick;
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
        // A Glide error is printed and ignored, so the row still gets its selection state and
        // listener.
        try {
            Glide.with(mContext).load(framelist.get(i).getThumbID()).into(myViewHolder.img_bg_view);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both branches run because recycled holders may carry a selected state from another
        // position.
        if (i == selectedPosition)
            myViewHolder.img_bg_view.setSelected(true);
        else
            myViewHolder.img_bg_view.setSelected(false);
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses i, the position at bind time, while the highlight logic below reads
                // getLayoutPosition.
                frameClick.onFrameImageClick(i);
                int position = myViewHolder.getLayoutPosition(); // gets item position
                if (selectedPosition != position) { // Check if an item was deselected
                    int previousItem = selectedPosition;
                    selectedPosition = position;
                    // For example, moving from 1 to 4 rebinds row 1, which no longer matches and
                    // is cleared, while row 4's view is set selected without a rebind.
                    notifyItemChanged(previousItem);
                    myViewHolder.img_bg_view.setSelected(true);

                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return framelist.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public ImageView img_bg_view;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            img_bg_view = itemView.findViewById(R.id.img_bg_view);
        }
    }
}
