// Stand-in for the net.tn.selector media picker's screen (no public library): lists the images and videos in the
// device's storage (MediaStore), newest first, lets the user tick up to EXTRA_COUNT of them and hands them back as
// an ArrayList<Media> under EXTRA_RESULT with RESULT_OK. Working replacement.
package net.tn.selector;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.SparseBooleanArray;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.util.ArrayList;

import net.tn.selector.data.Media;
import net.tn.selector.data.MediaType;

public class SelectorActivity extends Activity {
    public static final String EXTRA_COUNT = "count";
    public static final String EXTRA_MEDIA_TYPE = "media_type";
    public static final String EXTRA_RESULT = "media";

    private final ArrayList<Media> mMedia = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int count = getIntent().getIntExtra(EXTRA_COUNT, 1);
        MediaType type = (MediaType) getIntent().getSerializableExtra(EXTRA_MEDIA_TYPE);
        load(type == null ? MediaType.ALL : type);

        ArrayList<String> names = new ArrayList<>();
        for (Media media : mMedia) {
            names.add(new File(media.getPath()).getName());
        }
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > count) {
                list.setItemChecked(position, false);
            }
        });
        Button done = new Button(this);
        done.setText(android.R.string.ok);
        done.setOnClickListener(v -> {
            ArrayList<Media> picked = new ArrayList<>();
            SparseBooleanArray checked = list.getCheckedItemPositions();
            for (int i = 0; i < mMedia.size(); i++) {
                if (checked.get(i)) {
                    picked.add(mMedia.get(i));
                }
            }
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_RESULT, picked));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(list, new LinearLayout.LayoutParams(-1, 0, 1));
        root.addView(done);
        setContentView(root);
    }

    private void load(MediaType type) {
        Uri files = MediaStore.Files.getContentUri("external");
        String[] columns = {MediaStore.Files.FileColumns._ID, MediaStore.MediaColumns.DATA,
                MediaStore.MediaColumns.MIME_TYPE, MediaStore.MediaColumns.WIDTH, MediaStore.MediaColumns.HEIGHT};
        try (Cursor c = getContentResolver().query(files, columns, type.selection, null,
                MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                mMedia.add(new Media(c.getString(1), ContentUris.withAppendedId(files, c.getLong(0)),
                        c.getString(2), c.getInt(3), c.getInt(4)));
            }
        }
    }
}
