/*
 * Binds one message of a one-to-one chat list into the shared item_chat_msg row by switching which
 * of its sub-views show. convert first works out whether the sender is the logged-in user and
 * whether a time stamp goes above the bubble. It then either fills the centred tip line and stops,
 * or lays out a bubble and picks one body: voice bar, moment card, picture or text. Payload fields
 * come through info, which re-reads the message's info object as a JSON map. The retry tap is
 * handed out through the listener from setOnReadMessageListener, which is read only at tap time,
 * so it can be set after binding.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.MyCustomeChatBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * One-to-one chat bubbles. The row's item type (set by the chat screen) picks what it shows:
 * tips as a centred line, voice as a playable bar, moments as a card, pictures as an image and
 * everything else (text, gifts, call results, burn-after-read and video notes) as text. The
 * user's own messages are mirrored to the right with their read state; a failed one (status "2")
 * shows "重发", and a tap on it goes to the read-message listener with the adapter position.
 */
public class FriendChatRvNewAdapter extends BaseItemAdapter<MyCustomeChatBean, BaseViewHolder> {
    /**
     * One Gson instance, reused by info on every bind for its JSON round trip.
     */
    private final Gson mParser = new Gson();
    private OnReadMessageListener mOnReadMessageListener;

    public interface OnReadMessageListener {
        void onReadMessage(int position);
    }

    public FriendChatRvNewAdapter(List<MyCustomeChatBean> data, Context context) {
        super(R.layout.item_chat_msg, data);
        mContext = context;
    }

    public void setOnReadMessageListener(OnReadMessageListener listener) {
        mOnReadMessageListener = listener;
    }

    @Override
    public long getItemId(int position) {
        // Ids are the adapter positions, so an id belongs to the slot rather than to the message
        // when rows are inserted or removed.
        return position;
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCustomeChatBean item) {
        MyCustomeChatBean.MessageInfo data = item.getData();
        int type = item.getItemType();
        String msgType = data.getType();
        // A message counts as the user's own only when it has a sender whose uid equals the stored
        // "user_uid"; with no sender it is laid out as someone else's.
        boolean mine = item.getFromUser() != null
                && UserPrefs.getInstance().getString("user_uid", "").equals(item.getFromUser().getUid());
        helper.getView(R.id.tv_nick).setVisibility(View.GONE);
        // The time row follows the message's isB flag. Its text is filled only when create_at is
        // non-empty, which is read as Unix seconds and multiplied by 1000 because Date takes
        // milliseconds.
        helper.getView(R.id.time).setVisibility(data.isB() ? View.VISIBLE : View.GONE);
        if (data.isB() && !TextUtils.isEmpty(data.getCreate_at())) {
            helper.setText(R.id.time, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault())
                    .format(new Date(Long.parseLong(data.getCreate_at()) * 1000)));
        }

        // These six item types are centred tips; every other type becomes a bubble.
        boolean tip = type == 66 || type == 67 || type == 68 || type == 100 || type == 88 || type == 99;
        helper.getView(R.id.tv_tip).setVisibility(tip ? View.VISIBLE : View.GONE);
        // The link under a tip shows only for type 66 whose message type is "cointip" or "viptip";
        // its label is "去充值" for cointip and "开通会员" otherwise.
        helper.getView(R.id.tv_href).setVisibility(type == 66 && ("cointip".equals(msgType) || "viptip".equals(msgType)) ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_fc_coin).setVisibility(type == 67 ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ll_msg).setVisibility(tip ? View.GONE : View.VISIBLE);
        // Returning here leaves avatar, body and read state unbound; the bubble container was
        // hidden just above.
        if (tip) {
            helper.setText(R.id.tv_tip, TextUtils.isEmpty(data.getContent()) ? data.getMsg() : data.getContent());
            helper.setText(R.id.tv_href, "cointip".equals(msgType) ? "去充值" : "开通会员");
            helper.addOnClickListener(R.id.tv_href);
            helper.addOnClickListener(R.id.iv_fc_get_coin);
            helper.addOnClickListener(R.id.iv_fc_charge);
            return;
        }

