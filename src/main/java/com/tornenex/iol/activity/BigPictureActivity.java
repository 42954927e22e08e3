/*
 * Shows images full screen with screenshots blocked, in one of two modes chosen in initData from
 * the "picture_type" extra. In list mode it copies every URL held in the GlideUtils shared map
 * into a local map, wraps each key in a BigPicBean in iteration order, and pages through them
 * horizontally from a requested position. Otherwise it loads a single zoomable image from the
 * "picture_url" extra. The back button finishes the activity.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.adapter.BigPicAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BigPicBean;
import com.tornenex.iol.utils.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import uk.co.senab.photoview.PhotoView;

public class BigPictureActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv)
    PhotoView iv;

    /**
     * Declared as HashMap but built as a LinkedHashMap, so iteration follows the order putAll
     * inserted the keys and the pages keep the shared map's order; the Integer values are never
     * read here.
     */
    private HashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();
    private List<BigPicBean> urlList = new ArrayList<>();

    @Override
    public int initContentView() {
        return R.layout.activity_big_picture;
    }

    @Override
    public void initData() {
        super.initData();
        // FLAG_SECURE blocks screenshots and screen recording of this window.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        int pictureType = intent.getIntExtra("picture_type", 0);
        // 0 is also the default when the extra is absent, so an intent without a type opens list
        // mode; any value other than 0 or 10 shows the single image.
        if (pictureType == 0||pictureType == 10) {
            mRecyclerView.setVisibility(View.VISIBLE);
            // Not range-checked against the list size; the default of 0 opens on the first page.
            int index = intent.getIntExtra("PICTURE_POSITION", 0);
            urlLinkedHashMap.putAll(GlideUtils.getInstance().getUrlLinkedHashMap());
            // With an empty shared map the list stays empty and the visible RecyclerView shows
            // nothing.
            if (urlLinkedHashMap.size() > 0) {
                for (Map.Entry<String, Integer> entry : urlLinkedHashMap.entrySet()) {
                    String key = entry.getKey();
                    BigPicBean bean = new BigPicBean();
                    bean.setUrl(key);
                    urlList.add(bean);
                }
            }

            //用这个RecyclerView模拟ViewPager
            BigPicAdapter adapter = new BigPicAdapter();
            mRecyclerView.setAdapter(adapter);
            adapter.setNewData(urlList);

            LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(layoutManager);
            //用这个进行整页滑动
            new PagerSnapHelper().attachToRecyclerView(mRecyclerView);

            // Runs after the layout manager and snap helper are attached; offset 0 aligns the
            // chosen page with the left edge, so index 2 with three URLs opens on the third image.
            layoutManager.scrollToPositionWithOffset(index, 0);
        } else {
            iv.setVisibility(View.VISIBLE);
            String pictureUrl = intent.getStringExtra("picture_url");
            ImageLoader.with(getApplicationContext())
                    .load(pictureUrl)
                    .into(iv);
        }
    }

    /**
     * Both collections are filled only in initData, so they are cleared only when the activity
     * is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //清空图片数据
        urlList.clear();
        urlLinkedHashMap.clear();
    }

    /**
     * Butter Knife wires only img_back here, so the view argument is ignored and any call
     * finishes.
     */
    @OnClick(R.id.img_back)
    @Override
    public void onClick(View view) {
        finish();
    }
}
