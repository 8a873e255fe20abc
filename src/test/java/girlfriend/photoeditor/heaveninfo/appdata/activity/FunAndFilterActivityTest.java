/*
 * Robolectric tests that check FunAndFilterActivity's frame strip, filter strip, sticker grid,
 * text result and save step. setUp puts a plain 40x30 grey-blue picture into
 * PhotoEditActivity.finalbitmap before the activity is created, so each test starts from known
 * pixels. Strips are laid out by hand, and grids are filled by idling the looper, before their
 * children are clicked. Stickers are checked by drawing the StickerView onto a Robolectric canvas
 * and reading the calls it recorded.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.effects.FilterPack;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.DrawableSticker;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.Sticker;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.StickerView;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.TextSticker;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;
import girlfriend.photoeditor.heaveninfo.splashexit.tokendata.Glob;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FunAndFilterActivityTest {
    private static final int GREY_BLUE = Color.rgb(100, 120, 140);
    private FunAndFilterActivity activity;
    private StickerView stickerView;

    @Before
    public void setUp() {
        // A single flat colour makes any change a filter makes visible at one pixel, such as 5, 5.
        PhotoEditActivity.finalbitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        PhotoEditActivity.finalbitmap.eraseColor(GREY_BLUE);
        AppConst.bothclick = 3;
        activity = Robolectric.setupActivity(FunAndFilterActivity.class);
        stickerView = activity.findViewById(R.id.sticker_view);
    }

    private RecyclerView openStrip(int button, int strip) {
        activity.findViewById(button).performClick();
        RecyclerView list = activity.findViewById(strip);
        // The strip is measured and laid out at 320x88 by hand so that it creates item views.
        // Until one scrolls, getChildAt(i) is then the item at position i.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(88, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 88);
        return list;
    }

    private void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
    }

    @Test
    public void aBorderSetsTheFrameAndBorderZeroClearsIt() {
        RecyclerView strip = openStrip(R.id.btnFrame, R.id.framelistview);
        ImageView frame = activity.findViewById(R.id.frmimg);
        strip.getChildAt(2).performClick();
        // Item 2 must load border4 and store 2, so here the stored border number matches the item
        // position.
        assertEquals(R.drawable.border4, shadowOf(frame.getDrawable()).getCreatedFromResId());
        assertEquals(2, AppConst.frameborder);
        strip.getChildAt(0).performClick();
        // Item 0 must leave a BitmapDrawable holding no bitmap, rather than a null drawable, and
        // must store 0.
        assertNull(((BitmapDrawable) frame.getDrawable()).getBitmap());
        assertEquals(0, AppConst.frameborder);
    }

    @Test
    public void aFilterChangesACopyOfThePhotoAndItemZeroBringsBackTheOriginal() {
        RecyclerView strip = openStrip(R.id.btnEffect, R.id.effectlistview);
        // The strip holds one item more than the pack, because item 0 is the no-filter entry.
        assertEquals(FilterPack.getFilterPack(activity).size() + 1, strip.getAdapter().getItemCount());
        ImageView photo = activity.findViewById(R.id.photoimg);
        View progress = activity.findViewById(R.id.filterProgress);

        strip.getChildAt(1).performClick();
        // The spinner must show at once and hide only after the filter's posted work runs during
        // idle.
        assertEquals(View.VISIBLE, progress.getVisibility());
        idle();
        assertEquals(View.GONE, progress.getVisibility());
        Bitmap shown = ((BitmapDrawable) photo.getDrawable()).getBitmap();
        assertNotEquals(GREY_BLUE, shown.getPixel(5, 5));
        // The shown picture changed while finalbitmap kept its colour, so the filter must work on
        // a copy.
        assertEquals(GREY_BLUE, PhotoEditActivity.finalbitmap.getPixel(5, 5));

        strip.getChildAt(0).performClick();
        idle();
        // assertSame requires item 0 to show the original object itself, not a fresh copy of it.
        assertSame(PhotoEditActivity.finalbitmap, ((BitmapDrawable) photo.getDrawable()).getBitmap());
    }

    @Test
    public void aStickerPickAddsItAndClosesTheGrid() {
        activity.findViewById(R.id.btnSticker).performClick();
        View panel = activity.findViewById(R.id.lyt_stickerview);
        assertEquals(View.VISIBLE, panel.getVisibility());
        GridView grid = activity.findViewById(R.id.gridStickerList);
        // The grid's children are counted after idle, and at least four are needed before item 3
        // can be clicked.
        idle();
        assertTrue(grid.getChildCount() > 3);
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertTrue(stickerView.getCurrentSticker() instanceof DrawableSticker);
        assertEquals(View.GONE, panel.getVisibility());
    }

    @Test
    public void aTapOnNoStickerClosesTheStripAndHidesTheBorder() {
        activity.findViewById(R.id.btnSticker).performClick();
        GridView grid = activity.findViewById(R.id.gridStickerList);
        idle();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        // Opens the frame strip, whose bottom bar the missed touch below must close.
        activity.findViewById(R.id.btnFrame).performClick();
        // A new sticker sits in the middle of the view.
        float x = stickerView.getWidth() / 2f, y = stickerView.getHeight() / 2f;
        // The centre of stickerView is passed as a mainFrame point, so the test assumes the two
        // views share an origin.
        View frame = activity.findViewById(R.id.mainFrame);
        PhotoEditActivityTest.touch(frame, MotionEvent.ACTION_DOWN, x, y);
        PhotoEditActivityTest.touch(frame, MotionEvent.ACTION_UP, x, y);
        // The touch on the new sticker makes it current, and its shown border is drawn as four
        // lines.
        assertEquals(4, borderLines());

        // Point 2, 2 misses the centred sticker, so the touch falls through StickerView to
        // mainFrame, which must hide both the bottom bar and the sticker controls.
        PhotoEditActivityTest.touch(frame, MotionEvent.ACTION_DOWN, 2, 2);
        PhotoEditActivityTest.touch(frame, MotionEvent.ACTION_UP, 2, 2);
        idle();
        assertEquals(View.GONE, activity.findViewById(R.id.lytbottom).getVisibility());
        assertEquals(0, borderLines());
    }

    private int borderLines() {
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888));
        stickerView.draw(canvas);
        // dispatchDraw draws the current sticker's border as four drawLine calls and its icons as
        // circles, so the line count shows whether the controls are visible.
        return shadowOf(canvas).getLinePaintHistoryCount();
    }

    @Test
    public void aTextResultAddsATextStickerOnce() {
        activity.findViewById(R.id.btnText).performClick();
        ShadowActivity shadow = shadowOf(activity);
        Intent text = shadow.getNextStartedActivityForResult().intent;
        assertEquals(TextActivity.class.getName(), text.getComponent().getClassName());
        AppConst.addtext = true;
        AppConst.text = "Hello";
        AppConst.color = Color.RED;
        // AppConst carries the text result, so its fields are set before the result is delivered
        // as TextActivity's reply.
        shadow.receiveResult(text, Activity.RESULT_OK, new Intent());

        Sticker sticker = stickerView.getCurrentSticker();
        assertTrue(sticker instanceof TextSticker);
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 300, Bitmap.Config.ARGB_8888));
        stickerView.draw(canvas);
        assertEquals("Hello", shadowOf(canvas).getDrawnTextEvent(0).text);

        shadow.receiveResult(text, Activity.RESULT_OK, new Intent());
        // A second identical result must leave the same current sticker, so one result adds at
        // most one sticker.
        assertSame(sticker, stickerView.getCurrentSticker());
    }

    @Test
    public void doneSavesTheSnapshotAsAJpegAndOpensShare() {
        AppConst._url1 = null;
        activity.findViewById(R.id.iv_done).performClick();
        idle();
        File saved = new File(AppConst._url1);
        assertTrue(saved.length() > 0);
        assertEquals(new File(Environment.getExternalStorageDirectory(), Glob.app_name), saved.getParentFile());
        assertTrue(saved.getName().matches("\\d{8}_\\d{6}\\.jpeg"));
        View frame = activity.findViewById(R.id.mainFrame);
        // FunAndFilterActivity.finalbitmap must be the snapshot of mainFrame, so it matches that
        // view's size on both axes.
        assertEquals(frame.getWidth(), FunAndFilterActivity.finalbitmap.getWidth());
        assertEquals(frame.getHeight(), FunAndFilterActivity.finalbitmap.getHeight());
        assertEquals(ShareActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedSaveSaysSoAndStaysOnTheScreen() throws Exception {
        File folder = new File(Environment.getExternalStorageDirectory(), Glob.app_name);
        // A plain file takes the folder's name, so the save has nowhere to write; createNewFile
        // returning true proves that file was made.
        folder.delete();
        assertTrue(folder.createNewFile());
        activity.findViewById(R.id.iv_done).performClick();
        idle();
        // A failed save must leave no path, show the toast, start no activity and keep the screen
        // open.
        assertNull(AppConst._url1);
        assertEquals("Image not saved", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
