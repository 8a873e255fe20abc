/*
 * Shows the finished picture from the static FunAndFilterActivity.finalbitmap and offers to share
 * the saved file whose path is in AppConst._url1. Sharing builds an ACTION_SEND image intent. The
 * "more" button sends it through a chooser, and the other share buttons pin it to one app package.
 * Tapping the picture opens a full-screen zoomable dialog of the same bitmap. Home, back and album
 * each start another screen and finish this one. The views must be looked up in bind() before
 * onCreate sets text and listeners on them.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.annotation.Nullable;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.mytouch.TouchImageView;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;
import girlfriend.photoeditor.heaveninfo.splashexit.tokendata.Glob;

import java.io.File;
import java.lang.reflect.Method;

public class ShareActivity extends AppCompatActivity implements View.OnClickListener {


    public static final String TAG = "ShareActivity";
    private ImageView shareImage;
    /**
     * Path of the saved image file. It is used both for the location label and as the File handed
     * to FileProvider, so it has to point at a real file under the provider's configured paths.
     */
    String finalurl;
    private TextView txtSave, txtLocation;
    Intent intentshare;
    private ImageView ivHome, ivMore, ivFacebook, ivInsta, ivWhatsapp,icAlbum;

    /**
     * Rebuilt on every tap of a pinned share button, so it only ever holds the URI from the last
     * tap.
     */
    Uri photoURI;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_share);
        // Allow file:// URIs to be passed to other apps on API 24+
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            try {
                // The method is looked up by name through reflection because it is not part of the
                // public SDK; it is static, so invoke gets a null receiver.
                Method m = StrictMode.class.getMethod("disableDeathOnFileUriExposure");
                m.invoke(null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Must run before everything below, because the setText, animation and listener calls use
        // the views it looks up.
        bind();
        intentshare = getIntent();


       // finalurl is set only here and in the preview dialog, and only while finalbitmap is
       // non-null. Otherwise it stays null, the location line reads "Location :null", and the
       // share buttons do nothing.
       if(FunAndFilterActivity.finalbitmap!= null)
        {
            // The path comes from a static field in AppConst, not from the launching intent.
            finalurl= AppConst._url1;
            shareImage.setImageBitmap(FunAndFilterActivity.finalbitmap);


        }

        txtSave.setText(null);
        txtSave.setText("Image Has Been Saved.");
        // For example, a finalurl of /pictures/a.jpg shows "Location :/pictures/a.jpg".
        txtLocation.setText("Location :" + finalurl);
        ivHome.setVisibility(View.VISIBLE);
        // The animation from loadAnimation has no start time set, so it begins when the view is
        // next drawn.
        icAlbum.setAnimation(AnimationUtils.loadAnimation(this, R.anim.blink));

        // This replaces the listener that bind() put on ivHome. Home taps land here and never
        // reach onClick(View).
        ivHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent homeIntent = new Intent(ShareActivity.this, MainActivity.class);
                // With CLEAR_TOP, an existing MainActivity in the task has the screens above it
                // removed and receives this intent; finish() removes this screen in either case.
                homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(homeIntent);
                finish();

            }
        });
        icAlbum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                callNext();


            }
        });
        shareImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Dialog dialog = new Dialog(ShareActivity.this, android.R.style.Theme_Translucent);
                DisplayMetrics displaymetrics = new DisplayMetrics();
                // Gives the display size in pixels for the setLayout call below.
                getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                        WindowManager.LayoutParams.FLAG_FULLSCREEN);
                dialog.setContentView(R.layout.activity_full_screen_view1);
                // The dialog fills the whole display.
                dialog.getWindow().setLayout(displaymetrics.widthPixels, displaymetrics.heightPixels);
                dialog.setCanceledOnTouchOutside(true);
                // Unlike shareImage, this view supports touch zoom, and it shows the same static
                // bitmap.
                TouchImageView gallery = dialog.findViewById(R.id.iv_image);

                if (FunAndFilterActivity.finalbitmap != null) {
                    finalurl = AppConst._url1;
                    gallery.setImageBitmap(FunAndFilterActivity.finalbitmap);
                }

                dialog.show();
            }
        });
    }

    /**
     * Routes home and the four share buttons to onClick(View). The album button and the preview
     * get their own listeners later in onCreate.
     */
    private void bind() {
        ivHome = findViewById(R.id.icHome);
        icAlbum = findViewById(R.id.icAlbum);
        shareImage = findViewById(R.id.main_share_image);
        txtSave = findViewById(R.id.txt_save);
        txtLocation = findViewById(R.id.txt_location);

        ivMore = findViewById(R.id.ivMore);
        ivFacebook = findViewById(R.id.ivFacebook);
        ivInsta = findViewById(R.id.ivInsta);
        ivWhatsapp = findViewById(R.id.ivWhatsapp);

        ivHome.setOnClickListener(this);
        ivMore.setOnClickListener(this);
        ivFacebook.setOnClickListener(this);
        ivInsta.setOnClickListener(this);
        ivWhatsapp.setOnClickListener(this);
    }
    /**
     * Finishes this screen after starting the album, so going back from the album does not return
     * here.
     */
    public void callNext() {


        Intent album = new Intent(this, MyAlbumActivity.class);
        album.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(album);
        finish();
    }
    @Override
    public void onClick(View v) {
        // With no saved picture there is no file to share.
        if (finalurl == null)
            return;
        // The "more" case lets the user pick any target in a chooser. The other three cases build
        // the same intent but restrict it to one package and show a toast if it cannot be started.
        switch (v.getId()) {
            case R.id.ivMore:

                Intent sendIntent = new Intent(Intent.ACTION_SEND);
                sendIntent.setType("image/*");
                sendIntent.putExtra(Intent.EXTRA_TEXT, Glob.app_name+"\nCreated By : "+ Glob.App_link);
                // The authority string has to match the FileProvider the app declares.
                // getUriForFile throws if the file lies outside that provider's configured paths.
                sendIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(getApplicationContext(),
                        "girlfriend.photoeditor.heaveninfo.provider",
                        new File(finalurl)));
                startActivity(Intent.createChooser(sendIntent, "Share Image using"));
                break;
            case R.id.ivFacebook:
                photoURI = FileProvider.getUriForFile(this,
                        "girlfriend.photoeditor.heaveninfo.provider",
                        new File(finalurl));
                Intent facebook = new Intent(android.content.Intent.ACTION_SEND);
                facebook.setType("image/*");
                facebook.putExtra(Intent.EXTRA_TEXT, Glob.app_name+"\nCreated By : "+ Glob.App_link);
                // From API 24 on the stream is the content URI. Older versions get a plain file
                // URI built from the same path.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    facebook.putExtra(Intent.EXTRA_STREAM, photoURI);
                }
                else
                {
                    facebook.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalurl)));
                }

                // setPackage limits resolution to one app, so startActivity throws when that app
                // is missing, and the catch turns that into a toast.
                try {
                    facebook.setPackage("com.facebook.katana");
                    startActivity(facebook);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Facebook doesn't installed", Toast.LENGTH_LONG).show();
                }

                break;
            case R.id.ivInsta:
                photoURI = FileProvider.getUriForFile(this,
                        "girlfriend.photoeditor.heaveninfo.provider",
                        new File(finalurl));
                Intent instagram = new Intent(android.content.Intent.ACTION_SEND);
                instagram.setType("image/*");
                instagram.putExtra(Intent.EXTRA_TEXT, Glob.app_name+"\nCreated By : "+Glob.App_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    instagram.putExtra(Intent.EXTRA_STREAM, photoURI);
                }
                else
                {
                    instagram.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalurl)));
                }

                try {
                    instagram.setPackage("com.instagram.android");
                    startActivity(instagram);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "Instragram doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ivWhatsapp:
                photoURI = FileProvider.getUriForFile(this,
                        "girlfriend.photoeditor.heaveninfo.provider",
                        new File(finalurl));
                Intent whatsapp = new Intent(android.content.Intent.ACTION_SEND);
                whatsapp.setType("image/*");
                whatsapp.putExtra(Intent.EXTRA_TEXT, Glob.app_name+"\nCreated By : "+Glob.App_link);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    whatsapp.putExtra(Intent.EXTRA_STREAM, photoURI);
                }
                else
                {
                    whatsapp.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(finalurl)));
                }
                try {

                    whatsapp.setPackage("com.whatsapp");
                    startActivity(whatsapp);
                } catch (Exception e) {
                    Toast.makeText(getApplicationContext(), "WhatsApp doesn't installed", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        Intent homeIntent = new Intent(ShareActivity.this, MainActivity.class);
        homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        startActivity(homeIntent);
        finish();
        super.onBackPressed();
    }

    public boolean isOnline() {
        // Returns true only when an active network exists and is connected or connecting. A null
        // NetworkInfo, meaning no active network, gives false.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        if (netInfo != null && netInfo.isConnectedOrConnecting()) {

            return true;

        }
        return false;

    }

    @Override
    public void onResume() {
        super.onResume();

     
    }

}
