/*
 * Drives FunAndFilterActivity's sticker view under Robolectric with synthetic touches and checks
 * where the stickers end up. setUp sets shared static state, builds the activity and adds one
 * sticker through the grid. Each test sends touches through drag and reads the stickers' mapped
 * corners and bounds, relying on pickSticker making the new sticker the current one.
 */
package girlfriend.photoeditor.heaveninfo.appdata.sticker;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.GridView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.activity.FunAndFilterActivity;
import girlfriend.photoeditor.heaveninfo.appdata.activity.PhotoEditActivity;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StickerViewTest {
    private FunAndFilterActivity activity;
    private StickerView view;
    private Sticker sticker;

    @Before
    public void setUp() {
        // The static fields are set before setupActivity so they are already in place while the
        // activity is created.
        PhotoEditActivity.finalbitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        AppConst.bothclick = 3;
        activity = Robolectric.setupActivity(FunAndFilterActivity.class);
        view = activity.findViewById(R.id.sticker_view);
        sticker = pickSticker();
    }

    private Sticker pickSticker() {
        ((GridView) activity.findViewById(R.id.gridStickerList)).performItemClick(null, 0, 0);
        return view.getCurrentSticker();
    }

    /**
     * Down, move and up share one timestamp, so a drag whose end equals its start acts as a plain
     * tap.
     */
    private void drag(float x, float y, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, toX, toY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, toX, toY, 0));
    }

    @Test
    public void aDragMovesTheTouchedStickerAndKeepsItInside() {
        RectF start = sticker.getMappedBound();
        assertEquals(view.getWidth() / 2f, start.centerX(), 0.5f);
        drag(start.centerX(), start.centerY(), start.centerX() + 30, start.centerY() + 20);
        RectF moved = sticker.getMappedBound();
        assertEquals(start.left + 30, moved.left, 0.01f);
        assertEquals(start.top + 20, moved.top, 0.01f);

        Sticker second = pickSticker();
        // Two pixels inside the moved sticker's lower right lies 28 to the right of the new
        // sticker, which stays at start, so only the moved one is touched; dragging it 500 past
        // the right edge shows its centre stops at the view's width.
        drag(moved.right - 2, moved.bottom - 2, view.getWidth() + 500, moved.bottom - 2);
        assertSame(sticker, view.getCurrentSticker());
        assertEquals(view.getWidth(), sticker.getMappedBound().centerX(), 0.01f);
        assertEquals(start, second.getMappedBound());
    }

    @Test
    public void theIconsFlipZoomAndDeleteTheCurrentSticker() {
        float[] c = sticker.getMappedCorners();
        // Tapping corner 1 (c[2], c[3]) mirrors the sticker, so corner 0 lands where corner 1 was.
        drag(c[2], c[3], c[2], c[3]);
        assertEquals(c[2], sticker.getMappedCorners()[0], 0.01f);

        RectF bound = sticker.getMappedBound();
        c = sticker.getMappedCorners();
        // Dragging corner 3 to 2 * corner - centre doubles its distance from the centre, e.g. x
        // 120 with centre 100 goes to 140, so the width doubles.
        drag(c[6], c[7], 2 * c[6] - bound.centerX(), 2 * c[7] - bound.centerY());
        assertEquals(2 * bound.width(), sticker.getMappedBound().width(), 0.01f);

        activity.removeBorder();
        c = sticker.getMappedCorners();
        bound = sticker.getMappedBound();
        // A tenth of the way from corner 0 towards the centre, so the point is inside the sticker
        // and close to corner 0.
        float x = c[0] + (bound.centerX() - c[0]) / 10, y = c[1] + (bound.centerY() - c[1]) / 10;
        drag(x, y, x, y);
        assertTrue(view.stickers.contains(sticker));
        drag(x, y, x, y);
        assertFalse(view.stickers.contains(sticker));
        assertNull(view.getCurrentSticker());
    }
}
