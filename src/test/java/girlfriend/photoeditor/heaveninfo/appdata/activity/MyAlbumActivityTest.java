/*
 * Robolectric tests for the album screen, which shows pictures from a folder named after
 * Glob.app_name on external storage in a ViewPager. The tests write real JPEG files with ImageIO,
 * open the screen, and read each page's ImageView drawable to tell which file it shows and at what
 * decoded size. One test checks the order by file timestamp; the other checks that a large photo
 * is decoded at a reduced size relative to the screen.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.splashexit.tokendata.Glob;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAlbumActivityTest {

    @Test
    public void pagesThroughTheSavedPicturesNewestFirst() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        dir.mkdirs();
        // Widths 10, 20, 30 saved oldest to newest, under names that sort the other way.
        for (int i = 1; i <= 3; i++) {
            // i = 1 writes Image-8.jpg, 10 wide, with the earliest timestamp; i = 3 writes
            // Image-6.jpg, 30 wide, with the latest. Timestamps are one minute apart.
            File f = new File(dir, "Image-" + (9 - i) + ".jpg");
            ImageIO.write(new BufferedImage(10 * i, 10, BufferedImage.TYPE_INT_RGB), "jpg", f);
            f.setLastModified(1_600_000_000_000L + i * 60_000L);
        }
        ViewPager pager = Robolectric.setupActivity(MyAlbumActivity.class).findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        List<Integer> widths = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // No smooth scroll, and idle() lets the pager lay out the page for that position.
            pager.setCurrentItem(i, false);
            shadowOf(getMainLooper()).idle();
            for (int c = 0; c < pager.getChildCount(); c++) {
                View page = pager.getChildAt(c);
                // The pager keeps neighbouring pages as children too; only the page whose left
                // edge equals the scroll offset is the one showing.
                if (page.getLeft() == pager.getScrollX()) {
                    widths.add(((ImageView) page.findViewById(R.id.imgDisplay)).getDrawable().getIntrinsicWidth());
                }
            }
        }
        // Widths identify the files: newest (30) first, oldest (10) last.
        assertEquals(Arrays.asList(30, 20, 10), widths);
    }

    @Test
    public void aBigPhotoIsDecodedNoFinerThanTheScreenNeeds() throws Exception {
        File dir = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        dir.mkdirs();
        ImageIO.write(new BufferedImage(2000, 1500, BufferedImage.TYPE_INT_RGB), "jpg", new File(dir, "big.jpg"));
        ViewPager pager = Robolectric.setupActivity(MyAlbumActivity.class).findViewById(R.id.pager);
        shadowOf(getMainLooper()).idle();
        int width = ((ImageView) pager.getChildAt(0).findViewById(R.id.imgDisplay)).getDrawable().getIntrinsicWidth();
        DisplayMetrics screen = pager.getResources().getDisplayMetrics();
        // The longer of the two screen sides is the size the check is measured against.
        int side = Math.max(screen.widthPixels, screen.heightPixels);
        // The width must be at least the longer side and below twice it. For a side of 800, the
        // full 2000 fails and a halved 1000 passes.
        assertTrue(width + " for a screen of " + side, width >= side && width < 2 * side);
    }
}
