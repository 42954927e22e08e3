/*
 * Lets the signed-in user edit their own profile and photo album against a remote API. Each resume
 * fetches the profile, setUserinfo paints every row, and a row click either opens a picker dialog
 * whose choice is posted through updateUserInfo or starts another screen. The album grid holds up
 * to six photos plus a trailing add tile; picked images are uploaded to object storage, then
 * registered, and the list is reloaded. A completion-progress call fills hint labels, claims
 * reward packets one by one through the shared ids, size and index fields, and decides whether
 * back may close the screen.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.MediaBean;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.BaseItemAdapter;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import cn.tornenex.login.MediaResult;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyPhotoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.adapter.EditUpdatePhotoAdapter;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.BaseListBean;
import com.tornenex.iol.bean.PickerHometownBean;
import com.tornenex.iol.bean.ReadPckBean;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.bean.UserInfoRewardV2Bean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.GridSpacingItemDecoration;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.CircleImageView;
import com.tornenex.iol.view.DateTimeSelectDialog;
import com.tornenex.iol.view.HometownV2Dialog;
import com.tornenex.iol.view.LineBreakUnClickLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Row clicks all reach onClick because initData registers this activity as the listener for each
 * row and the back arrow.
 */
public class EditPersonDataActivity extends BaseActivity implements View.OnClickListener {

    public String CTAG = "EditPersonDataActivity0";

