/*
 * Fills a list view with live-room messages, one coloured text line each, read straight from the
 * list given to the constructor. The list is read on every call, so the caller must call
 * notifyDataSetChanged after changing it.
 */
package com.tornenex.iol.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.LiveIMMsg;

import java.util.List;

/**
 * Live room message lines: type "1" is a user's message shown as "name：text"; the other types
 * (topics, room tips, anchor info) are notices shown in their own colour.
 */
public class GameLiveIMAdapter extends BaseAdapter {
    private Context mContext;
    private List<LiveIMMsg> mList;

    public GameLiveIMAdapter(Context context, List<LiveIMMsg> list) {
        mContext = context;
        mList = list;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when none is handed in for reuse; text and colour are then set
        // every time, so a reused row keeps nothing old.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_chat_hello_language, parent, false);
        }
        LiveIMMsg msg = mList.get(position);
        TextView text = convertView.findViewById(R.id.tv_content);
        boolean user = "1".equals(msg.getType());
        // Name "X" with message "hi" gives "X：hi"; any type other than exactly "1", null included,
        // shows only the message.
        text.setText(user ? msg.getName() + "：" + msg.getMessage() : msg.getMessage());
        text.setTextColor(user ? 0xFFFFFFFF : 0xFFFFE08A);
        return convertView;
    }
}
