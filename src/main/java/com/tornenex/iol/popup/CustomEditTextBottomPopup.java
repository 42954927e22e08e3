/*
 * Shows a bottom text box for one moment and sends what is typed to the server. onCreate wires the
 * send button to comment(), which makes the request. The four fields are fixed at construction, so
 * one popup serves one moment and one reply target. On success the box closes; when the server
 * refuses the comment its message is shown as a toast and the typed text stays.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.widget.EditText;

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import cn.tornenex.login.UserPrefs;

import com.common.sns.bean.BaseBean;
import com.lxj.xpopup.core.BottomPopupView;
import com.tornenex.iol.R;
import com.tornenex.iol.bean.MomentsListBean;
import com.tornenex.iol.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;

/**
 * Bottom comment box of a moment, or a reply to one commenter. A comment the server takes is
 * posted on EventBus as a CommentBean whose id is the moment's row position, so the open lists
 * update that row.
 */
public class CustomEditTextBottomPopup extends BottomPopupView {

    private final MomentsListBean.ListBean momentBean;
    private final String toUid;
    private final String toNickname;
    private final int position;

    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean momentBean, int position) {
        // An empty uid and nickname make a plain comment: the hint stays as the layout sets it,
        // and to_uid goes out empty.
        this(context, momentBean, "", "", position);
    }

    public CustomEditTextBottomPopup(@NonNull Context context, MomentsListBean.ListBean momentBean, String toUid, String toNickname, int position) {
        super(context);
        this.momentBean = momentBean;
        this.toUid = toUid;
        this.toNickname = toNickname;
        this.position = position;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.dialog_input_text;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        EditText etInput = findViewById(R.id.et_input);
        if (!TextUtils.isEmpty(toNickname)) {
            etInput.setHint("回复 " + toNickname);
        }
        findViewById(R.id.tv_send).setOnClickListener(v -> {
            // Text made only of spaces is empty after trim, so nothing is sent.
            String content = etInput.getText().toString().trim();
            if (!TextUtils.isEmpty(content)) {
                comment(content);
            }
        });
    }

    private void comment(String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("moments_id", momentBean.getId());
        params.put("content", content);
        params.put("to_uid", toUid);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object o) {
                Gson parser = new Gson();
                // The callback's result must be a JSON string, since it is cast before parsing;
                // any code other than "0" counts as a refusal.
                BaseBean baseBean = parser.fromJson((String) o, BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // The comment is built here from the saved uid and nickname, not from the
                    // server's answer. The map's keys must match CommentBean's JSON names, because
                    // Gson turns the map into that bean by a round trip through JSON.
                    HashMap<String, String> comment = new HashMap<>();
                    comment.put("id", String.valueOf(position));
                    comment.put("uid", UserPrefs.getInstance().getString("user_uid", ""));
                    comment.put("nickname", UserPrefs.getInstance().getString("nickName", ""));
                    comment.put("to_uid", toUid);
                    comment.put("to_nickname", toNickname);
                    comment.put("content", content);
                    EventBus.getDefault().post(parser.fromJson(parser.toJson(comment), MomentsListBean.ListBean.CommentBean.class));
                    dismiss();
                } else {
                    ToastUtils.showToast(getContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object o) {
            }
        }, "post", params, "api/Third.Moments/comment");
    }
}
