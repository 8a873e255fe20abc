/*
 * Wraps a Drawable as a sticker whose own coordinates span the drawable's intrinsic size, drawn
 * through the matrix that StickerView sets.
 */
package girlfriend.photoeditor.heaveninfo.appdata.sticker;

import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

/**
 * A picture sticker, at the drawable's own size.
 */
public class DrawableSticker extends Sticker {
    private final Drawable drawable;

    public DrawableSticker(Drawable drawable) {
        this.drawable = drawable;
        // This must come after the field is assigned, because getWidth and getHeight read it to
        // size the bounds.
        drawable.setBounds(0, 0, getWidth(), getHeight());
    }

    @Override
    void draw(Canvas canvas) {
        canvas.save();
        canvas.concat(matrix);
        drawable.draw(canvas);
        canvas.restore();
    }

    @Override
    int getWidth() {
        return drawable.getIntrinsicWidth();
    }

    @Override
    int getHeight() {
        return drawable.getIntrinsicHeight();
    }
}
