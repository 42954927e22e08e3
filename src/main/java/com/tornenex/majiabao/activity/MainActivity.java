/*
 * Hosts a five-tab main screen. The bottom RadioGroup picks which fragment the content FrameLayout
 * shows. Each fragment is created on its first selection and then kept, so tab changes only hide
 * and show fragments. initFragment must set up the fragment manager and the home fragment before
 * any tab change. onCreate registers with the websocket helper and caches the user's profile.
 * Picking a video opens a cover screen; the cover it returns is uploaded to OSS, and both paths
 * are then passed to AddVideoActivity.
 */
package com.tornenex.majiabao.activity;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.Toast;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import com.google.gson.Gson;
import cn.tornenex.login.MediaResult;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.tornenex.majiabao.R;
import com.tornenex.iol.fragment.MessageListV2Fragment;
import com.tornenex.majiabao.common.activity.AddVideoActivity;
import com.tornenex.majiabao.common.base.BaseActivity;
import com.common.sns.bean.BaseBean;
import android.support.v4.app.Fragment;
import com.tornenex.majiabao.common.bean.UserInfoBean;
import com.tornenex.iol.socket.RxWebSocketUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.majiabao.fragment.VestHomeFragment;
import com.tornenex.majiabao.mine.fragment.VestMineFragment;
import com.tornenex.majiabao.moment.fragment.VestMomentFragment;
import com.tornenex.majiabao.nearby.fragment.VestNearbyFragment;

import java.lang.reflect.Type;
import java.util.HashMap;

public class MainActivity extends BaseActivity implements View.OnClickListener, PicAndVideoUtils.MultiCallBack {

    /**
     * Links the cover-screen launch in callBack to its result in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    FrameLayout content;
    View bottom_bg_view;
    RadioGroup radioGroup;
    private VestHomeFragment homeFragment;
    private VestNearbyFragment nearbyFragment;
    private VestMomentFragment momentFragment;
    private MessageListV2Fragment msgFragment;
    private VestMineFragment mineFragment;

    private FragmentManager manager;


    /**
     * The fragment on screen. switchFragment does nothing while this is null, so initFragment must
     * set it first.
     */
    private Fragment currentFragment;
    private FragmentTransaction transaction;

    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always shows the toast.
     */
    private long exitTime = 0;


    private OssUtil ossUtil;
    private ImageView img_add_moment;
    /**
     * Holds the local cover path from the cover screen, then the full remote URL once the upload
     * succeeds.
     */
    private String videoCoverUrl;
    /**
     * Local path of the picked video, set in callBack and read when the cover upload finishes.
     */
    private String selectVideoUrl;


    @Override
    public int initContentView() {
        return R.layout.activity_main_vest;
    }

    @Override
    public void initView() {
        super.initView();
        ossUtil = new OssUtil();
        bindViews();
        initFragment();
    }


    /**
     * Posts the stored user id to the profile endpoint. When the response code is "0", it caches
     * the parsed UserInfoBean; failures are ignored.
     */
    private void getUserInfo() {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object object) {
                Gson jsonParser = new Gson();
                // The TypeToken keeps the UserInfoBean type argument, so Gson parses data into
                // that class and not into a generic map.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> bean = jsonParser.fromJson((String) object, type);
                if ("0".equals(bean.getCode())) {
                    UserInfoBean infoBean = bean.getData();
                    UserInfoUtils.getInstance().saveUserInfo(infoBean);
                }
            }

