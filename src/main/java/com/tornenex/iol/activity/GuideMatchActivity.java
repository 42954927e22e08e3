/*
 * Runs a beginner's guide screen that shows one of three local images and lets the user step
 * through them. index records which image is showing as "1", "2" or "3", and each tap on tv_other
 * moves it to the next value in a loop. A tap on tv_ok posts to the guide-finish endpoint and
 * closes the screen. Back presses are ignored, so tv_ok is the only button here that closes the
 * screen. initImage can fetch an image URL for a page and load it into the same ImageView.
 */
package com.tornenex.iol.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.GuidanceBean;

import java.lang.reflect.Type;
import java.util.HashMap;

/**
 * 新手指导页面
 */
public class GuideMatchActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.rl_contain)
    RelativeLayout rlContain;
    @BindView(R.id.tv_other)
    TextView tvOther;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    /**
     * "1", "2" and "3" match mac_01, mac_02 and mac_03; onViewClicked must keep this field and the
     * shown image in step.
     */
    private String index = "1";//张数

    @Override
    public void initData() {
        super.initData();
        // Shows mac_01 first, which matches the starting index of "1".
        ivImage.setImageResource(R.mipmap.mac_01);
    }

    @Override
    public int initContentView(){
        return R.layout.guide_match_activity;
    }

    /**
     * The empty body replaces the default behaviour, so the back key does not close this screen.
     */
    @Override
    public void onBackPressed() {

    }

    /**
     * Posts the page number to the guidanceImage endpoint; on code "0" it loads the returned URL
     * into ivImage; a failure leaves the current image unchanged.
     */
    private void initImage(String page){
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object response) {
                Gson parser = new Gson();
                // The TypeToken keeps the generic argument, so Gson builds the data as a
                // GuidanceBean and not as a generic map.
                Type sType = new TypeToken<BaseBean<GuidanceBean>>(){}.getType();
                BaseBean bean = parser.fromJson((String)response, sType);
                if (bean.getCode().equals("0")){
                    String url = ((GuidanceBean) bean.getData()).getUrl();
                    ImageLoader.with(GuideMatchActivity.this)
                            .load(url)
                            .into(ivImage);
                }
            }

            @Override
            public void onFail(Object error) {

            }
        }, "post", initParms(page), "api/home.Novice/guidanceImage");
    }

    private HashMap initParms(String page) {
        HashMap<String, String> map = new HashMap<>();
        map.put("page", page);
        return map;
    }

    @OnClick({R.id.tv_other, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_other:
                // Cycle trace: "1" becomes "2" and shows mac_02, "2" becomes "3" and shows mac_03,
                // and "3" becomes "1" and shows mac_01; any other value changes nothing.
                if (index.equals("1")){
                    index = "2";
                    ivImage.setImageResource(R.mipmap.mac_02);
                } else if (index.equals("2")){
                    ivImage.setImageResource(R.mipmap.mac_03);
                    index = "3";
                } else if (index.equals("3")){
                    ivImage.setImageResource(R.mipmap.mac_01);
                    index = "1";
                }
                break;
            case R.id.tv_ok:
                // Sends the finish request with no parameters; both the success and failure
                // callbacks ignore the result.
                ApiClient.getInstance().request(new ApiCallback() {
                    @Override
                    public void onSuccess(Object response) {
                        Gson parser = new Gson();
                        Type sType = new TypeToken<BaseBean<Object>>(){}.getType();
                        BaseBean bean = parser.fromJson((String)response, sType);
                        if (bean.getCode().equals("0")){

                        }
                    }

                    @Override
                    public void onFail(Object error) {

                    }
                }, "post", new HashMap(), "api/home.Novice/finish");
                // The screen closes right after the request is sent, without waiting for a
                // response.
                finish();
                break;
            default:
        }
    }

}
