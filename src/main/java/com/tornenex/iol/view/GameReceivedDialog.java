/*
 * Shows a full-width prompt at the bottom of the screen, without dimming the screen, that asks the
 * user to accept or decline either a mini game or a truth question described by a SendGameBean.
 * The constructor inflates the layout, binds the views and loads the avatar. The caller then calls
 * setUserType before setSendGame, because setSendGame reads userType once to choose the title and
 * tips text, and nothing rewrites them later. Button taps pass the current bean to the registered
 * OnClickListener, and the close button also counts as a refusal.
 */
package com.tornenex.iol.view;

import android.app.Dialog;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.SendGameBean;

public class GameReceivedDialog extends Dialog {
    private Context context;
    private SendGameBean sendGame;
    /**
     * "1" selects the wording for the side making the offer; any other value selects the wording
     * for the side being invited.
     */
    private String userType;
    @BindView(R.id.head_img)
    CircleImageView imgHead;
    @BindView(R.id.close_img)
    ImageView imgClose;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.game_content_label_tv)
    TextView tvContentLabel;
    @BindView(R.id.game_content_tv)
    TextView tvContent;
    @BindView(R.id.rules_layout)
    LinearLayout llRule;
    @BindView(R.id.game_rule_tv)
    TextView tvRule;
    @BindView(R.id.tips_tv)
    TextView tvTips;
    @BindView(R.id.receive_tv)
    TextView tvReceive;
    @BindView(R.id.refuse_tv)
    TextView tvRefuse;
    private OnClickListener onClickListener;

    public GameReceivedDialog(@NonNull Context context, String avatar) {
        super(context, R.style.MyDialogStyle);
        this.context = context;
        // Defaults to "1", so a dialog whose setUserType is never called uses the offering-side
        // title and tips.
        userType = "1";
        initView(avatar);
    }

    private void initView(String avatar) {
        setContentView(R.layout.game_received_dialog);
        // Must run after setContentView, because binding looks the views up in the dialog's
        // window; until it runs, every @BindView field is null.
        ButterKnife.bind(this);
        ImageLoader.with(context).load(avatar)
                .placeholder(R.mipmap.default_head)
                .error(R.mipmap.default_head).into(imgHead);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // A dim amount of 0 leaves the screen behind undarkened, and MATCH_PARENT width with
        // bottom gravity makes the window a full-width sheet along the bottom edge.
        lp.dimAmount = 0f;
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        dialogWindow.setAttributes(lp);
        // 设置点击空白处不能消失
        setCanceledOnTouchOutside(false);

    }

    @OnClick(R.id.close_img)
    public void closeDialog() {
        // Closing reports a refusal when a listener is set, and then always dismisses, so the
        // close button works even without a listener.
        if (onClickListener != null) {
            onClickListener.refuse(sendGame);
        }
        dismiss();
    }

    public void setSendGame(SendGameBean sendGame) {
        this.sendGame = sendGame;
        // Type "0" is the game case: it shows the rules row and the game tips. Any other value,
        // including null, takes the truth-question branch and hides the rules row.
        if ("0".equals(sendGame.getType())) {
            tvContentLabel.setText("游戏内容：");
            tvContent.setText(sendGame.getContent());
            llRule.setVisibility(View.VISIBLE);
            tvRule.setText(context.getString(R.string.game_rule, sendGame.getRule()));
            if ("1".equals(userType)) {
                tvTips.setText(context.getString(R.string.game_coin_tips, sendGame.getCoin()));
            } else {
                tvTips.setText(context.getString(R.string.game_coin_tips2, sendGame.getCoin()));
            }
        } else {
            llRule.setVisibility(View.GONE);
            tvContentLabel.setText("真心话：");
            tvContent.setText(sendGame.getContent());
            if ("1".equals(userType)) {
                tvTips.setText(context.getString(R.string.true_words_coin_tips2, sendGame.getCoin()));
            } else {
                tvTips.setText(context.getString(R.string.true_words_coin_tips, sendGame.getCoin()));
            }
        }

        // With userType "1" the title is fixed; otherwise it depends on the bean type, so a game
        // and a truth question get different invitation titles.
        if ("1".equals(userType)) {
            tvTitle.setText("“我可以为你表演小游戏哦~”");
        } else {
            if ("0".equals(sendGame.getType())) {
                tvTitle.setText("对方邀请你表演小游戏");
            } else {
                tvTitle.setText("对方邀请你回答真心话");
            }
        }
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    @OnClick(R.id.receive_tv)
    public void receive() {
        // dismiss sits inside the null check, so without a listener a tap on receive leaves the
        // dialog open.
        if (onClickListener != null) {
            onClickListener.receive(sendGame);
            dismiss();
        }
    }

    @OnClick(R.id.refuse_tv)
    public void refuse() {
        // Like receive, refuse dismisses only when a listener is set, unlike closeDialog, which
        // always dismisses.
        if (onClickListener != null) {
            onClickListener.refuse(sendGame);
            dismiss();
        }

    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public interface OnClickListener {
        void receive(SendGameBean sendGame);

        void refuse(SendGameBean sendGame);
    }
}
