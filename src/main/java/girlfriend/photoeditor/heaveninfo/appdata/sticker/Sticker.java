package girlfriend.photoeditor.heaveninfo.appdata.sticker;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Something StickerView draws over the photo. The sticker works in its own coordinates, 0..width
 * by 0..height, and its matrix places it in the view, so moving, scaling, turning and flipping
 * only change the matrix.
 */
public abstract class Sticker {
    final Matrix matrix = new Matrix();

    /** Draws the sticker through its matrix. */
    abstract void draw(Canvas canvas);

    abstract int getWidth();

    abstract int getHeight();

    /** The corners top-left, top-right, bottom-left, bottom-right, in view coordinates. */
    float[] getMappedCorners() {
        float[] corners = {0, 0, getWidth(), 0, 0, getHeight(), getWidth(), getHeight()};
        matrix.mapPoints(corners);
        return corners;
    }

    /** The sticker's bounds mapped through its matrix. */
    RectF getMappedBound() {
        RectF bound = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(bound);
        return bound;
    }

    /** True when the view point (x, y) falls on the sticker, however it is turned. */
    boolean contains(float x, float y) {
        Matrix inverse = new Matrix();
        matrix.invert(inverse);
        float[] point = {x, y};
        inverse.mapPoints(point);
        return point[0] >= 0 && point[0] <= getWidth() && point[1] >= 0 && point[1] <= getHeight();
    }

    /** Mirrors the sticker left to right about its own centre. */
    void flip() {
        matrix.preScale(-1, 1, getWidth() / 2f, getHeight() / 2f);
    }
}
