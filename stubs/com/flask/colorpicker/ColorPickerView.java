/*
 * Stand-in for the colour-picker library's ColorPickerView (no registry here serves that library):
 * a wheel of colour dots, hue round the wheel and saturation out from the centre, `density` dots
 * across. A touch picks the dot under it and tells the OnColorSelectedListener.
 */
package com.flask.colorpicker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

public class ColorPickerView extends View {

    /** The wheel's look. FLOWER, the dot wheel this view draws, is the only one. */
    public enum WHEEL_TYPE { FLOWER }

    private int density = 10;
    private int selectedColor;
    private OnColorSelectedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ColorPickerView(Context context) {
        super(context);
    }

    public void setDensity(int density) {
        this.density = density;
        invalidate();
    }

    public void setSelectedColor(int color) {
        selectedColor = color;
        invalidate();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public void setOnColorSelectedListener(OnColorSelectedListener listener) {
        this.listener = listener;
    }

    /** Square: as high as it is wide. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(size, size);
    }

    private int rings() {
        return density / 2;
    }

    /** Dots in ring i, about one per dot width of its circumference. */
    private int count(int i) {
        return Math.max(1, Math.round((float) (2 * Math.PI * (i + 0.5f))));
    }

    /**
     * The one place for the geometry: dot j of ring i as {x, y, hue, saturation}. The wheel's
     * radius is half the view's shorter side, split into rings() rings one dot wide; ring i's dots
     * sit (i + 0.5) dots out, dot j at j * 360 / count(i) degrees clockwise from the right. Its hue
     * is that angle and its saturation its distance out over the radius.
     */
    private float[] dot(int i, int j) {
        float radius = Math.min(getWidth(), getHeight()) / 2f;
        float distance = (i + 0.5f) * radius / rings();
        float angle = j * 360f / count(i);
        double rad = Math.toRadians(angle);
        return new float[]{getWidth() / 2f + (float) (distance * Math.cos(rad)),
                getHeight() / 2f + (float) (distance * Math.sin(rad)), angle, distance / radius};
    }

    private static int colorOf(float[] dot) {
        return Color.HSVToColor(new float[]{dot[2], dot[3], 1f});
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float dotRadius = Math.min(getWidth(), getHeight()) / 2f / rings() * 0.4f;
        for (int i = 0; i < rings(); i++) {
            for (int j = 0; j < count(i); j++) {
                float[] dot = dot(i, j);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(colorOf(dot));
                canvas.drawCircle(dot[0], dot[1], dotRadius, paint);
                if (colorOf(dot) == selectedColor) {
                    paint.setStyle(Paint.Style.STROKE);
                    paint.setColor(Color.BLACK);
                    canvas.drawCircle(dot[0], dot[1], dotRadius * 1.3f, paint);
                }
            }
        }
    }

    /** Picks the dot nearest the touch when the finger goes down or moves. */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN || event.getAction() == MotionEvent.ACTION_MOVE) {
            float best = Float.MAX_VALUE;
            for (int i = 0; i < rings(); i++) {
                for (int j = 0; j < count(i); j++) {
                    float[] dot = dot(i, j);
                    float d = (float) Math.hypot(dot[0] - event.getX(), dot[1] - event.getY());
                    if (d < best) {
                        best = d;
                        selectedColor = colorOf(dot);
                    }
                }
            }
            if (listener != null) {
                listener.onColorSelected(selectedColor);
            }
            invalidate();
        }
        return true;
    }
}
