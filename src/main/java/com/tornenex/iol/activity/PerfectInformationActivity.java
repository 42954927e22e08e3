/*
 * Drives the profile completion screen. On start it fetches the saved profile and fills the rows,
 * then collects a phone number from another activity, a cropped avatar and a chosen verification
 * video (each uploaded to object storage), a nickname typed in a popup and a birthday from a date
 * picker. The steps share state through fields: telephone, avatarUrl, videoUrl, strBirthday and
 * uploadHashMap are filled as each step finishes. Submit checks that the required ones are present
 * and posts the map. On success it stores the returned user, turns auto_login back on and opens
 * the main screen.
 */
package com.tornenex.iol.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.finalteam.rxgalleryfinal.bean.ImageCropBean;
import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.DatePickerDialog;
import cn.tornenex.login.DensityUtils;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import cn.tornenex.login.ImageLoader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.common.sns.bean.MyVideoItemBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.refoctbean.UserMessageBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.video.PicAndVideoUtils;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;

public class PerfectInformationActivity extends BaseActivity implements View.OnClickListener, PicAndVideoUtils.SingleCallBack {

    /**
     * Request code for the video cover activity's result. It differs from CODE_BIND_PHONE so
     * onActivityResult can tell the two results apart.
     */
    private static final int REQUEST_CODE_CHOOSE = 23;
    private static final int CODE_BIND_PHONE = 0X3E9;
    @BindView(R.id.head_portrait)
    TextView headPortrait;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.gender)
    TextView gender;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.video_upload)
    Button videoUpload;
    @BindView(R.id.submit)
    Button submit;
    @BindView(R.id.nickname_prompt)
    TextView nicknamePrompt;
    @BindView(R.id.telephone_promat)
    TextView telephonePromat;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.iv_video_frame)
    ImageView ivVideoFrame;
    @BindView(R.id.ll_upload)
    LinearLayout llUpload;
    private PermissionUtils permissionUtils;
    Gson gson = new Gson();
    /**
     * Collects the fields sent on submit across the screen's life. handheld_photo is put when a
     * video upload succeeds and the rest at submit time, so keys from an earlier failed submit
     * stay in the map.
     */
    HashMap<String, Object> uploadHashMap = new HashMap<>();
    /**
     * Remote avatar URL, set from the loaded profile or by a finished upload. Submit refuses to
     * run while it is empty.
     */
    String avatarUrl;
    private OssUtil ossUtil;
    private String videoCoverUrl;
    /**
     * Local path of the video picked in the gallery. It is kept until the cover activity returns,
     * then uploaded.
     */
    private String selectVideoUrl;
    private MyVideoItemBean selectVideoBean;
    /**
     * The nickname popup is reused while non-null. Every dismiss path sets it back to null, so the
     * next open builds a fresh PopupWindow.
     */
    PopupWindow window;
    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    PopupNickname popupNickname;
    /**
     * Full remote URL of the uploaded verification video. Submit requires it.
     */
    String videoUrl;
    private int totalTime;
    private String telephone;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    /**
     * Starts empty, which makes playVideo do nothing until a video upload succeeds.
     */
    String videoAvatarUrl = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ossUtil = new OssUtil();
        permissionUtils = new PermissionUtils(this);
    }

    @Override
    public int initContentView() {
        return R.layout.activity_perfect_information;
    }

    @Override
    protected void getBundleData() {
        super.getBundleData();
    }

    @Override
    public void initView() {
        super.initView();
        // Auto login is switched off on entering this screen. Only the success path of
        // updateUserInformation switches it back on.
        UserPrefs.getInstance().putBoolean("auto_login", false);
        getUserInformation();
        clickEvent();
    }

    /**
     * 点击事件
     */
    private void clickEvent() {
        submit.setOnClickListener(this);
        tvTelephone.setOnClickListener(this);
        headPortrait.setOnClickListener(this);
        videoUpload.setOnClickListener(this);
        ivVideoFrame.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
    }

    @Override
    public void initStart() {
        super.initStart();
    }

    @Override
    public void onClick(View v) {
        // Only the views registered in clickEvent reach this switch. Any other id falls through
        // and does nothing.
        switch (v.getId()) {
            case R.id.telephone://绑定手机号
                startActivityForResult(new Intent(PerfectInformationActivity.this, BindTelephoneNumberActivity.class), CODE_BIND_PHONE);
                break;
            case R.id.head_portrait://设置头像
                selectHeadPhoto();
                break;
            case R.id.video_upload://认证视频上传
                videoUpload();
                break;
            case R.id.rl_nickname://输入昵称
                popupNicknameInputBox();
                break;
            case R.id.submit://提交
                updateUserInformation();
                break;
            case R.id.rl_age://生日
                setTime();
                break;
            case R.id.iv_video_frame://播放视频
                playVideo();
                break;
        }
    }

    private void playVideo() {

        try {
            // The remote video is handed to any installed player. If none can handle the intent,
            // the exception is caught and a toast is shown.
            if (!TextUtils.isEmpty(videoAvatarUrl)) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setDataAndType(Uri.parse(videoAvatarUrl), "video/*");
                startActivity(intent);
            }
        } catch (Exception e) {
            ToastUtils.showToast(getApplicationContext(), "启动播放器失败");
        }

    }

    private void selectHeadPhoto() {
        // The photo picker opens only after storage permission is granted. On denial nothing
        // happens.
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                goSelectPhoto();
            }

            @Override
            public void fail() {

            }
        });

    }

    private void goSelectPhoto() {

        // The same screen width is passed for both crop dimensions.
        float width = ScreenUtils2.getScreenWidth(this);
        //进入相册
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void callBack(CallbackResult callbackResult) {
            }

            @Override
            public void crop(Object cropBean) {
                // The crop result's string form is taken as the local file to upload.
                uploadUserAvator(cropBean.toString());//上传
            }
        }, width, width);

    }

    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    private void popupNicknameInputBox() {
        // The layout is inflated again on every call, and the holder below is bound to this new
        // view.
        View contentView = LayoutInflater.from(PerfectInformationActivity.this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        if (window == null) { //防止重复创建
            // Size is 330 by 222 dp converted to pixels. The true focusable flag lets the EditText
            // inside receive keyboard input.
            window = new PopupWindow(contentView, DpPxConversion.getInstance().dp2px(this, 330),
                    DpPxConversion.getInstance().dp2px(this, 222), true);
        }
        // A background drawable is set so that touches outside the popup can dismiss it.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOutsideTouchable(true);
        window.setTouchable(true);//设置可以被触摸
        window.showAtLocation(llParent, Gravity.CENTER, 0, 0);//设置弹窗居中
        popupNickname = new PopupNickname(contentView);
        popupNickname.ivExit.setOnClickListener(ivExitClick);
        popupNickname.tvCancel.setOnClickListener(tvCancelClick);
        popupNickname.ivClear.setOnClickListener(ivClearClick);
        popupNickname.etNickname.addTextChangedListener(inputNickNameTextWatcher);
        popupNickname.tvSave.setOnClickListener(tvSaveClick);
        // The activity window is dimmed to 30 percent alpha while the popup is shown.
        // popupWindowListener restores full alpha on dismiss.
        final WindowManager.LayoutParams lp = getWindow().getAttributes();//设置弹窗背景
        lp.alpha = 0.3f;
        getWindow().setAttributes(lp);
        // Every way the popup closes goes through this listener, so the dimming is always undone.
        window.setOnDismissListener(popupWindowListener);
    }

    /**
     * Holder for the popup's views. Its constructor binds the fields through the matching
     * _ViewBinding class.
     */
    class PopupNickname {
        @BindView(R.id.iv_exit)
        ImageView ivExit;
        @BindView(R.id.et_nick_name)
        EditText etNickname;
        @BindView(R.id.iv_clear)
        ImageView ivClear;
        @BindView(R.id.tv_cancel)
        TextView tvCancel;
        @BindView(R.id.tv_save)
        TextView tvSave;

        public PopupNickname(View view) {
            ButterKnife.bind(this, view);
        }
    }

    PopupWindow.OnDismissListener popupWindowListener = new PopupWindow.OnDismissListener() {

        @Override
        public void onDismiss() {
            // Restores the activity window to full opacity and forgets the popup, so the next open
            // creates a new one.
            final WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 1f;
            getWindow().setAttributes(lp);
            window = null;
        }
    };
    View.OnClickListener tvSaveClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The text is trimmed before display, so "  Ann " becomes "Ann". Input of only spaces
            // enables the save button, because the watcher checks the untrimmed length, but it
            // yields an empty nickname that submit then rejects.
            final String strNickname = popupNickname.etNickname.getText().toString().trim();
            LogUtil.debug("davi", "strNickname " + strNickname);
            // Only the screen row changes here. The nickname reaches the server when submit reads
            // it back from myNickname.
            myNickname.setText(strNickname);
            window.dismiss();
            window = null;
        }
    };
    View.OnClickListener ivExitClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            window.dismiss();
        }
    };
    View.OnClickListener ivClearClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Emptying the field fires the text watcher with length 0, which greys out and
            // disables the save button.
            popupNickname.etNickname.setText("");
        }
    };
    View.OnClickListener tvCancelClick = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            window.dismiss();
            window = null;
        }
    };

    TextWatcher inputNickNameTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            LogUtil.debug("davi", "charSequence " + charSequence);
            // Save is enabled by the raw, untrimmed length. For example, typing one letter makes
            // it red and clickable, and deleting it disables it again.
            if (charSequence.length() > 0) {
                popupNickname.tvSave.setTextColor(PerfectInformationActivity.this.getResources().getColor(R.color.cFF4636));
                popupNickname.tvSave.setClickable(true);
            } else {
                popupNickname.tvSave.setTextColor(PerfectInformationActivity.this.getResources().getColor(R.color.color_CBCBCB));
                popupNickname.tvSave.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    /**
     * Preselected date for the picker. Each pick overwrites these values, so reopening the picker
     * shows the last chosen date.
     */
    int selectYears = 2000;
    int selectMonth = 5;
    int selectDay = 18;
    /**
     * Stays empty until a date is picked or the profile supplies a birthday. While empty, no
     * birthday is sent on submit.
     */
    String strBirthday = "";

    @Override
    public void callBack(CallbackResult callbackResult) {
        // Receives the video chosen in videoUpload. A null media result is ignored. Otherwise the
        // path goes to VideoCoverActivity under "url", and its result returns under
        // REQUEST_CODE_CHOOSE.
        ImageCropBean bean = callbackResult.getMedia();
        if (bean != null) {
            selectVideoUrl = bean.getPath();
            Intent intent = new Intent(PerfectInformationActivity.this, VideoCoverActivity.class);
            intent.putExtra("url", selectVideoUrl);
            startActivityForResult(intent, REQUEST_CODE_CHOOSE);
        }

    }

    @Override
    public void crop(Object cropBean) {

    }

    /**
     * 认证视频上传
     */
    private void videoUpload() {
        permissionUtils.applyStoragePermission(new PermissionUtils.PermissionCallBack() {
            @Override
            public void success() {
                // The activity itself is passed as the callback, so the selection arrives in
                // callBack above.
                PicAndVideoUtils.getInstatce().openVideoSingleSelect(PerfectInformationActivity.this,
                        PerfectInformationActivity.this);
            }

            @Override
            public void fail() {

            }
        });
    }

    /**
     * 选择生日
     */
    private void setTime() {
        //获取系统时间
        Calendar calendar = Calendar.getInstance();
        int years = calendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, so 1 is added to give the picker a month in the range 1
        // to 12.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int miniter = calendar.get(Calendar.MINUTE);
        //获取后弹出日期选择器
        DatePickerDialog datePicker = new DatePickerDialog(PerfectInformationActivity.this);
        datePicker.setShowTitle(true);
        datePicker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        datePicker.setTextColor(getResources().getColor(R.color.cFF4636));
        datePicker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        datePicker.setCanceledOnTouchOutside(true);
        datePicker.setCornerRadius(DensityUtils.dp2px(PerfectInformationActivity.this, 10));
        datePicker.setCurrentDate(years, month, day);
        // The earliest date the picker offers is 1900-01-31.
        datePicker.setMinDate(1900, 1, 31);
        datePicker.setSelectedDate(selectYears, selectMonth, selectDay);
        datePicker.setCyclic(false);
        datePicker.setOnDatePickListener(new DatePickerDialog.OnDatePickListener() {
            @Override
            public void onDatePicked(String year, String month, String day) {
                selectYears = Integer.parseInt(year);
                selectMonth = Integer.parseInt(month);
                selectDay = Integer.parseInt(day);
                // Age is the current year minus the picked year only. Month and day do not change
                // it, so any date in 1990 gives the same age.
                final int age = years - Integer.parseInt(year);
                tvAge.setText(age + "");
                // The strings from the picker are joined with hyphens as they are, with no padding
                // added here.
                strBirthday = year + "-" + month + "-" + day;
            }
        });
        datePicker.show();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results fall through and change nothing.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case REQUEST_CODE_CHOOSE:
                    videoCoverUrl = data.getStringExtra("url");
                    // Integer division truncates. For example, a "time" extra of 65500 becomes 65.
                    totalTime = data.getIntExtra("time", 0) / 1000;
                    selectVideoBean = new MyVideoItemBean();
                    selectVideoBean.setImageUrl(videoCoverUrl);
                    selectVideoBean.setVideoUrl(selectVideoUrl);
                    selectVideoBean.setVideoTime(String.valueOf(totalTime));
                    // The local video path picked earlier is uploaded, not the cover. Only the
                    // cover URL from this result is shown after success.
                    videoUploadOss(selectVideoUrl);//选择视频成功进行上传认证视频
                    break;

                case CODE_BIND_PHONE://绑定手机号
                    // The phone returned by the bind screen fills the telephone field that submit
                    // requires.
                    telephone = data.getStringExtra("phone");
                    tvTelephone.setText(telephone);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * oss视频上传
     *
     * @param url
     */
    private void videoUploadOss(String url) {

        // The loading dialog stays up until one of the callbacks hides it. Both callbacks move to
        // the UI thread with runOnUiThread before touching views.
        showLoadingDialog();
        ossUtil.upload(url, new OssUploadCallback() {
            @Override
            public void onSuccess(Object o, Object o1, final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // The url passed to the callback shadows the method parameter. It is
                        // turned into a full remote address by getFileUrl.
                        videoUrl = ossUtil.getFileUrl(url);
                        videoUploadOssSuccessState();
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), "视频上传失败");
                    }
                });
            }
        });
    }


    /**
     * 视频上传成功状态
     */
    private void videoUploadOssSuccessState() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Setting videoAvatarUrl enables playVideo. The upload area is then hidden and the
                // preview row shown with the chosen cover.
                videoAvatarUrl = videoUrl;
                rlVideo.setClickable(true);
                rlVideo.setVisibility(View.VISIBLE);
                llUpload.setClickable(false);
                llUpload.setVisibility(View.GONE);
                ImageLoader.with(PerfectInformationActivity.this).load(videoCoverUrl).into(ivVideoFrame);//视频封面
                // The video address is queued in the submit map now, so it is sent on the next
                // submit.
                uploadHashMap.put("handheld_photo", videoUrl);
                ToastUtils.showToast(getApplicationContext(), "视频上传成功");
            }
        });
    }

    /**
     * oss图片上传
     *
     * @param picUrl
     */
    private void uploadUserAvator(final String picUrl) {
        showLoadingDialog();
        ossUtil.upload(picUrl, new OssUploadCallback() {
            @Override
            public void onSuccess(Object o, Object o1, final String url) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // A successful upload makes avatarUrl non-empty, which satisfies the
                        // avatar check in updateUserInformation.
                        avatarUrl = ossUtil.getFileUrl(url);
                        avatorUploadSuccessType();
                    }
                });
            }

            @Override
            public void onFailure(Object o, ClientException e, ServiceException e1) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), "头像上传失败");
                    }
                });
            }
        });
    }

    /**
     * 头像上传成功状态
     */
    private void avatorUploadSuccessType() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(getApplicationContext(), "头像上传成功");
                headPortrait.setText("已上传");
                headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
            }
        });
    }

    /**
     * 更新用户信息
     */
    private void updateUserInformation() {


        // The checks run in order: phone, avatar, nickname, age, then video. The first one missing
        // shows its toast and returns before anything is added to the map or sent.
        String nickname = myNickname.getText().toString().trim();//昵称
        if (TextUtils.isEmpty(telephone)) {
            ToastUtils.showToast(getApplicationContext(), "请绑定手机号");
            return;
        }
        if (TextUtils.isEmpty(avatarUrl)) {
            ToastUtils.showToast(getApplicationContext(), "请选择头像");
            return;
        }
        if (TextUtils.isEmpty(nickname)) {
            ToastUtils.showToast(getApplicationContext(), "请填写昵称");
            return;
        }
        // The age text comes either from the loaded profile or from the date picker.
        if (TextUtils.isEmpty(tvAge.getText().toString().trim())) {
            ToastUtils.showToast(getApplicationContext(), "请选择年龄");
            return;
        }
        if (TextUtils.isEmpty(videoUrl)) {
            ToastUtils.showToast(getApplicationContext(), "请上传认证视频");
            return;
        }


        // The birthday is sent only if the picker or the loaded profile supplied one.
        if (!TextUtils.isEmpty(strBirthday)) {
            uploadHashMap.put("birthday", strBirthday);
        }
        uploadHashMap.put("avatar", avatarUrl);
        uploadHashMap.put("nickname", nickname);
        // Sex is sent only when the gender row has text. "男" maps to 1 and any other non-empty
        // text maps to 2.
        if (!"".equals(getText(gender))) {
            final String text = getText(gender);
            uploadHashMap.put("sex", "男".equals(text) ? 1 : 2);
        }

        showLoadingDialog();
        // The map is posted to the update endpoint. Code "0" means success: the user is saved,
        // auto login turned on, the main screen opened and this one finished. Any other code shows
        // the server message. A network failure only hides the dialog.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                hideLoadingDialog();
                Type jsonType = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = gson.fromJson(data.toString(), jsonType);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    Intent intent = new Intent(PerfectInformationActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }

            @Override
            public void onFail(Object errMsg) {
                hideLoadingDialog();
            }
        }, "post", uploadHashMap, "api/User.Info/update");
    }

    /**
     * 获取用户信息
     */
    private void getUserInformation() {

        HashMap<String, Object> getUserMessageMap = new HashMap<>();
        // Without a stored uid no request is sent, and the rows keep their layout defaults.
        final String uid = UserPrefs.getInstance().getString("user_uid", "");
        if (!TextUtils.isEmpty(uid)) {
            getUserMessageMap.put("to_uid", uid);
            showLoadingDialog();
            ApiClient.getInstance().request(new ApiCallback() {
                @Override
                public void onSuccess(Object data) {
                    hideLoadingDialog();
                    Type jsonType = new TypeToken<BaseBean<UserMessageBean>>() {
                    }.getType();
                    BaseBean<UserMessageBean> baseBean = gson.fromJson((String) data, jsonType);
                    if ("0".equals(baseBean.getCode())) {

                        UserMessageBean dataBean = baseBean.getData();

                        // telephone is taken even when empty. In that case the phone row stays
                        // clickable so the user can bind a number.
                        telephone = dataBean.phone;
                        if (!TextUtils.isEmpty(telephone)) {
                            tvTelephone.setClickable(false);
                            tvTelephone.setText(telephone);
                            tvTelephone.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            ivPhone.setVisibility(View.GONE);
                            telephonePromat.setVisibility(View.GONE);
                        } else {
                            tvTelephone.setText("未绑定");
                            tvTelephone.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            ivPhone.setVisibility(View.VISIBLE);
                            telephonePromat.setVisibility(View.VISIBLE);
                        }

                        final String avatar = dataBean.avatar;//头像
                        if (!TextUtils.isEmpty(avatar)) {
                            headPortrait.setText("已上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            // An existing avatar counts as uploaded, so submit does not require a
                            // new one.
                            avatarUrl = avatar;
                        } else {
                            headPortrait.setText("未上传");
                            headPortrait.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }

                        final String nickname = dataBean.nickname;//昵称
                        if (!TextUtils.isEmpty(nickname)) { //是否有昵称
                            myNickname.setText(nickname);
                            myNickname.setTextColor(getResources().getColor(R.color.c3C3C3C));
                            nicknamePrompt.setVisibility(View.GONE);

                        } else {

                            myNickname.setHint("请输入你的昵称");
                            myNickname.setTextColor(getResources().getColor(R.color.c9A9A9A));
                            // An empty or null nickname is set as the text so that the hint above
                            // shows.
                            myNickname.setText(nickname);
                            nicknamePrompt.setVisibility(View.VISIBLE);
                        }

                        final String sex = dataBean.sex;//性别
                        // Only "1" shows "男". Any other value, including null, shows "女", and that
                        // text is mapped back to a sex value at submit.
                        gender.setText("1".equals(sex) ? "男" : "女");

                        final String age = dataBean.age;
                        if (!TextUtils.isEmpty(age)) {
                            tvAge.setText(age);
                            tvAge.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        } else {
                            tvAge.setHint("未填写");
                            tvAge.setTextColor(getResources().getColor(R.color.c9A9A9A));
                        }

                        final String birthday = dataBean.birthday;
                        if (!TextUtils.isEmpty(birthday)) {
                            // A stored birthday is kept, so a later submit resends it even if the
                            // picker is never opened.
                            strBirthday = birthday;
                        }


                        UserPrefs.getInstance().getString("userType", "");
                        // A non-empty auth_remark means a past verification was rejected, and its
                        // reason is shown in a dialog.
                        if (!TextUtils.isEmpty(dataBean.auth_remark)) {
                            authenticationFailureDialog(PerfectInformationActivity.this, "认证失败", "认证失败原因:" + dataBean.auth_remark + "请您重新提交认证申请!", "知道了");
                        }


                    } else {
                        ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                    }
                }

                @Override
                public void onFail(Object errMsg) {
                    hideLoadingDialog();
                }
            }, "post", getUserMessageMap, "api/User.Info/getInfo");
        }

    }

    /**
     * Builds a dialog from a custom layout with a title, a message and one button. It cannot be
     * cancelled by back or an outside touch, so the button is the only way to close it. The
     * returned dialog is already showing.
     */
    public AlertDialog authenticationFailureDialog(Context context, String title, String message, String btnText) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(context);
        final View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_cotain_title, null);
        final TextView tvTitle = dialogView.findViewById(R.id.dialog_cotain_title_title);
        final TextView tvContent = dialogView.findViewById(R.id.dialog_cotain_title_message);
        final TextView tvBtn = dialogView.findViewById(R.id.dialog_cotain_title_btn);
        tvTitle.setText(title);
        tvContent.setText(message);
        tvBtn.setText(btnText);
        builder.setView(dialogView);
        builder.setCancelable(false);
        // builder.show() creates and displays the dialog. The reference is kept so the button
        // listener can dismiss it.
        final AlertDialog msgDialog = builder.show();
        //设置按钮的点击事件
        tvBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                msgDialog.dismiss(); // 点击知道了，隐藏提示框
            }
        });
        return msgDialog;
    }

    /**
     * Returns the view's text with surrounding whitespace removed. The gender check at submit
     * relies on this.
     */
    public String getText(TextView textView) {
        return textView.getText().toString().trim();
    }

    /**
     * 获取Video第一帧
     *
     * @param netUrl 网络Video链接
     * @return 第一帧图片
     * @throws IOException IOException
     */
    public static Bitmap getNetVideoBitmap(String netUrl) throws IOException {
        // Stays null if setDataSource or frame extraction throws IllegalArgumentException, which
        // is caught. Other exceptions propagate to the caller.
        Bitmap bitmap = null;
//  获得视频第一帧
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
//    根据文件路径获取缩略图
            retriever.setDataSource(netUrl, new HashMap());
//    获取第一帧图像的bitmap对象
            bitmap = retriever.getFrameAtTime();
            LogUtil.debug("davi", "bitmap " + bitmap);
        } catch (IllegalArgumentException ex) {
//   捕捉异常
            ex.printStackTrace();
        } finally {
            // The retriever is released in the finally block on every path, including after a
            // caught exception.
            retriever.release();
        }
        return bitmap;
    }
}
