/*
 * Robolectric tests for the start screen's two buttons and its storage permission request. Edit
 * photo starts a gallery pick for result, sets the AppConst counters, and on an OK result stores
 * the returned URI in MainActivity.myURI and opens the crop screen. A cancelled pick starts
 * nothing, and the two-photos button opens PhotoEditActivity1.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void editPhotoPicksFromTheGalleryThenOpensTheCrop() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertTrue(activity.findViewById(R.id.btn_edit_photo).isShown());
        assertTrue(activity.findViewById(R.id.btn_two_photos).isShown());
        // Zeroed first so that the value 3 checked below can only have come from the click.
        AppConst.bothclick = 0;
        activity.findViewById(R.id.btn_edit_photo).performClick();

        ShadowActivity shadow = shadowOf(activity);
        ShadowActivity.IntentForResult pick = shadow.getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The pick targets the external image store.
        assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, pick.intent.getData());
        assertEquals(3, AppConst.bothclick);
        assertEquals(1, AppConst.erasercnt);

        Uri image = Uri.parse("file:///sdcard/photo.jpg");
        // The pick also sits in the plain started list; clearing it leaves only what the result
        // handler starts.
        shadow.clearNextStartedActivities();
        shadow.receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, MainActivity.myURI);
        assertEquals(ImageCropActivity.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCancelledPickOpensNothing() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_edit_photo).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        shadow.clearNextStartedActivities();
        // A cancelled result with no data intent must start nothing.
        shadow.receiveResult(pick, Activity.RESULT_CANCELED, null);
        assertNull(shadow.getNextStartedActivity());
    }

    @Test
    public void theStartAsksForStorageOnlyWhileItIsNotGranted() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // On a first launch with nothing granted, both storage permissions are requested together.
        assertArrayEquals(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                shadowOf(activity).getLastRequestedPermission().requestedPermissions);

        // Granting WRITE_EXTERNAL_STORAGE alone is enough for a fresh launch to skip the request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        activity = Robolectric.setupActivity(MainActivity.class);
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void twoPhotosOpensTheTwoPhotoScreen() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        activity.findViewById(R.id.btn_two_photos).performClick();
        assertEquals(PhotoEditActivity1.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
