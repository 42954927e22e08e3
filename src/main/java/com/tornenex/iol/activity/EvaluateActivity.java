/*
 * Shows the profile of the user behind a live room and lets the current user rate it, leave a
 * comment, and block or unblock that user. The room id and target user id come from the launching
 * intent in getBundleData. They are sent with every request: the info load started from initData,
 * the score submission and the block list changes. A loading dialog covers the info and submit
 * requests. Block state lives only in isRelationBlack, which decides whether the report menu adds
 * or removes a block.
 */
package com.tornenex.iol.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.socket_bean.LiveInfo;
import com.tornenex.iol.utils.CleanLeakUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.HashMap;

public class EvaluateActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.head_img)
    ImageView imgHead;
    @BindView(R.id.name_tv)
    TextView tvNickName;
    @BindView(R.id.time_tv)
    TextView tvTime;
    @BindView(R.id.evaluat_rating_bar)
    RatingBar rbEvaluate;
    @BindView(R.id.input_edit)
    EditText edtEvaluate;
    @BindView(R.id.submit_btn)
    Button btnSumbit;
    @BindView(R.id.bg_img)
    ImageView imgCover;
    @BindView(R.id.report_tv)
    TextView tvReport;
    @BindView(R.id.ll_sex_age)
    LinearLayout ll_sex_age;
    @BindView(R.id.img_sex)
    ImageView img_sex;
    @BindView(R.id.tv_age)
    TextView tv_age;
    @BindView(R.id.tv_constellation)
    TextView tvConstellation;
    @BindView(R.id.tv_hobby)
    TextView tvHobby;
    @BindView(R.id.tv_profession)
    TextView tvProfession;
    /**
     * Created in initData and shared by the report menu and its confirmation dialog.
     */
    private BaseDialog dialog;


    private String roomId;
    private String toUid;
    /**
     * Local record of whether toUid is blocked. It starts false on every new screen and changes
     * only on successful add or remove responses.
     */
    private boolean isRelationBlack = false;

    @Override
    public int initContentView() {
        return R.layout.evaluate_layout;
    }


    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Either extra may be absent; its null value is then placed into the request maps.
        roomId = getIntent().getStringExtra("roomId");
        toUid = getIntent().getStringExtra("toUid");

    }


    @Override
    public void initData() {
        super.initData();
        dialog = new BaseDialog(this);
        getLiveInfo();
    }

    private void getLiveInfo(){
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                Gson jsonParser = new Gson();
                Type objectType = new TypeToken<BaseBean<LiveInfo>>() {
                }.getType();
                BaseBean<LiveInfo> dataBean = jsonParser.fromJson((String) data, objectType);
                // Views are filled only when the code is "0"; on any other code they keep their
                // layout defaults, and the dialog is still hidden below.
                if("0".equals(dataBean.getCode())){
                    LiveInfo liveInfo = dataBean.getData();
                    tvNickName.setText(liveInfo.getNickname());

            // A resize query asking for a copy 150 pixels high is appended to the avatar URL, and
            // the default head icon shows until the image loads.
            ImageLoader.with(EvaluateActivity.this).load(liveInfo.getAvatar() + "?x-oss-process=image/resize,h_150").placeholder(R.mipmap.default_head).into(imgHead);
                    ImageLoader.with(EvaluateActivity.this).load(liveInfo.getPage_cover()).into(imgCover);
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(getString(R.string.live_time, liveInfo.getTime()));

                    // Only sex "1" selects the male styling; any other value, including null,
                    // selects the female one.
                    if (TextUtils.equals(liveInfo.getSex(), "1")) {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_man_sex_age);
                        img_sex.setImageResource(R.mipmap.icon_man);
                    } else {
                        ll_sex_age.setBackgroundResource(R.drawable.bg_woman_sex_age);
                        img_sex.setImageResource(R.mipmap.icon_woman);
                    }

                    //设置星座
                    if(TextUtils.isEmpty(liveInfo.getConstellation())){
                        // Optional tags (this one, and hobby and profession below) are hidden when
                        // null or empty and filled otherwise.
                        tvConstellation.setVisibility(View.GONE);
                    }else {
                        tvConstellation.setText(liveInfo.getConstellation());
                    }
                    //设置爱好
                    if(TextUtils.isEmpty(liveInfo.getHobby())){
                        tvHobby.setVisibility(View.GONE);
                    }else {
                        tvHobby.setText(liveInfo.getHobby());
                    }
                    //设置职业
                    if(TextUtils.isEmpty(liveInfo.getProfession())){
                        tvProfession.setVisibility(View.GONE);
                    }else {
                        tvProfession.setText(liveInfo.getProfession());
                    }
                }
                hideLoadingDialog();
            }
        }, "post", initInfoParams(), "api/Room.Live/getInfo");
    }


    /**
     * Identifies the room and user whose info is loaded.
     */
    private HashMap<String,Object> initInfoParams(){
        HashMap<String,Object> params = new HashMap<>();
        params.put("room_id",roomId);
        params.put("to_uid",toUid);
        return params;
    }


    @OnClick({2131296707, R.id.back_img})
    public void back() {
        finish();
    }


    @OnClick(R.id.report_tv)
    public void complainAndReport() {
        // The current block flag is passed to the report dialog. Its callback then adds or removes
        // a block based on the flag's value when the callback runs.
        dialog.showBlankReport(toUid, isRelationBlack, new BaseDialog.MessageListener() {
            @Override
            public void getMessage(String messaage) {
                if (!isRelationBlack) {
                    // Adding a block needs a second confirmation; removing one is sent straight
                    // away.
                    dialog.showCommonDialog("温馨提示", "确定要将Ta举报吗？", "是", "否", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ApiClient.getInstance().request(addBlackCallBack, "post", initBlackParams(), "api/User.Black/add");
                            dialog.dismissDialog();
                        }
                    });
                } else {
                    ApiClient.getInstance().request(deleteBlackCallBack, "post", initBlackParams(), "api/User.Black/del");
                }
            }
        });
    }

    @OnClick(R.id.submit_btn)
    public void submitEvaluate() {
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                // Parsed as a raw BaseBean, since only code and msg are read.
                BaseBean<String> dataBean = new Gson().fromJson((String) data, BaseBean.class);
                if ("0".equals(dataBean.getCode())) {
                    ToastUtils.showToast(EvaluateActivity.this, R.string.submit_success_toast);
                    // A successful score closes the screen; on an error code the server message is
                    // shown and the user can submit again.
                    finish();
                } else {
                    ToastUtils.showToast(EvaluateActivity.this, dataBean.getMsg());
                }
                hideLoadingDialog();
            }
        }, "post", initParams(), "api/Room.Live/score");
    }

    private HashMap<String, Object> initParams() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("room_id", roomId);
        params.put("to_uid", toUid);
        // The rating is truncated to an int, so 3.5 stars is sent as 3.
        params.put("score", (int) rbEvaluate.getRating());
        // The comment text is sent as typed, even when empty.
        params.put("content", edtEvaluate.getText().toString());
        return params;
    }


    /**
     * Only code "0" marks the user as blocked. Any other code shows a generic failure toast, and
     * onFail does nothing, so the flag stays unchanged in both cases.
     */
    private ApiCallback addBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object data) {
            BaseBean<String> dataBean = new Gson().fromJson((String) data, BaseBean.class);
            if ("0".equals(dataBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "已拉黑");
                isRelationBlack = true;
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object error) {

        }
    };

    /**
     * Mirror of addBlackCallBack: success clears the flag, so the next report tap offers to block
     * again.
     */
    private ApiCallback deleteBlackCallBack = new ApiCallback() {
        @Override
        public void onSuccess(Object data) {
            BaseBean<String> dataBean = new Gson().fromJson((String) data, BaseBean.class);
            if ("0".equals(dataBean.getCode())) {
                ToastUtils.showToast(getApplicationContext(), "解除拉黑成功");
                isRelationBlack = false;
            } else {
                ToastUtils.showToast(getApplicationContext(), "操作失败");
            }
        }

        @Override
        public void onFail(Object error) {

        }
    };

    @Override
    protected void onDestroy() {
        // The leak cleanup runs before the base class's onDestroy.
        CleanLeakUtils.fixInputMethodManagerLeak(this);
        super.onDestroy();
    }

    /**
     * Adding and removing a block both send only the target user id.
     */
    private HashMap<String, String> initBlackParams() {
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", toUid);
        return params;
    }
}
