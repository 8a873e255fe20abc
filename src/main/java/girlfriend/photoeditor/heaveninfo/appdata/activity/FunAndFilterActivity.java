/*
 * Edits a picture handed over from one of two earlier editing screens. It shows that screen's
 * static bitmap and lets the user add a frame overlay, apply a filter, and place image stickers or
 * text stickers. It then draws the composed layout to a JPEG and moves on to ShareActivity.
 * Toolbar taps go through onClick, which resets every tab tint with setColor, tints the chosen tab
 * and shows its panel. AppConst carries shared state in both directions: bothclick picks the
 * source bitmap, the text fields come back from TextActivity, and _url1 holds the saved file path.
 * The done button waits for its animation to end before createfinalbitmap draws mainFrame and
 * saves it.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Layout;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.zomato.photofilters.imageprocessors.Filter;
import com.zomato.photofilters.utils.ThumbnailItem;
import com.zomato.photofilters.utils.ThumbnailsManager;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.EffectAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.FrameAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.StickerAdapter;
import girlfriend.photoeditor.heaveninfo.appdata.effects.FilterPack;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FilterClick;
import girlfriend.photoeditor.heaveninfo.appdata.interfaceclick.FrameClick;
import girlfriend.photoeditor.heaveninfo.appdata.model.ImageItem;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.DrawableSticker;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.Sticker;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.StickerView;
import girlfriend.photoeditor.heaveninfo.appdata.sticker.TextSticker;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;
import girlfriend.photoeditor.heaveninfo.splashexit.tokendata.Glob;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The activity is its own toolbar click handler. It is also the FrameClick and FilterClick
 * callback given to FrameAdapter and EffectAdapter, so taps in those lists come back to
 * onFrameImageClick and onfilterclick.
 */
