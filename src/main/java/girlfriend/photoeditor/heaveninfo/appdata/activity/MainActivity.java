/*
 * Entry screen. It first asks for storage access when writing is not yet granted. One button sets
 * the AppConst flags and opens the gallery picker, and the other starts PhotoEditActivity1
 * directly. A successful pick is stored in the static myURI before ImageCropActivity starts, so
 * that screen reads the photo from this class rather than from the Intent.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.utility.AppConst;

/**
 * The start: one photo goes from the gallery to ImageCropActivity, two photos to
 * PhotoEditActivity1, which picks its own.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /** The picked photo, which ImageCropActivity loads when bothclick is 3. */
    public static Uri myURI;
    Button btn_edit_photo, btn_two_photos;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Bind must run after setContentView, because findViewById looks only in the layout that
        // was set.
        Bind();
        // From Android 6 on, saving, sharing and the album need storage granted at run time.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            // Only the write permission is checked, but the read permission is asked for in the
            // same dialog. Request code 2 keeps this apart from the pick's code 1.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 2);
        }
    }

    public void Bind() {
        btn_edit_photo = findViewById(R.id.btn_edit_photo);
        btn_two_photos = findViewById(R.id.btn_two_photos);
        btn_edit_photo.setOnClickListener(this);
        btn_two_photos.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_edit_photo:
                // These are static fields in AppConst, so later screens see them until other code
                // changes them.
                AppConst.bothclick = 3;
                AppConst.erasercnt = 1;
                Intent gallery = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(gallery, 1);
                break;
            case R.id.btn_two_photos:
                startActivity(new Intent(MainActivity.this, PhotoEditActivity1.class));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick starts nothing.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            // myURI is static, so each successful pick overwrites the previous one.
            myURI = data.getData();
            startActivity(new Intent(MainActivity.this, ImageCropActivity.class));
        }
    }
}
