package girlfriend.photoeditor.heaveninfo.appdata.autofittextview;

import android.content.Context;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * A one-line TextView that shrinks its text size until the whole text fits its width, down to
 * MIN_SIZE sp, and grows back to the size it was given as the text gets shorter.
 */
public class AutofitTextView extends TextView {

    private static final float MIN_SIZE = 8;

    /** The size from the layout, in pixels. Fitting never goes above it. */
    private float maxSize;

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maxSize = getTextSize();
    }

    /** Another font is another width. */
    @Override
    public void setTypeface(Typeface tf) {
        super.setTypeface(tf);
        refit();
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        refit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        refit();
    }

    /** Steps down one pixel at a time from maxSize while the text is wider than the room for it. */
    private void refit() {
        int room = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Not laid out yet (or still inside the super constructor): onSizeChanged fits it later.
        if (room <= 0) {
            return;
        }
        float min = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_SIZE,
                getResources().getDisplayMetrics());
        String text = getText().toString();
        TextPaint paint = new TextPaint(getPaint());
        float size = maxSize;
        paint.setTextSize(size);
        while (size > min && paint.measureText(text) > room) {
            size = Math.max(min, size - 1);
            paint.setTextSize(size);
        }
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }
}
