/*
 * Binds CityVideoBean pages to item_comment_video, each with a cover and a TextureVideoView, and
 * lets the screen patch one page after a follow, like or comment call. convert sets the video path
 * only when the view's tag differs from the item's URL, then fills author, title, counts and icons
 * and registers seven child views for clicks. The three change methods edit this adapter's own
 * data and rebind that position.
 */
package com.tornenex.majiabao.moment.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.BaseViewHolder;
import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.view.TextureVideoView;
import com.tornenex.majiabao.common.bean.CityVideoBean;
import com.tornenex.majiabao.moment.R;

/**
 * Full-screen video pages: cover and player (the screen starts and pauses it), the author with
 * a follow button, the title, like and comment counts and a more button.
 */
public class CommentVideoAdapter extends BaseItemAdapter<CityVideoBean, BaseViewHolder> {

    public CommentVideoAdapter() {
        super(R.layout.item_comment_video);
    }

    @Override
    protected void convert(BaseViewHolder helper, CityVideoBean item) {
        ImageLoader.with(mContext).load(item.getVideo_cover()).into((ImageView) helper.getView(R.id.img_thumb));
        // a rebind of the same video keeps it playing
        TextureVideoView video = helper.getView(R.id.texture_view);
        // The tag keeps the URL last set on this reused view: notifyItemChanged after a like
        // rebinds with the same URL, the check is false and the player is not reset, while a
        // recycled view showing another video gets the new path. TextUtils.equals treats two nulls
        // as equal, so a null URL on a fresh view sets nothing.
        if (!TextUtils.equals((String) video.getTag(), item.getVideo_url())) {
            video.setTag(item.getVideo_url());
            video.setVideoPath(item.getVideo_url());
        }
        ImageLoader.with(mContext).load(item.getAvatar()).into((ImageView) helper.getView(R.id.head_img));
        helper.setText(R.id.tv_name, item.getNickname());
        helper.setText(R.id.tv_title, item.getTitle());
        helper.setImageResource(R.id.iv_exmine_follow, "1".equals(item.getIs_attention()) ? R.mipmap.add_followed : R.mipmap.add_follow);
        // Only "1" shows liked here, the reverse of the feed row's "0" test, so null shows as not
        // liked on this page.
        helper.setImageResource(R.id.exmine_iv_love, "1".equals(item.getIs_love()) ? R.mipmap.icon_moment_love_vest : R.mipmap.icon_moment_un_love_vest);
        helper.setText(R.id.tv_love, item.getLove_num());
        helper.setText(R.id.tv_comments, item.getComment_num());
        // Both the heart and its count, and both the message icon and the comment count, are
        // registered, so the screen's listener must handle either id of each pair.
        helper.addOnClickListener(R.id.head_img).addOnClickListener(R.id.iv_exmine_follow).addOnClickListener(R.id.exmine_iv_love)
                .addOnClickListener(R.id.tv_love).addOnClickListener(R.id.exmine_iv_msg).addOnClickListener(R.id.tv_comments)
                .addOnClickListener(R.id.exmine_iv_more);
    }

    public void setAttentionChange(int position, String isAttention) {
        getData().get(position).setIs_attention(isAttention);
        notifyItemChanged(position);
    }

    /**
     * The count comes first, then the flag, the reverse of VideoListAdapter.setIsLoveChange, which
     * takes the flag first.
     */
    public void setLoveChange(int position, String loveNum, String isLove) {
        getData().get(position).setLove_num(loveNum);
        getData().get(position).setIs_love(isLove);
        notifyItemChanged(position);
    }

    /**
     * commentNum is shown exactly as given, for example "8".
     */
    public void setCommentNumChange(int position, String commentNum) {
        getData().get(position).setComment_num(commentNum);
        notifyItemChanged(position);
    }
}
