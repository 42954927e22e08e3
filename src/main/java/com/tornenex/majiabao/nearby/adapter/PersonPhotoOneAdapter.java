/*
 * Loads each photo's image_url into a round image, decoded at a square size of a third of the
 * screen width after a 60dp allowance.
 */
package com.tornenex.majiabao.nearby.adapter;

import android.view.ViewGroup;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;
import cn.tornenex.login.ScreenUtils2;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.majiabao.nearby.R;

public class PersonPhotoOneAdapter extends BaseItemAdapter<MyPhotoItemBean, BaseViewHolder> {
    public PersonPhotoOneAdapter() {
        super(R.layout.item_photo_mj);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyPhotoItemBean item) {
        CircleImageView imgPhotoOne = helper.getView(R.id.iv_image);
        ViewGroup.LayoutParams params = imgPhotoOne.getLayoutParams();
        int deviceWidth = ScreenUtils2.getScreenSize(mContext)[0];
        int width = (deviceWidth - DpPxConversion.getInstance().dp2px(mContext, 60)) / 3;
        // override sets only the decoded bitmap size; the view's own layout size is left as the
        // layout defines it.
        ImageLoader.with(mContext).load(item.getImage_url()).override(width,width).into(imgPhotoOne);
    }
}
