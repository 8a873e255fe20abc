/*
 * Shows a palette of colors read from a TypedArray and lets the user pick one. Each row paints its
 * TextView background with the color at its index, and the surrounding LinearLayout is highlighted
 * when that index matches selectedPosition. A click passes the index to FontColorClick and moves
 * the highlight. The item count is the array's length, so the palette is fixed by the resource the
 * array was built from.
 */
package girlfriend.photoeditor.heaveninfo.appdata.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FontColorClick;

public class FontColorAdapter extends RecyclerView.Adapter<FontColorAdapter.MyViewHolder> {
    /**
     * Read by index for both the count and each row's color, so it has to stay usable for as long
     * as the list is shown.
     */
    TypedArray colorlist;
    Context mContext;
    /**
     * Index of the highlighted swatch; the first color starts as selected.
     */
    private int selectedPosition = 0;
    FontColorClick fontColorClick;

    public FontColorAdapter(Context mContext, TypedArray colorlist, FontColorClick fontColorClick) {
        this.colorlist = colorlist;
        this.mContext = mContext;
        this.fontColorClick = fontColorClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fontcolor,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        // A failed color read is printed and skipped, so the row keeps whatever background it last
        // had while selection and the click still work.
        try {

            // Transparent when the entry at i has no value.
            myViewHolder.fonttext.setBackgroundColor(colorlist.getColor(i, Color.TRANSPARENT));

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The highlight goes on fontview, not on the colored TextView; both branches are set
        // because holders are recycled.
        if (i == selectedPosition) {
            myViewHolder.fontview.setSelected(true);
        } else {
            myViewHolder.fontview.setSelected(false);
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the bound index, which the receiver can look up in the same color array.
                fontColorClick.onFontColorClick(i);

                int position = myViewHolder.getLayoutPosition(); // gets item position
                if (selectedPosition != position) { // Check if an item was deselected
                    int previousItem = selectedPosition;
                    selectedPosition = position;
                    // Rebinding the old index clears its highlight there; the new index is marked
                    // directly on this holder's fontview.
                    notifyItemChanged(previousItem);
                    myViewHolder.fontview.setSelected(true);

                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return colorlist.length();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fonttext;
        LinearLayout fontview;


        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            fonttext = itemView.findViewById(R.id.tv_textfontitem);
            fontview = itemView.findViewById(R.id.fontview);

        }
    }
}
