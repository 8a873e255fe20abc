/*
 * Composes two cut-out photos over a background picked from a horizontal list, then snapshots the
 * result for the next screen. Tapping lyt_boy or lyt_girl records a slot number in
 * AppConst.bothclick and opens the gallery. The picked Uri goes into static myURI1 or myURI2
 * before ImageCropActivity starts, and onResume puts AppConst.effect_bitmap101 or effect_bitmap102
 * into the matching photo once AppConst.bothscreen is set. The radio group sets static
 * selectedPhoto and moves the touch listener to one photo. The opacity, flip and eraser tools act
 * on that photo. Done draws mainFrame into static finalbitmap and starts FunAndFilterActivity.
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
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.BGAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.SuitAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.BgClick;
import girlfriend.photoeditor.heaveninfo.appdata.model.ImageItem;
import girlfriend.photoeditor.heaveninfo.appdata.mytouch.MultiTouchListener;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Screen for placing two cut-out photos, photoimg1 and photoimg2, over a chosen background.
 * selectedPhoto decides which photo the move, opacity, flip and eraser tools act on.
 */
public class PhotoEditActivity1 extends AppCompatActivity implements View.OnClickListener, BgClick {

    /**
     * Tap targets for slot 1 and slot 2; each plays the jump animation, then opens the gallery
     * with that slot recorded.
     */
    ImageView lyt_boy,lyt_girl;

    FrameLayout mainFrame;
    ImageView bgimg;
    ImageView photoimg1,photoimg2;
    /**
     * Static, so the picked gallery Uris stay reachable after this activity starts
     * ImageCropActivity.
     */
    public static Uri myURI1,myURI2;
    public Bitmap sourcebitmap1;
    public String stringpath1;
    Bitmap cuttedimage;
    /**
     * One Animation instance shared by lyt_boy, lyt_girl and iv_done; each click installs a new
     * listener on it, replacing the previous one.
     */
    Animation animjump;

    /**
     * 1 targets photoimg1 and 2 targets photoimg2; the radio listener writes 0 when the chosen
     * slot has no cropped photo. The starting value 3 matches neither branch, so opacity and flip
     * do nothing until a radio is picked.
     */
    public static int selectedPhoto =3;

    /**
     * Separate mirror states, flagForFlip for photoimg1 and flagForFlip1 for photoimg2, so
     * flipping one photo doesn't change the other's next toggle.
     */
    private boolean flagForFlip = true;
    private boolean flagForFlip1 = true;


    private RadioButton radioBoy, radioGirl;

    public boolean isboy = false;
    /**
     * Static, so the composed snapshot outlives this activity and can be read without passing it
     * in the Intent.
     */
    public static Bitmap finalbitmap;

    LinearLayout btnBackground, btnEraser, btnOpacity, btnFlip,btnSuit;
    ImageView iv_background, iv_eraser, iv_opacity,iv_flip,iv_back,iv_done;
    TextView tv_background, tv_eraser, tv_opacity,tv_flip;
    RadioGroup radiogroup;

    SeekBar seekOpacity;
    LinearLayout lytOpacity;
    /**
     * Alpha on the 0..255 scale of ImageView.setAlpha(int); 80 leaves a photo about 31% opaque (80
     * / 255).
     */
    int opacity = 80;

    List<ImageItem> suitlist;
    RecyclerView suitlistview;
    SuitAdapter suitAdapter;

    BGAdapter bgAdapter;
    List<ImageItem> bglist;
    RecyclerView bglistview;