        ((LinearLayout) helper.getView(R.id.ll_msg)).setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        // With no sender no avatar is loaded, and the image view is left as it is.
        if (item.getFromUser() != null) {
            ImageLoader.with(mContext).load(item.getFromUser().getAvatar()).into((ImageView) helper.getView(R.id.img));
        }
        boolean voice = type >= 35 && type <= 38;
        boolean moment = type >= 71 && type <= 73;
        // && binds tighter than ||, so types 6 and 16 are pictures only on the user's own
        // messages. From others they fall through to the burn-after-read label: type 16 sent by
        // someone else shows "[阅后即焚照片]".
        boolean picture = type == 0 || type == 10 || type == 9 || type == 19 || (type == 6 || type == 16) && mine;
        helper.getView(R.id.rl_content).setVisibility(voice ? View.VISIBLE : View.GONE);
        helper.getView(R.id.lnly_moment_text).setVisibility(moment ? View.VISIBLE : View.GONE);
        helper.getView(R.id.content_moment_pic).setVisibility(type == 72 ? View.VISIBLE : View.GONE);
        // The content area is hidden only for voice and moment rows; pictures and text both sit in
        // it and are switched by iv_pic and tv_msg.
        helper.getView(R.id.content).setVisibility(voice || moment ? View.GONE : View.VISIBLE);
        ImageView pic = helper.getView(R.id.iv_pic);
        pic.setVisibility(picture ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_msg).setVisibility(picture ? View.GONE : View.VISIBLE);
        if (voice) {
            helper.setText(R.id.tv_voice_time, info(data, "voice_time") + "''");
            // The unread dot is shown only on others' voice messages whose payload status is "0";
            // the user's own voice never shows it.
            helper.getView(R.id.v_unread).setVisibility(!mine && "0".equals(info(data, "status")) ? View.VISIBLE : View.GONE);
        } else if (moment) {
            helper.setText(R.id.tv_moment_text, TextUtils.isEmpty(data.getContent()) ? data.getMsg() : data.getContent());
            ImageLoader.with(mContext).load(info(data, "image_url")).into((ImageView) helper.getView(R.id.content_moment_pic));
        } else if (picture) {
            ImageLoader.with(mContext).load(info(data, "image_url")).into(pic);
        } else if (type == 6 || type == 16) {
            // Others' burn-after-read photos are shown only as a label, never loaded.
            helper.setText(R.id.tv_msg, "[阅后即焚照片]");
        } else if (type == 69 || type == 79) {
            // Types 69 and 79 read as a burn-after-read video when the message type is
            // "burn_video", and as a plain video otherwise.
            helper.setText(R.id.tv_msg, "burn_video".equals(msgType) ? "[阅后即焚视频]" : "[视频]");
        } else {
            helper.setText(R.id.tv_msg, data.getMsg());
        }

        helper.getView(R.id.tv_read).setVisibility(mine ? View.VISIBLE : View.GONE);
        // Status "2" is failed, "1" read, and any other value, null included, unread; the label is
        // visible only on own messages.
        boolean failed = "2".equals(data.getStatus());
        helper.setText(R.id.tv_read, failed ? "重发" : "1".equals(data.getStatus()) ? "已读" : "未读");
        // Non-failed rows get a null listener, so a reused holder keeps no retry tap. The position
        // is read when tapped, so it stays right after rows move.
        helper.getView(R.id.tv_read).setOnClickListener(!failed ? null : v -> {
            if (mOnReadMessageListener != null) {
                mOnReadMessageListener.onReadMessage(helper.getLayoutPosition());
            }
        });
        for (int id : new int[]{R.id.img, R.id.content, R.id.rl_content, R.id.lnly_moment_text, R.id.content_moment_pic}) {
            helper.addOnClickListener(id);
        }
    }

    /** A field of the message's payload, which is a typed bean or the parsed JSON object alike. */
    private String info(MyCustomeChatBean.MessageInfo data, String key) {
        // With no payload every field is "", so a voice row shows only "''" as its length.
        if (data.getInfo() == null) {
            return "";
        }
        Object value = mParser.fromJson(mParser.toJson(data.getInfo()), Map.class).get(key);
        // Gson reads JSON numbers into a Map as Double, so whole values are trimmed: 15.0 gives
        // "15", while 2.5 stays "2.5"; a missing key gives "".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }
}
