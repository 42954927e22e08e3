/*
 * Shows a full-screen, swipeable gallery of image URLs passed in the launching Intent, opening at
 * a chosen index. getBundleData reads the URL list and start index, then initView installs the
 * pager adapter, adds a page listener that keeps the "n/total" title in step, and moves to the
 * start page. Each page is a zoomable PhotoView filled through ImageLoader. currentPosition is
 * shared by the title text and the page listener. Tapping a photo or the space around it, the back
 * icon, or the back key all close the screen.
 */
package com.tornenex.iol.activity;

import android.graphics.PointF;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ImageLoader;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.view.PhotoViewPager;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

public class PhotoSquareActivity extends BaseActivity {

    /**
     * Intent extra key for the zero-based start index; the URL list itself is read under
     * "photo_urls".
     */
    public static final String POSTTION = "position";
    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.photo_view_pager)
    PhotoViewPager mViewPager;

    private PointF startPoint = new PointF();
    private int currentPosition;
    private List<String> picUrls;
    private MyImageAdapter adapter;
    private boolean isClose;

    @Override
    protected void getBundleData() {
        picUrls = (List<String>) getIntent().getSerializableExtra("photo_urls");
        // A missing extra yields index 0, so the gallery opens on the first image.
        currentPosition = getIntent().getIntExtra(POSTTION, 0);
    }

    @Override
    public void initView() {

        // The title is one-based: a start index of 2 in a list of 5 URLs shows "3/5".
        tvTitle.setText((currentPosition + 1) + "/" + picUrls.size());
        adapter = new MyImageAdapter();
        mViewPager.setAdapter(adapter);

        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                // Keeping currentPosition in step with the pager lets the title always show the
                // page the user is on.
                currentPosition = position;
                tvTitle.setText((currentPosition + 1) + "/" + picUrls.size());
            }
        });
        // Runs after setAdapter so the pager has getCount pages to move among.
        mViewPager.setCurrentItem(currentPosition);
        // The right-hand text in the title bar is hidden on this screen.
        tvRight.setVisibility(View.GONE);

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
        return R.layout.my_photo_square_view;
    }

    /**
     * Builds one PhotoView per URL when the pager asks for it; the view is both the page content
     * and the key the pager stores, which is why isViewFromObject compares by identity.
     */
    public class MyImageAdapter extends PagerAdapter {
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            String image_url = picUrls.get(position);
            PhotoView photoView = new PhotoView(PhotoSquareActivity.this);
            ImageLoader.with(PhotoSquareActivity.this).load(image_url).into(photoView);
            container.addView(photoView);


            // Any tap, on the photo or outside it, closes the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finishActivity();
                }

                public void onOutsidePhotoTap() {
                    finishActivity();
                }
            });
            return photoView;
        }

        @Override
        public int getCount() {
            // A null list yields zero pages rather than an exception.
            return picUrls != null ? picUrls.size() : 0;

        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The object passed in is the PhotoView returned by instantiateItem, so it can be
            // removed directly.
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager drop every page after notifyDataSetChanged, so all
            // pages are rebuilt from picUrls.
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }

}
