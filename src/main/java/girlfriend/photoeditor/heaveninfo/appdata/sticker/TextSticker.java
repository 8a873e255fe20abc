package girlfriend.photoeditor.heaveninfo.appdata.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * A text sticker: its text is laid out with a StaticLayout across a fixed box of 200x80 dp and
 * drawn centred in it vertically.
 */
public class TextSticker extends Sticker {
    private final DisplayMetrics metrics;
    private final TextPaint textPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final int width, height;
    private String text = "";
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    private float maxTextSize;
    /** resizeText stops shrinking here, even if the text still does not fit. */
    private final float minTextSize;

    public TextSticker(Context context) {
        metrics = context.getResources().getDisplayMetrics();
        width = (int) (200 * metrics.density);
        height = (int) (80 * metrics.density);
        minTextSize = sp(6);
        maxTextSize = sp(24);
        textPaint.setTextSize(maxTextSize);
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        textPaint.setColor(color);
        return this;
    }

    /** A null typeface gives the default one. */
    public TextSticker setTypeface(Typeface typeface) {
        textPaint.setTypeface(typeface);
        return this;
    }

    /** The size in sp that resizeText starts from; it also becomes the current size. */
    public TextSticker setMaxTextSize(float size) {
        maxTextSize = sp(size);
        textPaint.setTextSize(maxTextSize);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    /** Shrinks the text size from the maximum, 1 px at a time, until the laid-out text fits the box. */
    public TextSticker resizeText() {
        float size = maxTextSize;
        textPaint.setTextSize(size);
        while (size > minTextSize && makeLayout().getHeight() > height) {
            size -= 1;
            textPaint.setTextSize(size);
        }
        return this;
    }

    private float sp(float size) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, metrics);
    }

    private StaticLayout makeLayout() {
        return new StaticLayout(text, textPaint, width, alignment, 1f, 0f, false);
    }

    @Override
    void draw(Canvas canvas) {
        StaticLayout layout = makeLayout();
        canvas.save();
        canvas.concat(matrix);
        canvas.translate(0, (height - layout.getHeight()) / 2f);
        layout.draw(canvas);
        canvas.restore();
    }

    @Override
    int getWidth() {
        return width;
    }

    @Override
    int getHeight() {
        return height;
    }
}