    FrameLayout lytbottom;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // The fullscreen flag is set before setContentView, so the layout is measured without the
        // status bar. Bind must run before setbackground, which needs bglistview and bgimg to be
        // found already.
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_photoedit1);
        animjump = AnimationUtils.loadAnimation(this, R.anim.jump);
        Bind();
        setbackground();
    }


    /**
     * Looks up every view, wires all listeners, and shows the first-use tip dialog unless the user
     * opted out.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void Bind() {

        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);

        lyt_boy = findViewById(R.id.lyt_boy);
        lyt_girl = findViewById(R.id.lyt_girl);

        mainFrame = findViewById(R.id.mainFrame);
        bgimg = findViewById(R.id.bgimg);
        photoimg1 = findViewById(R.id.photoimg1);
        photoimg2 = findViewById(R.id.photoimg2);


        btnSuit = findViewById(R.id.btnSuit);
        btnBackground = findViewById(R.id.btnBackground);
        btnEraser = findViewById(R.id.btnEraser);
        btnOpacity = findViewById(R.id.btnOpacity);

        lytbottom = findViewById(R.id.lytbottom);

        btnFlip = findViewById(R.id.btnFlip);

        radiogroup = findViewById(R.id.radiogroup);
        radioBoy = findViewById(R.id.radioBoy);
        radioGirl = findViewById(R.id.radioGirl);

        iv_background = findViewById(R.id.iv_background);
        iv_eraser = findViewById(R.id.iv_eraser);
        iv_opacity = findViewById(R.id.iv_opacity);
        iv_flip = findViewById(R.id.iv_flip);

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
        btnBackground.setOnClickListener(this);
        btnEraser.setOnClickListener(this);
        btnOpacity.setOnClickListener(this);
        btnFlip.setOnClickListener(this);

        // This replaces the activity as mainFrame's click listener, so a tap on the frame only
        // hides the bottom panel and skips the setColor case in onClick.
        mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                lytbottom.setVisibility(View.GONE);
            }
        });


        radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.radioBoy:
                        // A slot can be selected only after its cropped photo exists in
                        // AppConst.cropphoto101 or cropphoto102.
                        if (AppConst.cropphoto101 != null) {
                            Log.e("---radio boy", " if");
                            AppConst.bothclick = 1;
                            selectedPhoto = 1;
                            photoimg1.setOnTouchListener(new MultiTouchListener());
                            photoimg2.setOnTouchListener(null);
                            radioBoy.setChecked(true);
                        } else {
                            // With no photo yet, the button is unchecked again, so the eraser
                            // button's isChecked test fails. selectedPhoto becomes 0, so opacity
                            // and flip skip both photos.
                            AppConst.bothclick = 0;
                            selectedPhoto = 0;
                            radioBoy.setChecked(false);
                            photoimg1.setOnTouchListener(null);
                            Toast.makeText(PhotoEditActivity1.this, "Please first select photo", Toast.LENGTH_SHORT).show();
                            Log.e("---radio boy", " else photo null");
                        }
                        break;
                    case R.id.radioGirl:
                        if (AppConst.cropphoto102 != null) {
                            Log.e("---radio girl", " if");
                            AppConst.bothclick = 2;
                            selectedPhoto = 2;
                            photoimg2.setOnTouchListener(new MultiTouchListener());
                            photoimg1.setOnTouchListener(null);
                            radioGirl.setChecked(true);
                        } else {
                            AppConst.bothclick = 0;
                            selectedPhoto = 0;
                            radioGirl.setChecked(false);
                            photoimg2.setOnTouchListener(null);
                            Toast.makeText(PhotoEditActivity1.this, "Please first select photo", Toast.LENGTH_SHORT).show();
                            Log.e("---radio girl", " else photo null");
                        }
                        break;
                }
            }
        });

        // The maximum of 255 matches the range of setAlpha(int), so the slider runs from fully
        // transparent to fully opaque.
        seekOpacity.setMax(255);
        seekOpacity.setProgress(opacity);

        seekOpacity.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                opacity = i;
                // Only the selected photo takes the new alpha. With selectedPhoto at 0 or 3 the value
                // is stored but applied to neither photo.
                if (selectedPhoto == 2) {
                    photoimg2.setAlpha(opacity);
                } else if (selectedPhoto == 1) {
                    photoimg1.setAlpha(opacity);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        lyt_boy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The gallery opens in onAnimationEnd, after the jump finishes, not at the tap.
                lyt_boy.startAnimation(animjump);

                animjump.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // Records which slot the gallery result belongs to; onActivityResult reads
                        // it for request code 1.
                        AppConst.bothclick = 1;
                        galleryIntent();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // Runs at once, before the animation ends, resetting all tool labels and icons to
                // their unselected look.
                setColor();

            }
        });

        // Same flow as lyt_boy, but it records slot 2, so the picked image goes to myURI2.
        lyt_girl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                lyt_girl.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        AppConst.bothclick = 2;
                        galleryIntent();

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                setColor();

            }
        });

        // The preference defaults to "yes", so the tip appears on every onCreate until the
        // dialog's checkbox stores "no".
        DialogAppTip tipDialog = new DialogAppTip(this);
        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
        String boygirlshow = sp.getString("boygirlshow", "yes");
        if (boygirlshow.equals("yes")) {
            tipDialog.show();
        }

    }

    /**
     * Fills the background list with drawable ids, binds it to a horizontal RecyclerView through
     * BGAdapter, and shows the first entry at once.
     */
    private void setbackground() {

        // Background images for the adapter
        bglist = new ArrayList<>();
        bglist.clear();

        bglist.add(new ImageItem(R.drawable.bg1, R.drawable.bg1));//background
        bglist.add(new ImageItem(R.drawable.bg2, R.drawable.bg2));//background
        bglist.add(new ImageItem(R.drawable.bg3, R.drawable.bg3));//background
        bglist.add(new ImageItem(R.drawable.bg4, R.drawable.bg4));//background
        bglist.add(new ImageItem(R.drawable.bg5, R.drawable.bg5));//background
        bglist.add(new ImageItem(R.drawable.bg6, R.drawable.bg6));//background
        bglist.add(new ImageItem(R.drawable.bg7, R.drawable.bg7));//background
        bglist.add(new ImageItem(R.drawable.bg8, R.drawable.bg8));//background
        bglist.add(new ImageItem(R.drawable.bg9, R.drawable.bg9));//background

        bglist.add(new ImageItem(R.drawable.bg10, R.drawable.bg10));//background
        bglist.add(new ImageItem(R.drawable.w2, R.drawable.w2));//background
        bglist.add(new ImageItem(R.drawable.w3, R.drawable.w3));//background

        bglist.add(new ImageItem(R.drawable.bg11, R.drawable.bg11));//background
        bglist.add(new ImageItem(R.drawable.bg12, R.drawable.bg12));//background
        bglist.add(new ImageItem(R.drawable.bg13, R.drawable.bg13));//background
        bglist.add(new ImageItem(R.drawable.bg14, R.drawable.bg14));//background
        bglist.add(new ImageItem(R.drawable.w4, R.drawable.w4));//background
        bglist.add(new ImageItem(R.drawable.w5, R.drawable.w5));//background

        bglist.add(new ImageItem(R.drawable.bg15, R.drawable.bg15));//background
        bglist.add(new ImageItem(R.drawable.bg16, R.drawable.bg16));//background
        bglist.add(new ImageItem(R.drawable.w6, R.drawable.w6));//background

        bglist.add(new ImageItem(R.drawable.bg17, R.drawable.bg17));//background
        bglist.add(new ImageItem(R.drawable.bg18, R.drawable.bg18));//background
        bglist.add(new ImageItem(R.drawable.bg19, R.drawable.bg19));//background


        bglistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        bglistview.setItemAnimator(new DefaultItemAnimator());
        bgAdapter = new BGAdapter(PhotoEditActivity1.this, bglist, PhotoEditActivity1.this);
        bglistview.setAdapter(bgAdapter);
        // AppConst.framebg keeps the index of the shown background; 0 here matches bglist entry 0.
        try {

            bgimg.setImageResource(bglist.get(0).getFrameID());
            AppConst.framebg = 0;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onbgclick(int position) {
        try {

            bgimg.setImageResource(bglist.get(position).getFrameID());
            AppConst.framebg = position;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A non-cancelable tip dialog whose only exit is its dismiss button, which saves the "don't
     * show" choice before closing.
     */
    private class DialogAppTip extends Dialog {
        Context ctx;

        public DialogAppTip(Context context) {
            super(context);
            ctx = context;
        }

        public DialogAppTip(Context context, int themeResId) {
            super(context, themeResId);
            ctx = context;
        }

        protected DialogAppTip(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
            super(context, cancelable, cancelListener);
            ctx = context;
        }

        @Override
        public void show() {
            // requestWindowFeature has to come before setContentView, or the platform throws; that
            // is why it runs first here.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            View root = LayoutInflater.from(ctx).inflate(R.layout.dialog_tip_addphoto, null);
            // Back presses and outside taps are both blocked, so the preference is always written
            // by the dismiss handler.
            setCanceledOnTouchOutside(false);
            setCancelable(false);
            super.setContentView(root);
            final CheckBox checkBox1 = root.findViewById(R.id.dont_show);
            final Button dismiss = root.findViewById(R.id.dismiss);
            dismiss.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The checkbox state maps to "no" or "yes" under the key read in Bind; "yes"
                    // keeps the tip showing on later launches.
                    if (checkBox1.isChecked()) {
                        PreferenceManager.getDefaultSharedPreferences(
                                PhotoEditActivity1.this)
                                .edit()
                                .putString("boygirlshow", "no").apply();
                    } else {

                        PreferenceManager.getDefaultSharedPreferences(
                                PhotoEditActivity1.this)
                                .edit()
                                .putString("boygirlshow", "yes").apply();

                    }
                    DialogAppTip.this.dismiss();
                }
            });
            super.show();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.mainFrame:
                setColor();
                break;
            case R.id.iv_back:
                setColor();
                onBackPressed();
                break;
            case R.id.iv_done:

                // The snapshot is taken in onAnimationEnd, after the jump plays, by the listener
                // set just below.
                iv_done.startAnimation(animjump);

                animjump.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        setColor();
                        // mainFrame must already be laid out: a zero width or height makes
                        // Bitmap.createBitmap throw.
                        finalbitmap = getMainFrameBitmap(mainFrame);
                        callNext();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                break;

            // No listener registered in Bind points photoimg1 at this activity, so this case runs
            // only if one is attached elsewhere.
            case R.id.photoimg1:
                setColor();
                break;


            // Shows the background list inside the bottom panel and hides the suit list and the
            // opacity slider.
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
                // The eraser opens only when a photo is selected. Its result comes back as request
                // code 2, where selectedPhoto picks the target photo.
                if (radioBoy.isChecked() || radioGirl.isChecked()) {

                    setColor();
                    tv_eraser.setTextColor(getResources().getColor(R.color.colorPrimary));
                    iv_eraser.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser1));
                    lytbottom.setVisibility(View.GONE);
                    suitlistview.setVisibility(View.GONE);
                    bglistview.setVisibility(View.GONE);
                    lytOpacity.setVisibility(View.GONE);
                    AppConst.erasercnt = 2;
                    Intent intent = new Intent(PhotoEditActivity1.this, EraserActivity.class);
                    startActivityForResult(intent, 2);

                } else {
                    Toast.makeText(this, "Please select photo to edit", Toast.LENGTH_SHORT).show();
                }

                break;
            // Shows the opacity slider; moving it changes only the photo that selectedPhoto names.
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


                // Mirror the selected photo horizontally, toggling on each press
                if (selectedPhoto == 2) {
                    // 180 degrees about the Y axis mirrors the photo. 360 looks the same as 0, so
                    // presses alternate between mirrored and normal.
                    if (flagForFlip1) {
                        photoimg2.setRotationY(180f);
                        flagForFlip1 = false;
                    } else {
                        photoimg2.setRotationY(360f);
                        flagForFlip1 = true;
                    }
                } else {
                    if (selectedPhoto == 1) {
                        if (flagForFlip) {
                            photoimg1.setRotationY(180f);
                            flagForFlip = false;
                        } else {
                            photoimg1.setRotationY(360f);
                            flagForFlip = true;

                        }
                    }
                }
                break;


        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 1:
                    // bothclick was set by the slot tap that opened the gallery, so the Uri lands
                    // in that slot's field; any other value drops it.
                    if (AppConst.bothclick == 1) {
                        myURI1 = data.getData();
                    } else if (AppConst.bothclick == 2) {
                        myURI2 = data.getData();
                    }
                    // AppConst.erasercnt is set to 1 here and in onBackPressed, and to 2 just
                    // before the eraser starts.
                    AppConst.erasercnt = 1;
                    startActivity(new Intent(PhotoEditActivity1.this, ImageCropActivity.class));

                    break;
                case 2:
                    try {
                        Log.e("----date Photo", AppConst.bothclick + "::" + AppConst.erasercnt + "::" + selectedPhoto);
                        // The erased bitmap is taken from AppConst by selectedPhoto; any value
                        // other than 1 or 2 puts AppConst.effect_bitmap into photoimg1.
                        if (selectedPhoto == 1) {
                            photoimg1.setImageBitmap(AppConst.effect_bitmap101);
                        } else if (selectedPhoto == 2) {
                            photoimg2.setImageBitmap(AppConst.effect_bitmap102);
                        } else {
                            cuttedimage = AppConst.effect_bitmap;
                            photoimg1.setImageBitmap(cuttedimage);
                        }
                    } catch (Exception ae) {
                        ae.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * ACTION_PICK on the external images provider; the chosen item's Uri returns through
     * onActivityResult with request code 1.
     */
    private void galleryIntent() {
        Intent gallery = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, 1);
    }

    /**
     * Renders the view and its children (background and both photos, with their current alpha,
     * position and mirror state) into a new ARGB_8888 bitmap of the same size.
     */
    private Bitmap getMainFrameBitmap(View view) {
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        view.draw(canvas);
        return returnedBitmap;
    }

    /**
     * Resets all four tool labels to black and their icons to the unselected drawables; callers
     * then recolor the one tool they activate.
     */
    public void setColor() {
        tv_background.setTextColor(getResources().getColor(R.color.black));
        tv_eraser.setTextColor(getResources().getColor(R.color.black));
        tv_opacity.setTextColor(getResources().getColor(R.color.black));
        tv_flip.setTextColor(getResources().getColor(R.color.black));

        iv_background.setImageDrawable(getResources().getDrawable(R.drawable.icon_bg2));
        iv_eraser.setImageDrawable(getResources().getDrawable(R.drawable.icon_eraser));
        iv_opacity.setImageDrawable(getResources().getDrawable(R.drawable.icon_opacity));
        iv_flip.setImageDrawable(getResources().getDrawable(R.drawable.icon_flip));
    }


    /**
     * Starts the next screen; the composed image is handed over through static finalbitmap, not
     * through the Intent.
     */
    public void callNext() {

        Intent intent = new Intent(PhotoEditActivity1.this, FunAndFilterActivity.class);
        startActivity(intent);
    }

    @Override
    public void onBackPressed() {

        AppConst.erasercnt = 1;

        try {
            // The file sits directly in the external storage root. It is deleted only if it
            // exists, and any exception is printed so the back navigation still runs.
            String path = Environment.getExternalStorageDirectory()
                    + "/" + "sign.png";

            File f = new File(path);
            if (f.exists()) {
                f.delete();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        super.onBackPressed();

    }

    /**
     * Deletes the app's cache directory and its contents; any exception is swallowed, so callers
     * get no result or error.
     */
    public static void deleteCache(Context context) {
        try {
            File dir = context.getCacheDir();
            deleteDir(dir);
        } catch (Exception e) {
        }
    }

    /**
     * Deletes depth-first: each child goes before its parent. For cache/a/x.png, x.png is deleted,
     * then a, then cache. It returns false for null or a path that is neither file nor directory.
     */
    public static boolean deleteDir(File dir) {
        if (dir != null && dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                // The first failure stops the walk and returns false, so later entries and the
                // parent stay on disk.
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
        if (AppConst.bothscreen) {
            Log.e("----onResume", AppConst.bothclick + "::" + AppConst.erasercnt + "::" + selectedPhoto);
            AppConst.bothscreen = false;
            // bothclick still holds the slot chosen before the gallery opened, so the returned
            // bitmap goes into that slot's view.
            if (AppConst.bothclick == 1) {
                photoimg1.setImageBitmap(AppConst.effect_bitmap101);
            } else if (AppConst.bothclick == 2) {
                photoimg2.setImageBitmap(AppConst.effect_bitmap102);
            }
        }
    }
}
