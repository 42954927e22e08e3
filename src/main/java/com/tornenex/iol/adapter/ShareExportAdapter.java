package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;

/**
 * Export choices of the invite records popup: one line each.
 */
public class ShareExportAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public ShareExportAdapter() {
        super(R.layout.item_select_text);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_content, item);
    }
}
