/*
 * Robolectric tests for the crop screen, where a photo picked on the start screen is traced into
 * an outline and cut out. open() builds a two-colour PNG, feeds it back through MainActivity's
 * pick-result flow, and launches ImageCropActivity with the intent that flow starts. It then pumps
 * the main looper until the CutView has its source bitmap. touch() takes points in source-pixel
 * coordinates and maps them to screen points, so the expected outline bounds read in photo pixels.
 * The tests share AppConst static fields, so each one sets the fields it asserts on before acting.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.cutview.CutView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImageCropActivityTest {

    /** Picks a 200x100 photo (left half red, right half blue) through MainActivity; waits for Glide. */
    private CutView open() throws Exception {
        MainActivity main = Robolectric.setupActivity(MainActivity.class);
        Bitmap photo = Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888);
        int[] px = new int[200 * 100];
        // Column is i % 200, so each row is red for columns 0–99 and blue for 100–199; for example
        // i = 250 is column 50 and comes out red.
        for (int i = 0; i < px.length; i++) px[i] = i % 200 < 100 ? Color.RED : Color.BLUE;
        photo.setPixels(px, 0, 200, 0, 0, 200, 100);
        // Saved in the cache directory so that Uri.fromFile gives a URI the crop screen can open.
        File file = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        main.findViewById(R.id.btn_edit_photo).performClick();
        ShadowActivity shadow = shadowOf(main);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // startActivityForResult also records the pick in the plain started list, so it is cleared
        // here; otherwise getNextStartedActivity below would return the pick instead of the crop
        // intent.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        CutView cut = Robolectric.buildActivity(ImageCropActivity.class, shadow.getNextStartedActivity())
                .setup().get().findViewById(R.id.image_view_bg);
        // At most 100 passes of 50 ms, about five seconds: the sleep lets the background load
        // finish, and idle() runs whatever it posted to the main thread.
        for (int i = 0; i < 100 && cut.source == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(cut.source);
        return cut;
    }

    /** Touches v at the point where source pixel (x, y) shows. */
    private static void touch(View v, CutView cut, int action, float x, float y) {
        float[] p = {x, y};
        // The image matrix turns source pixels into the view's local coordinates.
        cut.getImageMatrix().mapPoints(p);
        // When the event goes through another view, the point also gets this view's own transform
        // (such as rotation) and its offset in the parent. The parent's inverse mapping then hands
        // the view the same local point.
        if (v != cut) {
            cut.getMatrix().mapPoints(p);
            p[0] += cut.getLeft();
            p[1] += cut.getTop();
        }
        // Single-pointer event with zero down time, event time and meta state.
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, p[0], p[1], 0));
    }

    private static int previewPixel(CutView cut) {
        // Top-left pixel of the magnifier bitmap; the first test expects it to match the colour
        // under the finger.
        return ((BitmapDrawable) cut.prView.getDrawable()).getBitmap().getPixel(0, 0);
    }

    private static Rect realBounds(CutView cut) {
        RectF bounds = new RectF();
        // Exact bounds of the outline in source coordinates, rounded so they compare with integer
        // corners such as (20, 10, 180, 90).
        cut.realPath.computeBounds(bounds, true);
        Rect r = new Rect();
        bounds.round(r);
        return r;
    }

    @Test
    public void tracedOutlineThenDoneStoresTheCutAndOpensTheEraser() throws Exception {
        CutView cut = open();
        // Cleared so that the assertSame below proves the done click stored the cut.
        AppConst.cropphoto = null;
        touch(cut, cut, MotionEvent.ACTION_DOWN, 20, 10);
        assertEquals(View.VISIBLE, cut.previewTray.getVisibility());
        assertEquals(Color.RED, previewPixel(cut));
        touch(cut, cut, MotionEvent.ACTION_MOVE, 180, 10);
        assertEquals(Color.BLUE, previewPixel(cut));
        touch(cut, cut, MotionEvent.ACTION_MOVE, 180, 90);
        touch(cut, cut, MotionEvent.ACTION_UP, 180, 90);
        assertEquals(View.GONE, cut.previewTray.getVisibility());
        // The test expects two stored path entries after one down–move–move–up stroke.
        assertEquals(2, cut.allPath.size());
        // The bounds equal the touched corners in photo pixels, so realPath is kept in source
        // coordinates, not screen coordinates.
        assertEquals(new Rect(20, 10, 180, 90), realBounds(cut));

        ImageCropActivity crop = (ImageCropActivity) cut.getContext();
        crop.findViewById(R.id.lyt_done).performClick();
        assertSame(cut.cropped, AppConst.cropphoto);
        // The cut keeps the full 200x100 source size, not the size of the outline's bounds.
        assertEquals(200, AppConst.cropphoto.getWidth());
        assertEquals(100, AppConst.cropphoto.getHeight());
        assertEquals(EraserActivity.class.getName(),
                shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void rotateTurnsTheViewAndTracingStillFollowsTheSource() throws Exception {
        CutView cut = open();
        ImageCropActivity crop = (ImageCropActivity) cut.getContext();
        // Each click adds 90 degrees and wraps after 270, so the fifth click leaves the view at
        // 90.
        for (int turn : new int[]{90, 180, 270, 0, 90}) {
            crop.findViewById(R.id.lyt_rotate).performClick();
            assertEquals(turn, cut.getRotation(), 0);
        }
        // Touched through the parent, as the screen does: it hands the view unturned points.
        View parent = (View) cut.getParent();
        touch(parent, cut, MotionEvent.ACTION_DOWN, 20, 10);
        touch(parent, cut, MotionEvent.ACTION_MOVE, 180, 90);
        // Even with the view at 90 degrees, the traced path comes out in unrotated source pixels.
        assertEquals(new Rect(20, 10, 180, 90), realBounds(cut));
        // Only the view turns; the source bitmap keeps its 200-pixel width.
        assertEquals(200, cut.source.getWidth());
    }

    @Test
    public void doneWantsAnOutlineAndResetEmptiesIt() throws Exception {
        CutView cut = open();
        ImageCropActivity crop = (ImageCropActivity) cut.getContext();
        // With no outline, done only shows a toast and starts no screen.
        crop.findViewById(R.id.lyt_done).performClick();
        assertEquals("Please first crop image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());

        touch(cut, cut, MotionEvent.ACTION_DOWN, 20, 10);
        touch(cut, cut, MotionEvent.ACTION_MOVE, 180, 90);
        touch(cut, cut, MotionEvent.ACTION_UP, 180, 90);
        Bitmap old = cut.cropped;
        // Reset clears all three path stores and replaces the cropped bitmap with a new one.
        crop.findViewById(R.id.lyt_reset).performClick();
        assertTrue(cut.allPath.isEmpty());
        assertTrue(cut.path.isEmpty());
        assertTrue(cut.realPath.isEmpty());
        assertNotSame(old, cut.cropped);
        // Toasts are cleared so the next check can only see a toast raised by the second done
        // click.
        ShadowToast.reset();
        crop.findViewById(R.id.lyt_done).performClick();
        assertEquals("Please first crop image", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(crop).getNextStartedActivity());
    }

    @Test
    public void resetBeforeThePhotoHasLoadedLeavesTheScreenOpen() {
        // With bothclick at 3 and no chosen URI, the screen opens with no photo to load.
        AppConst.bothclick = 3;
        MainActivity.myURI = null;
        ImageCropActivity crop = Robolectric.setupActivity(ImageCropActivity.class);
        crop.findViewById(R.id.lyt_reset).performClick();
        assertNull(((CutView) crop.findViewById(R.id.image_view_bg)).source);
        assertFalse(crop.isFinishing());
    }

    @Test
    public void dontShowKeepsTheTipAway() {
        AppConst.bothclick = 3;
        // The first pass leaves the box unticked and the second ticks it. The third launch below
        // must then show no tip, so two dialogs in total.
        for (boolean tick : new boolean[]{false, true}) {
            Robolectric.setupActivity(ImageCropActivity.class);
            Dialog tip = ShadowDialog.getLatestDialog();
            assertTrue(tip.isShowing());
            ((CheckBox) tip.findViewById(R.id.dont_show)).setChecked(tick);
            tip.findViewById(R.id.dismiss).performClick();
            assertFalse(tip.isShowing());
        }
        Robolectric.setupActivity(ImageCropActivity.class);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
    }
}
