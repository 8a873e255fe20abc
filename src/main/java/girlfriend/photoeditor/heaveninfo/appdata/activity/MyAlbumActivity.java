/*
 * Fills a ViewPager with the absolute paths of the files in the Glob.app_name folder on external
 * storage, newest first. FullScreenImageAdapter turns each path into one page.
 */
package girlfriend.photoeditor.heaveninfo.appdata.activity;

import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import girlfriend.photoeditor.heaveninfo.R;
import girlfriend.photoeditor.heaveninfo.appdata.adapter.FullScreenImageAdapter;
import girlfriend.photoeditor.heaveninfo.splashexit.tokendata.Glob;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;

/**
 * The saved pictures, from the folder FunAndFilterActivity saves to, newest first, a page each.
 */
public class MyAlbumActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myalbum);
        ViewPager pager = findViewById(R.id.pager);
        pager.setAdapter(new FullScreenImageAdapter(this, getImagePaths()));
    }

    private ArrayList<String> getImagePaths() {
        ArrayList<String> paths = new ArrayList<>();
        File[] files = new File(Environment.getExternalStorageDirectory(), Glob.app_name).listFiles();
        // listFiles returns null when the folder is absent or unreadable, which leaves the pager
        // empty instead of failing.
        if (files == null) {
            return paths;
        }
        Arrays.sort(files, new Comparator<File>() {
            @Override
            public int compare(File a, File b) {
                // Comparing b to a reverses the order. For timestamps 200 and 100, the file at 200
                // comes first.
                return Long.valueOf(b.lastModified()).compareTo(a.lastModified());
            }
        });
        for (File file : files) {
            // Subfolders are skipped, so only files become pages.
            if (file.isFile()) {
                paths.add(file.getAbsolutePath());
            }
        }
        return paths;
    }
}
