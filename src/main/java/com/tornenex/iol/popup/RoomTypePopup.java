/*
 * Shows a centered popup where the user picks one of four room types, then asks the server to
 * create a room of that type and either opens the anchor live-room screen or shows a prompt based
 * on the server's result code. Each option click updates the tick marks and writes the choice to
 * the "roomType" preference at once. The OK button reads that preference back and passes it to
 * setCreateRoom. The popup needs a MainActivity context, because it drives that activity's loading
 * dialog around the request.
 */
package com.tornenex.iol.popup;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.activity.LiveRoomAnchorActivity;
import com.tornenex.iol.activity.MainActivity;
import com.tornenex.iol.activity.OpenVipV2Activity;
import com.tornenex.iol.activity.UpLoadIDCardAcitivity;
import com.tornenex.iol.bean.CreateBean;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.view.TipsDialog;
import com.lxj.xpopup.core.CenterPopupView;

import java.lang.reflect.Type;
import java.util.HashMap;

public class RoomTypePopup extends CenterPopupView {
    @BindView(R.id.iv_sing_song_select)
    ImageView ivSingSongSelect;
    @BindView(R.id.rl_sing_song_contain)
    RelativeLayout rlSingSongContain;
    @BindView(R.id.iv_love_select)
    ImageView ivLoveSelect;
    @BindView(R.id.rl_love_contain)
    RelativeLayout rlLoveContain;
    @BindView(R.id.iv_chat_select)
    ImageView ivChatSelect;
    @BindView(R.id.rl_chat_contain)
    RelativeLayout rlChatContain;
    @BindView(R.id.tv_ok)
    TextView tvOk;
    @BindView(R.id.iv_tv_select)
    ImageView ivTvSelect;
    @BindView(R.id.rl_tv_contain)
    RelativeLayout rlTvContain;
    private Context mCntext;
    /**
     * Cast from the constructor's context. Any context that is not a MainActivity throws
     * ClassCastException when the popup is built.
     */
    private MainActivity activity;
    private String status;//0：唱歌，1：相亲，2：聊天，3：TV
    /**
     * Built on the first error result and reused by every later call to setAuthDialog.
     */
    private TipsDialog tipsDialog;

