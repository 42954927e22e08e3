/*
 * Binds group chat messages into the same item_chat_msg row the one-to-one chat uses, hiding the
 * parts a group has no use for. convert splits the item type into a body kind (the last digit) and
 * an own flag (below 10). It shows a time stamp by comparing this message's create_at with the
 * previous entry's. It then either fills the centred tip and returns, or lays out the bubble with
 * nickname and a voice, picture or text body. Voice length and image URL come through info, which
 * re-reads the payload as a JSON map.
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
import com.tornenex.iol.bean.MessageSocketBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Group chat bubbles. Item types 1..5 are the user's own text, image, voice, gift and notice,
 * 11..15 the same from others; notices, VIP welcomes (66) and recalls (77) are centred lines.
 * Others' bubbles carry the sender's nickname; the time shows when 5 minutes passed since the
 * previous message.
 */
public class GroupChatAdapter extends BaseItemAdapter<MessageSocketBean, BaseViewHolder> {
    /**
     * Shared Gson used by info for every payload lookup.
     */
    private final Gson mParser = new Gson();

    public GroupChatAdapter(List<MessageSocketBean> data, Context context) {
        super(R.layout.item_chat_msg, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageSocketBean item) {
        MessageSocketBean.DataBean data = item.getData();
        // 13 gives body 3 from someone else, a voice; 3 is the user's own voice. 66 and 77 give 6
        // and 7, so they are matched by their full type below.
        int type = item.getItemType() % 10;
        boolean mine = item.getItemType() < 10;
        // An index into getData after header rows are removed, so position - 1 is the message
        // above.
        int position = helper.getLayoutPosition() - getHeaderLayoutCount();
        String time = data.getCreate_at();
        // Both stamps are Unix seconds. Previous 1000 and current 1299 differ by 299, so no time
        // shows; 1300 differs by 300 and it shows. The first row, or a row after one with no
        // stamp, shows it; a row with no stamp of its own never does.
        boolean showTime = !TextUtils.isEmpty(time) && (position <= 0
                || TextUtils.isEmpty(getData().get(position - 1).getData().getCreate_at())
                || Long.parseLong(time) - Long.parseLong(getData().get(position - 1).getData().getCreate_at()) >= 300);
        helper.getView(R.id.time).setVisibility(showTime ? View.VISIBLE : View.GONE);
        if (showTime) {
            helper.setText(R.id.time, new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(time) * 1000)));
        }
        // Empty when there is no sender; used in the recall line and the bubble header.
        String nickname = item.getFromUser() == null ? "" : item.getFromUser().getNickname();
        boolean tip = type == 5 || item.getItemType() == 66 || item.getItemType() == 77;
        helper.getView(R.id.tv_tip).setVisibility(tip ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_href).setVisibility(View.GONE);
        helper.getView(R.id.ll_fc_coin).setVisibility(View.GONE);
        helper.getView(R.id.ll_msg).setVisibility(tip ? View.GONE : View.VISIBLE);
        if (tip) {
            // A recall (77) builds its line from the nickname, e.g. "X 撤回了一条消息"; notices and VIP
            // welcomes show msg.
            helper.setText(R.id.tv_tip, item.getItemType() == 77 ? nickname + " 撤回了一条消息" : data.getMsg());
            return;
        }

        ((LinearLayout) helper.getView(R.id.ll_msg)).setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (item.getFromUser() != null) {
            ImageLoader.with(mContext).load(item.getFromUser().getAvatar()).into((ImageView) helper.getView(R.id.img));
        }
        // Only others' bubbles are named; own ones are mirrored and unnamed.
        helper.getView(R.id.tv_nick).setVisibility(mine ? View.GONE : View.VISIBLE);
        helper.setText(R.id.tv_nick, nickname);
        boolean voice = type == 3;
        boolean picture = type == 2;
        helper.getView(R.id.rl_content).setVisibility(voice ? View.VISIBLE : View.GONE);
        helper.getView(R.id.lnly_moment_text).setVisibility(View.GONE);
        helper.getView(R.id.content_moment_pic).setVisibility(View.GONE);
        // Group rows have no read state or moment card, so those parts are hidden on every bind.
        helper.getView(R.id.tv_read).setVisibility(View.GONE);
        helper.getView(R.id.content).setVisibility(voice ? View.GONE : View.VISIBLE);
        ImageView pic = helper.getView(R.id.iv_pic);
        pic.setVisibility(picture ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_msg).setVisibility(picture ? View.GONE : View.VISIBLE);
        if (voice) {
            helper.setText(R.id.tv_voice_time, info(data, "voice_time") + "''");
            // Group voice never shows an unread dot.
            helper.getView(R.id.v_unread).setVisibility(View.GONE);
        } else if (picture) {
            ImageLoader.with(mContext).load(info(data, "image_url")).into(pic);
        } else {
            helper.setText(R.id.tv_msg, data.getMsg());
        }
        // Only the avatar, content and voice bar are registered as click targets here.
        for (int id : new int[]{R.id.img, R.id.content, R.id.rl_content}) {
            helper.addOnClickListener(id);
        }
    }

    /** A field of the message's payload, which is a typed bean or the parsed JSON object alike. */
    private String info(MessageSocketBean.DataBean data, String key) {
        if (data.getInfo() == null) {
            return "";
        }
        Object value = mParser.fromJson(mParser.toJson(data.getInfo()), Map.class).get(key);
        // Numbers come back from Gson as Double: 8.0 gives "8", 8.5 stays "8.5", and a missing key
        // gives "".
        if (value instanceof Double && (Double) value == Math.rint((Double) value)) {
            return String.valueOf(((Double) value).longValue());
        }
        return value == null ? "" : String.valueOf(value);
    }
}
