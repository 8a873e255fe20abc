/*
 * Lets the user compose a picture from a cut-out photo, a background image and an overlay chosen
 * from a strip of drawables, then hands a flattened snapshot on to the next screen. The photo
 * bitmap arrives through the static AppConst.effect_bitmap, and the chosen background and overlay
 * indexes are written back to AppConst.framebg and AppConst.framesuit. onCreate starts the ad
 * load, binds views, then fills the background and overlay strips, which rely on views found in
 * Bind. Tool buttons switch the bottom panel, while two radio buttons decide which layer (photo or
 * overlay) is dragged, faded and flipped. Tapping done waits for a jump animation, renders
 * mainFrame into finalbitmap and opens FunAndFilterActivity, showing the interstitial only if it
 * has already loaded.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.BGAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.SuitAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.BgClick;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FrameClick;
import girlfriend.photoeditor.heaveninfo.appdata.model.ImageItem;
import girlfriend.photoeditor.heaveninfo.appdata.mytouch.MultiTouchListener;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for the tool buttons and as the item-click callback for both
 * adapters, so positions from SuitAdapter and BGAdapter land in onFrameImageClick and onbgclick.
 */
public class PhotoEditActivity extends AppCompatActivity implements View.OnClickListener, FrameClick, BgClick {
    ImageView bgimg, iv_back, iv_done, photoimg, frmimg, iv_suit, iv_background, iv_eraser, iv_opacity, iv_flip;
    TextView tv_suit, tv_background, tv_eraser, tv_opacity, tv_flip;
    FrameLayout mainFrame, lytbottom;
    LinearLayout btnSuit, btnBackground, btnEraser, btnOpacity, btnFlip;
    List<ImageItem> suitlist;
    List<ImageItem> bglist;
    SuitAdapter suitAdapter;
    BGAdapter bgAdapter;
    RecyclerView suitlistview, bglistview;
    /**
     * Snapshot of mainFrame taken when the done animation ends; it is static, so it stays
     * reachable after this activity instance is gone.
     */
    public static Bitmap finalbitmap;
    /**
     * Flip state of the photo layer: true means the next flip tap mirrors it, false means the next
     * tap restores it.
     */
    private boolean flagForFlip = true;
    /**
     * Same flip toggle as flagForFlip, but for the overlay layer in frmimg.
     */
    private boolean flagForFlip1 = true;
    Bitmap cuttedimage;
    private RadioButton radioSuit, radioPhoto;
    /**
     * True while the overlay layer is the active one, so opacity and flip act on frmimg instead of
     * photoimg.
     */
    Boolean isradiosuit = false;
    LinearLayout lytOpacity;
    SeekBar seekOpacity;
    /**
     * Alpha in the range 0 to 255 shared by both layers; it also seeds the seek bar position.
     */
    int opacity = 80;
    public InterstitialAd interstitialAd;
    Animation animjump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen flags are set before setContentView so the layout is laid out without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photoedit);

        // The ad load starts first so the interstitial has the whole editing session to finish
        // loading before callNext checks it.
        loadAd();
        animjump = AnimationUtils.loadAnimation(this, R.anim.jump);
        // Bind must run before setbackground and setFrame, because those use bgimg, frmimg and the
        // two RecyclerViews it looks up.
        Bind();
        setbackground();
        setFrame();
    }

    @SuppressLint("ClickableViewAccessibility")
    public void Bind() {
        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);
        mainFrame = findViewById(R.id.mainFrame);
        bgimg = findViewById(R.id.bgimg);
        photoimg = findViewById(R.id.photoimg);
        frmimg = findViewById(R.id.frmimg);

        btnSuit = findViewById(R.id.btnSuit);
        btnBackground = findViewById(R.id.btnBackground);
        btnEraser = findViewById(R.id.btnEraser);
        btnOpacity = findViewById(R.id.btnOpacity);
        lytbottom = findViewById(R.id.lytbottom);
        btnFlip = findViewById(R.id.btnFlip);
        radioSuit = findViewById(R.id.radioSuit);
        radioPhoto = findViewById(R.id.radioPhoto);

        iv_suit = findViewById(R.id.iv_suit);
        iv_background = findViewById(R.id.iv_background);
        iv_eraser = findViewById(R.id.iv_eraser);
        iv_opacity = findViewById(R.id.iv_opacity);
        iv_flip = findViewById(R.id.iv_flip);

        tv_suit = findViewById(R.id.tv_suit);
        tv_background = findViewById(R.id.tv_background);
        tv_eraser = findViewById(R.id.tv_eraser);
        tv_opacity = findViewById(R.id.tv_opacity);
        tv_flip = findViewById(R.id.tv_flip);

        suitlistview = findViewById(R.id.suitlistview);
        bglistview = findViewById(R.id.bglistview);

        lytOpacity = findViewById(R.id.lytOpacity);
        seekOpacity = findViewById(R.id.seekOpacity);

        iv_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        mainFrame.setOnClickListener(this);
        btnSuit.setOnClickListener(this);
        btnBackground.setOnClickListener(this);
        btnEraser.setOnClickListener(this);
        btnOpacity.setOnClickListener(this);
        btnFlip.setOnClickListener(this);

        // The photo layer starts from the shared bitmap left by the previous screen;
        // onActivityResult reloads it from the same field after erasing.
        cuttedimage = AppConst.effect_bitmap;
        photoimg.setImageBitmap(cuttedimage);
        // Only the photo layer accepts drag gestures at first, matching isradiosuit starting as
        // false.
        photoimg.setOnTouchListener(new MultiTouchListener());
        frmimg.setOnTouchListener(null);
        // This listener replaces the activity as mainFrame's click listener, so a tap on the
        // canvas only hides the bottom panel.
        mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lytbottom.setVisibility(View.GONE);
            }
        });
        // Both radio listeners reach the same state for one selection: checking the overlay button
        // sets true here and its unchecked partner also sets true, so the two layers never both
        // hold a MultiTouchListener.
        radioSuit.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    isradiosuit = true;
                    photoimg.setOnTouchListener(null);
                    frmimg.setOnTouchListener(new MultiTouchListener());
                } else {
                    isradiosuit = false;
                    frmimg.setOnTouchListener(null);
                    photoimg.setOnTouchListener(new MultiTouchListener());
                }
                // Clears any highlighted tool, since switching layers leaves the previously chosen
                // tool's panel state unrelated to the new layer.
                setColor();

            }
        });
        radioPhoto.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
                if (isChecked) {
                    isradiosuit = false;
                    frmimg.setOnTouchListener(null);
                    photoimg.setOnTouchListener(new MultiTouchListener());
                } else {
                    isradiosuit = true;
                    photoimg.setOnTouchListener(null);
                    frmimg.setOnTouchListener(new MultiTouchListener());
                }
                setColor();
            }
        });

        // The maximum of 255 matches the alpha range passed to setAlpha.
        seekOpacity.setMax(255);
        seekOpacity.setProgress(opacity);

        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onStopTrackingTouch(SeekBar seekBar) {
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            // Applies only to the active layer; switching layers does not reapply the value, so
            // each layer keeps the alpha it last received. For example, progress 128 leaves the
            // active layer about half transparent.
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                opacity = progress;
                if (isradiosuit) {
                    frmimg.setAlpha(opacity);
                } else {
                    photoimg.setAlpha(opacity);
                }
            }
        });
        // The movement tip shows unless "no" is stored under "moveshow"; the "yes" default makes
        // it appear on first launch.
        DialogAppTip dialogAppTip = new DialogAppTip(this);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
        String datashowstatus = prefs.getString("moveshow", "yes");
        if (datashowstatus.equals("yes")) {
            dialogAppTip.show();
        }
    }

    private void setFrame() {
        // List order defines the positions the adapter reports, and the same index is stored in
        // AppConst.framesuit.
        suitlist = new ArrayList<>();
        suitlist.clear();
        suitlist.add(new ImageItem(R.drawable.frame1, R.drawable.frame1));
        suitlist.add(new ImageItem(R.drawable.frame2, R.drawable.frame2));
        suitlist.add(new ImageItem(R.drawable.frame3, R.drawable.frame3));
        suitlist.add(new ImageItem(R.drawable.frame4, R.drawable.frame4));
        suitlist.add(new ImageItem(R.drawable.frame5, R.drawable.frame5));
        suitlist.add(new ImageItem(R.drawable.frame6, R.drawable.frame6));
        suitlist.add(new ImageItem(R.drawable.frame7, R.drawable.frame7));
        suitlist.add(new ImageItem(R.drawable.frame8, R.drawable.frame8));
        suitlist.add(new ImageItem(R.drawable.frame9, R.drawable.frame9));
        suitlist.add(new ImageItem(R.drawable.g_sticker13, R.drawable.g_sticker13));
        suitlist.add(new ImageItem(R.drawable.g_sticker15, R.drawable.g_sticker15));
        suitlist.add(new ImageItem(R.drawable.frame11, R.drawable.frame11));
        suitlist.add(new ImageItem(R.drawable.frame13, R.drawable.frame13));
        suitlist.add(new ImageItem(R.drawable.frame14, R.drawable.frame14));
        suitlist.add(new ImageItem(R.drawable.frame15, R.drawable.frame15));
        suitlist.add(new ImageItem(R.drawable.frame16, R.drawable.frame16));
        suitlist.add(new ImageItem(R.drawable.frame17, R.drawable.frame17));
        suitlist.add(new ImageItem(R.drawable.frame18, R.drawable.frame18));
        suitlist.add(new ImageItem(R.drawable.frame19, R.drawable.frame19));
        suitlist.add(new ImageItem(R.drawable.g_stiker3, R.drawable.g_stiker3));
        suitlist.add(new ImageItem(R.drawable.g_stiker4, R.drawable.g_stiker4));
        suitlist.add(new ImageItem(R.drawable.frame24, R.drawable.frame24));
        suitlist.add(new ImageItem(R.drawable.frame25, R.drawable.frame25));
        suitlist.add(new ImageItem(R.drawable.g_stiker8, R.drawable.g_stiker8));
        suitlist.add(new ImageItem(R.drawable.g_stiker10, R.drawable.g_stiker10));
        suitlist.add(new ImageItem(R.drawable.frame26, R.drawable.frame26));
        suitlist.add(new ImageItem(R.drawable.frame27, R.drawable.frame27));
        suitlist.add(new ImageItem(R.drawable.frame28, R.drawable.frame28));
        suitlist.add(new ImageItem(R.drawable.frame29, R.drawable.frame29));
        suitlist.add(new ImageItem(R.drawable.frame30, R.drawable.frame30));
        suitlist.add(new ImageItem(R.drawable.frame31, R.drawable.frame31));
        suitlist.add(new ImageItem(R.drawable.frame32, R.drawable.frame32));
        suitlist.add(new ImageItem(R.drawable.frame34, R.drawable.frame34));
        suitlist.add(new ImageItem(R.drawable.frame35, R.drawable.frame35));
        suitlist.add(new ImageItem(R.drawable.frame36, R.drawable.frame36));
        suitlist.add(new ImageItem(R.drawable.frame37, R.drawable.frame37));
        suitlist.add(new ImageItem(R.drawable.frame38, R.drawable.frame38));
        suitlist.add(new ImageItem(R.drawable.frame39, R.drawable.frame39));
        suitlist.add(new ImageItem(R.drawable.frame40, R.drawable.frame40));
        suitlist.add(new ImageItem(R.drawable.frame41, R.drawable.frame41));
        suitlist.add(new ImageItem(R.drawable.frame43, R.drawable.frame43));
        suitlist.add(new ImageItem(R.drawable.frame44, R.drawable.frame44));

        suitlistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        suitlistview.setItemAnimator(new DefaultItemAnimator());
        suitAdapter = new SuitAdapter(this, suitlist, this);
        suitlistview.setAdapter(suitAdapter);
        // The first overlay is applied as the default together with index 0; a failing lookup or
        // resource load is only logged.
        try {
            frmimg.setImageResource(suitlist.get(0).getFrameID());
            AppConst.framesuit = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onFrameImageClick(int pos) {
        try {
            frmimg.setImageResource(suitlist.get(pos).getFrameID());
            AppConst.framesuit = pos;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setbackground() {
        // Same pattern as setFrame: list position is both the adapter position and the value
        // stored in AppConst.framebg.
        bglist = new ArrayList<>();
        bglist.clear();
        bglist.add(new ImageItem(R.drawable.bg1, R.drawable.bg1));
        bglist.add(new ImageItem(R.drawable.bg2, R.drawable.bg2));
        bglist.add(new ImageItem(R.drawable.bg3, R.drawable.bg3));
        bglist.add(new ImageItem(R.drawable.bg4, R.drawable.bg4));
        bglist.add(new ImageItem(R.drawable.bg5, R.drawable.bg5));
        bglist.add(new ImageItem(R.drawable.bg6, R.drawable.bg6));
        bglist.add(new ImageItem(R.drawable.bg7, R.drawable.bg7));
        bglist.add(new ImageItem(R.drawable.bg8, R.drawable.bg8));
        bglist.add(new ImageItem(R.drawable.bg9, R.drawable.bg9));
        bglist.add(new ImageItem(R.drawable.bg10, R.drawable.bg10));
        bglist.add(new ImageItem(R.drawable.w2, R.drawable.w2));
        bglist.add(new ImageItem(R.drawable.w3, R.drawable.w3));
        bglist.add(new ImageItem(R.drawable.bg11, R.drawable.bg11));
        bglist.add(new ImageItem(R.drawable.bg12, R.drawable.bg12));
        bglist.add(new ImageItem(R.drawable.bg13, R.drawable.bg13));
        bglist.add(new ImageItem(R.drawable.bg14, R.drawable.bg14));
        bglist.add(new ImageItem(R.drawable.w4, R.drawable.w4));
        bglist.add(new ImageItem(R.drawable.w5, R.drawable.w5));
        bglist.add(new ImageItem(R.drawable.bg15, R.drawable.bg15));
        bglist.add(new ImageItem(R.drawable.bg16, R.drawable.bg16));
        bglist.add(new ImageItem(R.drawable.w6, R.drawable.w6));
        bglist.add(new ImageItem(R.drawable.bg17, R.drawable.bg17));
        bglist.add(new ImageItem(R.drawable.bg18, R.drawable.bg18));
        bglist.add(new ImageItem(R.drawable.bg19, R.drawable.bg19));


        bglistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        bglistview.setItemAnimator(new DefaultItemAnimator());
        bgAdapter = new BGAdapter(this, bglist, this);
        bglistview.setAdapter(bgAdapter);

        try {
            bgimg.setImageResource(bglist.get(0).getFrameID());
            AppConst.framebg = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onbgclick(int pos) {
        // Mirrors onFrameImageClick for the background: a bad position leaves bgimg and
        // AppConst.framebg as they were.
        try {
            bgimg.setImageResource(bglist.get(pos).getFrameID());
            AppConst.framebg = pos;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The next activity is started before the ad is shown, and an ad that has not finished loading
     * is simply skipped.
     */
    public void callNext() {
        startActivity(new Intent(PhotoEditActivity.this, FunAndFilterActivity.class));
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                setColor();
                onBackPressed();
                break;
            case R.id.iv_done:
                iv_done.startAnimation(animjump);
                // The listener is attached on each tap, so the snapshot and navigation run only
                // once the jump animation has finished.
                animjump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // setColor resets the toolbar highlight before mainFrame is rendered into
                        // finalbitmap.
                        setColor();
                        finalbitmap = getMainFrameBitmap(mainFrame);
                        callNext();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;
            case R.id.mainFrame:
                setColor();
                break;
            case R.id.photoimg:
                setColor();
                break;
            // Every tool case follows the same order: setColor clears all highlights, then this
            // tool's label and icon are highlighted and the bottom panel shows only its own
            // content.
            case R.id.btnSuit:
                setColor();
                tv_suit.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_suit.setImageDrawable(getResources().getDrawable(R.drawable.icon_girl1));

                lytbottom.setVisibility(View.VISIBLE);
                suitlistview.setVisibility(View.VISIBLE);
                bglistview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.GONE);
                break;
            case R.id.btnBackground:
                setColor();
                tv_background.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_background.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg21));
                lytbottom.setVisibility(View.VISIBLE);
                suitlistview.setVisibility(View.GONE);
                bglistview.setVisibility(View.VISIBLE);
                lytOpacity.setVisibility(View.GONE);
                break;
            case R.id.btnEraser:
                setColor();
                tv_eraser.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_eraser.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser1));
                lytbottom.setVisibility(View.GONE);
                suitlistview.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.GONE);
                // erasercnt is set to 2 before EraserActivity opens, and onBackPressed sets it
                // back to 1. Request code 2 is the one onActivityResult handles.
                AppConst.erasercnt = 2;
                Intent intent = new Intent(PhotoEditActivity.this, EraserActivity.class);
                startActivityForResult(intent, 2);
                break;
            case R.id.btnOpacity:
                setColor();
                tv_opacity.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_opacity.setImageDrawable(getResources().getDrawable(R.drawable.icon_opacity1));
                lytbottom.setVisibility(View.VISIBLE);
                suitlistview.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.VISIBLE);
                break;
            case R.id.btnFlip:
                setColor();
                tv_flip.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_flip.setImageDrawable(getResources().getDrawable(R.drawable.icon_flip1));
                lytbottom.setVisibility(View.VISIBLE);
                suitlistview.setVisibility(View.GONE);
                bglistview.setVisibility(View.GONE);
                lytOpacity.setVisibility(View.GONE);
                // The active layer toggles between rotationY 180 (mirrored) and 360, which looks
                // the same as 0. For example, the first tap mirrors the layer and sets the flag to
                // false, and the second restores it and sets the flag to true.
                if (isradiosuit) {
                    if (flagForFlip1) {
                        frmimg.setRotationY(180);
                        flagForFlip1 = false;
                    } else {
                        frmimg.setRotationY(360);
                        flagForFlip1 = true;
                    }
                } else {
                    if (flagForFlip) {
                        photoimg.setRotationY(180);
                        flagForFlip = false;
                    } else {
                        photoimg.setRotationY(360);
                        flagForFlip = true;
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 2 reloads the photo; any other result leaves the
        // current photo in place.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    try {
                        cuttedimage = AppConst.effect_bitmap;
                        // The bitmap is read again from AppConst.effect_bitmap, so the erased
                        // result must be stored there before the eraser screen returns OK.
                        photoimg.setImageBitmap(cuttedimage);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

            }
        }
    }

    /**
     * Draws the view's current state into a new ARGB_8888 bitmap of the same size, using 4 bytes
     * per pixel, so a 1080 by 1080 frame needs about 4.7 MB. A view with zero width or height
     * makes createBitmap throw.
     */
    private Bitmap getMainFrameBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(returnedBitmap);
        view.draw(c);
        return returnedBitmap;
    }

    /**
     * Returns all five tool labels to black and their icons to the unselected drawables; callers
     * then highlight at most one tool.
     */
    public void setColor() {
        tv_suit.setTextColor(getResources().getColor(R.color.black));
        tv_background.setTextColor(getResources().getColor(R.color.black));
        tv_eraser.setTextColor(getResources().getColor(R.color.black));
        tv_opacity.setTextColor(getResources().getColor(R.color.black));
        tv_flip.setTextColor(getResources().getColor(R.color.black));

        iv_suit.setImageDrawable(getResources().getDrawable(R.drawable.icon_girl));
        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg2));
        iv_eraser.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser));
        iv_opacity.setImageDrawable(getResources().getDrawable(R.drawable.icon_opacity));
        iv_flip.setImageDrawable(getResources().getDrawable(R.drawable.icon_flip));
    }

    @Override
    public void onBackPressed() {
        // Resets the eraser counter and removes sign.png from the external storage root before
        // leaving. Any failure while deleting is logged and the back navigation still happens.
        AppConst.erasercnt = 1;
        try {
            String path = Environment.getExternalStorageDirectory() + "/sign.png";
            File file = new File(path);
            if (file.exists()) {
                file.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onBackPressed();
    }

    /**
     * Any exception from the recursive delete is swallowed, so callers cannot tell whether the
     * cache was cleared.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first, because a directory can only be removed once it is empty. It stops and
     * returns false at the first child that fails, leaving the remaining entries. A null or
     * nonexistent path also returns false.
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

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * The unit id comes from a string resource, and the listener callbacks do nothing beyond the
     * defaults, so callNext's isLoaded check is the only place that reacts to the ad's state.
     */
    private void loadAd() {

        interstitialAd = new InterstitialAd(this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitialAd.loadAd(adRequest);
        interstitialAd.setAdListener(new AdListener() {

            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }
        });
    }

    /**
     * Tip dialog about moving layers whose checkbox controls the "moveshow" preference read in
     * Bind.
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

            // requestWindowFeature has to come before setContentView, so show both builds and
            // displays the dialog.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            LayoutInflater factory = LayoutInflater.from(ctx);
            View view = factory.inflate(R.layout.dialog_tip_move, null);
            // The dialog cannot be cancelled by tapping outside it or pressing back, so it closes
            // only through the button, which always writes the preference.
            super.setCanceledOnTouchOutside(false);
            super.setCancelable(false);
            super.setContentView(view);

            final CheckBox checkBox = view.findViewById(R.id.dont_show);
            Button button = view.findViewById(R.id.dismiss);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // A checked box stores "no" so later launches skip the tip, and an unchecked
                    // box stores "yes" so it keeps appearing.
                    if (checkBox.isChecked()) {
                        PreferenceManager.getDefaultSharedPreferences(PhotoEditActivity.this)
                                .edit().putString("moveshow", "no").apply();
                    } else {
                        PreferenceManager.getDefaultSharedPreferences(PhotoEditActivity.this)
                                .edit().putString("moveshow", "yes").apply();
                    }
                    dismiss();
                }
            });
            super.show();
        }
    }

}
