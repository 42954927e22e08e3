/*
 * Lets the user enter a WeChat ID and submit it for review, with the edit box and the button
 * driven by a status string cached in UserPrefs. initView reads the cached status, the ID and the
 * tips text, then makes the field read-only or editable. The submit handler either unlocks the
 * field or posts the ID. On success, both the screen and the cached status move to "1". The
 * wechatStatus field and the stored "wechatStatus" preference are updated together, so a reopened
 * screen starts in the state last shown.
 */
package com.tornenex.iol.activity;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.ToastUtils;

import java.util.HashMap;

public class MyWeChatActivity extends BaseActivity {
    @BindView(R.id.back_img)
    ImageView imageView;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.input_edit)
    EditText edtInput;
    @BindView(R.id.submit_btn)
    Button btnSubmit;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    /**
     * Status string that drives the screen: "2" and "1" lock the field, and any other value,
     * including the empty default, leaves it editable.
     */
    private String wechatStatus;
    private String customAnchorWechat;
    private String wechatCoin;
    /**
     * Last known WeChat ID; it starts as the cached value and is overwritten by the trimmed input
     * on each submit tap.
     */
    private String wechatNum;
    /**
     * Text from AppPrefs that is formatted into the tips line.
     */
    private String checkWechatTips;

    @Override
    public void initView() {
        super.initView();
        System.out.println("ooooo-------" + UserPrefs.getInstance().getString("wechatStatus", ""));
        wechatStatus = UserPrefs.getInstance().getString("wechatStatus", "");
        customAnchorWechat = AppPrefs.getInstance().getString("customAnchorWx", "");
        wechatCoin = UserPrefs.getInstance().getString("wechatCoin", "");
        wechatNum = UserPrefs.getInstance().getString("wechatNum", "");
        checkWechatTips = AppPrefs.getInstance().getString("checkWechatTips", "");

        edtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if ("2".equals(wechatStatus)) {
                    if (TextUtils.isEmpty(wechatNum)) {
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // Status "2": shows the saved ID read-only with the cursor at its end, and relabels the
        // button to invite a change.
        if ("2".equals(wechatStatus))
        {
            edtInput.setText(wechatNum);
            edtInput.setSelection(wechatNum.length());
            edtInput.setCursorVisible(false);
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            btnSubmit.setText("重新修改");
        }
        else if ("1".equals(wechatStatus))
        {
            edtInput.setText(wechatNum);
            edtInput.setCursorVisible(false);
            edtInput.setFocusableInTouchMode(false);
            edtInput.setFocusable(false);
            edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
            btnSubmit.setText("审核中");
        }
        else
        {
            edtInput.setText(wechatNum);
            edtInput.setCursorVisible(true);
            edtInput.setFocusableInTouchMode(true);
            edtInput.setFocusable(true);
            edtInput.setTextColor(getResources().getColor(R.color.color_333333));
            btnSubmit.setText("提交");
        }
        tvTitle.setText("我的微信");
        // The tips text from AppPrefs fills the placeholder in the my_wechat_tips string; an empty
        // preference leaves the slot empty.
        tvTips.setText(getString(R.string.my_wechat_tips, checkWechatTips));
    }

    @OnClick(R.id.back_img)
    public void onBackImgClick() {
        this.finish();
    }

    @OnClick(R.id.submit_btn)
    public void submitWeChatAccount() {
        // wechatNum is replaced before any status check, so even in status "1" the field's trimmed
        // text becomes the current ID.
        wechatNum = edtInput.getText().toString().trim();
        // Empty or all-space input only shows a prompt and changes no state.
        if (TextUtils.isEmpty(wechatNum)) {
            ToastUtils.showToast(this, R.string.please_input_your_wechat_num);
        } else {
            System.out.println("iiii----->" + UserPrefs.getInstance().getString("wechatStatus", "") + "-------");
            // From status "2", the first tap only unlocks the field and drops the status to "0",
            // both in memory and in prefs; sending needs a second tap. Example: status "2", tap,
            // status "0" and editable; tap again, request sent.
            if ("2".equals(wechatStatus)) {
                edtInput.setCursorVisible(true);
                edtInput.setFocusableInTouchMode(true);
                edtInput.setFocusable(true);
                UserPrefs.getInstance().putString("wechatStatus","0");
                wechatStatus = "0";
                edtInput.setTextColor(getResources().getColor(R.color.color_333333));
                btnSubmit.setText("提交");
            } else if (!"1".equals(wechatStatus)) {
                edtInput.setCursorVisible(true);
                edtInput.setFocusableInTouchMode(true);
                edtInput.setFocusable(true);
                submitWechat();
            }
        }
    }

    private void submitWechat() {
        // The loading dialog is closed in both the success and failure callbacks.
        showLoadingDialog();
        HashMap<String, String> hashMap = new HashMap<>();
        // The request carries only the trimmed ID.
        hashMap.put("wx", wechatNum);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object data) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                if (data != null) {

                    Gson jsonParser = new Gson();
                    BaseBean baseBean = jsonParser.fromJson((String) data, BaseBean.class);
                    // On code "0" the field is locked again showing what was sent, and the status
                    // becomes "1" in memory and in prefs, so later taps do nothing until the
                    // cached status changes.
                    if ("0".equals(baseBean.getCode())) {
                        edtInput.setText(wechatNum);
                        edtInput.setCursorVisible(false);
                        edtInput.setFocusableInTouchMode(false);
                        edtInput.setFocusable(false);
                        UserPrefs.getInstance().putString("wechatStatus", "1");
                        wechatStatus = "1";
                        edtInput.setTextColor(getResources().getColor(R.color.color_A2A2A2));
                        btnSubmit.setText("审核中");

                    } else {
                        // On any other code the field stays editable and the server's message is
                        // shown.
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }
            }
        }, "post", hashMap, "api/User.Wx/add");
    }

    @Override
    public int initContentView() {
        return R.layout.my_wechat_activity;
    }
}
