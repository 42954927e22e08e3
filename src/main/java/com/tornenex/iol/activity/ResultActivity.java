/*
 * Shows the images passed in the images extra two to a row, loading each one from its compressed
 * file path. Each row is inflated from image_show and appended to llImages. An odd last image gets
 * a row of its own with only the first slot filled.
 */
package com.tornenex.iol.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.TImage;

import java.io.File;
import java.util.ArrayList;

public class ResultActivity extends Activity {
    ArrayList<TImage> images;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_result_layout);
        // An unchecked cast; if the extra is absent, images is null and showImg throws
        // NullPointerException on size().
        images = (ArrayList<TImage>) this.getIntent().getSerializableExtra("images");
        showImg();
    }

    private void showImg() {
        LinearLayout llImages = (LinearLayout) findViewById(R.id.llImages);
        int count = images.size();
        // i stops at count - 2, so both i and i + 1 exist. With 5 images the rows are 0-1 and 2-3,
        // leaving image 4 for the check below; with 0 or 1 image the loop never runs.
        for (int i = 0; i < count - 1; i += 2) {
            View view = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView img1 = (ImageView) view.findViewById(R.id.imgShow1);
            ImageView img2 = (ImageView) view.findViewById(R.id.imgShow2);
            ImageLoader.with(this).load(new File(images.get(i).getCompressPath())).into(img1);
            ImageLoader.with(this).load(new File(images.get(i + 1).getCompressPath())).into(img2);
            llImages.addView(view);
        }
        // Only an odd count reaches this branch. Its row loads just the last image, and the second
        // slot stays as inflated.
        if (images.size() % 2 == 1) {
            View view1 = LayoutInflater.from(this).inflate(R.layout.image_show, null);
            ImageView img1 = (ImageView) view1.findViewById(R.id.imgShow1);
            ImageLoader.with(this).load(new File(images.get(images.size() - 1).getCompressPath())).into(img1);
            llImages.addView(view1);
        }
    }


}