    /**
     * Request code for the signature editor; the avatar screen uses the literal 100, and
     * onActivityResult tells the two results apart by these values.
     */
    private static final int CODE_EDIT_TEXT_SIGNATURE = 1000;

    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.rl_person_image)
    RelativeLayout rl_person_image;
    @BindView(R.id.img_update_head)
    CircleImageView img_update_head;


    @BindView(R.id.rl_sign_text)
    LinearLayout rl_sign_text;
    @BindView(R.id.tv_sign_text)
    TextView tv_sign_text;
    @BindView(R.id.tv_sign_tip)
    TextView tv_sign_tip;

    //nickname
    @BindView(R.id.rl_nickname)
    RelativeLayout rl_nickname;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;

    @BindView(R.id.tv_photo_tip)
    TextView tv_photo_tip;
    @BindView(R.id.tv_tag)
    TextView tv_tag;
    @BindView(R.id.tv_more)
    TextView tv_more;
    @BindView(R.id.tv_progress)
    TextView tv_progress;
    @BindView(R.id.tv_introduce)
    TextView tv_introduce;
    @BindView(R.id.tv_person_info_tip)
    TextView tv_person_info_tip;


    @BindView(R.id.tv_tag_num)
    TextView tv_tag_num;

    @BindView(R.id.rl_birthday)
    RelativeLayout rl_birthday;
    @BindView(R.id.tv_birthday)
    TextView tv_birthday;

    @BindView(R.id.rl_height)
    RelativeLayout rl_height;
    @BindView(R.id.tv_height)
    TextView tv_height;

    @BindView(R.id.rl_weight)
    RelativeLayout rl_weight;
    @BindView(R.id.tv_weight)
    TextView tv_weight;

    @BindView(R.id.rl_education)
    RelativeLayout rl_education;
    @BindView(R.id.tv_education)
    TextView tv_education;

    @BindView(R.id.rl_hometown)
    RelativeLayout rl_hometown;
    @BindView(R.id.tv_hometown)
    TextView tv_hometown;

    @BindView(R.id.rl_profession)
    RelativeLayout rl_profession;
    @BindView(R.id.tv_profession)
    TextView tv_profession;

    @BindView(R.id.rl_income)
    RelativeLayout rl_income;
    @BindView(R.id.tv_income)
    TextView tv_income;

    @BindView(R.id.rl_marital_status)
    RelativeLayout rl_marital_status;
    @BindView(R.id.tv_marital_status)
    TextView tv_marital_status;

    @BindView(R.id.rl_task_text)
    LinearLayout rl_task_text;

    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;

    @BindView(R.id.voice_signature_status)
    TextView tvVoiceSignatureStatus;

    @BindView(R.id.rl_house)
    RelativeLayout rlHouse;
    @BindView(R.id.tv_house)
    TextView tvHouse;

    @BindView(R.id.rl_house_buy)
    RelativeLayout rlHouseBuy;
    @BindView(R.id.tv_house_buy)
    TextView tvHouseBuy;

    @BindView(R.id.rl_car_buy)
    RelativeLayout rlCarBuy;
    @BindView(R.id.tv_car_buy)
    TextView tvCarBuy;

    @BindView(R.id.rl_marry_live)
    RelativeLayout rlMarryLive;
    @BindView(R.id.tv_marry_live)
    TextView tvMarryLive;

    @BindView(R.id.rl_engagements)
    RelativeLayout rlEngagements;
    @BindView(R.id.tv_engagements)
    TextView tvEngagements;

    @BindView(R.id.rl_tag)
    RelativeLayout rlTag;
    @BindView(R.id.layout_label)
    LineBreakUnClickLayout layout_label;

    /**
     * Last profile loaded by getUserInformation; it is null until that call first succeeds, and
     * the avatar, signature, nickname and tag rows do nothing while it is null.
     */
    private UserInfoBean userInfoBean;

    /**
     * One dialog helper serves every single-choice picker, the exit confirmation and the reward
     * packet; getReadPack checks its isShow before opening a packet.
     */
    private BaseDialog dialog;
    private PermissionUtils permissionUtils;
    private OssUtil ossUtils;
    /**
     * Voice signature review status as last reported by the server; it starts empty, so the
     * recording screen can open before the profile arrives, and only the value "1" blocks it.
     */
    private String voice_signature_status = "";

    @BindView(R.id.rcy_photo)
    RecyclerView rcy_photo;

    private EditUpdatePhotoAdapter photoAdapter;

    private DateTimeSelectDialog timeSelectDialog;

    private HometownV2Dialog hometownDialog;

    /**
     * Reward ids from the latest state-1 progress response, with size as their count and index as
     * the one being claimed; getReadPack and its packet click walk through them in order.
     */
    private List<String> ids;
    int size;
    int index;

    @Override
    public int initContentView() {
        return R.layout.activity_edit_person_data;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated view fields to this activity; each of them stays null until this
        // returns.
        ButterKnife.bind(this);
    }

    @Override
    public void initData() {
        super.initData();

        dialog = new BaseDialog(this);
        permissionUtils = new PermissionUtils(this);
        ossUtils = new OssUtil();
        rl_person_image.setOnClickListener(this);
        rl_sign_text.setOnClickListener(this);
        rl_nickname.setOnClickListener(this);
        rl_hometown.setOnClickListener(this);
        rl_profession.setOnClickListener(this);
        rl_height.setOnClickListener(this);
        rl_weight.setOnClickListener(this);
        rl_income.setOnClickListener(this);
        rl_education.setOnClickListener(this);
        rl_marital_status.setOnClickListener(this);
        rl_birthday.setOnClickListener(this);
        rl_task_text.setOnClickListener(this);
        rlVoiceSignature.setOnClickListener(this);
        rlHouse.setOnClickListener(this);
        rlHouseBuy.setOnClickListener(this);
        rlCarBuy.setOnClickListener(this);
        rlMarryLive.setOnClickListener(this);
        rlEngagements.setOnClickListener(this);
        rlTag.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // Only anchor accounts see the greeting-task row; for everyone else it is removed from
        // layout with GONE.
        if (UserInfoUtils.getInstance().isAnchor()) {
            rl_task_text.setVisibility(View.VISIBLE);
        } else {
            rl_task_text.setVisibility(View.GONE);
        }
        photoAdapter = new EditUpdatePhotoAdapter();
        // Three-column grid whose 11 dp gaps are converted to pixels for the current device.
        rcy_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rcy_photo.addItemDecoration(new GridSpacingItemDecoration(3, DpPxConversion.getInstance().dp2px(this, 11), false));
        rcy_photo.setAdapter(photoAdapter);
        photoAdapter.setOnItemClickListener(new BaseItemAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseItemAdapter adapter, View view, int position) {
                // Item type 1 marks the add tile that addItem appends; tapping it opens the image
                // picker instead of the viewer.
                if (((MyPhotoItemBean) adapter.getData().get(position)).getItemType() == 1) {
                    selectPhoto();
                } else {
                    // The viewer gets only real photos. Because the add tile is always last, the
                    // tapped position is the same index in this filtered list: with 3 photos and
                    // the tile, tapping position 2 opens the third photo.
                    List dataList = adapter.getData();
                    ArrayList<MyPhotoItemBean> myPhotoItemBeanList = new ArrayList<>();
                    for (int i = 0; i < dataList.size(); i++) {
                        if (((MyPhotoItemBean) dataList.get(i)).getItemType() != 1) {
                            myPhotoItemBeanList.add((MyPhotoItemBean) dataList.get(i));
                        }
                    }
                    browserPhoto(position, myPhotoItemBeanList);
                }
            }
        });
        photoAdapter.setOnItemChildClickListener(new BaseItemAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseItemAdapter adapter, View view, int position) {
                // Both the delete icon and the lock icon inside a cell resolve that cell's bean by
                // adapter position.
                MyPhotoItemBean myPhotoItemBean = (MyPhotoItemBean) adapter.getData().get(position);
                if (view.getId() == R.id.img_photo_del) {
                    deletePhoto(myPhotoItemBean.getId());
                }
                if (view.getId() == R.id.img_photo_suo) {
                    // Toggles the lock flag: "1" becomes "2", and any other value, including "2",
                    // becomes "1".
                    setLock(myPhotoItemBean.getId(), myPhotoItemBean.getLock_status().equals("1") ? "2" : "1");
                }
            }
        });
        // Album and progress load once at setup; later refreshes come from the upload, delete,
        // lock and update callbacks.
        getPhotoList();
        getPerfectUserinfoReward(1);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so values saved by the nickname, tag, greeting or
        // voice screens are read back from the server.
        getUserInformation();
    }

    private void selectPhoto() {
        // The adapter holds the photos plus one add tile, so size minus one is the photo count:
        // with 4 items (3 photos and the tile) the picker allows 6 - 3 = 3 more.
        int finalCount = 6 - (photoAdapter.getData().size() - 1);//还可选择的照片张数
        // The picker opens only after storage permission is granted; a denial does nothing.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // finalCount caps how many images the multi-picker hands to callBack.
                PicAndVideoUtils.getInstatce().customMultiSelectPic(EditPersonDataActivity.this, finalCount, callBack);
            }

            @Override
            public void fail() {

            }
        });
    }

    private void browserPhoto(int position, ArrayList<MyPhotoItemBean> myPhotoItemBeanList) {
        Intent intent = new Intent(this, PhotoViewActivity.class);
        intent.putExtra("urls", myPhotoItemBeanList);
        intent.putExtra("position", position);
        startActivity(intent);
    }

    /**
     * Receives the picker result and starts one independent upload per selected image.
     */
    private PicAndVideoUtils.MultiCallBack callBack = new PicAndVideoUtils.MultiCallBack() {
        @Override
        public void callBack(MediaResult mediaResult) {
            List<MediaBean> medias = mediaResult.getMediaList();
            // One loading dialog covers the whole batch; it is hidden in each add callback, on any
            // upload failure and on a list reload.
            showLoadingDialog();
            boolean isOriginal = mediaResult.isOriginal();
            for (MediaBean picImageBean : medias) {
                // Uses the full file when the user chose original, otherwise the large thumbnail
                // path.
                String picPath = isOriginal ? picImageBean.getPath() : picImageBean.getThumbnailBigPath();
                ossUtils.upload(picPath, new OssUploadCallback() {
                    @Override
                    public void onSuccess(Object request, Object result, String bucketPath) {
                        // Converts the storage bucket path into the file URL that the album
                        // endpoint stores.
                        String imgUrl = ossUtils.getFileUrl(bucketPath);
                        addPicToServer(imgUrl);
                    }

                    @Override
                    public void onFailure(Object request, ClientException clientExcepion, ServiceException serviceException) {
                        hideLoadingDialog();
                    }

                });
            }
        }
    };

    /**
     * 添加照片
     */
    private void addPicToServer(String imgUrl) {
        // Registers one uploaded image URL with the album, patches the grid locally, then reloads
        // it from the server.
        HashMap<String, Object> params = new HashMap<>();
        params.put("image_url", imgUrl);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseBean<MyPhotoItemBean>>() {
                }.getType();
                BaseBean<MyPhotoItemBean> myPhotoItemBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(myPhotoItemBean.getCode())) {
                    List dataList = photoAdapter.getData();
                    // Below six items the new photo goes in front of the add tile: with 4 items it
                    // lands at index 3 and the tile moves to 4. At six items (5 photos and the
                    // tile) the tile itself is overwritten, leaving six photos and no tile.
                    if (dataList.size() < 6) {
                        photoAdapter.getData().add(dataList.size() - 1, myPhotoItemBean.getData());//插入到加号之前，加号保持在最后一位
                    } else {
                        photoAdapter.getData().set(dataList.size() - 1, myPhotoItemBean.getData());
                    }
                    photoAdapter.notifyDataSetChanged();
                    // Progress and the full list are refetched afterwards, so the server list
                    // replaces this local patch.
                    getPerfectUserinfoReward(1);
                    getPhotoList();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, myPhotoItemBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
            }
        }, "post", params, "api/User.Album/add");
    }

    /**
     * 照片列表
     */
    private void getPhotoList() {
        // Lists the current user's own album: the first page of up to 100 rows.
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", user_uid);
        params.put("_request_id", "0");
        params.put("_rows", "100");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                Type type = new TypeToken<BaseListBean<MyPhotoItemBean>>() {
                }.getType();
                BaseListBean<MyPhotoItemBean> listBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(listBean.getCode())) {
                    List<MyPhotoItemBean> list = listBean.getData().getList();
                    // Six or more photos means the album is full and no add tile is shown;
                    // otherwise addItem appends one, so an empty album shows only the tile.
                    if (list.size() >= 6) {
                        photoAdapter.setNewData(list);
                    } else {
                        photoAdapter.setNewData(addItem(list));
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, listBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
            }
        }, "post", params, "api/User.Album/lists");
    }

    /**
     * 设置照片加锁状态
     */
    private void setLock(String id, String status) {
        // Any success response reloads the list without checking its code, so the lock icon
        // follows server state; a failure changes nothing.
        HashMap<String, Object> params = new HashMap<>();
        params.put("album_id", id);
        params.put("lock_status", status);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                getPhotoList();
            }

            @Override
            public void onFail(Object result) {

            }
        }, "get", params, "api/User.Album/setLockStatus");

    }

    /**
     * 添加添加照片按钮位置
     */
    private List<MyPhotoItemBean> addItem(List<MyPhotoItemBean> dataList) {
        // Mutates and returns the list it was given, appending a type-1 bean with no id or URL as
        // the trailing add tile.
        MyPhotoItemBean myPhotoItemBean = new MyPhotoItemBean();
        myPhotoItemBean.setItemType(1);
        dataList.add(myPhotoItemBean);
        return dataList;
    }

    /**
     * 照片删除
     */
    private void deletePhoto(String id) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("id", id);
        // Shown before the request and hidden in both callbacks.
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                hideLoadingDialog();
                Gson jsonParser = new Gson();
                BaseBean baseBean = jsonParser.fromJson((String) result, BaseBean.class);
                // Deletion counts as done only when the code is "0" and data is non-null;
                // otherwise the server message is shown and the grid is left unchanged.
                if ("0".equals(baseBean.getCode()) && baseBean.getData() != null) {
                    getPhotoList();
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                hideLoadingDialog();
                ToastUtils.showToast(EditPersonDataActivity.this, R.string.delete_fail);
            }

        }, "post", map, "api/User.Album/del");
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                // The back arrow does not close directly; state 2 lets the progress response
                // choose between finishing and showing the keep-editing dialog.
                getPerfectUserinfoReward(2);
                break;
            case R.id.rl_person_image:
                if (userInfoBean != null) {
                    Intent intent = new Intent(EditPersonDataActivity.this, PersonImageActivity.class);
                    intent.putExtra("user_avator", userInfoBean.getAvatar());
                    // Request code 100 makes onActivityResult load the avatar URL returned by the
                    // image screen.
                    startActivityForResult(intent, 100);
                }
                break;
            case R.id.rl_voice_signature:
                // The recording screen opens unless the status is "1", the value setUserinfo
                // labels as under review.
                if (!voice_signature_status.equals("1")) {
                    startActivity(new Intent(this, VoiceSignatureActivity.class));
                }
                break;
            case R.id.rl_sign_text:
                if (userInfoBean != null) {
                    Intent intent = new Intent(EditPersonDataActivity.this, PersonSignatureActivity.class);
                    intent.putExtra("signature", userInfoBean.getText_signature());
                    startActivityForResult(intent, CODE_EDIT_TEXT_SIGNATURE);
                }
                break;
            case R.id.rl_nickname:
                if (userInfoBean != null) {
                    Intent intent = new Intent(EditPersonDataActivity.this, SetNickNameActivity.class);
                    intent.putExtra("nick_name_extra", userInfoBean.getNickname());
                    startActivity(intent);
                }
                break;
            case R.id.rl_tag:
                if (userInfoBean != null) {
                    Intent tagIntent = new Intent(this, EditPersonDataLabelActivity.class);
                    tagIntent.putExtra("data_type", userInfoBean.getUser_tags());
                    startActivity(tagIntent);
                }
                break;
            case R.id.rl_birthday:
                // The dialog is seeded with the birthday text currently displayed.
                timeSelectDialog = new DateTimeSelectDialog(this, tv_birthday.getText().toString());
                timeSelectDialog.setConfrimListener(new DateTimeSelectDialog.ConfrimListener() {
                    @Override
                    public void Confrim(String year, String month, String day) {
                        // Each picked part loses its last character before the parts are joined
                        // with hyphens, so a five-character year keeps its first four. The joined
                        // text is shown first and then read back as the request value.
                        tv_birthday.setText(year.substring(0, year.length() - 1) + "-" + month.substring(0, month.length() - 1) + "-" + day.substring(0, day.length() - 1));
                        HashMap<String, Object> requestData = new HashMap<>();
                        requestData.put("birthday", tv_birthday.getText().toString());
                        updateUserInfo(requestData);
                    }
                });
                break;
            case R.id.rl_height:
                // Height bounds come from app preferences as integer strings, and both ends are
                // included: min "150" and max "152" give 150cm, 151cm and 152cm. Non-numeric
                // values make Integer.parseInt throw NumberFormatException.
                String minHeight = AppPrefs.getInstance().getString("minimum_height_data", "");
                String maxHeight = AppPrefs.getInstance().getString("maximum_height_data", "");
                List<String> heightList = new ArrayList<>();
                if (!TextUtils.isEmpty(minHeight) && !TextUtils.isEmpty(maxHeight)) {
                    for (int i = Integer.parseInt(minHeight); i < Integer.parseInt(maxHeight) + 1; i++) {
                        heightList.add(i + "cm");
                    }
                } else {
                    // Fallback range is 140 to 210 inclusive, 71 entries.
                    for (int i = 140; i < 211; i++) {
                        heightList.add(i + "cm");
                    }
                }
                // The chosen label, unit suffix included, is both posted and shown in the row.
                dialog.showSingleChoiceDialog(tv_height.getText().toString(),
                        heightList, getResources().getString(R.string.select_height_text), new BaseDialog.MessageListener() {
                            @Override
                            public void getMessage(String msg) {
                                HashMap<String, Object> requestData = new HashMap<>();
                                requestData.put("height", msg);
                                updateUserInfo(requestData);
                                tv_height.setText(msg);

                            }
                        });
                break;
            case R.id.rl_weight:
                // Same inclusive range building as height, using the weight bounds from
                // preferences and a kg suffix.
                String minWeightData = AppPrefs.getInstance().getString("minimum_weight_data", "");
                String maxWeightData = AppPrefs.getInstance().getString("maximum_weight_data", "");
                List<String> weightList = new ArrayList<>();
                if (!TextUtils.isEmpty(minWeightData) && !TextUtils.isEmpty(maxWeightData)) {
                    for (int i = Integer.parseInt(minWeightData); i < Integer.parseInt(maxWeightData) + 1; i++) {
                        weightList.add(i + "kg");
                    }
                } else {
                    // Fallback range is 30 to 109 inclusive, 80 entries.
                    for (int i = 30; i < 110; i++) {
                        weightList.add(i + "kg");
                    }
                }

                dialog.showSingleChoiceDialog(tv_weight.getText().toString(), weightList, getResources().getString(R.string.select_weight_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> requestData = new HashMap<>();
                        requestData.put("weight", msg);
                        updateUserInfo(requestData);
                        tv_weight.setText(msg);
                    }
                });
                break;
            case R.id.rl_education:

                // Stored education options; an empty list falls back to four fixed entries.
                List<String> educationList = AppPrefs.getInstance().getList("user_education_data", String.class);

                if (educationList.size() <= 0) {
                    educationList = new ArrayList<>();
                    educationList.add("高中");
                    educationList.add("大专");
                    educationList.add("本科");
                    educationList.add("研究生");
                }
                dialog.showSingleChoiceDialog(tv_education.getText().toString(), educationList, getResources().getString(R.string.select_education_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> requestData = new HashMap<>();
                        requestData.put("education", msg);
                        updateUserInfo(requestData);
                        tv_education.setText(msg);
                    }
                });
                break;
            case R.id.rl_hometown:

                String form3 = "";
                String form4 = "";
                // Hometown is kept as province and city joined by an underscore. Text that splits
                // into exactly two parts seeds the dialog; anything else leaves both empty, so
                // "A_B" gives "A" and "B" while "A" alone gives two empty strings.
                if (!TextUtils.isEmpty(tv_hometown.getText())) {
                    String[] formTip = tv_hometown.getText().toString().split("_");
                    if (formTip != null && formTip.length == 2) {
                        form3 = formTip[0];
                        form4 = formTip[1];
                    }
                }
                System.out.println("AAAAAAAAAAAAAA----------->" + form3 + form4);
                hometownDialog = new HometownV2Dialog(EditPersonDataActivity.this, form3, form4);
                hometownDialog.setConfrimListener(new HometownV2Dialog.ConfrimListener() {
                    @Override
                    public void Confrim(PickerHometownBean provinceBean, PickerHometownBean cityBean) {
                        // Saved in the same underscore-joined form that the split above expects.
                        tv_hometown.setText(provinceBean.getAreaName() + "_" + cityBean.getAreaName());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("hometown", tv_hometown.getText().toString());
                        updateUserInfo(params);
                    }
                });
                break;
            case R.id.rl_profession:
                // Unlike education, income and dating, this list and the living, house, car,
                // cohabitation and appointment lists have no built-in fallback.
                List<String> professionList = AppPrefs.getInstance().getList("professions_data", String.class);
                dialog.showSingleChoiceDialog(tv_profession.getText().toString(), professionList, getResources().getString(R.string.select_profession_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("profession", msg);
                        updateUserInfo(params);
                        tv_profession.setText(msg);
                    }
                });
                break;
            case R.id.rl_income:
                List<String> incomeList = AppPrefs.getInstance().getList("user_annual_income_data", String.class);
                // An empty stored list falls back to six fixed income brackets.
                if (incomeList.size() <= 0) {
                    incomeList = new ArrayList<>();
                    incomeList.add("1-5万");
                    incomeList.add("5-10万");
                    incomeList.add("10-20万");
                    incomeList.add("20-30万");
                    incomeList.add("30-50万");
                    incomeList.add("50万+");
                }
                dialog.showSingleChoiceDialog(tv_income.getText().toString(), incomeList, getResources().getString(R.string.select_annual_income_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("annual_income", msg);
                        updateUserInfo(params);
                        tv_income.setText(msg);
                    }
                });
                break;
            case R.id.rl_marital_status:
                List<String> datingList = AppPrefs.getInstance().getList("user_dating_data", String.class);
                // An empty stored list falls back to four fixed entries; the choice is posted
                // under the dating field.
                if (datingList.size() <= 0) {
                    datingList = new ArrayList<>();
                    datingList.add("保密");
                    datingList.add("单身");
                    datingList.add("未婚");
                    datingList.add("离异");
                }
                dialog.showSingleChoiceDialog(tv_marital_status.getText().toString(), datingList, getResources().getString(R.string.select_dating_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("dating", msg);
                        updateUserInfo(params);
                        tv_marital_status.setText(msg);
                    }
                });
                break;
            case R.id.rl_task_text:
                // Greeting-task screen; its row is visible only for anchor accounts, as set in
                // initData.
                startActivity(new Intent(this, AddSayHiAnchorActivity.class));
                break;
            case R.id.rl_house:
                // Each remaining picker repeats one pattern: options from a preference key, the
                // chosen text posted under its API field through updateUserInfo, then shown in the
                // row.
                List<String> conditionList = AppPrefs.getInstance().getList("user_living_conditions", String.class);
                dialog.showSingleChoiceDialog(tvHouse.getText().toString(), conditionList, getResources().getString(R.string.select_living_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("living_conditions", msg);
                        updateUserInfo(params);
                        tvHouse.setText(msg);
                    }
                });
                break;
            case R.id.rl_house_buy:
                List<String> houseList = AppPrefs.getInstance().getList("user_house_purchase", String.class);
                dialog.showSingleChoiceDialog(tvHouseBuy.getText().toString(), houseList, getResources().getString(R.string.select_buy_houses_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("house_purchase", msg);
                        updateUserInfo(params);
                        tvHouseBuy.setText(msg);
                    }
                });
                break;
            case R.id.rl_car_buy:
                List<String> carList = AppPrefs.getInstance().getList("user_car_purchase", String.class);
                dialog.showSingleChoiceDialog(tvCarBuy.getText().toString(), carList, getResources().getString(R.string.select_buy_car_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("car_purchase", msg);
                        updateUserInfo(params);
                        tvCarBuy.setText(msg);
                    }
                });
                break;
            case R.id.rl_marry_live:
                List<String> liveTogetherList = AppPrefs.getInstance().getList("user_premarital_cohabitation", String.class);
                dialog.showSingleChoiceDialog(tvMarryLive.getText().toString(), liveTogetherList, getResources().getString(R.string.select_premarital_cohabitation_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("premarital_cohabitation", msg);
                        updateUserInfo(params);
                        tvMarryLive.setText(msg);
                    }
                });
                break;
            case R.id.rl_engagements:
                List<String> agreeDatingList = AppPrefs.getInstance().getList("user_accept_appointment", String.class);
                dialog.showSingleChoiceDialog(tvEngagements.getText().toString(), agreeDatingList, getResources().getString(R.string.select_accept_appointment_text), new BaseDialog.MessageListener() {
                    @Override
                    public void getMessage(String msg) {
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("accept_appointment", msg);
                        updateUserInfo(params);
                        tvEngagements.setText(msg);
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Posts a partial profile map; the response carries the whole profile, which repaints every
     * row and refreshes progress. userInfoBean itself is replaced only by getUserInformation.
     */
    private void updateUserInfo(HashMap<String, Object> map) {
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson parser = new Gson();
                BaseBean<UserInfoBean> model = parser.fromJson(result.toString(), type);
                if (("0").equals(model.getCode())) {
                    setUserinfo(model.getData());
                    getPerfectUserinfoReward(1);
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, model.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {
                ToastUtils.showToast(EditPersonDataActivity.this, R.string.network_error);
                // On failure the profile is refetched, so text already set locally by the click
                // handler is replaced with the saved server values.
                getUserInformation();
            }
        }, "post", map, "api/User.Info/update");

    }

    /**
     * 获取用户信息
     */
    private void getUserInformation() {
        // Requests the user's own profile in edit mode, keyed by the uid stored in user
        // preferences.
        String user_uid = UserPrefs.getInstance().getString("user_uid", "");
        HashMap<String, Object> params = new HashMap<>();
        params.put("to_uid", user_uid);
        params.put("type", "edit");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Log.e("TAG", "userinfo=" + result);
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                Gson jsonParser = new Gson();
                BaseBean<UserInfoBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    // Keeping the bean enables the rows that pass current values to child screens.
                    userInfoBean = baseBean.getData();
                    setUserinfo(userInfoBean);
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }

        }, "post", params, "api/User.Info/getInfo");
    }

    private void setUserinfo(UserInfoBean userinfo) {
        // Copies each profile field into its row, then updates the voice signature and tag summary
        // and caches the profile in UserInfoUtils.
        ImageLoader.with(this).load(userinfo.getAvatar()).into(img_update_head);
        tv_nickname.setText(userinfo.getNickname());
        tv_sign_text.setText(userinfo.getText_signature());
        tv_birthday.setText(userinfo.getBirthday());
        tv_height.setText(userinfo.getHeight());
        tv_weight.setText(userinfo.getWeight());
        tv_education.setText(userinfo.getEducation());
        tv_hometown.setText(userinfo.getHometown());
        tv_profession.setText(userinfo.getProfession());
        tv_income.setText(userinfo.getAnnual_income());
        tv_marital_status.setText(userinfo.getDating());
        tvEngagements.setText(userinfo.getAccept_appointment());
        tvMarryLive.setText(userinfo.getPremarital_cohabitation());
        tvCarBuy.setText(userinfo.getCar_purchase());
        tvHouseBuy.setText(userinfo.getHouse_purchase());
        tvHouse.setText(userinfo.getLiving_conditions());

        // The voice row is made visible in both branches; status "2" reads as approved, "1" as
        // under review and anything else as not recorded.
        if (TextUtils.equals(userinfo.getSex(), "1")) {
            voice_signature_status = userinfo.getVoice_signature_status();
            rlVoiceSignature.setVisibility(View.VISIBLE);
            String status = userinfo.getVoice_signature_status();
            if ("2".equals(status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
            } else if ("1".equals(status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
            } else {
                tvVoiceSignatureStatus.setText(getString(R.string.un_record_text));
            }
        } else {
            voice_signature_status = userinfo.getVoice_signature_status();
            rlVoiceSignature.setVisibility(View.VISIBLE);
            String status = userinfo.getVoice_signature_status();
            if ("2".equals(status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
            } else if ("1".equals(status)) {
                tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
            } else {
                tvVoiceSignatureStatus.setText(getString(R.string.un_record_text));
            }
        }

        // user_tags holds JSON for a list of string lists. The selected count adds the sizes of
        // the first three groups and is shown out of 10: groups of 2, 3 and 1 give 6/10. At least
        // three groups are expected.
        if (!TextUtils.isEmpty(userinfo.getUser_tags())) {
            Type type = new TypeToken<List<List<String>>>() {
            }.getType();
            Gson jsonParser = new Gson();
            List<List<String>> tagList = jsonParser.fromJson(userinfo.getUser_tags(), type);
            layout_label.setLables(tagList, false);
            int selectTagNums = tagList.get(0).size() + tagList.get(1).size() + tagList.get(2).size();
            tv_tag_num.setText("已选" + selectTagNums + "/10");
        }
        UserInfoUtils.getInstance().saveUserInfo(userinfo);
        // For sex "1" each repaint also refreshes progress and restarts the reward chain.
        if (TextUtils.equals(userinfo.getSex(), "1")) {
            getPerfectUserinfoReward(1);
        }
    }

    /**
     * 获取完善资料红包
     * state 为 1 时领取奖励，为 2 时按完成度决定是否退出
     */
    private void getPerfectUserinfoReward(int state) {
        // Both states repaint the five hint labels and the progress text from the same response;
        // only the handling after that differs.
        HashMap<String, Object> params = new HashMap<>();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<UserInfoRewardV2Bean>>() {
                }.getType();
                Gson jsonParser = new Gson();
                BaseBean<UserInfoRewardV2Bean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoRewardV2Bean userInfoRewardBean = baseBean.getData();
                    if (!TextUtils.isEmpty(userInfoRewardBean.getNote())) {
                        tv_photo_tip.setVisibility(View.VISIBLE);
                        tv_photo_tip.setText(userInfoRewardBean.getNote());
                    } else {
                        tv_photo_tip.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(userInfoRewardBean.getNote_tag())) {
                        tv_tag.setVisibility(View.VISIBLE);
                        tv_tag.setText(userInfoRewardBean.getNote_tag());
                    } else {
                        tv_tag.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(userInfoRewardBean.getNote_more())) {
                        tv_more.setVisibility(View.VISIBLE);
                        tv_more.setText(userInfoRewardBean.getNote_more());
                    } else {
                        tv_more.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(userInfoRewardBean.getNote_introduce())) {
                        tv_introduce.setVisibility(View.VISIBLE);
                        tv_introduce.setText(userInfoRewardBean.getNote_introduce());
                    } else {
                        tv_introduce.setVisibility(View.GONE);
                    }
                    if (!TextUtils.isEmpty(userInfoRewardBean.getNote_baseinfo())) {
                        tv_person_info_tip.setVisibility(View.VISIBLE);
                        tv_person_info_tip.setText(userInfoRewardBean.getNote_baseinfo());
                    } else {
                        tv_person_info_tip.setVisibility(View.GONE);
                    }

                    if (!TextUtils.isEmpty(userInfoRewardBean.getProgress())) {
                        tv_progress.setVisibility(View.VISIBLE);
                        // Progress arrives as a number string, so "80" shows as the label prefix,
                        // 80 and a percent sign.
                        tv_progress.setText("完成度" + userInfoRewardBean.getProgress() + "%");
                    } else {
                        tv_progress.setVisibility(View.GONE);
                    }
                    if (state == 1) {
                        // Each state-1 response replaces the id list and resets index to 0, so
                        // claiming restarts from the first id.
                        ids = userInfoRewardBean.getReward_ids();
                        if (ids != null && ids.size() > 0) {
                            size = ids.size();
                            index = 0;
                            getReadPack(ids.get(index));
                        }
                    }
                    if (state == 2) {
                        // Only a progress of exactly "100" closes at once; otherwise a dialog
                        // offers to keep editing, and the listener passed to it finishes the
                        // screen.
                        if (userInfoRewardBean.getProgress().equals("100")) {
                            finish();
                        } else {
                            dialog.showCommonDialogV2("你还有红包未领取", "继续完善未填资料，可获得更多奖励噢~", "继续编辑", "放弃奖励", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    finish();
                                }
                            });
                        }
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }

        }, "post", params, "api/User.Info/infoCompleteProgressV2");
    }

    /**
     * 获取完善资料奖励
     */
    private void getReadPack(String idx) {
        // Claims one reward by id and shows its packet; opening that packet claims the next id, so
        // ids are claimed one at a time in list order.
        HashMap<String, Object> params = new HashMap<>();
        params.put("id", idx);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object result) {
                Type type = new TypeToken<BaseBean<ReadPckBean>>() {
                }.getType();
                Gson jsonParser = new Gson();
                BaseBean<ReadPckBean> baseBean = jsonParser.fromJson((String) result, type);
                if ("0".equals(baseBean.getCode())) {
                    ReadPckBean readPckBean = baseBean.getData();
                    // If the shared dialog is already showing, this packet is not displayed and
                    // nothing from here claims the next id.
                    if (!dialog.isShow()) {
                        dialog.showEditDataRedPackDialog(readPckBean, new BaseDialog.OnClickEditDataRedPackListener() {
                            @Override
                            public void clickRedPack() {
                                // Each opened packet advances the counter. While ids remain, the
                                // next id is claimed.
                                index++;
                                if (size > index) {
                                    getReadPack(ids.get(index));
                                }
                            }
                        });
                    }
                } else {
                    ToastUtils.showToast(EditPersonDataActivity.this, baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object result) {

            }

        }, "post", params, "api/User.Info/infoCompleteGive");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as a cancelled child screen, are ignored.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 100:
                    final String imageUrl = data.getStringExtra("imageUrl");
                    // Appends an OSS image-processing query that resizes the image to 150 px
                    // height for the small avatar view.
                    ImageLoader.with(this).load(imageUrl + "?x-oss-process=image/resize,h_150").into(img_update_head);
                    break;
                case CODE_EDIT_TEXT_SIGNATURE:
                    String signature = data.getStringExtra("signature");
                    // An empty returned signature shows the placeholder string instead of a blank
                    // row.
                    if (TextUtils.isEmpty(signature)) {
                        tv_sign_text.setText(getString(R.string.un_fill_in));
                    } else {
                        tv_sign_text.setText(signature);
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed is not called, so the system back key goes through the same progress
        // check as the back arrow.
        getPerfectUserinfoReward(2);
    }

    @Override
    public void finish() {
        // Every close, whether from progress, the dialog or any other caller, reports RESULT_OK to
        // the launching screen.
        setResult(RESULT_OK);
        super.finish();
    }
}
