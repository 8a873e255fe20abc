/*
 * Robolectric tests that start EraserActivity on a 100x100 picture passed in through AppConst.
 * They drive its EraserView with touches given in bitmap coordinates and then read the view's
 * output bitmap pixel by pixel. Each test calls start() first, because it fills the static fields
 * the activity reads on creation and waits for layout. touch() then depends on that layout to turn
 * bitmap points into view points.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Looper;
import android.view.MotionEvent;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.eraserview.EraserView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EraserActivityTest {

    static final int WHITE = Color.WHITE, RED = Color.RED;

    /** 100x100 white with a red block at columns 30..69, rows 40..69, and a white hole at 50, 55. */
    private EraserActivity start(int erasercnt) {
        Bitmap b = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        b.eraseColor(WHITE);
        int[] red = new int[40 * 30];
        java.util.Arrays.fill(red, RED);
        // With a stride of 40, the 40x30 array lands at x 30, y 40, so the red block covers
        // columns 30..69 and rows 40..69.
        b.setPixels(red, 0, 40, 30, 40, 40, 30);
        b.setPixel(50, 55, WHITE);
        // A light grey pixel near the bottom-left, inside the white area, checks that auto-erase
        // also takes colours close to the touched one.
        b.setPixel(5, 95, 0xFFEEEEEE);
        AppConst.cropphoto = b;
        AppConst.effect_bitmap = b;
        AppConst.bothclick = 3;
        // Value 1 takes the new-cut-out path and value 2 the placed-photo path, as the two done
        // tests show.
        AppConst.erasercnt = erasercnt;
        PhotoEditActivity1.selectedPhoto = 0;
        EraserActivity activity = Robolectric.setupActivity(EraserActivity.class);
        idle(100);
        // touch() scales by the view size, so without a layout every point would collapse onto the
        // view's corner at 0, 0.
        assertTrue(activity.eraserView.getWidth() > 0 && activity.eraserView.getHeight() > 0);
        return activity;
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Sends a touch at bitmap point bx, by (the image is fitted and centred), the finger dy px lower. */
    private static void touch(EraserView v, int action, float bx, float by, float dy) {
        float s = Math.min(v.getWidth() / 100f, v.getHeight() / 100f);
        // Example: a 300x400 view gives s 3 and a 300x300 image offset 50 px down, so bitmap point
        // 10, 10 with dy 220 lands at view point 30, 300.
        float x = (v.getWidth() - 100 * s) / 2 + bx * s, y = (v.getHeight() - 100 * s) / 2 + by * s + dy;
        MotionEvent e = MotionEvent.obtain(0, 0, action, x, y, 0);
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    private static void click(EraserActivity a, int id) {
        a.findViewById(id).performClick();
        // One second of looper time lets any work the click posted finish before the next
        // assertion.
        idle(1000);
    }

    @Test
    public void aStrokeErasesAboveTheFingerAndUndoRedoStepThroughIt() {
        EraserActivity a = start(1);
        EraserView v = a.eraserView;
        // The bitmap is fetched only once, so the assertions below expect the view to keep drawing
        // into this same object.
        Bitmap out = v.getBitmap2();
        // Zoom mode at start: a drag moves the image and erases nothing.
        touch(v, MotionEvent.ACTION_DOWN, 10, 10, 220);
        touch(v, MotionEvent.ACTION_MOVE, 90, 10, 220);
        touch(v, MotionEvent.ACTION_UP, 90, 10, 220);
        // The zoom drag must flag a change, and ResizeBitmap must then clear that flag.
        assertTrue(v.sendvalue());
        assertEquals(WHITE, out.getPixel(50, 10));
        v.ResizeBitmap();
        assertFalse(v.sendvalue());

        click(a, R.id.l_eraser);
        // The brush sits 220 px (the default offset, density 1) above the finger.
        touch(v, MotionEvent.ACTION_DOWN, 10, 10, 220);
        touch(v, MotionEvent.ACTION_MOVE, 90, 10, 220);
        touch(v, MotionEvent.ACTION_UP, 90, 10, 220);
        // The brush runs along row 10 from column 10 to 90. Row 25 and column 0 stay white, so the
        // brush reaches less than 15 bitmap px to the side and less than 10 past its ends.
        assertEquals(0, out.getPixel(10, 10));
        assertEquals(0, out.getPixel(50, 10));
        assertEquals(0, out.getPixel(90, 10));
        assertEquals(WHITE, out.getPixel(50, 25));
        assertEquals(WHITE, out.getPixel(0, 10));

        click(a, R.id.undolayout);
        assertEquals(WHITE, out.getPixel(50, 10));
        // A second undo, with the stroke already gone, changes nothing; a second redo behaves the
        // same way.
        click(a, R.id.undolayout);
        assertEquals(WHITE, out.getPixel(50, 10));
        click(a, R.id.redolayout);
        assertEquals(0, out.getPixel(50, 10));
        click(a, R.id.redolayout);
        assertEquals(0, out.getPixel(50, 10));

        // A new action clears the redo list.
        click(a, R.id.undolayout);
        touch(v, MotionEvent.ACTION_DOWN, 50, 90, 220);
        touch(v, MotionEvent.ACTION_UP, 50, 90, 220);
        // This new stroke must empty the redo list, so the redo below leaves row 10 white.
        assertEquals(0, out.getPixel(50, 90));
        click(a, R.id.redolayout);
        assertEquals(WHITE, out.getPixel(50, 10));
    }

    @Test
    public void autoEraseClearsTheConnectedPlainColourAndKeepsTheFigure() {
        EraserActivity a = start(1);
        EraserView v = a.eraserView;
        Bitmap out = v.getBitmap2();
        click(a, R.id.l_autoerase);
        // dy is 0 because the test expects auto-erase to act at the finger itself, not above it.
        touch(v, MotionEvent.ACTION_DOWN, 5, 5, 0);
        touch(v, MotionEvent.ACTION_UP, 5, 5, 0);
        assertEquals(0, out.getPixel(5, 5));
        assertEquals(0, out.getPixel(99, 99));
        assertEquals(0, out.getPixel(5, 95)); // near white, within the threshold
        assertEquals(RED, out.getPixel(30, 40));
        assertEquals(RED, out.getPixel(69, 69));
        assertEquals(WHITE, out.getPixel(50, 55)); // not connected to the touched region
        click(a, R.id.undolayout);
        assertEquals(WHITE, out.getPixel(5, 5));
        assertEquals(0xFFEEEEEE, out.getPixel(5, 95));
    }

    @Test
    public void doneTrimsToTheFigureAndOpensPhotoEdit() {
        EraserActivity a = start(1);
        click(a, R.id.l_autoerase);
        touch(a.eraserView, MotionEvent.ACTION_DOWN, 5, 5, 0);
        click(a, R.id.l_zoom);
        // A zoom drag after auto-erase makes sendvalue true before done, and done must then clear
        // it.
        touch(a.eraserView, MotionEvent.ACTION_DOWN, 50, 50, 0);
        touch(a.eraserView, MotionEvent.ACTION_MOVE, 60, 70, 0);
        assertTrue(a.eraserView.sendvalue());
        AppConst.effect_bitmap = null;
        a.findViewById(R.id.iv_done).performClick();
        idle(1500);
        assertFalse(a.eraserView.sendvalue());
        Bitmap r = AppConst.effect_bitmap;
        // 40x30 is exactly the red block, so done must crop to the pixels that auto-erase left.
        assertEquals(40, r.getWidth());
        assertEquals(30, r.getHeight());
        assertEquals(RED, r.getPixel(39, 29));
        assertEquals(PhotoEditActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertTrue(a.isFinishing());
    }

    @Test
    public void doneOnAPlacedPhotoReturnsOk() {
        EraserActivity a = start(2);
        a.findViewById(R.id.iv_done).performClick();
        idle(1500);
        // With erasercnt 2, done returns a result to the caller instead of opening
        // PhotoEditActivity, and the picture keeps its full 100 px width with no crop.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(100, AppConst.effect_bitmap.getWidth());
        assertTrue(a.isFinishing());
    }
}
