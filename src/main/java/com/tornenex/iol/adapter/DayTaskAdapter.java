package com.tornenex.iol.adapter;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;

import com.tornenex.iol.R;
import com.tornenex.iol.bean.TaskCenterBean;

/**
 * Task rows (daily, growth and newcomer lists): title, reward and the button whose text follows
 * the status: "0" to do, "1" to claim, "2" done, "3" share.
 */
public class DayTaskAdapter extends BaseItemAdapter<TaskCenterBean, BaseViewHolder> {
    private static final String[] GO = {"去完成", "领取", "已完成", "去分享"};
    /** The task screen showing the list: 1 or 2 (its second version). */
    private int mEnterType;

    public DayTaskAdapter() {
        super(R.layout.item_day_task);
    }

    public void setEnterType(int enterType) {
        mEnterType = enterType;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskCenterBean item) {
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setText(R.id.tv_reward, item.getReward());
        int status = "1".equals(item.getStatus()) ? 1 : "2".equals(item.getStatus()) ? 2 : "3".equals(item.getStatus()) ? 3 : 0;
        helper.setText(R.id.tv_go, GO[status]);
        helper.addOnClickListener(R.id.tv_go);
    }
}