            @Override
            public void onFail(Object object) {

            }
        }, "post", initParams(), "api/User.Info/getInfo");
    }

    private HashMap<String, String> initParams() {
        // An empty to_uid is sent when no user_uid is stored.
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", user_uid);
        return params;
    }

    @Override
    public void initData() {
        super.initData();
        radioGroup.setOnCheckedChangeListener(onCheckedChangeListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unregistered in onDestroy.
        RxWebSocketUtils.getInstance().register(this);
        getUserInfo();
    }

    @Override
    public void onBackPressed() {
        backHome();
    }

    /**
     * Two presses within 2000 ms send a HOME intent, which moves the app to the background without
     * finishing this activity. A later press shows the toast again and restarts the window.
     * Example: presses at 5000 and 6500 go home, while presses at 5000 and 7500 both show the
     * toast.
     */
    public void backHome() {
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(this, "再按一次将回到桌面", Toast.LENGTH_LONG).show();
            exitTime = System.currentTimeMillis();
        } else {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    private void bindViews() {

        content = (FrameLayout) findViewById(R.id.content);
        bottom_bg_view = findViewById(R.id.bottom_bg_view);

        radioGroup = (RadioGroup) findViewById(R.id.bottom_rg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }


    /**
     * Hides the current fragment and shows the target in one transaction. The target is added to
     * the container only the first time, so each fragment keeps its views across tab changes.
     * Returns at once on null input or when the target is already shown.
     */
    private void switchFragment(Fragment targetFragment) {
        if (currentFragment == null || targetFragment == null || currentFragment == targetFragment) {
            return;
        }
        transaction = manager.beginTransaction();
        if (transaction == null) {
            return;
        }

        if (!targetFragment.isAdded()) {
            // commitAllowingStateLoss lets the switch go through even after the activity's state
            // has been saved. The cost is that the change may be lost on restore.
            transaction.hide(currentFragment).add(R.id.content, targetFragment).show(targetFragment).commitAllowingStateLoss();
        } else {
            transaction.hide(currentFragment).show(targetFragment).commitAllowingStateLoss();
        }

        // Updated only after a commit, so an early return leaves the tracked fragment matching
        // what is on screen.
        currentFragment = targetFragment;
    }

    /**
     * Maps each bottom button id to its fragment and creates that fragment on its first selection.
     * Any other id is ignored.
     */
    private RadioGroup.OnCheckedChangeListener onCheckedChangeListener = new RadioGroup.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(RadioGroup group, int checkedId) {
            if (checkedId == R.id.rbt_one) {
                if (homeFragment == null) {
                    homeFragment = new VestHomeFragment();
                }
                switchFragment(homeFragment);
            } else if (checkedId == R.id.rbt_two) {
                if (nearbyFragment == null) {
                    nearbyFragment = new VestNearbyFragment();
                }
                switchFragment(nearbyFragment);
            } else if (checkedId == R.id.rbt_three) {
                if (momentFragment == null) {
                    momentFragment = new VestMomentFragment();
                }
                switchFragment(momentFragment);
            } else if (checkedId == R.id.rbt_four) {
                if (msgFragment == null) {
                    msgFragment = new MessageListV2Fragment();
                }
                switchFragment(msgFragment);
            } else if (checkedId == R.id.rbt_five) {
                if (mineFragment == null) {
                    mineFragment = new VestMineFragment();
                }
                switchFragment(mineFragment);
            }
        }
    };

    /**
     * Creates a fresh home fragment each call and overwrites any earlier reference; the home tab
     * then shows that new instance.
     */
    private void initFragment() {
        manager = getSupportFragmentManager();
        transaction = manager.beginTransaction();

        homeFragment = new VestHomeFragment();
        transaction.add(R.id.content, homeFragment).show(homeFragment);
        transaction.commitAllowingStateLoss();
        currentFragment = homeFragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        RxWebSocketUtils.getInstance().unregister();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the cover screen is handled. Its intent carries the local
        // cover path under "url".
        if (REQUEST_CODE == requestCode && RESULT_OK == resultCode) {
            videoCoverUrl = data.getStringExtra("url");
            // On success, the returned key is turned into a full file URL, and AddVideoActivity
            // starts with the cover URL and the local video path. Upload failures are dropped
            // silently.
            ossUtil.upload(videoCoverUrl, new OssUploadCallback() {
                @Override
                public void onSuccess(Object request, Object result, String url) {
                    videoCoverUrl = ossUtil.getFileUrl(url);
                    Log.e("TAG",videoCoverUrl);
                    Intent intent = new Intent(MainActivity.this, AddVideoActivity.class);
                    intent.putExtra("video_cober_url",videoCoverUrl);
                    intent.putExtra("video_select_url",selectVideoUrl);
                    startActivity(intent);
                }

                @Override
                public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {

                }
            });
        }
    }


    @Override
    public void callBack(MediaResult mediaResult) {
        // Expects a non-empty media list and uses only its first item. A null first item ends the
        // flow without starting the cover screen.
        MediaBean mediaBean = (MediaBean) mediaResult.getMediaList().get(0);
        if (mediaBean != null) {
            selectVideoUrl = mediaBean.getPath();
            // Targets the cover screen by class name. Its result arrives in onActivityResult under
            // REQUEST_CODE.
            ComponentName componentName = new ComponentName(MainActivity.this, "com.tornenex.iol.activity.VideoCoverActivity");
            Intent intent = new Intent();
            intent.setComponent(componentName);
            intent.putExtra("url", selectVideoUrl);
            startActivityForResult(intent, REQUEST_CODE);
        }
    }
}
