/*
 * Lets the user pick a cover frame from a local video and returns it as a PNG file path. On start
 * a pool thread opens a MediaMetadataRetriever on the path from the "url" extra, shows its default
 * frame, reads the duration and grabs six evenly spaced sync frames. Each frame is posted to the
 * main thread, appended to the grid's list and refreshed; the sixth marks loading complete and
 * hides the dialog. Dragging the seek bar maps progress to a time and, on release, shows the sync
 * frame at or before it. The finish text writes the shown frame to the cache directory and returns
 * its path and the duration, while isLoadComplete and isClosed decide whether onDestroy or the
 * last refresh releases the retriever.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.ScreenUtils2;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.utils.DpPxConversion;
import cn.tornenex.login.ThreadPoolManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class VideoCoverActivity extends BaseActivity {

    @BindView(R.id.back_img)
    ImageView imgBack;
    @BindView(R.id.title_tv)
    TextView tvTitle;
    @BindView(R.id.right_tv)
    TextView tvRight;
    @BindView(R.id.current_frame_img)
    ImageView imgCurrentFrame;

    @BindView(R.id.frame_img_grid)
    GridView gridView;

    @BindView(R.id.seek_bar)
    SeekBar seekBar;

    private VideoView videoView;
    /**
     * Created on the pool thread in initVideo, read again on the main thread when a drag ends, and
     * released once loading has finished.
     */
    private MediaMetadataRetriever mmr;

    private ImageAdapter adapter;

    /**
     * Only appended on the main thread through handler posts; when its size reaches COVER_PAGE,
     * loading counts as complete.
     */
    private List<Bitmap> imgList = new ArrayList<>();
    /**
     * Frame shown in the large preview and the one written to a file; replaced each time a drag
     * ends.
     */
    private Bitmap currentBitmap;

    /**
     * Created while the activity is constructed on the main thread, so posts from pool threads run
     * where views may be touched.
     */
    private Handler handler = new Handler();
    private String videoPath;
    /**
     * totalTime is in milliseconds; intervalTime splits it into COVER_PAGE steps, e.g. 12000 ms
     * gives 2000 ms.
     */
    private int totalTime, intervalTime;
    /**
     * True only during a user drag, so progress changes made any other way never seek.
     */
    private boolean isTouch;

    private int currentTime;

    /**
     * Number of thumbnails grabbed, and also the divisor for each grid cell's width.
     */
    private static final int COVER_PAGE = 6;

    private boolean isLoadComplete;

    /**
     * Set in onDestroy so that a load finishing afterwards still releases the retriever.
     */
    private boolean isClosed;

    @Override
    protected void getBundleData() {
        super.getBundleData();

        // Path handed to both the retriever and the VideoView.
        videoPath = getIntent().getStringExtra("url");
    }

    @Override
    public int initContentView() {
        return R.layout.video_cover_activity;
    }

    @Override
    public void initView() {
        super.initView();

        tvTitle.setText(getString(R.string.select_cover_text));
        tvRight.setVisibility(View.VISIBLE);
        tvRight.setText(getString(R.string.finis_text));
        adapter = new ImageAdapter();
        gridView.setAdapter(adapter);

        videoView = new VideoView(this);

        // Square preview as wide as the screen less 40dp; with 40dp as 120 px, a 1080 px screen
        // gives 960 by 960.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgCurrentFrame.getLayoutParams();
        params.width = ScreenUtils2.getScreenWidth(this) - DpPxConversion.getInstance().dp2px(this, 40.0f);
        params.height = params.width;
        imgCurrentFrame.setLayoutParams(params);

        videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mediaPlayer) {

            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Ignored until all thumbnails have arrived, because before that the retriever and
                // totalTime may not be set.
                if (isTouch && isLoadComplete) {
                    // Progress is read as a percentage of the duration: 25 on a 12000 ms video
                    // seeks to 3000 ms.
                    currentTime = (int) ((progress / 100.0f) * totalTime);
                    videoView.seekTo(currentTime);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                isTouch = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The frame is fetched only on release, on the main thread; the time is turned
                // from ms into the µs the retriever expects, and the previous sync frame may lie
                // earlier than the chosen time.
                isTouch = false;
                currentBitmap = mmr.getFrameAtTime(currentTime * 1000L, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                imgCurrentFrame.setImageBitmap(currentBitmap);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();

        initVideo();
    }

    private void initVideo() {
        // The dialog stays up until refreshRunnable sees the last thumbnail.
        showLoadingDialog();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                mmr = new MediaMetadataRetriever();
                mmr.setDataSource(videoPath);

                // Default frame with no time given; the bitmap is posted because views may only be
                // set on the main thread.
                currentBitmap = mmr.getFrameAtTime();

                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        imgCurrentFrame.setImageBitmap(currentBitmap);
                    }
                });

                videoView.setVideoPath(videoPath);

                totalTime = Integer.valueOf(mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)); //视频总时间
                intervalTime = totalTime / COVER_PAGE;

                // start counts in microseconds, so frames come at 0, 1, … 5 intervals; for 12000
                // ms that is 0, 2, 4, 6, 8 and 10 s.
                long start = 0;
                for (int i = 0; i < COVER_PAGE; i++) {
                    final Bitmap bitmap = mmr.getFrameAtTime(start, MediaMetadataRetriever.OPTION_PREVIOUS_SYNC);
                    start += (intervalTime * 1000L);
                    // Each frame is added on the main thread, keeping the adapter's list changes
                    // there, and triggers a grid refresh.
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            imgList.add(bitmap);
                            refreshRunnable.run();
                        }
                    });
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // If loading is still running, this flag makes refreshRunnable release the retriever when
        // the sixth frame lands.
        isClosed = true;
        if (isLoadComplete) {
            releaseRetriever();
        }

        // Recycling frees each bitmap's pixel memory without waiting for garbage collection.
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        if (!(imgList == null || imgList.isEmpty())) {
            for (int i = 0; i < imgList.size(); i++) {
                if (imgList.get(i) != null) {
                    imgList.get(i).recycle();
                }
            }
        }
    }

    @OnClick(R.id.back_img)
    public void back() {
        finish();
    }

    @OnClick(R.id.right_tv)
    public void saveBmpToFileAndReturn() {
        showLoadingDialog();
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Name made unique by the current time in milliseconds, inside the app's cache
                // directory.
                File file = new File(getCacheDir(), System.currentTimeMillis() + ".png");
                FileOutputStream fileOutputStream = null;
                try {
                    fileOutputStream = new FileOutputStream(file);
                    if (currentBitmap != null) {
                        // PNG is lossless, so the quality value 90 has no effect.
                        currentBitmap.compress(Bitmap.CompressFormat.PNG, 90, fileOutputStream);
                        fileOutputStream.flush();
                        fileOutputStream.close();

                        Intent intent = new Intent();
                        intent.putExtra("url", file.getAbsolutePath());
                        // Duration in milliseconds goes back with the file path.
                        intent.putExtra("time", totalTime);
                        setResult(RESULT_OK, intent);

                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                hideLoadingDialog();
                            }
                        });
                    }

                    // Reached whether or not a frame existed; with no frame the activity finishes
                    // without setting a result.
                    finish();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    postHideLoadingDialog();
                } catch (IOException e) {
                    e.printStackTrace();
                    postHideLoadingDialog();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread once per posted thumbnail.
     */
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            adapter.notifyDataSetChanged();

            if (COVER_PAGE == imgList.size()) {
                isLoadComplete = true;
                hideLoadingDialog();
                // onDestroy skipped the release while loading, so it happens here instead.
                if (isClosed) {
                    releaseRetriever();
                }
            }
        }
    };

    private void releaseRetriever() {
        // Any failure while releasing is logged and swallowed.
        try {
            mmr.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void postHideLoadingDialog() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                hideLoadingDialog();
            }
        });
    }

    /**
     * Reads imgList directly, so it shows only the frames added so far.
     */
    class ImageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return imgList.size();
        }

        @Override
        public Object getItem(int position) {
            return imgList.get(position);
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (null == convertView) {
                convertView = getLayoutInflater().inflate(R.layout.video_cover_frame_grid_item, null);
            }

            ImageView imgView = (ImageView) convertView.findViewById(R.id.image_view);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) imgView.getLayoutParams();
            // Six cells across in a 9:16 portrait shape: 1080 px wide gives cells 180 by 320.
            params.width = ScreenUtils2.getScreenWidth(VideoCoverActivity.this) / COVER_PAGE;
            params.height = (params.width * 16) / 9;
            imgView.setLayoutParams(params);
            imgView.setImageBitmap(imgList.get(position));
            return convertView;
        }
    }
}
