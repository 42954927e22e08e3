/*
 * Binds system message rows through the static bind, which both message formats use. A row shows
 * the content, a time that is formatted only when it is all digits, and a jump line that is shown
 * only when the message has a URI.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.refoctbean.SystemMessageDetailBean;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * System messages: text and time, and a link line ("uri_text") when the message leads somewhere.
 */
public class SystemRvAdapter extends BaseItemAdapter<SystemMessageDetailBean, BaseViewHolder> {

    public SystemRvAdapter(List<SystemMessageDetailBean> data, Context context) {
        super(R.layout.item_system_message, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageDetailBean item) {
        bind(helper, item.content, item.create_at, item.uri, item.uri_text);
    }

    /** One message row; the V2 list shares it. */
    static void bind(BaseViewHolder helper, String content, String time, String uri, String uriText) {
        helper.setText(R.id.tv_content, content);
        // A digits-only time is read as epoch seconds and multiplied by 1000 for Date. It is shown
        // in the default locale as MM-dd HH:mm, so 86400 becomes 01-02 at local midnight in UTC.
        // Any other text, including an empty one, is shown as it is.
        helper.setText(R.id.tv_time, TextUtils.isEmpty(time) || !TextUtils.isDigitsOnly(time) ? time
                : new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(Long.parseLong(time) * 1000)));
        helper.getView(R.id.rl_jump).setVisibility(TextUtils.isEmpty(uri) ? View.GONE : View.VISIBLE);
        // When the message has no link text, the jump line reads 查看详情.
        helper.setText(R.id.tv_jump, TextUtils.isEmpty(uriText) ? "查看详情" : uriText);
        // The avatar and the jump line are registered as child click targets.
        helper.addOnClickListener(R.id.head_img).addOnClickListener(R.id.rl_jump);
    }
}
