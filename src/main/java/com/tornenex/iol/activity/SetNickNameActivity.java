/*
 * Edits the user's nickname, prefilled from the "nick_name_extra" intent extra with the cursor
 * placed at its end. A text watcher updates an "n/6" count label and enables the submit view only
 * when the trimmed text is non-empty. Submit posts the nickname to the update endpoint. A "0" code
 * shows a fixed toast and closes the screen; any other code shows the response message as a toast.
 */
package com.tornenex.iol.activity;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.ToastUtils;

import java.lang.reflect.Type;
import java.util.HashMap;

public class SetNickNameActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView backImg;
    @BindView(R.id.tv_fabu)
    TextView tvFabu;
    @BindView(R.id.et_nick_name)
    EditText etNickName;
    @BindView(R.id.iv_clear)
    ImageView ivClear;
    @BindView(R.id.tv_word_limit)
    TextView tvWordLimitName;

    private String nickName;
    public String CTAG = "SetNickNameActivity0";
    private Gson gson = new Gson();
    private String textNums = "";

    @Override
    protected void getBundleData() {
        super.getBundleData();
        // Null when the extra is absent, in which case initView() leaves the field empty.
        nickName = getIntent().getStringExtra("nick_name_extra");
    }

    @Override
    public void initView() {
        super.initView();
        // Added before the prefill's setText, so the prefill also updates the count label and the
        // submit state.
        etNickName.addTextChangedListener(textWatcher);
        etNickName.setFocusable(true);
        etNickName.setFocusableInTouchMode(true);

        if (!TextUtils.isEmpty(nickName)) {
            etNickName.setText(nickName);
            Selection.setSelection(etNickName.getText(), etNickName.length());
        }
    }

    @Override
    public int initContentView() {
        return R.layout.activity_set_name;
    }

    @OnClick({R.id.back_img, R.id.tv_fabu, R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_img:
                finish();
                break;
            case R.id.tv_fabu:
                // The name is sent untrimmed; this check covers an empty field the watcher has not
                // yet seen, such as a screen opened with no prefill.
                String name = String.valueOf(etNickName.getText());

                if (!TextUtils.isEmpty(name)) {
                    updateNickName(name);
                } else {
                    // Shows a fixed toast and sends no request.
                    ToastUtils.showToast(getApplicationContext(), "\u4e0d\u80fd\u4e3a\u7a7a");
                }

                break;

            case R.id.iv_clear:
                // Clearing fires the watcher, which shows "0/6" and disables the submit view.
                etNickName.setText("");
                break;
        }
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // The trimmed text decides the submit state, while the label counts untrimmed
            // characters: "  " shows "2/6" and disables submit.
            textNums = etNickName.getText().toString().trim();
            tvWordLimitName.setText(s.length() + "/6");
            if (TextUtils.isEmpty(textNums)) {
                tvFabu.setEnabled(false);
            } else {
                tvFabu.setEnabled(true);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Posts the name as "nickname"; the response is read as a JSON string into
     * BaseBean<UserInfoBean>.
     */
    private void updateNickName(final String name) {

        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", name);

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {

                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson((String) o, type);

                if ("0".equals(baseBean.getCode())) {
                    ToastUtils.showToast(SetNickNameActivity.this, "\u4fdd\u5b58\u6210\u529f");

                    // The screen closes only on code "0"; a failed request does nothing, so the
                    // user stays on the screen.
                    finish();
                } else {
                    ToastUtils.showToast(SetNickNameActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {

            }
        }, "post", params, "api/User.Info/update");
    }
}
