package girlfriend.photoeditor.heaveninfo.appdata.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.NonNull;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A FrameLayout that holds the photo and frame views and draws its stickers over them, each
 * through its own matrix. A touch on a sticker makes it the current one, and dragging moves it.
 * The current sticker's corner icons delete it (top-left), flip it (top-right), and scale and turn
 * it (bottom-right). A touch that misses every sticker and icon goes to the children, and what
 * they leave falls through to the views below, such as the screen's mainFrame.
 */
public class StickerView extends FrameLayout {
    /** Icon kinds, each the index of the corner it sits on in Sticker.getMappedCorners. */
    private static final int DELETE = 0, FLIP = 1, ZOOM = 3;
    /** Placeholder icon colours by corner; no icon sits bottom-left. */
    private static final int[] ICON_COLORS = {Color.RED, Color.BLUE, Color.TRANSPARENT, Color.GREEN};
    private static final int NONE = 0, DRAG = 1, ICON = 2;

    /** Drawn in order, so the last one is on top. */
    final List<Sticker> stickers = new ArrayList<>();
    private Sticker currentSticker;
    private int[] icons = {};
    private boolean locked, constrained, showControls;
    private OnStickerOperationListener listener;
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint iconPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float iconRadius;
    private final int touchSlop;
    private final Matrix downMatrix = new Matrix();
    private int mode = NONE, currentIcon;
    /** The down point, and the current sticker's centre at that time. */
    private float downX, downY, midX, midY;
    /** Far enough back that the first tap is not a double tap. */
    private long lastClickTime = Long.MIN_VALUE / 2;