    public RoomTypePopup(@NonNull Context context) {
        super(context);
        this.mCntext = context;
        this.activity = (MainActivity) mCntext;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        // Binding has to run before initView, because initView uses the injected ImageView fields.
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        // Falls back to "2" when nothing is stored, so a first-time user sees the chat option
        // ticked. A stored value outside "0" to "3" matches no branch, and the indicators keep
        // their layout visibility.
        status = UserPrefs.getInstance().getString("roomType", "2");
        if ("2".equals(status)) {
            ivChatSelect.setVisibility(View.VISIBLE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.GONE);
        } else if ("0".equals(status)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.VISIBLE);
            ivTvSelect.setVisibility(View.GONE);
        } else if ("1".equals(status)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.VISIBLE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.GONE);
        } else if ("3".equals(status)) {
            ivChatSelect.setVisibility(View.GONE);
            ivLoveSelect.setVisibility(View.GONE);
            ivSingSongSelect.setVisibility(View.GONE);
            ivTvSelect.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_window_room_type;
    }


    /**
     * Each option branch shows one tick, hides the other three and saves that option's code at
     * once. For example, tapping the TV row stores "3", so a later initView or OK press sees "3"
     * even if the popup was closed without OK.
     */
    @OnClick({R.id.rl_sing_song_contain, R.id.rl_love_contain, R.id.rl_chat_contain, R.id.rl_tv_contain, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_chat_contain:
                ivChatSelect.setVisibility(View.VISIBLE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType", "2");
                break;
            case R.id.rl_love_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.VISIBLE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.GONE);
                UserPrefs.getInstance().putString("roomType", "1");
                break;
            case R.id.rl_sing_song_contain:
                UserPrefs.getInstance().putString("roomType", "0");
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.VISIBLE);
                ivTvSelect.setVisibility(View.GONE);
                break;
            case R.id.rl_tv_contain:
                ivChatSelect.setVisibility(View.GONE);
                ivLoveSelect.setVisibility(View.GONE);
                ivSingSongSelect.setVisibility(View.GONE);
                ivTvSelect.setVisibility(View.VISIBLE);
                UserPrefs.getInstance().putString("roomType", "3");
                break;
            case R.id.tv_ok:
                dismiss();
                // The request uses the stored preference rather than the status field, so the last
                // option tapped in this or an earlier popup decides room_type, and "2" is sent if
                // none was ever saved.
                status = UserPrefs.getInstance().getString("roomType", "2");
                LogUtil.debug("status:==============", status);
                setCreateRoom(status);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the activity's loading dialog, then posts room_type to "groupchat/Room/create". Each
     * callback branch hides the dialog before it does anything else.
     */
    private void setCreateRoom(String status) {
        activity.showLoadingDialog();
        HashMap<String, String> params = new HashMap<>();
        params.put("room_type", status);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                activity.hideLoadingDialog();
                Gson parser = new Gson();
                Type objectType = new TypeToken<BaseBean<CreateBean>>() {
                }.getType();
                // Assumes the success payload is a JSON string shaped as BaseBean wrapping
                // CreateBean. The cast and the getCode() comparisons below need a non-null result
                // and code.
                BaseBean<CreateBean> response = parser.fromJson((String) result, objectType);
                // Code "0" starts the anchor screen with the returned push URL and room id. Codes
                // 1021 to 1024 each open the tips dialog with their own text and error flag. Any
                // other code shows the server's message as a toast.
                if (response.getCode().equals("0")) {
                    String pushUrl = response.getData().getPush_url();
                    String roomId = response.getData().getRoom_id();
                    floatWindow(pushUrl, roomId);
                } else if (response.getCode().equals("1021")) {
                    setAuthDialog(mCntext, mCntext.getString(R.string.house_owner_tips_text), true, "1021");
                } else if (response.getCode().equals("1022")) {
                    setAuthDialog(mCntext, mCntext.getString(R.string.gtoup_auth_ing_text), false, "1022");
                } else if (response.getCode().equals("1023")) {
                    setAuthDialog(mCntext, mCntext.getString(R.string.auth_fail_tips_text), true, "1023");
                } else if (response.getCode().equals("1024")) {
                    setAuthDialog(mCntext, mCntext.getString(R.string.group_auth_not_vip_text), false, "1024");
                } else {
                    ToastUtils.showToast(mCntext, response.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                // A failed request only hides the loading dialog and shows a fixed network toast.
                // The popup is already dismissed by then, so the user must reopen it to retry.
                activity.hideLoadingDialog();
                ToastUtils.showToast(mCntext, "请检查网络并重试！");
            }
        }, "post", params, "groupchat/Room/create");
    }

    /**
     * Opens LiveRoomAnchorActivity with the push URL and room id as extras. The role extra is
     * fixed at 1 for the user who created the room.
     */
    private void floatWindow(String pushUrl, String roomId) {
        Intent intent = new Intent(getContext(), LiveRoomAnchorActivity.class);
        intent.putExtra("chat_room", pushUrl);
        LogUtil.debug("floatWindow()", "pushUrl=" + pushUrl);
        intent.putExtra("chat_room_id", roomId);
        intent.putExtra("chat_room_crole", 1);
        mCntext.startActivity(intent);
    }

    /**
     * The dialog is created only once, so the content and isError passed on that first call stay
     * in its constructor. Later calls change it only through the setters below, and 1021 and 1023
     * replace the message directly.
     */
    private void setAuthDialog(Context mContext, String content, boolean isError, String type) {
        if (tipsDialog == null) {
            tipsDialog = new TipsDialog(mContext, content, isError);
        }
        tipsDialog.setCancelText(mContext.getString(R.string.cancel));
        // 1022 and 1024 set their own OK text, title and OK colour. 1021 and 1023 keep the
        // dialog's default OK text.
        if (type.equals("1021") || type.equals("1023")) {
            tipsDialog.setMessage(content);
        } else if (type.equals("1022")) {
            tipsDialog.setOkText(mContext.getString(R.string.i_got_it_text));
            tipsDialog.setTitle(mContext.getString(R.string.gtoup_auth_ing_text));
            tipsDialog.setOkTextColor(getResources().getColor(R.color.color_c333333));
        } else if (type.equals("1024")) {
            tipsDialog.setOkText(mContext.getString(R.string.become_vip));
            tipsDialog.setVipTitle(mContext.getString(R.string.group_pass_the_audit_text));
            tipsDialog.setOkTextColor(getResources().getColor(R.color.color_cff218e));
        }
        // A new OK listener replaces the old one on every call, so the type captured here always
        // matches the latest result code. 1021 and 1023 go to the ID upload screen, 1024 goes to
        // the VIP screen, and 1022 only closes the dialog.
        tipsDialog.setOnClickOkListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("1021") || type.equals("1023")) {
                    tipsDialog.dismiss();
                    mCntext.startActivity(new Intent(getContext(), UpLoadIDCardAcitivity.class));
                } else if (type.equals("1022")) {
                    tipsDialog.dismiss();
                } else if (type.equals("1023")) {

                } else if (type.equals("1024")) {
                    tipsDialog.dismiss();
                    mCntext.startActivity(new Intent(getContext(), OpenVipV2Activity.class));
                }
            }
        });
        tipsDialog.show();
    }
}
