/*
 * Adds a timed close to BigPictureActivity's two display modes. After choosing the mode, initData
 * starts a CountDownTimer whose length in seconds comes from the "time" string extra. Each tick
 * advances the seek bar by one, and the activity finishes when the countdown ends. The image
 * collections are cleared in onPause. onDestroy only cancels and drops the timer.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;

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

public class BigPictureV2Activity extends BaseActivity implements View.OnClickListener {


    @BindView(R.id.recycler_pic)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv)
    PhotoView iv;
    @BindView(R.id.seek_bar)
    SeekBar seek_bar;

    private HashMap<String, Integer> urlLinkedHashMap = new LinkedHashMap<>();
    private List<BigPicBean> urlList = new ArrayList<>();
    private CountDownTimer cancelTimer;
    /**
     * Raw string from the intent, parsed to seconds in startCancelTimer.
     */
    private String time;
    private int cancelCountDownTime;
    /**
     * Counts ticks since the timer started and is written directly as the seek bar progress.
     */
    int djs;
    @Override
    public int initContentView() {
        return R.layout.activity_big_picturev2;
    }

    @Override
    public void initData() {
        super.initData();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        Intent intent = getIntent();
        int pictureType = intent.getIntExtra("picture_type", 0);
        // Null when the extra is absent, which makes the parse in startCancelTimer fail.
        time = intent.getStringExtra("time");
        // Type 0 is also the default, so a missing "picture_type" selects the paged list.
        if (pictureType == 0||pictureType == 10) {
            mRecyclerView.setVisibility(View.VISIBLE);
            int index = intent.getIntExtra("PICTURE_POSITION", 0);
            urlLinkedHashMap.putAll(GlideUtils.getInstance().getUrlLinkedHashMap());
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

            // Offset 0 aligns the requested page with the left edge once the snap helper is
            // attached.
            layoutManager.scrollToPositionWithOffset(index, 0);
        } else {
            iv.setVisibility(View.VISIBLE);
            String pictureUrl = intent.getStringExtra("picture_url");
            ImageLoader.with(getApplicationContext())
                    .load(pictureUrl)
                    .into(iv);
        }
        // Runs in both display modes.
        startCancelTimer();
    }

    private void startCancelTimer() {
        try {
            // A missing or non-numeric value throws NumberFormatException here; the catch below
            // swallows it, so no countdown starts and the activity stays open until back is
            // pressed.
            cancelCountDownTime = Integer.parseInt(time);
            // The max equals the number of seconds, so with one-second ticks the progress climbs
            // one step per tick toward it; "5" gives max 5 and a 5000 ms timer.
            seek_bar.setMax(cancelCountDownTime);
            // An existing timer is reused instead of being rebuilt.
            if (cancelTimer == null) {
                cancelTimer = new CountDownTimer(cancelCountDownTime * 1000, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        djs++;
                        seek_bar.setProgress(djs);
                    }

                    @Override
                    public void onFinish() {
                        // Closes the screen when the countdown runs out.
                        finish();
                    }
                };
            }
            cancelTimer.start();
        }catch (Exception e){
            e.printStackTrace();
        }
    }


    @Override
    protected void onPause() {
        super.onPause();
        //清空图片数据
        urlList.clear();
        urlLinkedHashMap.clear();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cancelTimer != null) {
            // Cancelling stops further ticks so onFinish cannot call finish after destruction;
            // nulling lets a later start build a fresh timer.
            cancelTimer.cancel();
            cancelTimer = null;
        }
    }

    @OnClick(R.id.img_back)
    @Override
    public void onClick(View view) {
        finish();
    }
}
