/*
 * Displays a swipeable, zoomable gallery of photos passed in the Intent as MyPhotoItemBean
 * entries, opening at a chosen index. getBundleData reads the list and start index, then initView
 * installs the adapter, a listener that updates the "n/total" title, and the start page. Each page
 * is a PhotoView whose URL comes from the entry's getImage_url and is loaded through ImageLoader.
 * No tap listener is set on the photos, so only the back icon or the back key close the screen.
 */
package com.tornenex.iol.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ImageLoader;

import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.view.PhotoViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;

public class PhotoViewActivity extends BaseActivity {

    /**
     * Intent extra key for the zero-based start index; the entries are read under "urls".
     */
    public static final String POSTTION = "position";
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.photo_view_pager)
    PhotoViewPager mViewPager;

    private int currentPosition;
    private List<MyPhotoItemBean> picUrls;
    private MyImageAdapter adapter;

    @Override
    protected void getBundleData() {
        picUrls = (List<MyPhotoItemBean>) getIntent().getSerializableExtra("urls");
        currentPosition = getIntent().getIntExtra(POSTTION, 0);
    }

    @Override
    public void initView() {

        // One-based title: starting at index 0 of 4 entries shows "1/4".
        tvTitle.setText((currentPosition + 1) + "/" + picUrls.size());
        adapter = new MyImageAdapter();
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // The listener updates both the stored index and the title whenever a new page is
                // selected.
                currentPosition = position;
                tvTitle.setText((currentPosition + 1) + "/" + picUrls.size());
            }
        });
        // Called after the adapter is set so the index falls within the pager's pages.
        mViewPager.setCurrentItem(currentPosition);

    }

    @OnClick(R.id.back_img)
    public void back() {
        finishActivity();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finishActivity();
    }

    private void finishActivity() {
        finish();
    }

    @Override
    public int initContentView() {
        return R.layout.my_photo_view;
    }

    /**
     * Creates a PhotoView per entry on demand and hands the view itself back to the pager as the
     * page key.
     */
    public class MyImageAdapter extends PagerAdapter {

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // Only the entry's image URL is used from each bean.
            String image_url = picUrls.get(position).getImage_url();
            PhotoView photoView = new PhotoView(PhotoViewActivity.this);
            ImageLoader.with(PhotoViewActivity.this).load(image_url).into(photoView);
            container.addView(photoView);
            return photoView;
        }

        @Override
        public int getCount() {
            // Zero pages when no list was passed.
            return picUrls != null ? picUrls.size() : 0;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // Every page counts as changed after notifyDataSetChanged, so the pager rebuilds them
            // all.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
