package girlfriend.photoeditor.heaveninfo.appdata.eraserview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import girlfriend.photoeditor.heaveninfo.appdata.activity.EraserActivity;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Shows the bitmap fitted in the view and edits a full-size ARGB_8888 copy of it. The mode comes
 * from EraserActivity's static flags: zoom pans and pinches, erase clears a round brush the offset
 * distance above the finger, and auto-erase clears the connected region of like colour round the
 * touched pixel. All erasing works on the pixel array, and each stroke or auto-erase is one undo step.
 */
public class EraserView extends View {

    private final Bitmap bitmap;
    private final int[] pix;
    private final int bw, bh;
    private final Matrix base = new Matrix(), matrix = new Matrix(), saved = new Matrix(), inverse = new Matrix();
    private final Paint bitmapPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final ArrayList<Action> undo = new ArrayList<>(), redo = new ArrayList<>();
    private Action current;

    // Bar values as the activity sends them; the view starts with the bars' defaults.
    private int brushSize = 80, offsetSize = 220, threshold = 25;
    // Brush circle radius and offset in view px; brush radius in bitmap px at the current zoom.
    private float circleRadius, offsetPx, brushRadius;
    // Finger and pan points in view px; last brush point in bitmap px.
    private float fingerX, fingerY, lastX, lastY, startDist, midX, midY, lastBx, lastBy;
    private boolean erase;

    public EraserView(Context context, Bitmap b) {
        super(context);
        bitmap = b.copy(Bitmap.Config.ARGB_8888, true);
        bw = bitmap.getWidth();
        bh = bitmap.getHeight();
        pix = new int[bw * bh];
        bitmap.getPixels(pix, 0, bw, 0, 0, bw, bh);
        circlePaint.setStyle(Paint.Style.STROKE);
        circlePaint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        circlePaint.setColor(Color.RED);
        ResizeDistanceOffset();
        resizePointCircle_OffsetCircle();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Fitted place: scaled to fit, aspect kept, centred.
        float s = Math.min(w / (float) bw, h / (float) bh);
        base.setScale(s, s);
        base.postTranslate((w - bw * s) / 2f, (h - bh * s) / 2f);
        fingerX = w / 2f;
        fingerY = h / 2f + offsetPx;
        ResizeBitmap();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawBitmap(bitmap, matrix, bitmapPaint);
        if (erase && EraserActivity.flag_erase) {
            canvas.drawCircle(fingerX, fingerY - offsetPx, circleRadius, circlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        if (EraserActivity.flag_zoom) {
            zoom(event, x, y);
        } else if (EraserActivity.flag_erase) {
            fingerX = x;
            fingerY = y;
            float[] p = toBitmap(x, y - offsetPx);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    current = new Action();
                    dab(p[0], p[1]);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (current == null) break;
                    // Dabs at most half a brush radius apart, so a fast stroke leaves no gaps.
                    float dx = p[0] - lastBx, dy = p[1] - lastBy;
                    int steps = (int) Math.ceil(Math.hypot(dx, dy) / Math.max(1f, brushRadius / 2));
                    for (int k = 1; k <= steps; k++) {
                        dab(lastBx + dx * k / steps, lastBy + dy * k / steps);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    push(current);
                    current = null;
                    break;
            }
            lastBx = p[0];
            lastBy = p[1];
        } else if (EraserActivity.Auto_Erase && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            float[] p = toBitmap(x, y);
            if (p[0] >= 0 && p[0] < bw && p[1] >= 0 && p[1] < bh) {
                fill((int) p[0], (int) p[1]);
            }
        }
        invalidate();
        return true;
    }

    private void zoom(MotionEvent event, float x, float y) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                startDist = spacing(event);
                midX = (event.getX(0) + event.getX(1)) / 2;
                midY = (event.getY(0) + event.getY(1)) / 2;
                saved.set(matrix);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    if (startDist > 10f) {
                        float s = spacing(event) / startDist;
                        matrix.set(saved);
                        matrix.postScale(s, s, midX, midY);
                    }
                } else {
                    matrix.postTranslate(x - lastX, y - lastY);
                    lastX = x;
                    lastY = y;
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The finger left on the screen goes on panning from where it is.
                int i = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(i);
                lastY = event.getY(i);
                resizePointCircle_OffsetCircle();
                break;
        }
    }

    private static float spacing(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }

    private float[] toBitmap(float x, float y) {
        float[] p = {x, y};
        matrix.invert(inverse);
        inverse.mapPoints(p);
        return p;
    }

    /** Clears the pixels whose centres lie within the brush round the bitmap point cx, cy. */
    private void dab(float cx, float cy) {
        float r = Math.max(brushRadius, 1f);
        int left = Math.max(0, (int) Math.floor(cx - r)), right = Math.min(bw - 1, (int) Math.ceil(cx + r));
        int top = Math.max(0, (int) Math.floor(cy - r)), bottom = Math.min(bh - 1, (int) Math.ceil(cy + r));
        if (left > right || top > bottom) return;
        for (int y = top; y <= bottom; y++) {
            for (int x = left; x <= right; x++) {
                float dx = x + 0.5f - cx, dy = y + 0.5f - cy;
                int i = y * bw + x;
                if (dx * dx + dy * dy <= r * r && pix[i] != 0) {
                    current.add(i, pix[i]);
                    pix[i] = 0;
                }
            }
        }
        bitmap.setPixels(pix, top * bw + left, bw, left, top, right - left + 1, bottom - top + 1);
    }

