/*
 * Robolectric tests for the text screen, where the user types text and picks a font and a colour,
 * all shown live in an AutofitTextView preview. Done hands the text, colour and typeface back
 * through AppConst and finishes with RESULT_OK; back finishes with RESULT_CANCELED and leaves
 * AppConst.addtext false. setUp resets those static fields before each launch, because the tests
 * assert on them.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.flask.colorpicker.ColorPickerView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.autofittextview.AutofitTextView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextActivityTest {

    private TextActivity activity;
    private AutofitTextView preview;
    private EditText edit;

    @Before
    public void setUp() {
        // AppConst fields outlive one test, so they are reset to known values before the activity
        // is launched.
        AppConst.addtext = false;
        AppConst.typeface = null;
        AppConst.color = Color.BLACK;
        activity = Robolectric.setupActivity(TextActivity.class);
        preview = activity.findViewById(R.id.tv_preview);
        edit = activity.findViewById(R.id.edt_text);
    }

    private void click(int list, int position) {
        RecyclerView view = activity.findViewById(list);
        // The lists have not been laid out in the test host, so the list is measured and laid out
        // at 320x2000. This creates view holders for the clicked positions; without it,
        // findViewHolderForAdapterPosition could return null.
        view.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 320, 2000);
        view.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void typingShowsInThePreview() {
        edit.setText("Hello");
        assertEquals("Hello", preview.getText().toString());
    }

    @Test
    public void fontAndSwatchThenDoneHandBackTextColourAndTypeface() {
        edit.setText("  Hi there ");
        click(R.id.fontlistview, 3);
        click(R.id.colorlistview, 4);
        // The expected colour is read from the same colour array the list draws its swatches from.
        int swatch = activity.getResources().obtainTypedArray(R.array.color_array).getColor(4, 0);
        assertEquals(swatch, preview.getCurrentTextColor());
        activity.findViewById(R.id.iv_done).performClick();

        assertTrue(AppConst.addtext);
        // The leading and trailing spaces of "  Hi there " are trimmed before the text is handed
        // back.
        assertEquals("Hi there", AppConst.text);
        assertEquals(swatch, AppConst.color);
        assertNotNull(AppConst.typeface);
        // The preview's own typeface object is handed back, not a copy.
        assertSame(preview.getTypeface(), AppConst.typeface);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void backReturnsNothing() {
        edit.setText("Hi");
        activity.findViewById(R.id.iv_back).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        // Back leaves addtext false, so the caller adds no text.
        assertFalse(AppConst.addtext);
    }

    @Test
    public void aTouchOnThePickerWheelThenOkSetsThatDotsColour() {
        activity.findViewById(R.id.ivFontcolor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ViewGroup custom = dialog.findViewById(android.R.id.custom);
        // The colour wheel is the first child of the dialog's custom view area.
        ColorPickerView wheel = (ColorPickerView) custom.getChildAt(0);
        // Idled so the wheel is laid out and has a size to touch within.
        shadowOf(Looper.getMainLooper()).idle();
        int before = wheel.getSelectedColor();
        float x = wheel.getWidth() * 0.7f, y = wheel.getHeight() * 0.6f;
        // A tap at 70% across and 60% down picks a colour dot off the wheel's centre; the preview
        // shows it at once.
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        int dot = wheel.getSelectedColor();
        assertNotEquals(before, dot);
        assertEquals(dot, preview.getCurrentTextColor());

        // A swatch in between; ok then brings the picked dot's colour back.
        click(R.id.colorlistview, 2);
        // OK applies the wheel's selected colour again, undoing the swatch picked in between.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertEquals(dot, preview.getCurrentTextColor());
        activity.findViewById(R.id.iv_done).performClick();
        assertEquals(dot, AppConst.color);
    }

    @Test
    public void theTextShrinksToFitAndGrowsBack() {
        float given = preview.getTextSize();
        // Text width available inside the padding; it must be positive, which shows the preview
        // has been laid out.
        int room = preview.getWidth() - preview.getPaddingLeft() - preview.getPaddingRight();
        assertTrue(room > 0);
        // The test host measures a text's width without its size; a text this long is wider than
        // the room at any size, so it shrinks to the smallest.
        String line = "The quick brown fox jumps over the lazy dog. ";
        edit.setText(line + line + line + line + line + line + line + line);
        assertTrue(preview.getTextSize() < given);
        edit.setText("Hi");
        // Short text brings the size back to the original.
        assertEquals(given, preview.getTextSize(), 0.01f);
    }
}
