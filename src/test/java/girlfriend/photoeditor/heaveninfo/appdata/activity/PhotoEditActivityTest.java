/*
 * Robolectric tests for the single-photo editor. Drags, two-finger pinches and turns on mainFrame
 * move whichever layer is chosen: the photo, or the suit overlay once its radio is picked. The
 * background and suit strips swap drawables and record the chosen index in AppConst. The eraser
 * round trip reloads AppConst.effect_bitmap, and done snapshots the frame into
 * PhotoEditActivity.finalbitmap before opening the filter screen. touch() and SECOND_DOWN are
 * package-visible so the other test classes here can build multi-finger events too.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;
import static android.os.Looper.getMainLooper;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivityTest {

    /** Sends a touch event with one pointer per x, y pair. */
    static void touch(View v, int action, float... xy) {
        // Integer division drops a trailing unpaired coordinate; pointer i takes xy[2i] and
        // xy[2i+1].
        MotionEvent.PointerProperties[] pp = new MotionEvent.PointerProperties[xy.length / 2];
        MotionEvent.PointerCoords[] pc = new MotionEvent.PointerCoords[pp.length];
        for (int i = 0; i < pp.length; i++) {
            pp[i] = new MotionEvent.PointerProperties();
            // Pointer ids match their indexes, so the same finger keeps the same id from event to
            // event.
            pp[i].id = i;
            pc[i] = new MotionEvent.PointerCoords();
            pc[i].x = xy[2 * i];
            pc[i].y = xy[2 * i + 1];
        }
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, pp.length, pp, pc, 0, 0, 1, 1, 0, 0, 0x1002, 0));
    }

    /**
     * Pointer-down action with index 1 packed into the index bits: a second finger landing while
     * the first is held.
     */
    static final int SECOND_DOWN = MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT;

    private PhotoEditActivity start() {
        // The editor is given a 100x100 photo in AppConst.effect_bitmap before it is created.
        AppConst.effect_bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        return Robolectric.setupActivity(PhotoEditActivity.class);
    }

    private static int resId(View image) {
        // The resource id the drawable was loaded from tells which background or suit is showing.
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void dragPinchAndTurnMoveTheChosenLayerWhereTheFingersGo() {
        PhotoEditActivity a = start();
        View frame = a.findViewById(R.id.mainFrame), photo = a.findViewById(R.id.photoimg);
        float x = photo.getLeft(), y = photo.getTop();
        // Through mainFrame, so the photo gets points in its own moved coordinates.
        touch(frame, MotionEvent.ACTION_DOWN, x + 20, y + 20);
        touch(frame, MotionEvent.ACTION_MOVE, x + 50, y + 40);
        touch(frame, MotionEvent.ACTION_MOVE, x + 80, y + 60);
        touch(frame, MotionEvent.ACTION_UP, x + 80, y + 60);
        // The finger moved from +20,+20 to +80,+60, so the photo moved 60 right and 40 down.
        assertEquals(60, photo.getTranslationX(), 0.01);
        assertEquals(40, photo.getTranslationY(), 0.01);

        touch(frame, MotionEvent.ACTION_DOWN, x + 70, y + 90);
        // Fingers 100 apart on a level line with midpoint (x+120, y+90).
        touch(frame, SECOND_DOWN, x + 70, y + 90, x + 170, y + 90);
        touch(frame, MotionEvent.ACTION_MOVE, x + 20, y + 90, x + 220, y + 90);
        // First the spread grows from 100 to 200 (scale 2); then the fingers turn to vertical,
        // still 200 apart (rotation 90). The midpoint stays at (x+120, y+90), so the translation
        // stays 60.
        touch(frame, MotionEvent.ACTION_MOVE, x + 120, y - 10, x + 120, y + 190);
        assertEquals(2, photo.getScaleX(), 0.01);
        assertEquals(2, photo.getScaleY(), 0.01);
        assertEquals(90, photo.getRotation(), 0.01);
        assertEquals(60, photo.getTranslationX(), 0.01);

        // The Suit radio hands the gesture to the overlay.
        a.findViewById(R.id.radioSuit).performClick();
        View suit = a.findViewById(R.id.frmimg);
        touch(frame, MotionEvent.ACTION_DOWN, suit.getLeft() + 10, suit.getTop() + 10);
        touch(frame, MotionEvent.ACTION_MOVE, suit.getLeft(), suit.getTop() + 10);
        // The overlay moved 10 left while the photo kept its earlier offset.
        assertEquals(-10, suit.getTranslationX(), 0.01);
        assertEquals(60, photo.getTranslationX(), 0.01);
    }

    @Test
    public void aTapBesideThePhotoClosesTheStrip() {
        PhotoEditActivity a = start();
        // Opens the background strip; idle() runs whatever the click posted to show it.
        a.findViewById(R.id.btnBackground).performClick();
        shadowOf(getMainLooper()).idle();
        View strip = a.findViewById(R.id.lytbottom), frame = a.findViewById(R.id.mainFrame);
        assertEquals(View.VISIBLE, strip.getVisibility());
        // A tap at (2, 2) in the frame's corner lands beside the photo.
        touch(frame, MotionEvent.ACTION_DOWN, 2, 2);
        touch(frame, MotionEvent.ACTION_UP, 2, 2);
        shadowOf(getMainLooper()).idle();
        assertEquals(View.GONE, strip.getVisibility());
    }

    @Test
    public void backgroundAndSuitStripsChangeTheirLayers() {
        PhotoEditActivity a = start();
        View bg = a.findViewById(R.id.bgimg), suit = a.findViewById(R.id.frmimg);
        // The screen opens on the first background and the first suit.
        assertEquals(R.drawable.bg1, resId(bg));
        assertEquals(R.drawable.frame1, resId(suit));

        a.findViewById(R.id.btnBackground).performClick();
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) a.findViewById(R.id.bglistview)).getChildAt(2).performClick();
        assertEquals(R.drawable.bg3, resId(bg));
        assertEquals(2, AppConst.framebg);

        a.findViewById(R.id.btnSuit).performClick();
        shadowOf(getMainLooper()).idle();
        ((RecyclerView) a.findViewById(R.id.suitlistview)).getChildAt(1).performClick();
        assertEquals(R.drawable.frame2, resId(suit));
        assertEquals(1, AppConst.framesuit);
    }

    @Test
    public void eraserResultReplacesThePhotoAndDoneSnapshotsTheFrame() {
        PhotoEditActivity a = start();
        a.findViewById(R.id.btnEraser).performClick();
        ShadowActivity shadow = shadowOf(a);
        // The eraser is started for result, and the click sets AppConst.erasercnt to 2.
        Intent eraser = shadow.getNextStartedActivityForResult().intent;
        assertEquals(EraserActivity.class.getName(), eraser.getComponent().getClassName());
        assertEquals(2, AppConst.erasercnt);
        // A new bitmap is set before the result arrives, so the assertSame shows the handler
        // reread the field.
        AppConst.effect_bitmap = Bitmap.createBitmap(50, 50, Bitmap.Config.ARGB_8888);
        shadow.receiveResult(eraser, Activity.RESULT_OK, null);
        ImageView photo = a.findViewById(R.id.photoimg);
        assertSame(AppConst.effect_bitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());

        a.findViewById(R.id.iv_done).performClick();
        // One second of looper time lets the delayed snapshot run before its output is checked.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(1000));
        View frame = a.findViewById(R.id.mainFrame);
        // The snapshot has exactly the frame's size.
        assertEquals(frame.getWidth(), PhotoEditActivity.finalbitmap.getWidth());
        assertEquals(frame.getHeight(), PhotoEditActivity.finalbitmap.getHeight());
        assertEquals(FunAndFilterActivity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
    }
}
