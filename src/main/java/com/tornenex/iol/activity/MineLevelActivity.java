/*
 * Shows the signed-in user's wealth level screen. initData puts up a loading dialog and posts to
 * the level endpoint. The callback hides the dialog, parses the reply with Gson, and on success
 * hands the LevelBean to setLevel, which fills the views from it. The level number picks one of
 * five logo images, the server's speed value drives the progress bar, and the bean's description
 * list feeds a vertical RecyclerView. Any reply code other than "0" shows the server message as a
 * toast instead.
 */
package com.tornenex.iol.activity;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.ScaleDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.LevelAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.LevelBean;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.CircleImageView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MineLevelActivity extends BaseActivity {
    public String CTAG = MineLevelActivity.class.getSimpleName() + "0";
    @BindView(R.id.progress_level)
    ProgressBar progress_level;
    @BindView(R.id.img_level_logo)
    ImageView img_level_logo;
    @BindView(R.id.img_head)
    CircleImageView img_head;
    @BindView(R.id.tv_mine_level)
    TextView tv_mine_level;
    @BindView(R.id.tv_level)
    TextView tv_level;
    @BindView(R.id.tv_exp)
    TextView tv_exp;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_mine_next_level)
    TextView tv_mine_next_level;
    private int progressColor;

    @Override
    public int initContentView() {
        return R.layout.activity_mine_level;
    }

    @Override
    public void initView() {
        super.initView();
    }


    @Override
    public void initData() {
        super.initData();
        // The dialog stays up until the request below ends, and both callbacks in initLevelData
        // hide it.
        showLoadingDialog();
        initLevelData();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            finish();
        }
    }

    private void setLevel(LevelBean levelBean) {

        // Integer.valueOf throws NumberFormatException if the server sends a level string that is
        // not an integer.
        int level = Integer.valueOf(levelBean.getLevel());

        // Levels fall into bands of twenty: 1–20 gets logo 1, 21–40 logo 2, and so on. Level 0,
        // negative levels and anything above 80 all land in the last branch, so level 85 and level
        // 0 both show logo 5.
        if (level > 0 && level <= 20) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_1);
        } else if (level > 20 && level <= 40) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_2);
        } else if (level > 40 && level <= 60) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_3);
        } else if (level > 60 && level <= 80) {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_4);
        } else {
            img_level_logo.setImageResource(R.mipmap.icon_mine_level_logo_5);
        }
        // Start and end colours of the filled part of the bar, which the gradient below draws from
        // left to right.
        int[] beginColors = {
                getResources().getColor(R.color.color_5A493A),
                getResources().getColor(R.color.color_E3C287)
        };

        tv_mine_level.setText("Lv." + levelBean.getLevel());
        // The next level is always current plus one with no cap, so level 7 displays Lv.8.
        tv_mine_next_level.setText("Lv." + (level + 1));

        // Formats the score into the need-exp string resource, then appends the next-level label.
        tv_exp.setText(getResources().getString(R.string.need_exp_upgrade_text, levelBean.getScore()) + "Lv." + (level + 1));

        // Builds the bar's drawable in code: a rounded transparent track with a rounded gradient
        // fill layered over it.
        GradientDrawable bkGradientDrawable = new GradientDrawable();
        bkGradientDrawable.setCornerRadius(24);
        bkGradientDrawable.setColor(getResources().getColor(R.color.transparent));
        GradientDrawable progressGradientDrawable = new GradientDrawable();
        progressGradientDrawable.setCornerRadius(24);
        progressGradientDrawable.setColors(beginColors);
        progressGradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        progressGradientDrawable.setOrientation(GradientDrawable.Orientation.LEFT_RIGHT);
        //左侧填充
        ScaleDrawable scaleDrawable = new ScaleDrawable(progressGradientDrawable, Gravity.START, 1.0f, 0.4f);
        // The background comes first and the scaled gradient second, so the fill is drawn on top
        // of the track.
        Drawable[] progressLayers = {bkGradientDrawable, scaleDrawable};
        LayerDrawable layerDrawable = new LayerDrawable(progressLayers);

        layerDrawable.setDrawableByLayerId(android.R.id.background, bkGradientDrawable);
        layerDrawable.setDrawableByLayerId(android.R.id.progress, scaleDrawable);

        progress_level.setProgressDrawable(layerDrawable);

        // Speed arrives as a decimal string and the int cast truncates it, so "45.8" gives
        // progress 45. ProgressBar clamps values outside its range.
        int progress = (int) Double.parseDouble(levelBean.getSpeed());
        progress_level.setProgress(progress);
        tv_level.setText("我的财富等级Lv." + levelBean.getLevel());

        // The avatar URL comes from local preferences rather than from the level reply, and is
        // empty when none is stored.
        String head_url = UserPrefs.getInstance().getString("user_avator", "");// 等级中心头像
        ImageLoader.with(MineLevelActivity.this).load(head_url).into(img_head);

        // A new adapter is created on each call and replaces any earlier one.
        LevelAdapter mLevelAdapter = new LevelAdapter();
        mRecyclerView.setAdapter(mLevelAdapter);

        mLevelAdapter.setNewData(levelBean.getDesc());

        // RecyclerView lays out items only once both an adapter and a layout manager are set, so
        // attaching the manager after the adapter still works.
        LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(getApplicationContext());
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);// 设置线性布局
        mRecyclerView.setLayoutManager(mLinearLayoutManager);
    }

    /**
     * Sends an empty parameter map to the level endpoint.
     */
    private void initLevelData() {
        HashMap<String, String> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson jp = new Gson();
                // The TypeToken keeps the generic LevelBean type for the data field. With
                // BaseBean.class alone, Gson would not build a LevelBean.
                Type gsonType = new TypeToken<BaseBean<LevelBean>>() {
                }.getType();
                BaseBean<LevelBean> baseBean = jp.fromJson(response.toString(), gsonType);
                // Only code "0" counts as success. Any other code shows msg as a toast and leaves
                // the views at their layout defaults.
                if ("0".equals(baseBean.getCode())) {
                    LevelBean mLevelBean = baseBean.getData();
                    Log.e("TAG", "score = " + mLevelBean.getScore());
                    Log.e("TAG", "speed = " + mLevelBean.getSpeed());
                    setLevel(mLevelBean);
                } else {
                    ToastUtils.showToast(MineLevelActivity.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/getLevel");
    }
}
