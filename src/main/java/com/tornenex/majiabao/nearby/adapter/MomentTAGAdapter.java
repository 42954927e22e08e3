/*
 * Shows one image URL per cell in a square tile sized to a third of the screen width after a 60dp
 * allowance, with a placeholder until it loads.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.utils.DpPxConversion;
import cn.tornenex.login.ScreenUtils2;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.majiabao.nearby.R;

public class MomentTAGAdapter extends BaseItemAdapter<String, BaseViewHolder> {

    public MomentTAGAdapter() {
        super(R.layout.item_moment_tag);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        RelativeLayout rlLayout = helper.getView(R.id.layout);
        CircleImageView imageView = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        int deviceWidth = ScreenUtils2.getScreenSize(mContext)[0];
        // Example: a 1080px screen at 3x density gives 60dp = 180px, so (1080 - 180) / 3 = 300px
        // per side.
        int width = (deviceWidth - DpPxConversion.getInstance().dp2px(mContext, 60)) / 3;
        params.width = width;
        params.height = width;
        // The square size is applied to the outer layout through the same params object taken from
        // the image view.
        rlLayout.setLayoutParams(params);
        ImageLoader.with(mContext).load(item).placeholder(R.mipmap.personal_center_head).into(imageView);

    }
}
