package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.refoctbean.SystemMessageDetailBeanV2;

import java.util.List;

/**
 * System messages (second format): text and time, and a link line when the message leads somewhere.
 */
public class SystemRvV2Adapter extends BaseItemAdapter<SystemMessageDetailBeanV2, BaseViewHolder> {

    public SystemRvV2Adapter(List<SystemMessageDetailBeanV2> data) {
        super(R.layout.item_system_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SystemMessageDetailBeanV2 item) {
        SystemRvAdapter.bind(helper, item.getContent().getContent(), item.getCreate_at(), item.getContent().getUri(),
                item.getContent().getUri_text());
    }
}