public class FunAndFilterActivity extends AppCompatActivity implements
        View.OnClickListener,FrameClick,FilterClick {

    /**
     * Holds the snapshot of mainFrame made by saveFinalBitmap. Because it is static, it stays
     * reachable after this activity finishes and ShareActivity starts.
     */
    public static Bitmap finalbitmap = null;
    ImageView iv_back, iv_done;
    FrameLayout mainFrame, lyt_stickerview,lytbottom;
    ImageView photoimg, iv_effect, iv_sticker, iv_frame, iv_text,frmimg;
    TextView tv_effect, tv_sticker, tv_frame, tv_text;
    private StickerView stickerView;
    /**
     * Resource id of the sticker last tapped in the grid.
     */
    private int stickerId;
    StickerAdapter mStickerAdapter;
    /**
     * Drawable ids shown in the sticker grid. A list position is the same as its grid position,
     * and onItemClick relies on that.
     */
    private ArrayList<Integer> stickerList = new ArrayList<>();
    LinearLayout btnFrame, btnEffect, btnSticker, btnText;
    ProgressBar filterProgress;
    RecyclerView framelistview,effectlistview;
    FrameAdapter frameAdapter;
    EffectAdapter effectAdapter;
    /**
     * framelist is indexed by the position FrameAdapter reports to onFrameImageClick, so entry 0
     * must stay the empty-border item.
     */
    List<ImageItem> framelist,effectlist;
    /**
     * Created in loadAd during onCreate, so it is set before CallNextActivity reads it.
     */
    public InterstitialAd interstitialAd;
    /**
     * Thumbnails for the effect strip. Index 0 is the unfiltered item, which matches pos 0 in
     * onfilterclick.
     */
    List<ThumbnailItem> thumbnailItemList;
    List<Filter> filters;
    /**
     * Jump animation played on the done button. Its end is what starts the save.
     */
    Animation animjump;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_funandfilter);
        // Loads the native library that the photofilters Filter classes call into. It must be
        // loaded before setInstaEffect or onfilterclick process any filter.
        System.loadLibrary("NativeImageProcessor");
        // The ad request starts early so it has the whole editing session to load before
        // CallNextActivity checks it.
        loadAd();
        animjump= AnimationUtils.loadAnimation(FunAndFilterActivity.this, R.anim.jump);
        // Bind must run before setFrame, because setFrame uses framelistview, which Bind looks up.
        Bind();
        setFrame();
        // setSticker only touches stickerView when a grid item is tapped, so looking up
        // stickerView after this call is fine.
        setSticker();
        stickerView = findViewById(R.id.sticker_view);
        stickerView.configDefaultIcons();
        stickerView.setBackgroundColor(Color.WHITE);
        stickerView.setLocked(false);
        stickerView.setConstrained(true);

        stickerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap on the sticker view sets it unlocked again.
                stickerView.setLocked(false);
            }
        });

        stickerView.setOnStickerOperationListener(new StickerView.OnStickerOperationListener() {
            @Override
            public void onStickerAdded(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerClicked(@NonNull Sticker sticker) {
                // This is the same flag value used after a sticker is added; removeBorder passes
                // the opposite value.
                stickerView.hideControlIcons(true);
                // A tapped text sticker clears AppConst.isSticker, is re-set in place through
                // replace and is redrawn. Any other sticker sets the flag. The flag lives in
                // AppConst, not in this class.
                if (sticker instanceof TextSticker) {
                    AppConst.isSticker = false;
                    stickerView.replace(sticker);
                    stickerView.invalidate();
                } else {
                    AppConst.isSticker = true;
                }
            }

            @Override
            public void onStickerDeleted(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerDragFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerTouchedDown(@NonNull Sticker sticker) {

            }

            @Override
            public void onStickerZoomFinished(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerFlipped(@NonNull Sticker sticker) {
            }

            @Override
            public void onStickerDoubleTapped(@NonNull Sticker sticker) {
            }
        });
    }

    @SuppressLint("ClickableViewAccessibility")
    public void Bind() {
        iv_back = findViewById(R.id.iv_back);
        iv_done = findViewById(R.id.iv_done);
        mainFrame = findViewById(R.id.mainFrame);
        photoimg = findViewById(R.id.photoimg);
        frmimg = findViewById(R.id.frmimg);
        lyt_stickerview = findViewById(R.id.lyt_stickerview);
        filterProgress = findViewById(R.id.filterProgress);
        btnFrame =  findViewById(R.id.btnFrame);
        btnEffect =  findViewById(R.id.btnEffect);
        btnSticker =  findViewById(R.id.btnSticker);
        btnText =  findViewById(R.id.btnText);
        lytbottom = findViewById(R.id.lytbottom);
        iv_frame = findViewById(R.id.iv_frame);
        iv_effect = findViewById(R.id.iv_effect);
        iv_sticker =  findViewById(R.id.iv_sticker);
        iv_text = findViewById(R.id.iv_text);
        tv_frame = findViewById(R.id.tv_frame);
        tv_effect = findViewById(R.id.tv_effect);
        tv_sticker =  findViewById(R.id.tv_sticker);
        tv_text =  findViewById(R.id.tv_text);
        framelistview =  findViewById(R.id.framelistview);
        effectlistview = findViewById(R.id.effectlistview);
        iv_back.setOnClickListener(this);
        iv_done.setOnClickListener(this);
        mainFrame.setOnClickListener(this);
        btnFrame.setOnClickListener(this);
        btnEffect.setOnClickListener(this);
        btnSticker.setOnClickListener(this);
        btnText.setOnClickListener(this);
        // When bothclick is 3 the bitmap is read from PhotoEditActivity, otherwise from
        // PhotoEditActivity1. The same test appears twice in onfilterclick, so all three places
        // must change together.
        if (AppConst.bothclick == 3){
            photoimg.setImageBitmap(PhotoEditActivity.finalbitmap);
        }else {
            photoimg.setImageBitmap(PhotoEditActivity1.finalbitmap);
        }

        // A View keeps only one click listener, so this one replaces the activity listener set on
        // mainFrame a few lines up. Tapping the canvas therefore runs removeBorder and hides the
        // bottom panel, but does not call setColor.
        mainFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                removeBorder();
                lytbottom.setVisibility(View.GONE);
            }
        });
    }

    private void setFrame() {
        framelist = new ArrayList<>();
        framelist.clear();
        // Each ImageItem holds the same id twice, and onFrameImageClick reads it back through
        // getFrameID. Position 0 is the empty border, which the click handler treats specially.
        framelist.add(new ImageItem(R.drawable.border_no, R.drawable.border_no));
        framelist.add(new ImageItem(R.drawable.border15, R.drawable.border15));
        framelist.add(new ImageItem(R.drawable.border4, R.drawable.border4));
        framelist.add(new ImageItem(R.drawable.border16, R.drawable.border16));
        framelist.add(new ImageItem(R.drawable.border17, R.drawable.border17));
        framelist.add(new ImageItem(R.drawable.border18, R.drawable.border18));
        framelist.add(new ImageItem(R.drawable.border19, R.drawable.border19));
        framelist.add(new ImageItem(R.drawable.border20, R.drawable.border20));
        framelist.add(new ImageItem(R.drawable.border21, R.drawable.border21));
        framelist.add(new ImageItem(R.drawable.border22, R.drawable.border22));
        framelist.add(new ImageItem(R.drawable.border23, R.drawable.border23));
        framelist.add(new ImageItem(R.drawable.border24, R.drawable.border24));
        framelist.add(new ImageItem(R.drawable.border25, R.drawable.border25));
        framelist.add(new ImageItem(R.drawable.border26, R.drawable.border26));
        framelist.add(new ImageItem(R.drawable.border27, R.drawable.border27));
        framelist.add(new ImageItem(R.drawable.border28, R.drawable.border28));
        framelist.add(new ImageItem(R.drawable.border29, R.drawable.border29));
        framelist.add(new ImageItem(R.drawable.border30, R.drawable.border30));

        // Horizontal strip. The activity is passed to FrameAdapter as the FrameClick callback, so
        // selection lands in onFrameImageClick.
        framelistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        framelistview.setItemAnimator(new DefaultItemAnimator());
        frameAdapter = new FrameAdapter(this, framelist, this);
        framelistview.setAdapter(frameAdapter);
    }

    @Override
    public void onFrameImageClick(int frameborder) {
        try{
            // Position 0 clears the overlay. Any other position shows that entry's drawable; for
            // example, position 2 loads border4. In both cases AppConst.frameborder records the
            // chosen index in shared state.
            if (frameborder==0){
                frmimg.setImageBitmap(null);
                AppConst.frameborder = frameborder;
            }else {
                frmimg.setImageResource(framelist.get(frameborder).getFrameID());
                AppConst.frameborder = frameborder;
            }
        }catch (Exception e){e.printStackTrace();}
    }

    private void setInstaEffect() {
        // Every filter thumbnail shares one 100x80 scaled copy of the same sample picture. The
        // final false argument turns off bilinear filtering during scaling.
        Bitmap thumbImage = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gallryimg),100,80,false);
        if(thumbImage == null)
            return;
        // ThumbnailsManager keeps its thumbs in static state, and this method runs on every tap of
        // the effect tab. Clearing first stops thumbs from earlier taps from piling up in the
        // strip.
        ThumbnailsManager.clearThumbs();
        thumbnailItemList = new ArrayList<>();
        thumbnailItemList.clear();
        // The none item is queued first, so it lands at position 0. onfilterclick treats that
        // position as the unfiltered original.
        Bitmap noneImage = Bitmap.createScaledBitmap(BitmapFactory.decodeResource(getResources(), R.drawable.gallryimgnone),100,80,false);
        ThumbnailItem noneThumbnailItem = new ThumbnailItem();
        noneThumbnailItem.image = noneImage;
        ThumbnailsManager.addThumb(noneThumbnailItem);
        // One thumb is added per FilterPack filter, in list order, so filter n of the pack sits at
        // strip position n+1.
        List<Filter> filters = FilterPack.getFilterPack(this);
        for(Filter filter : filters) {
            ThumbnailItem thumbnailItem = new ThumbnailItem();
            thumbnailItem.image = thumbImage;
            thumbnailItem.filter = filter;
            ThumbnailsManager.addThumb(thumbnailItem);
        }
        // processThumbs renders each queued thumb with its filter and returns the list the adapter
        // shows. The activity is passed as the FilterClick callback.
        thumbnailItemList.addAll(ThumbnailsManager.processThumbs(this));
        effectlistview.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.HORIZONTAL, false));
        effectlistview.setItemAnimator(new DefaultItemAnimator());
        effectAdapter = new EffectAdapter(this, thumbnailItemList, this);
        effectlistview.setAdapter(effectAdapter);
    }

    @Override
    public void onfilterclick(Filter filter, int pos) {
        try {
            // The spinner appears at once. The work runs 1000 ms later on the looper of the thread
            // that created the Handler, here the UI thread that delivered the list tap, so views
            // can be touched inside run.
            filterProgress.setVisibility(View.VISIBLE);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                public void run() {
                    // Position 0 restores the unfiltered source bitmap. Any other position filters
                    // a fresh mutable ARGB_8888 copy of the source, so filters never stack:
                    // choosing position 3 and then position 5 shows only the fifth strip filter
                    // applied to the original.
                    if (pos == 0){
                        if (AppConst.bothclick == 3){
                            photoimg.setImageBitmap(PhotoEditActivity.finalbitmap);
                            filterProgress.setVisibility(View.GONE);
                        }else {
                            photoimg.setImageBitmap(PhotoEditActivity1.finalbitmap);
                            filterProgress.setVisibility(View.GONE);
                        }
                    }else {
                        if (AppConst.bothclick == 3){
                            Bitmap bitmap = PhotoEditActivity.finalbitmap.copy(Bitmap.Config.ARGB_8888, true);
                            photoimg.setImageBitmap(filter.processFilter(bitmap));
                            filterProgress.setVisibility(View.GONE);
                        }else {
                            Bitmap bitmap = PhotoEditActivity1.finalbitmap.copy(Bitmap.Config.ARGB_8888, true);
                            photoimg.setImageBitmap(filter.processFilter(bitmap));
                            filterProgress.setVisibility(View.GONE);
                        }
                    }
                }
            }, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            filterProgress.setVisibility(View.GONE);
        }
    }

    private void setSticker() {
        // stickerList must be filled before the adapter is built from it.
        setArraylistForSticker();
        GridView gridSticker = findViewById(R.id.gridStickerList);
        mStickerAdapter = new StickerAdapter(this, stickerList);
        gridSticker.setAdapter(mStickerAdapter);

        gridSticker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid position i maps straight to stickerList. The chosen drawable is added to
                // the canvas, and then the grid panel closes.
                stickerId = stickerList.get(i);
                Drawable drawable = ContextCompat.getDrawable(FunAndFilterActivity.this, stickerId);
                addDrawableSticker(drawable);
                lyt_stickerview.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Appends 174 ids without clearing first, so a second call would duplicate them. It is called
     * once, from onCreate through setSticker. The order here is the grid order.
     */
    private void setArraylistForSticker() {
        stickerList.add(R.drawable.favsticker22);
        stickerList.add(R.drawable.favsticker23);
        stickerList.add(R.drawable.favsticker24);
        stickerList.add(R.drawable.favsticker25);
        stickerList.add(R.drawable.favsticker26);
        stickerList.add(R.drawable.favsticker27);
        stickerList.add(R.drawable.favsticker28);
        stickerList.add(R.drawable.favsticker29);
        stickerList.add(R.drawable.favsticker30);
        stickerList.add(R.drawable.favsticker31);
        stickerList.add(R.drawable.favsticker32);
        stickerList.add(R.drawable.favsticker34);
        stickerList.add(R.drawable.favsticker36);
        stickerList.add(R.drawable.favsticker40);
        stickerList.add(R.drawable.favsticker42);
        stickerList.add(R.drawable.favsticker46);
        stickerList.add(R.drawable.favsticker47);
        stickerList.add(R.drawable.favsticker48);
        stickerList.add(R.drawable.favsticker49);
        stickerList.add(R.drawable.favsticker50);
        stickerList.add(R.drawable.favsticker51);
        stickerList.add(R.drawable.favsticker52);
        stickerList.add(R.drawable.favsticker53);
        stickerList.add(R.drawable.favsticker54);
        stickerList.add(R.drawable.favsticker55);
        stickerList.add(R.drawable.favsticker56);
        stickerList.add(R.drawable.favsticker57);


        stickerList.add(R.drawable.sd1);
        stickerList.add(R.drawable.sd2);
        stickerList.add(R.drawable.sd3);
        stickerList.add(R.drawable.sd4);
        stickerList.add(R.drawable.sd5);
        stickerList.add(R.drawable.sd6);
        stickerList.add(R.drawable.sd7);
        stickerList.add(R.drawable.sd8);
        stickerList.add(R.drawable.sd9);
        stickerList.add(R.drawable.sd10);
        stickerList.add(R.drawable.sd11);
        stickerList.add(R.drawable.sd12);
        stickerList.add(R.drawable.sd13);
        stickerList.add(R.drawable.sd14);
        stickerList.add(R.drawable.sd15);
        stickerList.add(R.drawable.sd16);
        stickerList.add(R.drawable.sd17);
        stickerList.add(R.drawable.sd18);
        stickerList.add(R.drawable.sd19);
        stickerList.add(R.drawable.sd20);
        stickerList.add(R.drawable.sd21);
        stickerList.add(R.drawable.sd22);
        stickerList.add(R.drawable.sd23);
        stickerList.add(R.drawable.sd24);
        stickerList.add(R.drawable.sd25);
        stickerList.add(R.drawable.sd26);
        stickerList.add(R.drawable.sd27);
        stickerList.add(R.drawable.sd28);
        stickerList.add(R.drawable.sd29);
        stickerList.add(R.drawable.sd30);
        stickerList.add(R.drawable.sd31);
        stickerList.add(R.drawable.sd32);
        stickerList.add(R.drawable.sd33);
        stickerList.add(R.drawable.sd34);
        stickerList.add(R.drawable.sd35);
        stickerList.add(R.drawable.sd36);

        stickerList.add(R.drawable.sticker_34);
        stickerList.add(R.drawable.sticker_35);
        stickerList.add(R.drawable.sticker_36);
        stickerList.add(R.drawable.sticker_37);
        stickerList.add(R.drawable.sticker_38);
        stickerList.add(R.drawable.sticker_39);

        stickerList.add(R.drawable.stick_1);
        stickerList.add(R.drawable.stick_2);
        stickerList.add(R.drawable.stick_3);
        stickerList.add(R.drawable.stick_4);
        stickerList.add(R.drawable.stick_5);
        stickerList.add(R.drawable.stick_6);
        stickerList.add(R.drawable.stick_7);
        stickerList.add(R.drawable.stick_8);
        stickerList.add(R.drawable.stick_9);
        stickerList.add(R.drawable.stick_10);
        stickerList.add(R.drawable.stick_11);
        stickerList.add(R.drawable.stick_12);
        stickerList.add(R.drawable.stick_13);
        stickerList.add(R.drawable.stick_14);
        stickerList.add(R.drawable.stick_15);
        stickerList.add(R.drawable.stick_16);
        stickerList.add(R.drawable.stick_17);
        stickerList.add(R.drawable.stick_18);
        stickerList.add(R.drawable.stick_19);
        stickerList.add(R.drawable.stick_20);
        stickerList.add(R.drawable.stick_21);
        stickerList.add(R.drawable.stick_22);


        stickerList.add(R.drawable.g_stiker1);
        stickerList.add(R.drawable.g_stiker2);
        stickerList.add(R.drawable.g_stiker3);
        stickerList.add(R.drawable.g_stiker4);
        stickerList.add(R.drawable.g_stiker5);
        stickerList.add(R.drawable.g_stiker6);
        stickerList.add(R.drawable.g_stiker8);
        stickerList.add(R.drawable.g_stiker9);
        stickerList.add(R.drawable.g_stiker10);
        stickerList.add(R.drawable.g_stiker11);
        stickerList.add(R.drawable.g_stiker12);

        stickerList.add(R.drawable.sticker_00001);
        stickerList.add(R.drawable.sticker_00004);
        stickerList.add(R.drawable.sticker_00010);
        stickerList.add(R.drawable.sticker_00014);
        stickerList.add(R.drawable.sticker_00015);
        stickerList.add(R.drawable.sticker_00017);
        stickerList.add(R.drawable.sticker_00019);
        stickerList.add(R.drawable.sticker_00020);
        stickerList.add(R.drawable.sticker_00021);
        stickerList.add(R.drawable.sticker_00055);
        stickerList.add(R.drawable.sticker_00056);
        stickerList.add(R.drawable.sticker_00065);
        stickerList.add(R.drawable.sticker_00068);
        stickerList.add(R.drawable.sticker_00073);
        stickerList.add(R.drawable.sticker_00083);
        stickerList.add(R.drawable.sticker_00085);

        stickerList.add(R.drawable.emoji_fannt5);
        stickerList.add(R.drawable.emoji_fannt6);
        stickerList.add(R.drawable.emoji_fannt11);
        stickerList.add(R.drawable.emoji_fannt58);
        stickerList.add(R.drawable.emoji_fannt60);
        stickerList.add(R.drawable.emoji_fannt77);

        stickerList.add(R.drawable.love1);
        stickerList.add(R.drawable.love2);
        stickerList.add(R.drawable.love3);
        stickerList.add(R.drawable.love4);
        stickerList.add(R.drawable.love5);
        stickerList.add(R.drawable.love6);
        stickerList.add(R.drawable.love7);
        stickerList.add(R.drawable.love8);
        stickerList.add(R.drawable.love9);
        stickerList.add(R.drawable.love10);
        stickerList.add(R.drawable.love11);
        stickerList.add(R.drawable.love12);
        stickerList.add(R.drawable.love13);
        stickerList.add(R.drawable.love14);
        stickerList.add(R.drawable.love15);
        stickerList.add(R.drawable.love16);
        stickerList.add(R.drawable.love17);
        stickerList.add(R.drawable.love18);
        stickerList.add(R.drawable.love19);
        stickerList.add(R.drawable.love20);
        stickerList.add(R.drawable.love21);
        stickerList.add(R.drawable.love22);
        stickerList.add(R.drawable.love23);

        stickerList.add(R.drawable.romantic_1);
        stickerList.add(R.drawable.romantic_2);
        stickerList.add(R.drawable.romantic_3);
        stickerList.add(R.drawable.romantic_4);
        stickerList.add(R.drawable.romantic_5);
        stickerList.add(R.drawable.romantic_6);
        stickerList.add(R.drawable.romantic_7);
        stickerList.add(R.drawable.romantic_8);
        stickerList.add(R.drawable.romantic_9);
        stickerList.add(R.drawable.romantic_10);
        stickerList.add(R.drawable.romantic_11);
        stickerList.add(R.drawable.romantic_12);

        stickerList.add(R.drawable.g_sticker13);
        stickerList.add(R.drawable.g_sticker14);
        stickerList.add(R.drawable.g_sticker15);
        stickerList.add(R.drawable.g_sticker17);
        stickerList.add(R.drawable.g_sticker18);
        stickerList.add(R.drawable.g_sticker19);
        stickerList.add(R.drawable.g_sticker22);
        stickerList.add(R.drawable.g_sticker23);
        stickerList.add(R.drawable.g_sticker24);
        stickerList.add(R.drawable.g_sticker25);
        stickerList.add(R.drawable.g_sticker26);
        stickerList.add(R.drawable.g_sticker27);
        stickerList.add(R.drawable.g_sticker28);
        stickerList.add(R.drawable.g_sticker29);
        stickerList.add(R.drawable.g_sticker30);
    }

    public void addDrawableSticker(Drawable drawable) {
        // Wraps the drawable in a DrawableSticker on stickerView, then applies the same
        // control-icon flag as onStickerClicked.
        stickerView.addSticker(new DrawableSticker(drawable));
        stickerView.hideControlIcons(true);
    }

    @Override
    public void onClick(View v) {
        // Every branch first calls removeBorder and setColor, which resets all four tabs to black,
        // so each branch only needs to tint its own tab.
        switch (v.getId()) {
            case R.id.iv_back:
                removeBorder();
                setColor();
                onBackPressed();
                break;

            case R.id.iv_done:
                removeBorder();
                setColor();
                lytbottom.setVisibility(View.GONE);
                // The listener is set right after startAnimation, but the animation begins on a
                // later frame, so onAnimationEnd still fires and runs createfinalbitmap. Each tap
                // replaces the listener, since an Animation keeps only one.
                iv_done.startAnimation(animjump);
                animjump.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        createfinalbitmap();
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });
                break;

            // Shares the reset used by every branch, with no panel change.
            case R.id.mainFrame:
                removeBorder();
                setColor();
                break;


            case R.id.photoimg:
                removeBorder();
                setColor();
                break;

            // Shows the frame strip inside the bottom panel and hides the other two panels.
            case R.id.btnFrame:
                removeBorder();
                setColor();
                tv_frame.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_frame.setColorFilter(getResources().getColor(R.color.colorPrimary));
                lytbottom.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.VISIBLE);
                effectlistview.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.GONE);
                break;

            // setInstaEffect rebuilds every thumbnail and a new EffectAdapter on each tap of this
            // tab.
            case R.id.btnEffect:
                removeBorder();
                setColor();
                tv_effect.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_effect.setColorFilter(getResources().getColor(R.color.colorPrimary));
                lytbottom.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.GONE);
                effectlistview.setVisibility(View.VISIBLE);
                lyt_stickerview.setVisibility(View.GONE);
                setInstaEffect();
                break;

            // The sticker grid lives in lyt_stickerview, not in lytbottom, so the bottom panel is
            // hidden while the grid shows.
            case R.id.btnSticker:
                removeBorder();
                setColor();
                tv_sticker.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_sticker.setColorFilter(getResources().getColor(R.color.colorPrimary));
                lytbottom.setVisibility(View.GONE);
                framelistview.setVisibility(View.GONE);
                effectlistview.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.VISIBLE);
                break;

            // Opens TextActivity with request code 102. The text the user enters comes back
            // through AppConst fields, which onActivityResult reads.
            case R.id.btnText:
                removeBorder();
                setColor();
                tv_text.setTextColor(getResources().getColor(R.color.colorPrimary));
                iv_text.setColorFilter(getResources().getColor(R.color.colorPrimary));
                lytbottom.setVisibility(View.VISIBLE);
                framelistview.setVisibility(View.GONE);
                effectlistview.setVisibility(View.GONE);
                lyt_stickerview.setVisibility(View.GONE);
                startActivityForResult(new Intent(FunAndFilterActivity.this, TextActivity.class), 102);
                break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A sticker is added only for an OK result on request 102 with AppConst.addtext set. Any
        // other result leaves the canvas unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 102) {
                if (AppConst.addtext) {
                    // Text, color and typeface are read from the fields TextActivity filled in.
                    // The text is centered, and resizeText runs last, after every property is set.
                    TextSticker sticker = new TextSticker(this);
                    sticker.setText(AppConst.text);
                    sticker.setTextColor(AppConst.color);
                    sticker.setTypeface(AppConst.typeface);
                    sticker.setMaxTextSize(15);
                    sticker.setTextAlign(Layout.Alignment.ALIGN_CENTER);
                    sticker.resizeText();
                    stickerView.addSticker(sticker);
                    stickerView.hideControlIcons(true);
                    // The shared fields are reset so that a later return from TextActivity without
                    // new text adds nothing, and the next text starts black with no typeface set.
                    AppConst.addtext = false;
                    AppConst.text = "";
                    AppConst.typeface = null;
                    AppConst.color = Color.BLACK;
                }
            }
        }
    }

    /**
     * Resets all four tab labels and icons to black. Callers then tint the active tab with
     * colorPrimary.
     */
    public void setColor() {
        tv_frame.setTextColor(getResources().getColor(R.color.black));
        tv_effect.setTextColor(getResources().getColor(R.color.black));
        tv_sticker.setTextColor(getResources().getColor(R.color.black));
        tv_text.setTextColor(getResources().getColor(R.color.black));
        iv_frame.setColorFilter(getResources().getColor(R.color.black));
        iv_effect.setColorFilter(getResources().getColor(R.color.black));
        iv_sticker.setColorFilter(getResources().getColor(R.color.black));
        iv_text.setColorFilter(getResources().getColor(R.color.black));
    }

    public void removeBorder() {
        // Passes false, the opposite of the value used after adding or tapping a sticker. It is
        // called before every tab change and before the snapshot.
        stickerView.hideControlIcons(false);
    }


    /**
     * The order matters: the snapshot and the save must finish before ShareActivity starts,
     * because saveImage sets AppConst._url1. A failed save leaves it null and the screen open.
     */
    private void createfinalbitmap() {
        saveFinalBitmap();
        if (AppConst._url1 != null)
            CallNextActivity();
    }

    public void saveFinalBitmap() {
        // finalbitmap is assigned before saving, so it holds the snapshot even when saveImage
        // fails.
        finalbitmap = getMainFrameBitmap(mainFrame);
        saveImage(finalbitmap);
    }

    private Bitmap getMainFrameBitmap(View view) {
        // The bitmap matches mainFrame's current size, so mainFrame must already be laid out; a
        // width or height of 0 makes createBitmap throw. view.draw renders mainFrame and its
        // children as they look right now.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        view.draw(c);
        return bitmap;
    }

    private void saveImage(Bitmap yourBitmap) {
        Log.v("TAG", "saveImageInCache is called");
        // Files go under the external storage root, in a folder named by Glob.app_name. Each file
        // is named from the local time to the second in the pattern yyyyMMdd_HHmmss plus .jpeg, so
        // two saves in the same second share one name.
        File filepath = Environment.getExternalStorageDirectory();
        String path = filepath.getAbsolutePath();
        String folderName = Glob.app_name;
        File dir = new File(path + "/" + folderName);
        // mkdirs returns false when the folder already exists. The result is ignored; a real
        // failure shows up when the stream opens below.
        dir.mkdirs();
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String fileName = timeStamp + ".jpeg";
        File imageFile = new File(dir, fileName);
        imageFile.renameTo(imageFile);
        // cacheimageuri is only used in the log line below.
        String cacheimageuri = "file://" + filepath.getAbsolutePath() + "/" + Glob.app_name + "/" + fileName;
        // _url1 is set before the write, and cleared again when the write fails.
        AppConst._url1 = filepath.getAbsolutePath() + "/" + Glob.app_name + "/" + fileName;
        Log.d("cache uri=", cacheimageuri);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(imageFile);
            // Writes JPEG at quality 100. JPEG has no alpha channel, so any transparency in the
            // snapshot is not kept.
            yourBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The media scanner broadcast lets gallery apps see the new file. It is sent only
            // after compress, flush and close all succeed.
            getApplicationContext().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(imageFile)));

        } catch (Exception e) {
            e.printStackTrace();
            AppConst._url1 = null;
            Toast.makeText(this, "Image not saved", Toast.LENGTH_SHORT).show();
        } finally {
            // Closes the stream even when compress or flush throws.
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void CallNextActivity() {
        // CLEAR_TOP is set on the ShareActivity intent. The activity finishes right after starting
        // it, and the interstitial is shown only if it has already loaded; otherwise no ad appears
        // and nothing waits for one.
        Intent intent = new Intent(FunAndFilterActivity.this, ShareActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(intent);
        finish();
        if (interstitialAd.isLoaded()) {
            interstitialAd.show();
        }
    }

    private void loadAd() {
        // One ad request is made each time the activity is created. The ad unit id comes from a
        // string resource.
        interstitialAd = new InterstitialAd(FunAndFilterActivity.this);
        interstitialAd.setAdUnitId(getResources().getString(R.string.ads_interstitial));
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        interstitialAd.loadAd(adRequest);
        // Every listener callback does nothing of its own, so a failed load is silent, and the
        // isLoaded check in CallNextActivity alone decides whether an ad shows.
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdClosed() {
            }
        });
    }
}
