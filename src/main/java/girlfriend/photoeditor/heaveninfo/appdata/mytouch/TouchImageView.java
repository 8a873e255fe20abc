package girlfriend.photoeditor.heaveninfo.appdata.mytouch;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * An ImageView that fits its image, zooms it with a pinch from 1x to 4x the fitted size and pans
 * it with one finger while zoomed. The image never leaves a gap at an edge it could cover.
 */
public class TouchImageView extends ImageView {

    private static final float MAX_ZOOM = 4f;

    /** The fingers of the last event, and how many there were. */
    private float[] prev = new float[4];
    private int prevCount;

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Scales the whole image into the view and centres it. */
    private void fit() {
        Drawable d = getDrawable();
        if (d == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        Matrix m = new Matrix();
        m.setScale(fitScale(), fitScale());
        setImageMatrix(keepInBounds(m));
    }

    private float fitScale() {
        Drawable d = getDrawable();
        return Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
    }

    private RectF imageRect(Matrix m) {
        RectF r = new RectF(0, 0, getDrawable().getIntrinsicWidth(), getDrawable().getIntrinsicHeight());
        m.mapRect(r);
        return r;
    }

    /** Centres the image on an axis where it is smaller than the view, else closes any gap. */
    private Matrix keepInBounds(Matrix m) {
        RectF r = imageRect(m);
        m.postTranslate(shift(r.left, r.right, getWidth()), shift(r.top, r.bottom, getHeight()));
        return m;
    }

    private static float shift(float start, float end, int size) {
        if (end - start <= size) {
            return (size - start - end) / 2;
        }
        return start > 0 ? -start : end < size ? size - end : 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getDrawable() == null) {
            return false;
        }
        int action = event.getActionMasked();
        float[] pts = MultiTouchListener.fingers(event);
        int count = pts.length / 2;
        if (action == MotionEvent.ACTION_MOVE && count == prevCount) {
            Matrix m = new Matrix(getImageMatrix());
            if (count == 1) {
                m.postTranslate(pts[0] - prev[0], pts[1] - prev[1]);
            } else {
                // A pinch keeps the parent (a pager) from taking the gesture as a page swipe.
                getParent().requestDisallowInterceptTouchEvent(true);
                float span = (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
                float prevSpan = (float) Math.hypot(prev[2] - prev[0], prev[3] - prev[1]);
                float[] v = new float[9];
                m.getValues(v);
                float scale = v[Matrix.MSCALE_X];
                float target = prevSpan > 0 ? scale * span / prevSpan : scale;
                target = Math.max(fitScale(), Math.min(fitScale() * MAX_ZOOM, target));
                m.postScale(target / scale, target / scale, (pts[0] + pts[2]) / 2, (pts[1] + pts[3]) / 2);
            }
            setImageMatrix(keepInBounds(m));
        }
        prev = pts;
        prevCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
        return true;
    }

    /** Lets a pager page only when the image has no more to show on that side. */
    @Override
    public boolean canScrollHorizontally(int direction) {
        if (getDrawable() == null) {
            return false;
        }
        RectF r = imageRect(getImageMatrix());
        return direction < 0 ? r.left < -1 : r.right > getWidth() + 1;
    }
}
