/*
 * Robolectric tests for the share screen shown after saving. Before each test, a 160x100 JPEG is
 * written to the Glob.app_name folder, its path is stored in AppConst._url1, and
 * FunAndFilterActivity.finalbitmap is given a bitmap; the screen is then opened. The tests cover
 * the location text, sharing through a chooser with a FileProvider content URI, the buttons doing
 * nothing with no final bitmap, the home and album buttons, and pinch and pan limits in the
 * full-screen TouchImageView dialog.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.view.MotionEvent;
import android.widget.TextView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.mytouch.TouchImageView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;
import girlfriend.photoeditor.heaveninfo.splashexit.tokendata.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static girlfriend.photoeditor.heaveninfo.appdata.activity.PhotoEditActivityTest.SECOND_DOWN;
import static girlfriend.photoeditor.heaveninfo.appdata.activity.PhotoEditActivityTest.touch;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {
    /**
     * Screen under test; some tests replace it with a fresh launch.
     */
    ShareActivity a;
    /**
     * The JPEG written before each test; its path is what the screen reports.
     */
    File saved;

    @Before
    public void saveAndOpen() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        dir.mkdirs();
        saved = new File(dir, "Image-1.jpg");
        ImageIO.write(new BufferedImage(160, 100, BufferedImage.TYPE_INT_RGB), "jpg", saved);
        AppConst._url1 = saved.getAbsolutePath();
        // A non-null final bitmap is what lets the share buttons act; the withNoSavedPicture test
        // clears it.
        FunAndFilterActivity.finalbitmap = Bitmap.createBitmap(160, 100, Bitmap.Config.ARGB_8888);
        a = Robolectric.setupActivity(ShareActivity.class);
    }

    private String next() {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsWhereItSavedAndSharesItThroughTheFileProvider() {
        assertEquals("Location :" + saved.getAbsolutePath(),
                ((TextView) a.findViewById(R.id.txt_location)).getText().toString());
        a.findViewById(R.id.ivMore).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The chooser wraps a send intent whose stream is a content URI under the app's provider
        // authority, not a raw file path.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content", stream.getScheme());
        assertEquals("girlfriend.photoeditor.heaveninfo.provider", stream.getAuthority());

        // With activity checking on, starting an intent that no installed app handles throws,
        // which is what produces the not-installed toast.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        a.findViewById(R.id.ivFacebook).performClick();
        assertEquals("Facebook doesn't installed", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withNoSavedPictureTheShareButtonsSendNothing() {
        // With no final bitmap, none of the four share buttons may start anything.
        FunAndFilterActivity.finalbitmap = null;
        a = Robolectric.setupActivity(ShareActivity.class);
        for (int id : new int[]{R.id.ivMore, R.id.ivFacebook, R.id.ivInsta, R.id.ivWhatsapp}) {
            a.findViewById(id).performClick();
        }
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void homeAndAlbumLeaveTheScreen() {
        a.findViewById(R.id.icHome).performClick();
        assertEquals(MainActivity.class.getName(), next());
        // Home opens the start screen and also finishes this one.
        assertTrue(a.isFinishing());
        a = Robolectric.setupActivity(ShareActivity.class);
        a.findViewById(R.id.icAlbum).performClick();
        assertEquals(MyAlbumActivity.class.getName(), next());
    }

    @Test
    public void theFullScreenViewZoomsWithinBoundsAndPans() {
        a.findViewById(R.id.main_share_image).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        shadowOf(getMainLooper()).idle();
        TouchImageView image = dialog.findViewById(R.id.iv_image);
        float[] v = new float[9];
        image.getImageMatrix().getValues(v);
        float fit = v[Matrix.MSCALE_X];
        // The image opens fitted to the view's width, so the scale is width / 160.
        assertEquals(image.getWidth() / 160f, fit, 0.01);

        // Pinching in stays at the fitted size, pinching out zooms about the fingers.
        touch(image, MotionEvent.ACTION_DOWN, 110, 200);
        // Two fingers 100 apart.
        touch(image, SECOND_DOWN, 110, 200, 210, 200);
        // Closing to 40 apart would shrink the image, but the scale does not go below the fitted
        // size.
        touch(image, MotionEvent.ACTION_MOVE, 140, 200, 180, 200);
        image.getImageMatrix().getValues(v);
        assertEquals(fit, v[Matrix.MSCALE_X], 0.01);
        // The step from 40 to 80 apart doubles the scale: each move scales by the change in spread
        // since the last move.
        touch(image, MotionEvent.ACTION_MOVE, 120, 200, 200, 200);
        image.getImageMatrix().getValues(v);
        assertEquals(2 * fit, v[Matrix.MSCALE_X], 0.01);
        // From 80 to 320 apart would multiply by 4 again, to 8 times the fit; the test expects the
        // scale to stop at 4 times.
        touch(image, MotionEvent.ACTION_MOVE, 0, 200, 320, 200);
        image.getImageMatrix().getValues(v);
        assertEquals(4 * fit, v[Matrix.MSCALE_X], 0.01);
        float left = v[Matrix.MTRANS_X];
        touch(image, MotionEvent.ACTION_UP, 0, 200);

        // A new one-finger gesture pans the zoomed image.
        touch(image, MotionEvent.ACTION_DOWN, 100, 200);
        touch(image, MotionEvent.ACTION_MOVE, 70, 200);
        image.getImageMatrix().getValues(v);
        assertEquals(left - 30, v[Matrix.MTRANS_X], 0.01);
        // A long drag to the right is stopped where the image's left edge meets the view's left
        // edge, a translation of 0.
        touch(image, MotionEvent.ACTION_MOVE, 2000, 200);
        image.getImageMatrix().getValues(v);
        assertEquals(0, v[Matrix.MTRANS_X], 0.01);
    }
}
