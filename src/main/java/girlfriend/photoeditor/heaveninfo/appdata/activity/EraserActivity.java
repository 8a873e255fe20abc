/*
 * Runs an interactive eraser screen. It picks one of several shared bitmaps held in AppConst,
 * wraps it in an EraserView placed as the first child of the paint layout, and routes toolbar taps
 * and slider changes to that view. The current tool is kept in the static flags flag_zoom,
 * flag_erase and Auto_Erase, which each tool tap sets as a group. On done, saveImage waits behind
 * a progress dialog, trims the edited bitmap with TrimBitmap and stores it back into AppConst
 * along the same split that chose the source, then finishes. Destroying the screen deletes the app
 * cache directory.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.eraserview.EraserView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("ALL")
public class EraserActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * width is reassigned in onCreate, first to the screen width and then to the screen height
     * less 120 dp; the second value becomes the paint layout's height.
     */
    int width, height;
    private ImageView btnautoerase, btnzoom, btnerase;
    ImageView btnbrush;
    TextView tvautoerase, tvzoom, tverase, tvbrush;
    public Animation animjump;
    SeekBar seek_brush, seek_distance, seek_thresold;
    ImageView light_trans,iv_back,iv_done;
    /**
     * Last values sent to eraserView by the three sliders; distanceprogress already includes the
     * +50 shift.
     */
    int brushprogress, distanceprogress, thresholdprogress;
    /**
     * cropbitmp1 carries the bitmap being saved through the delayed steps of saveImage.
     */
    Bitmap cropbitmp101, cropbitmp102, cropbitmp1,cropbitmp;
    /**
     * After onCreate, each tool tap in onClick sets all three flags together, so at most one of
     * them is true at a time; the brush tap leaves them as they are.
     */
    public static boolean Auto_Erase;
    public static boolean flag_erase = true, flag_zoom = true;
    RelativeLayout redolayout, undolayout, backgroundlayout, paintlayout, Threshold_layout, seekbar_layout;
    LinearLayout l_zoom, l_eraser, l_autoerase, l_brush;
    public EraserView eraserView;
    ProgressDialog progressDialog;
    /**
     * Folder and output file used by TempSaveBitmaps.
     */
    String path;
    File file;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must be called before setContentView, or Android throws; together
        // with the fullscreen flag it removes the title and status bars.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN,
                android.view.WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_eraser);
        // One animation instance serves every animated button, and each tap replaces its listener,
        // so only the listener from the latest tap runs when it ends.
        animjump = AnimationUtils.loadAnimation(this, R.anim.jump);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        width = dm.widthPixels;
        height = dm.heightPixels;

        seek_brush = findViewById(R.id.seek_brush);
        seek_distance=findViewById(R.id.seek_distance);
        seek_thresold=findViewById(R.id.seek_thresold);

        Threshold_layout = findViewById(R.id.Threshold_layout);
        Threshold_layout.setVisibility(View.INVISIBLE);
        backgroundlayout = findViewById(R.id.backgroundlayout);
        undolayout = findViewById(R.id.undolayout);
        redolayout = findViewById(R.id.redolayout);
        l_autoerase = findViewById(R.id.l_autoerase);
        l_eraser = findViewById(R.id.l_eraser);
        l_zoom = findViewById(R.id.l_zoom);
        l_brush = findViewById(R.id.l_brush);
        btnautoerase = findViewById(R.id.btnautoerase);
        btnerase = findViewById(R.id.btnerase);
        btnzoom = findViewById(R.id.btnzoom);
        btnbrush = findViewById(R.id.btnbrush);

        tvautoerase = findViewById(R.id.tvautoerase);
        tverase = findViewById(R.id.tverase);
        tvzoom = findViewById(R.id.tvzoom);
        tvbrush = findViewById(R.id.tvbrush);

        seekbar_layout = findViewById(R.id.seekbar_layout);
        seekbar_layout.setVisibility(View.INVISIBLE);
        light_trans = findViewById(R.id.light_trans);
        paintlayout = findViewById(R.id.paintlayout);
        iv_back=findViewById(R.id.iv_back);
        iv_done=findViewById(R.id.iv_done);

        // eraser_bg records which of the two transparency backgrounds is shown, starting at 1 to
        // match transparent_1 set on the next line.
        AppConst.eraser_bg = 1;
        paintlayout.setBackgroundResource(R.drawable.transparent_1);
        iv_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        backgroundlayout.setOnClickListener(this);
        undolayout.setOnClickListener(this);
        redolayout.setOnClickListener(this);
        l_autoerase.setOnClickListener(this);
        l_eraser.setOnClickListener(this);
        l_zoom.setOnClickListener(this);
        l_brush.setOnClickListener(this);

        // Static values persist from a previous visit to this screen, so the mode is reset to zoom
        // each time it opens.
        EraserActivity.flag_zoom = true;
        EraserActivity.flag_erase = false;
        EraserActivity.Auto_Erase = false;
        // This final local shadows the field so the anonymous listener below can capture it; both
        // refer to the same view.
        final RelativeLayout paintlayout = findViewById(R.id.paintlayout);

        DisplayMetrics displaymetrics = this.getResources().getDisplayMetrics();
        final int widthPixels = displaymetrics.widthPixels;
        // For example, a 1920 px tall screen at density 3 gives 1920 - 360 = 1560 px, which
        // onPreDraw applies as the paint layout height.
        width = displaymetrics.heightPixels - ((int) (120 * getResources().getDisplayMetrics().density));

        ViewTreeObserver vto = paintlayout.getViewTreeObserver();
        // The listener removes itself first so it runs only once, then sizes the layout to the
        // full screen width and the computed height; returning true lets the current frame draw.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            int MeasuredHeight, MeasuredWidth;

            @Override
            public boolean onPreDraw() {
                paintlayout.getViewTreeObserver().removeOnPreDrawListener(this);
                MeasuredHeight = paintlayout.getMeasuredHeight();
                MeasuredWidth = paintlayout.getMeasuredWidth();
                paintlayout.getLayoutParams().width = widthPixels;
                paintlayout.getLayoutParams().height = width;
                paintlayout.requestLayout();
                return true;
            }
        });

        Log.e("----date erase",AppConst.bothclick+"::"+AppConst.erasercnt+"::"+PhotoEditActivity1.selectedPhoto);
        try {
            // erasercnt 1 edits a crop photo chosen by bothclick; any other value edits an effect
            // bitmap chosen by selectedPhoto. saveImage writes the result back along the same split.
            if (AppConst.erasercnt==1) {
                if (AppConst.bothclick==1) {
                    eraserView = new EraserView(this, AppConst.cropphoto101);
                } else if (AppConst.bothclick==2) {
                    eraserView = new EraserView(this, AppConst.cropphoto102);
                }else{
                    eraserView = new EraserView(this, AppConst.cropphoto);
                }
            }else{
                if (PhotoEditActivity1.selectedPhoto==1) {
                    eraserView = new EraserView(this, AppConst.effect_bitmap101);
                } else if (PhotoEditActivity1.selectedPhoto==2) {
                    eraserView = new EraserView(this, AppConst.effect_bitmap102);
                }else{
                    eraserView = new EraserView(this, AppConst.effect_bitmap);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Index 0 puts the eraser view beneath the layout's other children, and saveImage relies
        // on it being child 0 when it falls back to the drawing cache.
        paintlayout.addView(eraserView, 0);
        eraserView.setBackgroundColor(Color.TRANSPARENT);

        // The brush slider spans 0..100 with a default of 80; its default is set before the
        // listener is attached, so it is not sent to eraserView here.
        seek_brush.setMax(100);
        seek_brush.setProgress(80);
        seek_brush.setVisibility(View.VISIBLE);
        seek_brush.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress is passed through unchanged, so the left end of the bar sends a size of
                // 0.
                brushprogress = progress;
                eraserView.setBrushSize(brushprogress);
            }
        });

        seek_distance.setMax(200);
        seek_distance.setProgress(170);
        seek_distance.setVisibility(View.VISIBLE);
        seek_distance.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                // The bar's 0..200 range becomes an offset of 50..250; the default 170 maps to
                // 220. setProgress runs before this listener is attached, so it does not reach
                // eraserView here.
                distanceprogress = progress+50;

                eraserView.setOffsetDistanceSize(distanceprogress);
            }
        });

        // The threshold slider spans 0..50 with a default of 25; its panel becomes visible only in
        // auto-erase mode.
        seek_thresold.setMax(50);
        seek_thresold.setProgress(25);
        seek_thresold.setVisibility(View.VISIBLE);
        seek_thresold.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

                thresholdprogress=progress;
                eraserView.setThresholdSize(thresholdprogress);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Each tool tap first calls setcolor to clear every highlight and then highlights the
        // chosen tool; undo and redo call setcolor only when their animation ends.
        switch (view.getId()) {
            case R.id.backgroundlayout:
                setcolor();
                backgroundlayout.startAnimation(animjump);
                // The listener is attached after startAnimation, but the end callback fires later,
                // so this listener still receives it unless another tap replaces it first.
                animjump.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        setcolor();
                        // Alternates between the two backgrounds on each tap; an eraser_bg value
                        // other than 1 or 2 leaves the background unchanged.
                        if( AppConst.eraser_bg==1)
                        {
                            paintlayout.setBackgroundResource(R.drawable.transparent_2);
                            AppConst.eraser_bg=2;
                        }else if( AppConst.eraser_bg==2)
                        {
                            paintlayout.setBackgroundResource(R.drawable.transparent_1);
                            AppConst.eraser_bg=1;
                        }
                    }
                });
                break;

            case R.id.iv_back:
                setcolor();
                // Going back finishes the screen without writing anything to AppConst, so the
                // source bitmap stays as it was.
                onBackPressed();
                break;

            case R.id.iv_done:
                setcolor();
                iv_done.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        // The save starts only after the jump animation finishes, so the button's
                        // feedback plays before the progress dialog appears.
                        saveImage();
                    }
                });
                break;

            case R.id.undolayout:
                undolayout.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {

                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        setcolor();
                        // The undo runs at the end of the animation rather than on the tap itself.
                        eraserView.reDrawUndo();
                    }
                });
                break;

            case R.id.redolayout:
                redolayout.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {
                    public void onAnimationStart(Animation animation) {
                    }

                    public void onAnimationRepeat(Animation animation) {
                    }

                    public void onAnimationEnd(Animation animation) {
                        setcolor();
                        eraserView.reDrawRedo();
                    }
                });
                break;

            case R.id.l_autoerase:
                setcolor();
                tvautoerase.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnautoerase.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto1));
                EraserActivity.flag_zoom = false;
                EraserActivity.flag_erase = false;
                // Auto-erase is the only mode that shows the threshold panel; it also hides the
                // brush panel.
                EraserActivity.Auto_Erase = true;
                eraserView.resizePointCircle_OffsetCircle();
                eraserView.ResizeDistanceOffset();
                eraserView.setimageInvisible();
                seekbar_layout.setVisibility(View.INVISIBLE);
                Threshold_layout.setVisibility(View.VISIBLE);
                break;

            case R.id.l_eraser:
                setcolor();
                tverase.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnerase.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser1));
                EraserActivity.flag_zoom = false;
                EraserActivity.flag_erase = true;
                EraserActivity.Auto_Erase = false;
                // Only eraser mode passes its flag directly into eraserView; the other modes
                // change just the static flags.
                eraserView.setbooleanflag_erase(EraserActivity.flag_erase);
                Threshold_layout.setVisibility(View.INVISIBLE);
                eraserView.resizePointCircle_OffsetCircle();
                eraserView.ResizeDistanceOffset();
                break;

            case R.id.l_brush:
                setcolor();
                tvbrush.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnbrush.setImageDrawable(getResources().getDrawable(R.drawable.icon_brush1));
                Threshold_layout.setVisibility(View.INVISIBLE);

                // Toggles the brush sliders on each tap.
                if (seekbar_layout.getVisibility() == View.VISIBLE) {
                    seekbar_layout.setVisibility(View.INVISIBLE);
                } else {
                    seekbar_layout.setVisibility(View.VISIBLE);
                    Threshold_layout.setVisibility(View.INVISIBLE);
                }
                break;

            case R.id.l_zoom:
                setcolor();
                tvzoom.setTextColor(getResources().getColor(R.color.colorPrimary));
                btnzoom.setImageDrawable(getResources().getDrawable(R.drawable.icon_zoom1));
                // Zoom mode hides only the brush panel and leaves the threshold panel as it is.
                EraserActivity.flag_zoom = true;
                EraserActivity.flag_erase = false;
                EraserActivity.Auto_Erase = false;
                seekbar_layout.setVisibility(View.INVISIBLE);
                break;
        }
    }

    /**
     * Returns a sub-bitmap bounded by the outermost pixels whose ARGB value is not 0. Each of the
     * four scans stops at the first column or row from its side that holds such a pixel, so a
     * single nonzero pixel at 30,40 yields a 1x1 result. On a nearly empty image each scan may
     * call getPixel up to width times height times.
     */
    public static Bitmap TrimBitmap(Bitmap bmp) {
        int imgHeight = bmp.getHeight();
        int imgWidth = bmp.getWidth();

        int smallX = 0;
        int largeX = 0;
        int smallY = 0;
        int largeY = 0;

        // For check Width
        Outerloop:
        for (int i = 0; i < imgWidth; i++) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    smallX = i;
                    break Outerloop;
                }
            }
        }
        // Reusing the label Outerloop is legal because each labelled loop is a separate statement
        // with its own scope.
        Outerloop:
        for (int i = imgWidth - 1; i >= 0; i--) {
            for (int j = 0; j < imgHeight; j++) {
                if (bmp.getPixel(i, j) != 0) {
                    largeX = i;
                    break Outerloop;
                }
            }
        }

        // For check Height
        Outerloop:
        for (int i = 0; i < imgHeight; i++) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    smallY = i;
                    break Outerloop;
                }
            }
        }

        // For check Height
        Outerloop:
        for (int i = imgHeight - 1; i >= 0; i--) {
            for (int j = 0; j < imgWidth; j++) {
                if (bmp.getPixel(j, i) != 0) {
                    largeY = i;
                    break Outerloop;
                }
            }
        }

        // Width is largeX - smallX + 1, so the column at largeX and the row at largeY are
        // included. For example, opaque columns 10..89 give width 80. If every pixel is 0, all
        // bounds stay 0 and the result is the single pixel at 0, 0.
        return Bitmap.createBitmap(bmp, smallX, smallY, largeX
                - smallX + 1, largeY - smallY + 1);
    }

    /**
     * The cache directory itself is removed along with its contents, and any exception is
     * swallowed so cleanup never interrupts onDestroy.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth first, because File.delete fails on a directory that is not empty. It returns
     * false at the first child that cannot be deleted, leaving the remaining entries in place; a
     * null dir, or a path that is neither a file nor a directory, also gives false.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
            return dir.delete();
        } else if (dir != null && dir.isFile()) {
            return dir.delete();
        } else {
            return false;
        }
    }

    /**
     * Keeps the aspect ratio. Square or wide images are fitted to the given width, and taller ones
     * to the given height. For example, 400x200 with width 800 gives a factor of 2 and a result of
     * 800x400, while 200x400 with height 600 gives 200*1.5 = 300, so 300x600.
     */
    public static Bitmap scaleToFitWidth(Bitmap b, int width, int height) {
        float factor = width / (float) b.getWidth();
        if (b.getHeight() <= b.getWidth())
            return Bitmap.createScaledBitmap(b, width, (int) (b.getHeight() * factor), true);
        else
            return Bitmap.createScaledBitmap(b, (int) ((b.getWidth() * (height / (float) b.getHeight()))), height, true);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onDestroy() {
        // Requests finalization and garbage collection before the superclass call, after the cache
        // has been cleared.
        deleteCache(this);
        Runtime.getRuntime().runFinalization();
        Runtime.getRuntime().gc();
        super.onDestroy();
    }

    /**
     * Resets all four tool labels to black and their icons to the unselected drawables; callers
     * then recolor the tool they select.
     */
    public void setcolor() {
        tvautoerase.setTextColor(getResources().getColor(R.color.black));
        tverase.setTextColor(getResources().getColor(R.color.black));
        tvzoom.setTextColor(getResources().getColor(R.color.black));
        tvbrush.setTextColor(getResources().getColor(R.color.black));
        btnautoerase.setImageDrawable(getResources().getDrawable(R.drawable.icon_auto));
        btnerase.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser));
        btnzoom.setImageDrawable(getResources().getDrawable(R.drawable.icon_zoom));
        btnbrush.setImageDrawable(getResources().getDrawable(R.drawable.icon_brush));
    }

    /**
     * When sendvalue returns true, ResizeBitmap runs on eraserView before the result is read. The
     * rest of the work is posted 1000 ms later on a Handler created on the main thread, which
     * gives the progress dialog time to appear first.
     */
    public void saveImage() {
        try {
            if (eraserView.sendvalue()) {
                eraserView.ResizeBitmap();
            }

            progressDialog = new ProgressDialog(this,R.style.AppCompatAlertDialogStyle);
            progressDialog.setTitle("Please Wait");
            progressDialog.setMessage("Image is processing");
            progressDialog.show();
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // getBitmap2 is used first; if it returns null, the drawing cache of paint
                    // layout child 0, the eraser view added in onCreate, stands in.
                    cropbitmp1 = eraserView.getBitmap2();

                    if (cropbitmp1 == null){
                        RelativeLayout paintlayout = findViewById(R.id.paintlayout);
                        View v = paintlayout.getChildAt(0);
                        v.setDrawingCacheEnabled(true);
                        cropbitmp1 = v.getDrawingCache();
                    }
                    // Trimming removes the outer rows and columns whose pixels are all 0 before
                    // the bitmap is stored.
                    cropbitmp1=EraserActivity.TrimBitmap(cropbitmp1);

                    // The destination mirrors the source choice in onCreate: crop photos 1 and 2
                    // go to effect_bitmap101 and effect_bitmap102 with bothscreen set, and the
                    // plain crop goes to effect_bitmap.
                    if (AppConst.erasercnt==1) {
                        if (AppConst.bothclick==1) {
                            AppConst.effect_bitmap101 = cropbitmp1;
                            AppConst.bothscreen=true;
                            // Each path dismisses the dialog before calling finish, so the dialog
                            // is not left attached to a finished activity.
                            progressDialog.dismiss();
                            finish();
                        } else if (AppConst.bothclick==2) {
                            AppConst.effect_bitmap102 = cropbitmp1;
                            AppConst.bothscreen=true;
                            progressDialog.dismiss();
                            finish();
                        }else {
                            AppConst.effect_bitmap = cropbitmp1;
                            if(AppConst.erasercnt==2) {
                                progressDialog.dismiss();
                                setResult(Activity.RESULT_OK);
                                finish();
                            }else{
                                // Inside this branch erasercnt is 1, so this path opens
                                // PhotoEditActivity and then finishes.
                                startActivity(new Intent(EraserActivity.this,
                                        PhotoEditActivity.class));
                                progressDialog.dismiss();
                                finish();
                            }
                        }
                    }else{
                        if (AppConst.erasercnt==2) {
                            // selectedPhoto chooses the slot here just as it chose the source
                            // bitmap in onCreate, so the edited image replaces the one it was
                            // loaded from.
                            if (PhotoEditActivity1.selectedPhoto==1) {
                                AppConst.effect_bitmap101 = cropbitmp1;
                                AppConst.bothscreen=true;
                                progressDialog.dismiss();
                                finish();
                            } else if (PhotoEditActivity1.selectedPhoto==2) {
                                AppConst.effect_bitmap102 = cropbitmp1;
                                AppConst.bothscreen=true;
                                progressDialog.dismiss();
                                finish();
                            }else {
                                // With erasercnt 2 and selectedPhoto neither 1 nor 2, the result goes
                                // to effect_bitmap and this screen returns RESULT_OK to its
                                // caller.
                                AppConst.effect_bitmap = cropbitmp1;
                                if(AppConst.erasercnt==2) {
                                    progressDialog.dismiss();
                                    setResult(Activity.RESULT_OK);
                                    finish();
                                }else{
                                    startActivity(new Intent(EraserActivity.this,
                                            PhotoEditActivity.class));
                                    progressDialog.dismiss();
                                    finish();
                                }
                            }
                        }
                    }
                }
            }, 1000);
        } catch (Exception e) {
            // This catch covers only the setup; exceptions thrown later inside the delayed
            // Runnable are not caught here.
            e.printStackTrace();
        }
    }

    /**
     * Writes the bitmap as a PNG named Temp.png under path; Android ignores the quality value of
     * 100 for PNG because PNG is lossless. If the stream cannot be opened the method returns
     * early; otherwise compress errors are printed and the stream is closed in finally.
     */
    private void TempSaveBitmaps(Bitmap bmpimage) {
        if (!file.exists()) {
            file.mkdirs();
        }
        FileOutputStream fileOutStr = null;
        file = new File(path, "Temp.png");
        try {
            fileOutStr = new FileOutputStream(file);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        try {
            bmpimage.compress(Bitmap.CompressFormat.PNG, 100, fileOutStr);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                fileOutStr.close();
            } catch (IOException e1) {
                e1.printStackTrace();
            }
        }
    }
}