    /**
     * Clears the 4-connected region round x, y whose colour is within the threshold of that
     * pixel's colour: every channel, alpha too, may differ by at most threshold * 255 / 50.
     */
    private void fill(int x0, int y0) {
        int tol = threshold * 255 / 50;
        int c0 = pix[y0 * bw + x0];
        int[] stack = new int[pix.length];
        boolean[] seen = new boolean[pix.length];
        int sp = 0;
        stack[sp++] = y0 * bw + x0;
        seen[y0 * bw + x0] = true;
        Action a = new Action();
        while (sp > 0) {
            int i = stack[--sp];
            if (pix[i] != 0) {
                a.add(i, pix[i]);
                pix[i] = 0;
            }
            int x = i % bw, y = i / bw;
            int[] next = {x > 0 ? i - 1 : -1, x < bw - 1 ? i + 1 : -1, y > 0 ? i - bw : -1, y < bh - 1 ? i + bw : -1};
            for (int j : next) {
                if (j >= 0 && !seen[j] && near(pix[j], c0, tol)) {
                    seen[j] = true;
                    stack[sp++] = j;
                }
            }
        }
        bitmap.setPixels(pix, 0, bw, 0, 0, bw, bh);
        push(a);
    }

    private static boolean near(int c, int c0, int tol) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((c >>> shift) & 0xFF) - ((c0 >>> shift) & 0xFF)) > tol) return false;
        }
        return true;
    }

    /** An action that changed nothing is not kept; any other clears the redo list. */
    private void push(Action a) {
        if (a == null || a.n == 0) return;
        undo.add(a);
        redo.clear();
    }

    public void reDrawUndo() {
        if (undo.isEmpty()) return;
        Action a = undo.remove(undo.size() - 1);
        for (int k = 0; k < a.n; k++) pix[a.idx[k]] = a.old[k];
        redo.add(a);
        bitmap.setPixels(pix, 0, bw, 0, 0, bw, bh);
        invalidate();
    }

    public void reDrawRedo() {
        if (redo.isEmpty()) return;
        Action a = redo.remove(redo.size() - 1);
        for (int k = 0; k < a.n; k++) pix[a.idx[k]] = 0;
        undo.add(a);
        bitmap.setPixels(pix, 0, bw, 0, 0, bw, bh);
        invalidate();
    }

    /** Brush bar 0..100 (default 80): brush circle radius 2 + size / 4 dp on screen. */
    public void setBrushSize(int s) {
        brushSize = s;
        resizePointCircle_OffsetCircle();
    }

    /** Offset 50..250 (default 220): dp from the finger up to the brush centre. */
    public void setOffsetDistanceSize(int s) {
        offsetSize = s;
        ResizeDistanceOffset();
    }

    /** Threshold bar 0..50 (default 25); see fill. */
    public void setThresholdSize(int s) {
        threshold = s;
    }

    /** The circle keeps its size on screen, so it covers fewer bitmap pixels as the image grows. */
    public void resizePointCircle_OffsetCircle() {
        float[] v = new float[9];
        matrix.getValues(v);
        circleRadius = (2 + brushSize / 4f) * getResources().getDisplayMetrics().density;
        brushRadius = circleRadius / (v[Matrix.MSCALE_X] > 0 ? v[Matrix.MSCALE_X] : 1f);
        invalidate();
    }

    /** The offset is a distance on screen, the same at every zoom. */
    public void ResizeDistanceOffset() {
        offsetPx = offsetSize * getResources().getDisplayMetrics().density;
        invalidate();
    }

    /** Hides the brush circle; auto-erase works at the touched point. */
    public void setimageInvisible() {
        erase = false;
        invalidate();
    }

    public void setbooleanflag_erase(boolean flag) {
        erase = flag;
        invalidate();
    }

    /** True when the image is zoomed or panned off its fitted place. */
    public boolean sendvalue() {
        float[] a = new float[9], b = new float[9];
        matrix.getValues(a);
        base.getValues(b);
        return !Arrays.equals(a, b);
    }

    /** Puts the image back in its fitted place. */
    public void ResizeBitmap() {
        matrix.set(base);
        resizePointCircle_OffsetCircle();
    }

    public Bitmap getBitmap2() {
        return bitmap;
    }

    /** The pixels one action cleared, by index, with their colours before it. */
    private static class Action {
        int[] idx = new int[256], old = new int[256];
        int n;

        void add(int i, int c) {
            if (n == idx.length) {
                idx = Arrays.copyOf(idx, n * 2);
                old = Arrays.copyOf(old, n * 2);
            }
            idx[n] = i;
            old[n++] = c;
        }
    }
}
