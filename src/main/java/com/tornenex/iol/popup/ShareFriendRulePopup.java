/*
 * Shows a centered popup with a rule text supplied by the caller and a close icon that dismisses
 * it.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.tornenex.iol.R;
import com.lxj.xpopup.core.CenterPopupView;

public class ShareFriendRulePopup extends CenterPopupView {
    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.tv_rule)
    TextView tv_rule;
    private String shareRule;

    /**
     * The rule text is only stored here. It reaches the view in onCreate, after binding, because
     * tv_rule is still null at construction time.
     */
    public ShareFriendRulePopup(@NonNull Context context, String shareRule) {
        super(context);
        this.shareRule = shareRule;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // A null shareRule is passed to setText unchanged.
        tv_rule.setText(shareRule);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.rule_share_friend_popup;
    }

    @OnClick(R.id.iv_close)
    public void setClose(View view) {
        dismiss();
    }
}
