/*
 * Lets the user fill in a profile (phone, nickname, avatar, cover, birthday and age, text and
 * voice signature, hobby, profession, photo and video counts) and submit it. The profile is loaded
 * through a POST to api/User.Info/getInfo into the on-screen labels. Most single-field edits are
 * sent at once to api/User.Info/update, and results from child screens come back through
 * onActivityResult. After each change, setButtonChange reads those labels and counts to enable the
 * submit button. The submit button posts the collected fields and then opens MainActivity.
 */
package com.tornenex.iol.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.tornenex.login.CallbackResult;
import cn.tornenex.login.DatePickerDialog;
import cn.tornenex.login.DensityUtils;
import cn.tornenex.login.AppConfig;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.OssUploadCallback;
import cn.tornenex.login.OssUtil;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.ScreenUtils2;
import cn.tornenex.login.UserPrefs;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.MyApplication;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.PermissionUtils;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.video.PicAndVideoUtils;
import com.tornenex.iol.video.SimpleRxGalleryFinal;
import com.tornenex.iol.view.BaseDialog;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives mostly in the bound views: setButtonChange and setSubMit read the labels'
 * text rather than the String fields. Any new field that must block submission therefore needs its
 * label checked in setButtonChange.
 */
public class NewPftInformationActivity extends BaseActivity {
    @BindView(R.id.rl_head_portrai)
    RelativeLayout rlHeadPortrai;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.my_nickname)
    TextView myNickname;
    @BindView(R.id.rl_number)
    RelativeLayout rlNumber;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.rl_hobby)
    RelativeLayout rlHobby;
    @BindView(R.id.btn_submit)
    TextView btnSubmit;
    @BindView(R.id.rl_picture)
    RelativeLayout rlPicture;
    @BindView(R.id.rl_video)
    RelativeLayout rlVideo;
    @BindView(R.id.tv_head_portrai_hint)
    TextView tvHeadPortraiHint;
    @BindView(R.id.rl_parent)
    LinearLayout rlParent;
    @BindView(R.id.iv_phone)
    ImageView ivPhone;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.tv_signature)
    TextView tvSignature;
    @BindView(R.id.et_hobby)
    TextView etHobby;
    @BindView(R.id.tv_picture_status)
    TextView tvPictureStatus;
    @BindView(R.id.tv_video_status)
    TextView tvVideoStatus;
    @BindView(R.id.tv_nickname_hint)
    TextView tvNicknameHint;
    @BindView(R.id.telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_head_portrait)
    TextView tvHeadPortrait;
    @BindView(R.id.tvv_cover_bj)
    TextView tvvCoverBj;
    @BindView(R.id.rl_cover_background)
    RelativeLayout rlCoverBackground;
    @BindView(R.id.tv_signature_lable)
    TextView tvSignatureLable;
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.tv_voice_lable)
    TextView tvVoiceLable;
    @BindView(R.id.voice_signature_status)
    TextView voiceSignatureStatus;
    @BindView(R.id.et_professional)
    TextView etProfessional;
    @BindView(R.id.rl_professional)
    RelativeLayout rl_professional;

    /**
     * One shared Gson instance parses the typed BaseBean<UserInfoBean> responses; updateHobby and
     * setSubMit create their own local instances instead.
     */
    Gson gson = new Gson();
    private String nickname;
    private String telephone;
    private String avatar;
    private String cover;
    private String text_signature;
    private String birthday;
    //上传头像
    private OssUtil ossUtil;
    private PermissionUtils permissionUtils;
    private String avatarUrl;
    /**
     * These defaults are the date the birthday picker preselects on first open. onDatePicked
     * overwrites them, so reopening the picker starts at the last pick.
     */
    private int selectYears = 2000;
    private int selectMonth = 5;
    private int selectDay = 18;
    /**
     * Read from UserPrefs in initView and set true after a birthday is picked; initUpdateParams
     * with after == 1 persists the same flag under "is_agefirst".
     */
    private boolean isAgeFirst;
    /**
     * Both counts start empty so setButtonChange skips its at-least-three check until
     * updateInfoMessage fills them from the server.
     */
    private String  album_count = "";
    private String   video_count = "";
    private String strHobby;
    private String strProfessional;
    private BaseDialog dialog;
    /**
     * setButtonChange blocks submission when this is "0" or "3"; the initial empty string blocks
     * nothing.
     */
    private String voiceStatus = ""; //录制语音签名 1:审核中 2:通过

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These helpers are created here, before any click handler that uses them can run.
        ossUtil = new OssUtil();
        permissionUtils = new PermissionUtils(this);
        dialog = new BaseDialog(this);
    }

    @Override
    public void initView() {
        super.initView();
        // initListener runs before initInformation, so the text watchers are attached before the
        // loaded profile fills the hobby and profession labels. Filling those labels then triggers
        // setButtonChange through the watchers.
        isAgeFirst = UserPrefs.getInstance().getBoolean("is_agefirst", Boolean.valueOf(false));
        initListener();
        initInformation();
    }

    private void initListener() {
        etProfessional.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // String.valueOf never returns null, so an empty trimmed value always shows the
                // toast and returns before setButtonChange. The submit button keeps whatever state
                // it had before the text was cleared.
                strProfessional = String.valueOf(s).trim();
                if (TextUtils.isEmpty(strProfessional)) {
                    if (strProfessional != null) {
                        ToastUtils.showShortToast(getApplicationContext(), "不能为空");
                        return;
                    }
                }
                setButtonChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        etHobby.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same handling as the profession watcher: empty text only toasts, any non-empty
                // change re-evaluates the submit button.
                strHobby = String.valueOf(s).trim();
                if (TextUtils.isEmpty(strHobby)) {
                    if (strHobby != null) {
                        ToastUtils.showShortToast(getApplicationContext(), "不能为空");
                        return;
                    }
                }
                setButtonChange();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


    /**
     * Fetches the profile of the uid stored in UserPrefs and hands a code "0" response to
     * updateInfoMessage. Any other code shows the server message as a toast. It runs at startup
     * and again after photo or video screens return, and on the voice status event.
     */
    private void initInformation() {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        String to_uid = UserPrefs.getInstance().getString("user_uid", "");
        // Without a stored uid, nothing is requested and no loading dialog is shown.
        if (TextUtils.isEmpty(to_uid)) return;
        objectHashMap.put("to_uid", to_uid);
        showLoadingDialog();
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                // The response is cast to String, so the ApiClient callback must deliver the raw
                // JSON text.
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    updateInfoMessage(baseBean);
                } else {
                    ToastUtils.showToast(getApplicationContext(), baseBean.getMsg());
                }
            }
        }, "post", objectHashMap, "api/User.Info/getInfo");
    }

    private void updateInfoMessage(BaseBean<UserInfoBean> baseBean) {
        UserInfoBean data = baseBean.getData();
        telephone = data.getPhone();
        // With a bound phone, the row is made non-clickable so BindTelephoneNumberActivity cannot
        // be opened again. Without one, only a hint is set, so the label's text stays empty and
        // setButtonChange blocks submission.
        if (!TextUtils.isEmpty(telephone)) {
            rlNumber.setClickable(false);
            tvTelephone.setText(telephone);
            ivPhone.setVisibility(View.GONE);
        } else {
            tvTelephone.setHint(getResources().getString(R.string.un_bind_number));
            ivPhone.setVisibility(View.VISIBLE);
        }
        nickname = data.getNickname();
        // Each label is written only when the server value is non-empty. An empty value leaves
        // whatever the label already showed, so a reload never clears a label.
        if (!TextUtils.isEmpty(nickname)) myNickname.setText(nickname);

        avatar = data.getAvatar();
        if (!TextUtils.isEmpty(avatar)) tvHeadPortrait.setText(getString(R.string.already_upload_text));

        String age = data.getAge();
        if (!TextUtils.isEmpty(age)) tvAge.setText(age);

        cover = data.getPage_cover();
        if (!TextUtils.isEmpty(cover)) tvvCoverBj.setText(getString(R.string.already_upload_text));

        text_signature = data.getText_signature();
        if (!TextUtils.isEmpty(text_signature)) tvSignature.setText(text_signature);

        String hobby = data.getHobby();
        if (!TextUtils.isEmpty(hobby)) etHobby.setText(hobby);

        String profession = data.getProfession();
        if (!TextUtils.isEmpty(profession)) etProfessional.setText(profession);

        // Voice status "2" and "1" show approved or in-review text in dark grey. Any other value,
        // including null or "0", shows the not-recorded hint in light grey.
        voiceStatus  = data.getVoice_signature_status();
        if("2".equals(voiceStatus)){
            voiceSignatureStatus.setText(getResources().getString(R.string.approve_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }else if("1".equals(voiceStatus)){
            voiceSignatureStatus.setText(getResources().getString(R.string.approveing_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c3C3C3C));
        } else {
            voiceSignatureStatus.setHint(getResources().getString(R.string.un_record_text));
            voiceSignatureStatus.setTextColor(getResources().getColor(R.color.c9A9A9A));
        }


        // Both counts are stored before uploadChange runs, because uploadChange calls
        // setButtonChange, which parses these fields.
        album_count = data.getAlbum_count();
        video_count = data.getVideo_count();
        uploadChange(tvPictureStatus, album_count);
        uploadChange(tvVideoStatus, video_count);
        UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
    }

    /**
     * Maps a count string to the status label's text and colour. "0" gives the not-uploaded text;
     * any other value, including empty or null, falls through to the generic load_status text.
     */
    private void uploadChange(TextView view, String string) {
        if (!TextUtils.isEmpty(string) && string.equals("0")) {
            view.setText(getResources().getString(R.string.un_load));
            view.setTextColor(getResources().getColor(R.color.c9A9A9A));
        } else if (!TextUtils.isEmpty(string) && string.equals("1")) {
            // The number formatted in is three minus the count ("1" gives "2", "2" gives "1"),
            // matching the below-three check in setButtonChange.
            view.setText(String.format(getResources().getString(R.string.picture_status_text), "2"));
            view.setTextColor(getResources().getColor(R.color.color_FF4636));
        } else if (!TextUtils.isEmpty(string) && string.equals("2")) {
            view.setText(String.format(getResources().getString(R.string.picture_status_text), "1"));
            view.setTextColor(getResources().getColor(R.color.color_FF4636));
        } else {
            // Counts of three or more reach this branch and are shown as they are, in dark grey.
            view.setText(String.format(getResources().getString(R.string.load_status), string));
            view.setTextColor(getResources().getColor(R.color.c3C3C3C));
        }
        // The submit state is re-evaluated after each label update, so uploadChange triggers two
        // evaluations per profile load.
        setButtonChange();
    }


    /**
     * One handler dispatches every row click by view id. The request codes used here (280, 102,
     * 450, 460) are the ones onActivityResult switches on, so the two must change together.
     */
    @OnClick({R.id.rl_head_portrai, R.id.rl_number, R.id.rl_age, R.id.rl_cover_background, R.id.rl_hobby, R.id.rl_nickname, R.id.rl_picture, R.id.rl_video, R.id.rl_professional, R.id.btn_submit, R.id.rl_signature, R.id.rl_voice_signature})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_professional:
                // Profession and hobby options come from lists cached in AppPrefs. When the list
                // is missing or empty, the click does nothing.
                List<String> professions = AppPrefs.getInstance().getList("professions_data", String.class);
                if (professions != null && professions.size() > 0) {
                    dialog.showSelectDialog(professions, "选择职业", new BaseDialog.MessageListener() {
                        @Override
                        public void getMessage(String message) {
                            // A chosen profession is not written to the label here.
                            // initUpdateprofession writes the server's returned value only after a
                            // code "0" response.
                            if (!TextUtils.isEmpty(message) && message != null) {
                                strProfessional = message;
                                initUpdateprofession(strProfessional);
                            }
                        }
                    });
                }
                break;
            case R.id.rl_hobby:
                List<String> hobby = AppPrefs.getInstance().getList("hobby_data", String.class);
                if (hobby != null && hobby.size() > 0) {
                    dialog.showSelectDialog(hobby, "选择兴趣", new BaseDialog.MessageListener() {
                        @Override
                        public void getMessage(String message) {
                            if (!TextUtils.isEmpty(message) && message != null)
                                updateHobby(message);
                        }
                    });
                }
                break;
            case R.id.rl_voice_signature:
                Intent intent = new Intent(this, VoiceSignatureActivity.class);
                intent.putExtra("upload_voice_signature", "upload_voice_signature");
                startActivity(intent);
                break;
            case R.id.rl_signature:
                Intent intentPftSignature = new Intent(this, PersonSignatureActivity.class);
                String text_signature = tvSignature.getText().toString().trim();
                intentPftSignature.putExtra("upload_pft_signature", text_signature);
                // The current signature text is handed to the editor, and the edited text comes
                // back under request code 280.
                startActivityForResult(intentPftSignature, 280);
                break;
            case R.id.rl_number:
                Intent intentNumber = new Intent(this, BindTelephoneNumberActivity.class);
                startActivityForResult(intentNumber, 102);
                break;
            case R.id.btn_submit:
                setSubMit();
                break;
            case R.id.rl_head_portrai:
                // AppConfig.uploadType is static state read later in uploadUserAvator and
                // avatorUploadSuccessType: 1 means avatar, 3 means cover. It must be set before
                // selectHeadPhoto.
                AppConfig.uploadType = 1;
                selectHeadPhoto();
                break;
            case R.id.rl_cover_background:
                AppConfig.uploadType = 3;
                selectHeadPhoto();
                break;
            case R.id.rl_nickname:
                popupNicknameInputBox();
                break;
            case R.id.rl_picture:
                Intent intentPhoto = new Intent(this, MyPhotoActivity.class);
                intentPhoto.putExtra("upload_my_photo", "upload_my_photo");
                startActivityForResult(intentPhoto, 450);
                break;
            case R.id.rl_video:
                Intent intentVideo = new Intent(this, MyVideoActivity.class);
                intentVideo.putExtra("upload_my_video", "upload_my_video");
                startActivityForResult(intentVideo, 460);
                break;
            case R.id.rl_age:
                setTime();
                break;
        }
    }

    /**
     * Posts only the hobby field. On code "0", the whole profile is reloaded through
     * initInformation, so the hobby label updates from the server rather than from the picked
     * value. A failed request is ignored silently.
     */
    private void updateHobby(String message) {
        HashMap<String, Object> objectHashMap = new HashMap<>();
        objectHashMap.put("hobby", message);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {

            }

            @Override
            public void onSuccess(Object response) {
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())){
                    initInformation();
                    setButtonChange();
                    if (tvNicknameHint != null){
                        if (tvNicknameHint.getVisibility() == View.VISIBLE){
                            tvNicknameHint.setVisibility(View.GONE);
                        }
                    }
                } else if (baseBean.getCode().equals("1006")){
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(baseBean.getMsg());
                } else {
                    ToastUtils.showToast(NewPftInformationActivity.this, baseBean.getMsg());
                }
            }
        }, "post", objectHashMap, "api/User.Info/update");
    }

    /**
     * Sends the nickname, profession, hobby and phone as currently shown in their labels, plus a
     * fixed handheld_photo of "1". On failure, a toast is shown and the user stays on this screen.
     */
    private void setSubMit() {
        showLoadingDialog();
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("nickname", myNickname.getText().toString().trim());
        objectObjectHashMap.put("handheld_photo", "1");
        objectObjectHashMap.put("profession", etProfessional.getText().toString().trim());
        objectObjectHashMap.put("hobby", etHobby.getText().toString().trim());
        objectObjectHashMap.put("phone", tvTelephone.getText().toString().trim());
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                hideLoadingDialog();
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "提交失败");
            }

            @Override
            public void onSuccess(Object response) {
                hideLoadingDialog();
                Gson gson = new Gson();
                BaseBean baseBean = gson.fromJson(response.toString(), BaseBean.class);
                if ("0".equals(baseBean.getCode())) {
                    // Only a code "0" submit stores auto_login true and userType "2" in UserPrefs
                    // before opening the main screen.
                    UserPrefs.getInstance().putBoolean("auto_login", true);
                    UserPrefs.getInstance().putString("userType", "2");
                    Intent intentmain = new Intent();
                    intentmain.setClass(NewPftInformationActivity.this, MainActivity.class);
                    // FLAG_ACTIVITY_CLEAR_TOP clears activities above an existing MainActivity in
                    // the task instead of stacking a new copy on top.
                    intentmain.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intentmain);
                } else {
                    ToastUtils.showToast(NewPftInformationActivity.this, baseBean.getMsg());
                }
            }
        }, "post", objectObjectHashMap, "api/User.Info/update");
    }


    //检测存储卡权限,选择图片
    private void selectHeadPhoto() {
        // The photo picker opens only after storage permission is granted; a denial does nothing.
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
        // The screen width is passed for both crop dimensions, so the requested crop is square at
        // full screen width.
        float maW = ScreenUtils2.getScreenWidth(this);
        PicAndVideoUtils.getInstatce().openAndCropByCustomXY(NewPftInformationActivity.this, new PicAndVideoUtils.SingleCallBack() {
            @Override
            public void crop(Object uri) {
                // The crop result's string form is uploaded as a file path, so it must be
                // something ossUtil.upload accepts as a path.
                uploadUserAvator(uri.toString());
            }

            @Override
            public void callBack(CallbackResult callBackResult) {
            }

        }, maW, maW);
    }

    //上传头像或背景
    private void uploadUserAvator(String imgPath) {
        // The loading dialog is hidden in both callbacks, which run through runOnUiThread so views
        // are touched only on the UI thread.
        showLoadingDialog();
        ossUtil.upload(imgPath, new OssUploadCallback() {
            @Override
            public void onSuccess(Object request, Object result, String objectName) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        // The target field is chosen by the static uploadType at completion time,
                        // not at selection time. Each branch builds the public URL from the
                        // returned object name and posts it under "avatar" or "page_cover".
                        if (AppConfig.uploadType == 1) {
                            //头像
                            avatarUrl = ossUtil.getFileUrl(objectName);
                            HashMap<String, Object> avatarHashMap = new HashMap<>();
                            avatarHashMap.put("avatar", avatarUrl);
                            initUpdateParams(avatarHashMap, 0);
                        }
                        if (AppConfig.uploadType == 3) {
                            //背景
                            cover = ossUtil.getFileUrl(objectName);
                            HashMap<String, Object> coverHashMap = new HashMap<>();
                            coverHashMap.put("page_cover", cover);
                            initUpdateParams(coverHashMap, 0);
                        }
                        // The success toast and label change follow the update request
                        // immediately; they do not wait for the server's reply to
                        // initUpdateParams.
                        avatorUploadSuccessType();
                    }
                });
            }

            @Override
            public void onFailure(Object request, ClientException clientException, ServiceException serviceException) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        hideLoadingDialog();
                        ToastUtils.showToast(getApplicationContext(), R.string.upload_fail);
                    }
                });
            }
        });
    }

    /**
     * Marks the avatar or cover label as uploaded, again by reading the static uploadType. Setting
     * that text also satisfies the matching non-empty check in setButtonChange.
     */
    private void avatorUploadSuccessType() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (AppConfig.uploadType == 1) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.head_portrai_successfully_upload_text));
                    tvHeadPortrait.setText(getString(R.string.already_upload_text));
                    tvHeadPortrait.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
                if (AppConfig.uploadType == 3) {
                    ToastUtils.showToast(getApplicationContext(), getResources().getString(R.string.cover_successfully_upload_text));
                    tvvCoverBj.setText(getString(R.string.already_upload_text));
                    tvvCoverBj.setTextColor(getResources().getColor(R.color.c3C3C3C));
                }
            }
        });
    }

    //选择生日
    private void setTime() {
        // The current year captured here is reused in onDatePicked to compute the age, and the
        // current date is given to the picker as its current date.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        int minute = calendar.get(Calendar.MINUTE);
        LogUtil.debug("dbg", "year " + year);
        LogUtil.debug("dbg", "month " + month);
        LogUtil.debug("dbg", "day " + day);
        LogUtil.debug("dbg", "hour " + hour);
        LogUtil.debug("dbg", "minute " + minute);

        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setShowTitle(true);
        picker.setShowLabel(true);
        picker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setCornerRadius(DensityUtils.dp2px(this, 10.0F));
        // The picker's current date, minimum date and preselected date are set before show, which
        // is the last call.
        picker.setCurrentDate(year, month, day);
        picker.setMinDate(1900, 1, 31);
        picker.setSelectedDate(selectYears, selectMonth, selectDay);
        picker.setCyclic(false);
        picker.setOnDatePickListener(new DatePickerDialog.OnDatePickListener() {
            @Override
            public void onDatePicked(String years, String month, String day) {
                // The picked values are kept so the next picker opens at this date.
                // Integer.parseInt expects purely numeric strings from the picker.
                selectYears = Integer.parseInt(years);
                selectMonth = Integer.parseInt(month);
                selectDay = Integer.parseInt(day);
                birthday = years + "-" + month + "-" + day;
                // Age is the calendar-year difference only: a pick 30 years before the current
                // year shows 30, whatever the month and day.
                int age = year - Integer.parseInt(years);
                tvAge.setText("" + age);
                isAgeFirst = true;
                HashMap<String, Object> objectObjectHashMap = new HashMap<>();
                objectObjectHashMap.put("birthday", birthday);
                // after == 1 makes initUpdateParams persist is_agefirst once the server accepts
                // the birthday.
                initUpdateParams(objectObjectHashMap, 1);
            }
        });
        picker.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.debug("onActivityResult ", "resultCode=" + resultCode);
        // Results are handled only for RESULT_OK; a cancelled child screen changes nothing here.
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 200:
                    // Request code 200 results are forwarded to SimpleRxGalleryFinal so it can
                    // complete its pending pick.
                    SimpleRxGalleryFinal.get().onActivityResult(requestCode, resultCode, data);
                    break;
                case 102:
                    // A returned number is shown and the row locked; an empty one leaves the row
                    // as it was.
                    String telephoneNumber = data.getStringExtra("telephone_number");
                    if (!TextUtils.isEmpty(telephoneNumber)) {
                        tvTelephone.setText(telephoneNumber);
                        rlNumber.setClickable(false);
                    }
                    break;
                case 450:
                case 460:
                    // Photo and video screens return no data here, so the profile is refetched to
                    // update both counts and the submit state.
                    initInformation();
                    break;
                case 280:
                    String text_signature = data.getStringExtra("text_signature");
                    // An empty signature shows the not-filled text in grey and skips
                    // setButtonChange. The label then holds non-empty text, so the empty-signature
                    // check in setButtonChange no longer blocks.
                    if (TextUtils.isEmpty(text_signature)) {
                        tvSignature.setText(getString(R.string.un_fill_in));
                        tvSignature.setTextColor(getResources().getColor(R.color.c9A9A9A));
                    } else {
                        tvSignature.setText(text_signature);
                        tvSignature.setTextColor(getResources().getColor(R.color.c3C3C3C));
                        setButtonChange();
                    }
                    break;
            }
        }
    }

    private void popupNicknameInputBox() {
        // The popup layout is inflated without a parent. The PopupWindow's last argument makes it
        // focusable, so the EditText can receive the keyboard.
        View paymentView = LayoutInflater.from(NewPftInformationActivity.this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        PopupWindow popupWindow = new PopupWindow(paymentView, DpPxConversion.getInstance().dp2px(this, 330.0F), DpPxConversion.getInstance().dp2px(this, 222.0F), true);
        // A transparent background drawable lets setOutsideTouchable dismiss the popup when the
        // user touches outside it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchable(true);
        popupWindow.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
        ImageView ivExit = paymentView.findViewById(R.id.iv_exit);
        EditText etNickname = paymentView.findViewById(R.id.et_nick_name);
        // The field is prefilled from the loaded nickname, which tvSave also overwrites on each
        // save.
        if (!TextUtils.isEmpty(nickname)) etNickname.setText(nickname);
        ImageView ivClear = paymentView.findViewById(R.id.iv_clear);
        TextView tvCancel = paymentView.findViewById(R.id.tv_cancel);
        TextView tvSave = paymentView.findViewById(R.id.tv_save);
        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etNickname.setText("");
            }
        });
        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit, including clearing, turns Save red and clickable. Empty input is
                // rejected in the Save handler, not here.
                tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                tvSave.setClickable(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        //修改昵称
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text replaces the nickname field and label before the server
                // replies. A code "1006" reply only shows the hint; it does not restore the old
                // nickname.
                nickname = etNickname.getText().toString().trim();
                if (!TextUtils.isEmpty(nickname)) {
                    myNickname.setText(nickname);
                    HashMap<String, Object> nicknameParams = new HashMap<>();
                    nicknameParams.put("nickname", nickname);
                    initUpdateParams(nicknameParams, 0);
                    popupWindow.dismiss();
                } else {
                    ToastUtils.showToast(NewPftInformationActivity.this, getString(R.string.please_enter_your_nickname));
                }
            }
        });
        // The activity window is dimmed to 30% opacity while the popup is up. The dismiss listener
        // restores full opacity, which covers close, cancel, save and outside-touch dismissal
        // alike.
        final WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.3f;
        getWindow().setAttributes(params);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /*更新信息*/
    private void initUpdateParams(HashMap<String, Object> params, int after) {
        // Shared sender for single-field updates. On code "0", it stores the returned user info,
        // clears any nickname hint and re-evaluates submit. On code "1006", it shows the hint,
        // which blocks submit.
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {
                ToastUtils.showToast(MyApplication.getAppContext().getApplicationContext(), "提交失败");
            }

            @Override
            public void onSuccess(Object response) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
                    // Only the birthday path passes 1, so only a confirmed birthday sets
                    // is_agefirst in UserPrefs.
                    if (1 == after) {
                        UserPrefs.getInstance().putBoolean("is_agefirst", true);
                    }
                    setButtonChange();
                    if (tvNicknameHint != null){
                        if (tvNicknameHint.getVisibility() == View.VISIBLE){
                            tvNicknameHint.setVisibility(View.GONE);
                        }
                    }
                } else if (baseBean.getCode().equals("1006")){
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(baseBean.getMsg());
                }
                else {
                    ToastUtils.showToast(NewPftInformationActivity.this, baseBean.getMsg());
                }
            }
        }, "post", params, "api/User.Info/update");
    }

    /* 修改职业*/
    private void initUpdateprofession(String message) {
        HashMap<String, Object> objectObjectHashMap = new HashMap<>();
        objectObjectHashMap.put("profession", message);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onFail(Object error) {

            }

            @Override
            public void onSuccess(Object response) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> baseBean = (BaseBean<UserInfoBean>) gson.fromJson((String) response, type);
                if ("0".equals(baseBean.getCode())) {
                    UserInfoUtils.getInstance().saveUserInfo(baseBean.getData());
                    // The label shows the profession returned by the server. Setting the text
                    // fires the profession watcher, which calls setButtonChange.
                    etProfessional.setText(baseBean.getData().getProfession());
                    setButtonChange();
                    if (tvNicknameHint != null){
                        if (tvNicknameHint.getVisibility() == View.VISIBLE){
                            tvNicknameHint.setVisibility(View.GONE);
                        }
                    }
                } else if (baseBean.getCode().equals("1006")){
                    tvNicknameHint.setVisibility(View.VISIBLE);
                    tvNicknameHint.setText(baseBean.getMsg());
                }

                else {
                    ToastUtils.showToast(NewPftInformationActivity.this, baseBean.getMsg());
                }
            }
        }, "post", objectObjectHashMap, "api/User.Info/update");

    }

    /**
     * EventBus delivers this on the main thread because of ThreadMode.MAIN. Only the exact string
     * "voice_stauts_event" triggers a profile reload, which refreshes the voice signature status.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updataUersChange(String message){
        if (message.equals("voice_stauts_event")){
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    initInformation();
                }
            });
        }
    }

    /* 设置提交按钮是否可用*/
    public void setButtonChange() {
        //tvNicknameHint 显示状态
        boolean nicknameStatus = false;//隐藏  true 为显示
        // Any visibility other than VISIBLE leaves the flag false, including INVISIBLE.
        if (tvNicknameHint.getVisibility() == View.VISIBLE) {
            nicknameStatus = true;
        } else if (tvNicknameHint.getVisibility() == View.GONE) {
            nicknameStatus = false;
        }
        // Submit stays disabled while any of these hold: the nickname hint is visible; any
        // required label is empty after trimming; a non-empty photo or video count is below three;
        // or the voice status is "0" or "3". Example: album_count "2" blocks submit, while an
        // empty album_count skips that check.
        if (nicknameStatus
                || TextUtils.isEmpty(tvTelephone.getText().toString().trim())
                || TextUtils.isEmpty(myNickname.getText().toString().trim()) ||
                TextUtils.isEmpty(tvHeadPortrait.getText().toString().trim())
                || TextUtils.isEmpty(tvvCoverBj.getText().toString().trim()) ||
                TextUtils.isEmpty(tvSignature.getText().toString().trim()) || TextUtils.isEmpty(tvAge.getText().toString().trim())
                || TextUtils.isEmpty(etHobby.getText().toString().trim()) ||
                TextUtils.isEmpty(etProfessional.getText().toString().trim()) ||
                (!TextUtils.isEmpty(album_count) && Integer.parseInt(album_count) < 3) ||
                (!TextUtils.isEmpty(video_count) && Integer.parseInt(video_count) < 3)
                || voiceStatus.equals("0") || voiceStatus.equals("3")) {
            btnSubmit.setEnabled(false);
        } else {
            btnSubmit.setEnabled(true);
        }
    }

    @Override
    public int initContentView() {
        // Layout inflated for this screen; the @BindView ids above must exist in it.
        return R.layout.activity_new_perfect_information;
    }

}
