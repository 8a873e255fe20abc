package girlfriend.photoeditor.heaveninfo.appdata.utility;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;

/**
 * State the screens hand to each other. bothclick names the photo being worked on: 1 and 2 are
 * PhotoEditActivity1's two photos, 3 is MainActivity's single photo.
 */
public class AppConst {

    public static int eraser_bg;
    public static int bothclick;
    /**
     * 1 while a new cut-out goes through the eraser; PhotoEditActivity and PhotoEditActivity1 set
     * it to 2 before they open the eraser on a placed photo, and back to 1 on leaving.
     */
    public static int erasercnt = 1;
    public static int framebg, framesuit, frameborder;
    public static boolean bothscreen;
    public static boolean isSticker;

    // TextActivity's result, read by FunAndFilterActivity.
    public static boolean addtext;
    public static String text = "";
    public static int color = Color.BLACK;
    public static Typeface typeface;

    /** Path of the last saved picture, shown and shared by ShareActivity. */
    public static String _url1;

    // Cut-outs from ImageCropActivity, and the eraser's results, by bothclick.
    public static Bitmap cropphoto, cropphoto101, cropphoto102;
    public static Bitmap effect_bitmap, effect_bitmap101, effect_bitmap102;
}
