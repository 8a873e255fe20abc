/*
 * Robolectric tests for the two-photo screen, whose radio buttons choose which photo slot a drag
 * on mainFrame moves. A radio only takes effect once its slot has a photo in
 * AppConst.cropphoto101; it then sets PhotoEditActivity1.selectedPhoto and AppConst.bothclick. The
 * second test stops and restarts the activity, so the slot-1 eraser result set in AppConst is
 * shown in onResume.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static girlfriend.photoeditor.heaveninfo.appdata.activity.PhotoEditActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoEditActivity1Test {

    @Test
    public void aRadioNeedsItsPhotoThenSelectsItForMoving() {
        // No photo in slot 1, so the radio click must be refused.
        AppConst.cropphoto101 = null;
        PhotoEditActivity1 a = Robolectric.setupActivity(PhotoEditActivity1.class);
        RadioButton boy = a.findViewById(R.id.radioBoy);
        boy.performClick();
        assertEquals("Please first select photo", ShadowToast.getTextOfLatestToast());
        // Refused: the radio stays unchecked and both the selection and bothclick stay at 0.
        assertFalse(boy.isChecked());
        assertEquals(0, PhotoEditActivity1.selectedPhoto);
        assertEquals(0, AppConst.bothclick);
        // With no slot selected, the eraser button shows a toast instead of starting a screen.
        a.findViewById(R.id.btnEraser).performClick();
        assertEquals("Please select photo to edit", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());

        // Any bitmap in this field counts as slot 1's photo.
        AppConst.cropphoto101 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        boy.performClick();
        assertTrue(boy.isChecked());
        assertEquals(1, PhotoEditActivity1.selectedPhoto);
        assertEquals(1, AppConst.bothclick);
        View frame = a.findViewById(R.id.mainFrame);
        touch(frame, MotionEvent.ACTION_DOWN, 100, 100);
        // Dragging 20 right and 10 up moves only the selected photo, 20 along x; the other slot
        // stays put.
        touch(frame, MotionEvent.ACTION_MOVE, 120, 90);
        assertEquals(20, a.findViewById(R.id.photoimg1).getTranslationX(), 0.01);
        assertEquals(0, a.findViewById(R.id.photoimg2).getTranslationX(), 0.01);
    }

    @Test
    public void aSlotsEraserResultShowsOnResume() {
        ActivityController<PhotoEditActivity1> c = Robolectric.buildActivity(PhotoEditActivity1.class).setup();
        // Stopped first so that the static fields set next are read on the way back through
        // onResume.
        c.pause().stop();
        AppConst.effect_bitmap101 = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        AppConst.bothscreen = true;
        // bothscreen marks an eraser result as waiting, and bothclick 1 routes it to the first
        // slot.
        AppConst.bothclick = 1;
        c.restart().start().resume();
        ImageView photo1 = c.get().findViewById(R.id.photoimg1);
        assertSame(AppConst.effect_bitmap101, ((BitmapDrawable) photo1.getDrawable()).getBitmap());
        assertNull(((ImageView) c.get().findViewById(R.id.photoimg2)).getDrawable());
        // The flag is cleared once the result is shown, so a later resume does not apply it again.
        assertFalse(AppConst.bothscreen);
    }
}