    public StickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2 * density);
        borderPaint.setColor(Color.GRAY);
        iconRadius = 12 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    /** Gives the current sticker its delete, flip and zoom icons. */
    public void configDefaultIcons() {
        icons = new int[]{DELETE, FLIP, ZOOM};
    }

    /** A locked view leaves every touch to its children and its click listener. */
    public StickerView setLocked(boolean locked) {
        this.locked = locked;
        return this;
    }

    /** A constrained view keeps the centre of a dragged sticker inside it. */
    public StickerView setConstrained(boolean constrained) {
        this.constrained = constrained;
        return this;
    }

    public StickerView setOnStickerOperationListener(OnStickerOperationListener listener) {
        this.listener = listener;
        return this;
    }

    /** true shows the current sticker's border and icons; false hides them, as before a snapshot. */
    public void hideControlIcons(boolean show) {
        showControls = show;
        invalidate();
    }

    /** Puts sticker in the current one's place and matrix; false when there is no current one. */
    public boolean replace(Sticker sticker) {
        if (currentSticker == null) {
            return false;
        }
        sticker.matrix.set(currentSticker.matrix);
        stickers.set(stickers.indexOf(currentSticker), sticker);
        currentSticker = sticker;
        invalidate();
        return true;
    }

    /** Adds sticker on top, in the middle of the view, and makes it the current one. */
    public StickerView addSticker(Sticker sticker) {
        sticker.matrix.setTranslate((getWidth() - sticker.getWidth()) / 2f,
                (getHeight() - sticker.getHeight()) / 2f);
        stickers.add(sticker);
        currentSticker = sticker;
        listener.onStickerAdded(sticker);
        invalidate();
        return this;
    }

    /** The sticker touched or added last, or null. */
    public Sticker getCurrentSticker() {
        return currentSticker;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        for (Sticker sticker : stickers) {
            sticker.draw(canvas);
        }
        if (!showControls || currentSticker == null) {
            return;
        }
        float[] c = currentSticker.getMappedCorners();
        canvas.drawLine(c[0], c[1], c[2], c[3], borderPaint);
        canvas.drawLine(c[4], c[5], c[6], c[7], borderPaint);
        canvas.drawLine(c[0], c[1], c[4], c[5], borderPaint);
        canvas.drawLine(c[2], c[3], c[6], c[7], borderPaint);
        for (int icon : icons) {
            iconPaint.setColor(ICON_COLORS[icon]);
            canvas.drawCircle(c[2 * icon], c[2 * icon + 1], iconRadius, iconPaint);
        }
    }

    /** Takes a touch that starts on a sticker or an icon away from the children. */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return !locked && event.getActionMasked() == MotionEvent.ACTION_DOWN
                && (findIcon(event.getX(), event.getY()) >= 0 || findSticker(event.getX(), event.getY()) != null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (locked) {
            return super.onTouchEvent(event);
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            onTouchDown(event.getX(), event.getY());
            invalidate();
        }
        if (mode == NONE) {
            return false;
        }
        if (action == MotionEvent.ACTION_MOVE) {
            onTouchMove(event.getX(), event.getY());
        } else if (action == MotionEvent.ACTION_UP) {
            onTouchUp(event);
        } else if (action == MotionEvent.ACTION_CANCEL) {
            mode = NONE;
        }
        invalidate();
        return true;
    }

    /** An icon of the current sticker wins over the stickers; a miss leaves no current sticker. */
    private void onTouchDown(float x, float y) {
        downX = x;
        downY = y;
        currentIcon = findIcon(x, y);
        if (currentIcon < 0) {
            currentSticker = findSticker(x, y);
        }
        mode = currentIcon >= 0 ? ICON : currentSticker != null ? DRAG : NONE;
        if (mode == NONE) {
            return;
        }
        downMatrix.set(currentSticker.matrix);
        RectF bound = currentSticker.getMappedBound();
        midX = bound.centerX();
        midY = bound.centerY();
        listener.onStickerTouchedDown(currentSticker);
    }

    /** Each move starts again from the matrix at the down point. */
    private void onTouchMove(float x, float y) {
        Matrix matrix = currentSticker.matrix;
        matrix.set(downMatrix);
        if (mode == DRAG) {
            matrix.postTranslate(x - downX, y - downY);
            if (constrained) {
                RectF bound = currentSticker.getMappedBound();
                matrix.postTranslate(Math.max(0, Math.min(getWidth(), bound.centerX())) - bound.centerX(),
                        Math.max(0, Math.min(getHeight(), bound.centerY())) - bound.centerY());
            }
        } else if (currentIcon == ZOOM) {
            float scale = distance(x, y) / distance(downX, downY);
            matrix.postScale(scale, scale, midX, midY);
            matrix.postRotate(angle(x, y) - angle(downX, downY), midX, midY);
        }
    }

    /** Delete and flip act on lifting the finger off their icon. */
    private void onTouchUp(MotionEvent event) {
        Sticker sticker = currentSticker;
        boolean tap = Math.abs(event.getX() - downX) < touchSlop && Math.abs(event.getY() - downY) < touchSlop;
        if (mode == DRAG && tap) {
            listener.onStickerClicked(sticker);
            if (event.getEventTime() - lastClickTime < ViewConfiguration.getDoubleTapTimeout()) {
                listener.onStickerDoubleTapped(sticker);
            }
            lastClickTime = event.getEventTime();
        } else if (mode == DRAG) {
            listener.onStickerDragFinished(sticker);
        } else if (currentIcon == DELETE) {
            stickers.remove(sticker);
            currentSticker = null;
            listener.onStickerDeleted(sticker);
        } else if (currentIcon == FLIP) {
            sticker.flip();
            listener.onStickerFlipped(sticker);
        } else {
            listener.onStickerZoomFinished(sticker);
        }
        mode = NONE;
    }

    /** The kind of the current sticker's shown icon under (x, y), or -1. */
    private int findIcon(float x, float y) {
        if (!showControls || currentSticker == null) {
            return -1;
        }
        float[] c = currentSticker.getMappedCorners();
        for (int icon : icons) {
            if (Math.hypot(x - c[2 * icon], y - c[2 * icon + 1]) <= iconRadius) {
                return icon;
            }
        }
        return -1;
    }

    /** The topmost sticker under (x, y), or null. */
    private Sticker findSticker(float x, float y) {
        for (int i = stickers.size() - 1; i >= 0; i--) {
            if (stickers.get(i).contains(x, y)) {
                return stickers.get(i);
            }
        }
        return null;
    }

    private float distance(float x, float y) {
        return (float) Math.hypot(x - midX, y - midY);
    }

    private float angle(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - midY, x - midX));
    }

    public interface OnStickerOperationListener {
        void onStickerAdded(@NonNull Sticker sticker);

        void onStickerClicked(@NonNull Sticker sticker);

        void onStickerDeleted(@NonNull Sticker sticker);

        void onStickerDragFinished(@NonNull Sticker sticker);

        void onStickerTouchedDown(@NonNull Sticker sticker);

        void onStickerZoomFinished(@NonNull Sticker sticker);

        void onStickerFlipped(@NonNull Sticker sticker);

        void onStickerDoubleTapped(@NonNull Sticker sticker);
    }
}
