/*
 * Shows a server-held list of pictures in a three-column grid and lets the user add pictures or
 * delete one. The list comes from api/room.greet/listsImage; picking images first asks for storage
 * permission, then uploads each file through OssUtil and registers its URL with
 * api/room.greet/addImage. A long-press records one item's id in the id field, and tapping tv_fabu
 * sends that id to api/room.greet/delImage. Each add attempt, each failed upload and each
 * successful delete ends by sending what=0 to handler, which reloads the list, and the reload
 * hides iv_add once five or more items are present.
 */
package com.tornenex.iol.activity;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.BaseItemAdapter;
import com.google.gson.Gson;
import cn.tornenex.login.MediaResult;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.OftenPicCustomAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.CyyEvent;
import com.tornenex.iol.bean.socket_bean.OftenPicBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.video.PicAndVideoUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddSayHiPicActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.rlly_edit)
    RelativeLayout relativeLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.iv_add)
    ImageView iv_add;
    @BindView(R.id.tv_cancel)
    TextView tv_cancel;
    @BindView(R.id.iv_fabu)
    TextView tv_fabu;

    /**
     * Items shown in the grid; getOftenLanguageData clears and refills it on each reload, and the
     * long-click listener sets each item's selected flag.
     */
    List<OftenPicBean> oftenLanguagelist = new ArrayList<>();
    OftenPicCustomAdapter oftenLanguageRvAdapter;

    private OssUtil ossUtils;
    /**
     * Id of the long-pressed item, read by delSayHi when tv_fabu is tapped and reset to null after
     * a successful delete.
     */
    String id;
    private PermissionUtils permissionUtils;
    Gson gson = new Gson();

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_add_say_hi_pic;
    }

    private void bindViews() {
        iv_add.setOnClickListener(this);
        tv_cancel.setOnClickListener(this);
        tv_fabu.setOnClickListener(this);
    }


    @SuppressLint("StringFormatMatches")
    @Override
    public void initView() {
        super.initView();
        bindViews();
        CyyEvent cyyEvent = new CyyEvent();
        cyyEvent.setRefresh(2);
        // Posts a CyyEvent with refresh set to 2 to any EventBus subscribers as soon as the views
        // are set up.
        EventBus.getDefault().post(cyyEvent);
    }

    @Override
    public void initData() {
        super.initData();
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUtil();
        // The response handler calls notifyDataSetChanged on the adapter built by
        // initoftenLanguageRv, so that adapter must exist by the time the reply is handled.
        getOftenLanguageData();
        initoftenLanguageRv();
    }

    private void getOftenLanguageData() {
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("_request_id", 0);
        paramMap.put("_rows", 20);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object tag) {
            }

            @Override
            public void onSuccess(Object tag) {
                Type type = new TypeToken<BaseListBean<OftenPicBean>>() {
                }.getType();
                BaseListBean<OftenPicBean> baseBean = gson.fromJson(tag.toString(), type);
                // Only a code of "0" replaces the list; any other code keeps the current items and
                // shows the server's message instead.
                if ("0".equals(baseBean.getCode())) {
                    oftenLanguagelist.clear();
                    List<OftenPicBean> oftenLanguageBeans = baseBean.getData().getList();
                    for (int i = 0; i < oftenLanguageBeans.size(); i++) {
                        OftenPicBean oftenLanguageBean = oftenLanguageBeans.get(i);
                        //如果返回的对象没有该值,手动赋值
                        oftenLanguageBean.setLongSelected(false);
                        oftenLanguagelist.add(oftenLanguageBean);
                        // Checked after each added item, so the final state depends on the total:
                        // 3 items leave iv_add visible, 5 or more hide it. An empty list never
                        // enters the loop and leaves iv_add as it was.
                        if (oftenLanguagelist.size() >= 5) {
                            iv_add.setVisibility(View.GONE);
                        } else {
                            iv_add.setVisibility(View.VISIBLE);
                        }
                    }
                    oftenLanguageRvAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "get", paramMap, "api/room.greet/listsImage");
    }

    private void initoftenLanguageRv() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 10), false));
        oftenLanguageRvAdapter = new OftenPicCustomAdapter(oftenLanguagelist);
        recyclerView.setAdapter(oftenLanguageRvAdapter);
        oftenLanguageRvAdapter.setOnItemLongClickListener(onItemLongClickListener);
    }

    /**
     * Makes the pressed item the only selected one. For example, pressing position 2 of four items
     * stores item 2's id, sets its flag, clears the other three flags and redraws the grid.
     * Pressing an item that is already selected returns before the loop, so id stays unchanged.
     */
    BaseItemAdapter.ItemLongClickListener onItemLongClickListener = new BaseItemAdapter.ItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseItemAdapter parent, View view, int position) {
            try {
                // The tv_fabu styling is applied on every long-press, including the early-return
                // case below.
                tv_fabu.setBackground(getResources().getDrawable(R.drawable.bg_say_hi_send));
                tv_fabu.setTextColor(getResources().getColor(R.color.color_FF2E6A));
                if (oftenLanguagelist.get(position).isLongSelected()) {
                    return true;
                }
                for (int i = 0; i < oftenLanguagelist.size(); i++) {
                    OftenPicBean ssb = oftenLanguagelist.get(i);
                    if (position == i) {
                        id = ssb.getId();
                        ssb.setLongSelected(true);
                    } else {
                        ssb.setLongSelected(false);
                    }
                }
                oftenLanguageRvAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }


            return true;
        }
    };


    //选择图片
    private void selectPhoto() {

        // The picker opens only from the permission success callback; a refused permission does
        // nothing.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                PicAndVideoUtils.getInstatce().customMultiSelectPic(AddSayHiPicActivity.this,9,callBack);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * Receives the picked media, shows one loading dialog for the whole batch and starts an upload
     * for each item.
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult mediaResult) {
            final List<MediaBean> mediaList = mediaResult.getMediaList();
            showLoadingDialog();
            boolean isOriginal = mediaResult.isOriginal();
            for (final MediaBean mediaBean :
                    mediaList) {
                // Uses the full file when the user chose original quality, otherwise the large
                // thumbnail.
                String path = isOriginal ? mediaBean.getPath() : mediaBean.getThumbnailBigPath();
                ossUtils.upload(path, new OssUploadCallback() {

                    @Override
                    public void onSuccess(Object request, Object result, String objectKey) {
                        // Turns the stored object key into a URL, which addPicToServer records on
                        // the server together with this item's dimensions.
                        String url = ossUtils.getFileUrl(objectKey);
                        addPicToServer(url, mediaList.size(), mediaBean);
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        // A failed upload never reaches addPicToServer but still asks handler to
                        // reload the list.
                        hideLoadingDialog();
                        Message message = new Message();
                        message.what = 0;
                        message.arg1 = mediaList.size();
                        handler.sendMessage(message);
                    }
                });
            }
        }

    };

    /**
     * Registers one uploaded picture; width and height are sent as decimal strings, so a width of
     * 1080 becomes "1080".
     */
    private void addPicToServer(final String url, final int count, MediaBean mediaBean) {

        final HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("url", url);
        paramMap.put("width", "" + mediaBean.getWidth());
        paramMap.put("height", "" + mediaBean.getHeight());
        ApiClient.getInstance().request(new ApiCallback() {


            @Override
            public void onFail(Object tag) {
                hideLoadingDialog();
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
            }


            @Override
            public void onSuccess(Object tag) {

                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> baseBean = jsonParser.fromJson((String) tag, type);
                // The reload is queued before the code is checked, so the grid is refreshed even
                // when the server rejects the add.
                Message message = new Message();
                message.what = 0;
                message.arg1 = count;
                handler.sendMessage(message);
                if (!"0".equals(baseBean.getCode())) {
                    Toast.makeText(AddSayHiPicActivity.this, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

        }, "post", paramMap, "api/room.greet/addImage");
    }


    /**
     * The no-argument Handler runs handleMessage on the looper of the thread that created the
     * activity, so reloads requested from network and upload callbacks run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A message with what 0 triggers a full reload of the list.
            if (msg.what == 0) {
                getOftenLanguageData();
            }
        }
    };

    //删除选中的图片
    private void delSayHi(final String id) {
        // TextUtils.isEmpty treats null and "" alike, so this fires when nothing has been
        // long-pressed or after a previous delete cleared id.
        if (TextUtils.isEmpty(id)) {
            ToastUtils.showToast(AddSayHiPicActivity.this, "ID不能为空!");
            return;
        }
        final HashMap<String, Object> paramMap = new HashMap<>();
        System.out.println("iiiiiiii---->" + id);
        paramMap.put("id", id);
        ApiClient.getInstance().request(new ApiCallback() {

            @Override
            public void onFail(Object tag) {
            }

            @Override
            public void onSuccess(Object tag) {
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<Object>>() {
                }.getType();
                BaseBean<Object> baseBean = jsonParser.fromJson((String) tag, type);
                // Only a code of "0" reloads and clears id; any other code leaves the selection so
                // the same id can be sent again.
                if ("0".equals(baseBean.getCode())) {
                    Message message = new Message();
                    message.what = 0;
                    message.arg1 = 0;
                    handler.sendMessage(message);
                    AddSayHiPicActivity.this.id = null;
                    ToastUtils.showToast(AddSayHiPicActivity.this, baseBean.getMsg());
                }
            }

        }, "get", paramMap, "api/room.greet/delImage");
    }

    @Override
    public void onClick(View v) {
        // The view stored in tv_fabu has id iv_fabu, so this branch handles it and deletes the
        // selected picture.
        if (v.getId() == R.id.iv_fabu) {
            delSayHi(id);
        } else if (v.getId() == R.id.tv_cancel) {
            finish();
        } else if (v.getId() == R.id.iv_add) {
            selectPhoto();
        }

    }

}
