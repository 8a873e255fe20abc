package girlfriend.photoeditor.heaveninfo.appdata.mytouch;

import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;

/**
 * Moves the view it is set on: one finger drags it, two fingers scale and turn it. The changes go
 * to the view's translation, scale and rotation, so a snapshot of its parent draws it where the
 * user left it.
 */
public class MultiTouchListener implements View.OnTouchListener {

    /** The fingers of the last event in the parent's coordinates, and how many there were. */
    private float[] prev = new float[4];
    private int prevCount;

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        int action = event.getActionMasked();
        float[] pts = fingers(event);
        int count = pts.length / 2;
        // Touch points come in the view's own (moved) coordinates. Its matrix takes them to the
        // parent's, which the view's moves do not shift.
        view.getMatrix().mapPoints(pts);

        // A change in the number of fingers only starts a new step, so the view does not jump.
        if (action == MotionEvent.ACTION_MOVE && count == prevCount) {
            if (count == 1) {
                view.setTranslationX(view.getTranslationX() + pts[0] - prev[0]);
                view.setTranslationY(view.getTranslationY() + pts[1] - prev[1]);
            } else {
                float span = (float) Math.hypot(pts[2] - pts[0], pts[3] - pts[1]);
                float prevSpan = (float) Math.hypot(prev[2] - prev[0], prev[3] - prev[1]);
                if (prevSpan > 0) {
                    view.setScaleX(view.getScaleX() * span / prevSpan);
                    view.setScaleY(view.getScaleY() * span / prevSpan);
                }
                double turn = Math.atan2(pts[3] - pts[1], pts[2] - pts[0])
                        - Math.atan2(prev[3] - prev[1], prev[2] - prev[0]);
                view.setRotation(view.getRotation() + (float) Math.toDegrees(turn));
                // The midpoint of the two fingers carries the view along.
                view.setTranslationX(view.getTranslationX() + (pts[0] + pts[2] - prev[0] - prev[2]) / 2);
                view.setTranslationY(view.getTranslationY() + (pts[1] + pts[3] - prev[1] - prev[3]) / 2);
            }
        }
        prev = pts;
        prevCount = action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL ? 0 : count;
        return true;
    }

    /**
     * Up to two fingers of the event as x0, y0, x1, y1. A finger that is lifting is still in its
     * own event; it is left out.
     */
    static float[] fingers(MotionEvent event) {
        int lifted = event.getActionMasked() == MotionEvent.ACTION_POINTER_UP ? event.getActionIndex() : -1;
        float[] pts = new float[4];
        int count = 0;
        for (int i = 0; i < event.getPointerCount() && count < 2; i++) {
            if (i != lifted) {
                pts[2 * count] = event.getX(i);
                pts[2 * count + 1] = event.getY(i);
                count++;
            }
        }
        return Arrays.copyOf(pts, 2 * count);
    }
}
