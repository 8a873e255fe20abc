package girlfriend.photoeditor.heaveninfo.appdata.cutview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the photo and lets the user trace round the part to keep. path is the outline in the
 * view's coordinates, drawn over the image; realPath is the same outline in source's pixels,
 * which ImageCropActivity fills into cropped. While the finger is down previewTray shows a
 * magnified piece of source round it.
 */
public class CutView extends ImageView {

    /** Side of the piece shown in the preview, in view pixels. */
    private static final float PREVIEW_SIDE = 40;

    public ImageView prView, fakePointer;
    public RelativeLayout previewTray;
    public boolean crop;
    public Path path = new Path(), realPath = new Path();
    public List<PointF> allPath = new ArrayList<>();
    public PointF startCrop;
    public Bitmap source, cropped;

    private Paint paint;

    public CutView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Readies the paint of the traced line. */
    public void init(Context context) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
        paint.setColor(Color.WHITE);
    }

    /**
     * Turns the view itself, so touch points still arrive in its unturned coordinates and
     * realPath keeps matching source.
     */
    public void rotate(float degrees) {
        setRotation(degrees);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (crop)
            canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!crop)
            return super.onTouchEvent(event);
        float x = event.getX();
        float y = event.getY();
        // The same point in source's pixels.
        Matrix inverse = new Matrix();
        getImageMatrix().invert(inverse);
        float[] p = {x - getPaddingLeft(), y - getPaddingTop()};
        inverse.mapPoints(p);

        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startCrop = new PointF(x, y);
                path.moveTo(x, y);
                realPath.moveTo(p[0], p[1]);
                showPreview(x, y, p[0], p[1], inverse.mapRadius(PREVIEW_SIDE));
                break;
            case MotionEvent.ACTION_MOVE:
                path.lineTo(x, y);
                realPath.lineTo(p[0], p[1]);
                allPath.add(new PointF(x, y));
                showPreview(x, y, p[0], p[1], inverse.mapRadius(PREVIEW_SIDE));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                previewTray.setVisibility(View.GONE);
                break;
        }
        invalidate();
        return true;
    }

    /**
     * Puts the piece of source round (bx, by) into prView, moves fakePointer onto that point and
     * keeps the tray in the top corner away from the finger at (x, y).
     */
    private void showPreview(float x, float y, float bx, float by, float side) {
        int size = (int) Math.max(1, Math.min(side, Math.min(source.getWidth(), source.getHeight())));
        int left = (int) Math.max(0, Math.min(bx - size / 2f, source.getWidth() - size));
        int top = (int) Math.max(0, Math.min(by - size / 2f, source.getHeight() - size));
        prView.setImageBitmap(Bitmap.createBitmap(source, left, top, size, size));
        // The tray is square; read its size from its layout, as it is not laid out while gone.
        int trayWidth = previewTray.getLayoutParams().width;
        float zoom = (trayWidth - previewTray.getPaddingLeft() - previewTray.getPaddingRight()) / (float) size;
        fakePointer.setTranslationX((bx - left - size / 2f) * zoom);
        fakePointer.setTranslationY((by - top - size / 2f) * zoom);

        // Where the finger is on screen, in the parent's coordinates.
        float[] q = {x, y};
        getMatrix().mapPoints(q);
        View parent = (View) previewTray.getParent();
        previewTray.setX(q[0] + getLeft() < parent.getWidth() / 2f ? parent.getWidth() - trayWidth : 0);
        previewTray.setVisibility(View.VISIBLE);
    }
}
