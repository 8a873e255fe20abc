/*
 * Loads the photo chosen by AppConst.bothclick into a CutView, lets the user trace an outline on
 * it, and fills that outline into a transparent bitmap that is handed on to EraserActivity. The
 * picture arrives asynchronously through gTarget, which sets up cutView.source, cutView.cropped,
 * myCanvas and the paint's shader. Reset and Done depend on that state, so they do nothing useful
 * before the load. The traced result goes into mycropped and into one of three static AppConst
 * slots, matching the same bothclick value that picked the source URI. A tip dialog is shown on
 * entry unless the "show" preference was set to "no".
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.cutview.CutView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

public class ImageCropActivity extends AppCompatActivity implements  View.OnClickListener {

    ImageView iv_back;
    LinearLayout lyt_reset, lyt_rotate, lyt_done;
    ProgressDialog progressDialog;
    /**
     * Rotation angle passed to cutView.rotate, advanced in 90 degree steps and wrapped so it stays
     * in 0 to 270 after every Rotate click.
     */
    float degree = 0;
    RelativeLayout preview_tray;
    CutView cutView;
    ImageView prView;
    ImageView fakePointer;
    /**
     * Static so later screens can read the last cut; it refers to the same bitmap object that is
     * stored in the AppConst slot.
     */
    public static Bitmap mycropped;
    /**
     * Draws into cutView.cropped; it is null until gTarget runs and is re-pointed on every Reset.
     */
    Canvas myCanvas;
    Paint paint;
    BitmapShader shader;
    Context mContext;
    public InterstitialAd interstitialAd;

    /**
     * Picked from bothclick in onCreate; it stays null for any value other than 1, 2 or 3.
     */
    Uri imageUri;
    public Animation animjump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_imagecrop);
        mContext=this;

        // The interstitial is created here so that callNext can query it later without finding it
        // null.
        loadAd();
        this.animjump = AnimationUtils.loadAnimation(this, R.anim.jump);
        bind();

        // This must run after bind(), because cutView is only found there.
        cutView.prView = prView;
        cutView.previewTray = preview_tray;
        cutView.fakePointer = fakePointer;

        progressDialog = new ProgressDialog(mContext);
        progressDialog.setTitle("Loading...");
        progressDialog.setMessage("Please Wait");
        // The white colour and dash effect are set up now, but fills take their pixels from the
        // source only after gTarget attaches the BitmapShader.
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
            paint.setPathEffect(new DashPathEffect(new float[]{10, 20}, 0));
        paint.setStrokeWidth(5f);
        paint.setColor(Color.WHITE);



        // For example, bothclick 2 loads PhotoEditActivity1.myURI2, and Done later stores the cut
        // in AppConst.cropphoto102.
        if(AppConst.bothclick==1)
        {
            imageUri = PhotoEditActivity1.myURI1;
        }
        else if(AppConst.bothclick==2)
        {
            imageUri = PhotoEditActivity1.myURI2;
        }
        else if(AppConst.bothclick==3)
        {
            imageUri = MainActivity.myURI;
        }

        // Delivery happens asynchronously in gTarget, so every setup that depends on the bitmap
        // lives there and not in onCreate.
        Glide.with(mContext)
                .load(imageUri)
                .asBitmap()
                .skipMemoryCache(true)
                .centerCrop()
                .dontAnimate()
                .dontTransform()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(gTarget);

        iv_back.setOnClickListener(this);
        lyt_reset.setOnClickListener(this);
        lyt_rotate.setOnClickListener(this);
        lyt_done.setOnClickListener(this);
        // The preference defaults to "yes", so the tip appears until the user ticks the box in the
        // dialog.
        DialogAppTip mDialogAppTip = new DialogAppTip(this);
        if (PreferenceManager.getDefaultSharedPreferences(this).getString("show", "yes").equals("yes")) {
            mDialogAppTip.show();
        }
    }

    /**
     * Tip dialog whose checkbox controls the "show" preference that onCreate reads.
     */
    private class DialogAppTip extends Dialog {

        Context ctx;

        public DialogAppTip(Context context) {
            super(context);
            this.ctx = context;
        }

        public DialogAppTip(Context context, int theme) {
            super(context, theme);
            this.ctx = context;
        }

        protected DialogAppTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            this.ctx = context;
        }

        @Override
        public void show() {
            // The no-title feature has to be requested before content is set, which is why it
            // comes first here.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View view = LayoutInflater.from(ctx).inflate(R.layout.dialog_tip, null);
            // Both back and outside touches are blocked, so the Dismiss button is the only exit
            // and the preference is always written.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            super.setContentView(view);

            final CheckBox dontShow = view.findViewById(R.id.dont_show);
            Button dismiss = view.findViewById(R.id.dismiss);

            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unticking writes "yes" again, so the choice is reset on each dismissal
                    // rather than kept.
                    if (dontShow.isChecked())
                        PreferenceManager.getDefaultSharedPreferences(ImageCropActivity.this).edit().putString("show", "no").apply();
                    else
                        PreferenceManager.getDefaultSharedPreferences(ImageCropActivity.this).edit().putString("show", "yes").apply();

                    dismiss();
                }
            });

            super.show();
        }
    }

    /**
     * Looks up every view this activity uses. onCreate must call it before touching any of these
     * fields.
     */
    private void bind() {
        iv_back = findViewById(R.id.iv_back);

        lyt_reset = findViewById(R.id.lyt_reset);
        lyt_rotate = findViewById(R.id.lyt_rotate);
        lyt_done = findViewById(R.id.lyt_done);
        preview_tray = findViewById(R.id.preview_tray);
        cutView = findViewById(R.id.image_view_bg);
        prView = findViewById(R.id.preview);
        fakePointer = findViewById(R.id.fake_pointer);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.lyt_reset:
                // Until the photo has loaded there is nothing to reset, and source is null.
                if (cutView.source == null)
                    break;
                // Clearing both paths, the stroke list and startCrop means a Done pressed before a
                // new trace hits the null startCrop and shows the "first crop" toast.
                cutView.crop = true;
                cutView.path.reset();
                cutView.realPath.reset();
                cutView.allPath.clear();
                cutView.startCrop = null;
                cutView.setImageBitmap(cutView.source);
                // A fresh transparent bitmap of the same size as the source replaces the earlier
                // cut.
                cutView.cropped = Bitmap.createBitmap(cutView.source.getWidth(), cutView.source.getHeight(), Bitmap.Config.ARGB_8888);
                // myCanvas must be pointed at the new cropped bitmap. Otherwise the next Done
                // draws into the discarded one, and mycropped would hold the old cut.
                myCanvas.setBitmap(cutView.cropped);
                break;

            case R.id.lyt_rotate:

                // Trace: 0 becomes 90, 180, 270 with a rotate and toast each time. At 270 the next
                // click reaches 360, resets to 0, rotates to 0 and returns without a toast.
                if (degree == 360) {
                    degree = 0;
                    return;
                } else {
                    degree = degree + 90;
                    if (degree == 360) {
                        degree = 0;
                        cutView.rotate(degree);
                        Log.e("---canvas go ", "if" + degree);
                        return;
                    } else {
                        cutView.rotate(degree);
                        Log.e("---canvas go ", "else" + degree);
                    }
                    Toast.makeText(ImageCropActivity.this, "----rotate", Toast.LENGTH_SHORT).show();
                }

                break;

            case R.id.lyt_done:
                try {
                    // If no outline was traced, startCrop is null and the NullPointerException is
                    // caught below. The same happens if myCanvas is still null because the photo
                    // has not loaded.
                    cutView.path.lineTo(cutView.startCrop.x, cutView.startCrop.y);
                    cutView.path.close();
                    // The paint carries a BitmapShader over cutView.source, so filling realPath
                    // copies only the source pixels inside the traced outline into cropped.
                    // Everything outside the path stays transparent.
                    myCanvas.drawPath(cutView.realPath, paint);
                    mycropped = cutView.cropped;
                    // The slot matches the source chosen in onCreate, so each editing flow gets
                    // its own cut back.
                    if (AppConst.bothclick == 1) {
                        AppConst.cropphoto101 = mycropped;
                    } else if (AppConst.bothclick == 2) {
                        AppConst.cropphoto102 = mycropped;
                    }
                    else if (AppConst.bothclick == 3) {
                        AppConst.cropphoto = mycropped;
                    }

                    callNext();
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(mContext, "Please first crop image", Toast.LENGTH_SHORT).show();
                }
                break;

        }
    }

    /**
     * Starts the eraser screen. For bothclick 1 or 2 this activity finishes; for 3 it stays on the
     * back stack. The ad is shown only if it has already finished loading.
     */
    public void callNext() {
        startActivity(new Intent(mContext, EraserActivity.class));
        if (AppConst.bothclick == 1) {
            finish();
        } else if (AppConst.bothclick == 2) {
            finish();
        }
        if (interstitialAd.isLoaded())
            interstitialAd.show();

    }

    /**
     * Asks Glide for a 512 by 512 bitmap; all crop state is built from the bitmap received here.
     */
    private SimpleTarget gTarget = new SimpleTarget<Bitmap>(512, 512) {
        @Override
        public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
            progressDialog.dismiss();
            if (resource != null) {
                // A mutable ARGB_8888 copy is taken so that cutView and the shader get a bitmap
                // they can draw on. The Glide resource is not used directly.
                cutView.source = resource.copy(Bitmap.Config.ARGB_8888, true);

                // Cropped has the same size as the source, so the shader's pixels line up one to
                // one with realPath coordinates.
                cutView.cropped = Bitmap.createBitmap(resource.getWidth(), resource.getHeight(), Bitmap.Config.ARGB_8888);
                cutView.setImageBitmap(cutView.source);
                // A new path and init come before crop is enabled, so touch handling never sees a
                // stale path.
                cutView.path = new Path();
                cutView.init(mContext);

                // The canvas is created only now because it needs the cropped bitmap allocated
                // just above.
                myCanvas = new Canvas(cutView.cropped);
                cutView.crop = true;
                //My shader bitmap
                shader = new BitmapShader(cutView.source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                paint.setShader(shader);

                if (PreferenceManager.getDefaultSharedPreferences(mContext).getString("show", "yes").equals("yes"))
                    return;
            }
        }
    };


    /**
     * Rotates about the origin with a filtering matrix and returns a new bitmap sized to the
     * rotated bounds; for example, 400 by 300 at 90 degrees gives 300 by 400.
     */
    public static Bitmap rotateset(Bitmap src, float degree) {
        // create new matrix object
        Matrix matrix = new Matrix();
        // setup rotation degree
        matrix.postRotate(degree);
        // return new bitmap rotated using matrix
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Requests one interstitial using the ad unit id from resources. The listener callbacks only
     * defer to the base class or do nothing, so the ad is never reloaded after it is shown.
     */
    private void loadAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        interstitialAd.loadAd(new AdRequest.Builder().build());

        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }

        });
    }
}
