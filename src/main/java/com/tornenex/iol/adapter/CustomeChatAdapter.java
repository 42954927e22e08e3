/*
 * Binds customer-service chat rows from CustomeChatBean. convert checks whether the sender's uid
 * equals the user_uid stored in UserPrefs and mirrors the user's own messages to the right. It
 * then loads the sender's avatar, formats the time, and shows either the picture or the text. A
 * tap on a picture passes its URL to the listener given to setOnPicClickListener.
 */
package com.tornenex.iol.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.CustomeChatBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Chat with customer service: the sender's avatar, then the text or picture; the user's own
 * messages are mirrored to the right. A tap on a picture goes to the picture listener.
 */
public class CustomeChatAdapter extends BaseItemAdapter<CustomeChatBean, BaseViewHolder> {
    private OnPicClickListener mOnPicClickListener;

    public interface OnPicClickListener {
        void onPictureClick(String url);
    }

    public CustomeChatAdapter(List<CustomeChatBean> data) {
        super(R.layout.item_custome_chat, data);
    }

    public void setOnPicClickListener(OnPicClickListener listener) {
        mOnPicClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CustomeChatBean item) {
        CustomeChatBean.MessageInfo data = item.getData();
        // A message with no sender counts as someone else's, so it stays left-aligned and keeps
        // whatever avatar the reused row held.
        boolean mine = item.getFromUser() != null
                && UserPrefs.getInstance().getString("user_uid", "").equals(item.getFromUser().getUid());
        ((LinearLayout) helper.getView(R.id.ll_msg)).setLayoutDirection(mine ? View.LAYOUT_DIRECTION_RTL : View.LAYOUT_DIRECTION_LTR);
        if (item.getFromUser() != null) {
            ImageLoader.with(mContext).load(item.getFromUser().getAvatar()).into((ImageView) helper.getView(R.id.iv_head));
        }
        String time = data.getCreate_at();
        // An all-digit time is taken as seconds since the epoch and scaled to milliseconds: "60"
        // becomes 60000 ms, formatted as MM-dd HH:mm in the device's time zone. Empty or
        // non-numeric text is shown as it is.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time) ? time
                : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(time) * 1000)));
        ImageView pic = helper.getView(R.id.iv_pic);
        // A message typed image that has no info falls back to showing its text.
        boolean image = "image".equals(data.getType()) && data.getInfo() != null;
        pic.setVisibility(image ? View.VISIBLE : View.GONE);
        helper.getView(R.id.tv_msg).setVisibility(image ? View.GONE : View.VISIBLE);
        if (image) {
            String url = data.getInfo().getImage_url();
            ImageLoader.with(mContext).load(url).into(pic);
            // The listener is read at tap time, so one set after binding still receives the click.
            pic.setOnClickListener(v -> {
                if (mOnPicClickListener != null) {
                    mOnPicClickListener.onPictureClick(url);
                }
            });
        } else {
            helper.setText(R.id.tv_msg, data.getMsg());
        }
    }
}
