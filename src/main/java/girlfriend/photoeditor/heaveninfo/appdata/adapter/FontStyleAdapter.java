/*
 * Lists font files from the app's assets, with each row drawn in its own typeface and one row
 * highlighted. fontlist holds file names under fonts/, and binding builds a Typeface from the
 * asset for every row. A click reports the index to FontClick, moves selectedPosition, asks for
 * the old row to be rebound and turns the clicked row's text black.
 */
package girlfriend.photoeditor.heaveninfo.appdata.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FontClick;

public class FontStyleAdapter extends RecyclerView.Adapter<FontStyleAdapter.MyViewHolder> {

    /**
     * File names relative to the fonts/ asset directory; for example, an entry "a.ttf" is read
     * from "fonts/a.ttf".
     */
    String[] fontlist;
    Context mContext;
    FontClick fontClick;
    private int selectedPosition = 0;

    public FontStyleAdapter(Context mContext, String[] fontlist, FontClick fontClick) {
        this.fontlist = fontlist;
        this.mContext = mContext;
        this.fontClick = fontClick;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_fontstyle,
                viewGroup, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MyViewHolder myViewHolder, final int i) {
        try {
            // A new Typeface is created from the asset on every bind; if creation throws, the
            // exception is printed and the row keeps the typeface it already had.
            Typeface typeface = Typeface.createFromAsset(mContext.getAssets(), "fonts/" + fontlist[i]);
            myViewHolder.fonttext.setTypeface(typeface);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Selection shows through the TextView's selected state, set in both branches because rows
        // are recycled.
        if (i == selectedPosition) {
            myViewHolder.fonttext.setSelected(true);
        } else {
            myViewHolder.fonttext.setSelected(false);
        }
        myViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fontClick.onFontClick(i);

                int position = myViewHolder.getLayoutPosition(); // gets item position
                // Re-clicking the current font only fires the callback.
                if (selectedPosition != position) { // Check if an item was deselected
                    int previousItem = selectedPosition;
                    selectedPosition = position;
                    notifyItemChanged(previousItem);
                    myViewHolder.fonttext.setSelected(true);
                    // Only this click path sets a text color; binding leaves the color as the
                    // layout or an earlier click left it.
                    myViewHolder.fonttext.setTextColor(Color.BLACK);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return fontlist.length;
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView fonttext;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            fonttext = itemView.findViewById(R.id.tv_textfontitem);
        }
    }
}
