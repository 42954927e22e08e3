/*
 * Shows and edits the signed-in user's profile: it loads the profile from "api/User.Info/getInfo"
 * each time the screen starts, fills the labels and images, and posts changed fields to
 * "api/User.Info/update". The stored user type decides the layout: "1" shows the rlMan album row,
 * "2" shows the llWoman section and the signature and hobby rows and hides phone binding. For type
 * "2", edits of nickname, avatar and cover are blocked while their audit status is "1". Avatar,
 * cover, signature and phone are edited in child activities started for a result, and their
 * returned extras update the labels at once. Nickname, profession, hobby and birthday are edited
 * in place through a popup, selection dialogs and a date picker; each sends an update request, and
 * most reload the profile when the reply code is "0".
 */
package com.tornenex.iol.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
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

import cn.tornenex.login.ApiCallback;
import cn.tornenex.login.ApiClient;
import cn.tornenex.login.AppPrefs;
import cn.tornenex.login.CacheStrategy;
import cn.tornenex.login.DatePickerDialog;
import cn.tornenex.login.DensityUtils;
import cn.tornenex.login.ImageLoader;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import cn.tornenex.login.UserPrefs;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.common.sns.bean.BaseBean;
import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;
import com.tornenex.iol.bean.UserInfoBean;
import com.tornenex.iol.utils.DpPxConversion;
import com.tornenex.iol.utils.LogUtil;
import com.tornenex.iol.utils.ToastUtils;
import com.tornenex.iol.utils.UserInfoUtils;
import com.tornenex.iol.view.BaseDialog;
import com.tornenex.iol.view.GlideRoundTransform;

import java.lang.reflect.Type;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own click listener: onClick dispatches on the clicked view's id, so each row
 * registered in initData needs a matching case or its tap is ignored.
 */
public class EditPersonDataAnchorActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title_name)
    TextView tvTitleName;
    @BindView(R.id.rl_nickname)
    RelativeLayout rlNickname;
    @BindView(R.id.rl_location)
    RelativeLayout rlLocation;
    @BindView(R.id.rl_professional)
    RelativeLayout rl_professional;
    @BindView(R.id.rl_age)
    RelativeLayout rlAge;
    @BindView(R.id.rl_hobby)
    RelativeLayout rlInterest;
    @BindView(R.id.rl_my_photo)
    RelativeLayout rlMyPhoto;
    @BindView(R.id.rl_signature)
    RelativeLayout rlSignature;
    @BindView(R.id.rl_man)
    RelativeLayout rlMan;
    @BindView(R.id.rl_cover_background)
    RelativeLayout rlCoverBackground;
    @BindView(R.id.iv_cover_bj)
    ImageView ivCoverBj;

    @BindView(R.id.rl_person_image)
    RelativeLayout rlPersonImage;
    @BindView(R.id.iv_portrait)
    ImageView ivPortrait;

    @BindView(R.id.tv_nickname)
    TextView tvNickname;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_telephone)
    TextView tvTelephone;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_age)
    TextView tvAge;
    @BindView(R.id.et_hobby)
    TextView etInterest;
    @BindView(R.id.et_professional)
    TextView etProfessional;
    @BindView(R.id.tv_photo_number)
    TextView tvPhotoNumber;
    @BindView(R.id.tv_signature)
    TextView tvPersonSignatureStatus;


    @BindView(R.id.ll_parent)
    LinearLayout llParent;
    @BindView(R.id.rl_bind_phone)
    RelativeLayout rlBindPhone;
    @BindView(R.id.ll_woman)
    LinearLayout llWoman;

    @BindView(R.id.my_picture_num)
    TextView tvPictureNum;

    @BindView(R.id.rl_my_video)
    RelativeLayout rlMyVideo;
    @BindView(R.id.video_status_tv)
    TextView tvVideoStatus;
    @BindView(R.id.rl_voice_signature)
    RelativeLayout rlVoiceSignature;
    @BindView(R.id.voice_signature_status)
    TextView tvVoiceSignatureStatus;
    /**
     * One Gson instance is reused to parse the getInfo and nickname-update replies; the other
     * callbacks build their own.
     */
    Gson gson = new Gson();

    /**
     * Holds the latest profession picked in the selection dialog; it is read only when
     * updateUserInformation builds its request.
     */
    private String strProfessional = "";
    /**
     * Holds the latest hobby, taken either from the hobby field's editor action or from the hobby
     * pick list.
     */
    private String strEtInterest = "";
    /**
     * Mirrors the signature from the last getInfo reply and is handed to the signature editor so
     * it starts from the current text.
     */
    private String textSignature = "";

    /**
     * Request code for the signature editor; the other child screens use the literals 100
     * (avatar), 200 (cover) and 102 (phone binding), which onActivityResult matches.
     */
    private static final int CODE_EDIT_TEXT_SIGNATURE = 1000;

    // 昵称审核状态，"1"为审核中
    private String auditNickNameStatus = "";
    // 头像审核状态，"1"为审核中
    private String auditAvatarStatus = "";
    // 封面背景审核状态，"1"为审核中
    private String auditPageCoverStatus = "";
    // 签名审核状态，"1"为审核中
    private String auditSignatureStatus = "";
    /**
     * Set from each getInfo reply; onClick refuses to open the voice signature screen while it is
     * "1".
     */
    private String voice_signature_status = "";     // 语音签名状态
    /**
     * Read once in initData with default "", so later calls such as userType.equals never see null
     * from that read; any value other than "1" or "2" hides both sections.
     */
    private String userType; // "1"：男，"2"：女
    /**
     * Created in initData and reused for both the profession and the hobby pick lists.
     */
    private BaseDialog dialog;
    @BindView(R.id.tv_nickname_status)
    TextView tvNicknameStatus;
    @BindView(R.id.tv_head_portrait_status)
    TextView tvHeadPortraitStatus;
    @BindView(R.id.tv_cover_bj_status)
    TextView tvCoverBjStatus;
    @BindView(R.id.tv_signature_status)
    TextView tvSignatureStatus;

    @Override
    public void initData() {
        // Runs one-time setup: layout by user type, the phone row state, click listeners and the
        // hobby field's editor action. Profile values are loaded in onStart, not here.
        dialog = new BaseDialog(this);
        tvTitleName.setText(R.string.edit_profile_text);
        glideRoundTransform = new GlideRoundTransform(this, 4);

        userType = UserPrefs.getInstance().getString("userType", "");

        // Type "2" additionally reveals the signature and hobby rows and hides the phone binding
        // row, whatever phone is stored.
        if ("1".equals(userType)) {
            rlMan.setClickable(true);
            rlMan.setVisibility(View.VISIBLE);
            llWoman.setClickable(false);
            llWoman.setVisibility(View.GONE);
        } else if ("2".equals(userType)) {
            rlMan.setClickable(false);
            rlMan.setVisibility(View.GONE);
            llWoman.setClickable(true);
            llWoman.setVisibility(View.VISIBLE);

            rlSignature.setVisibility(View.VISIBLE);
            rlInterest.setVisibility(View.VISIBLE);
            rlBindPhone.setVisibility(View.GONE);
        } else {
            rlMan.setVisibility(View.GONE);
            llWoman.setVisibility(View.GONE);
        }

        super.initData();

        String user_telephone = UserPrefs.getInstance().getString("user_telephone", "");
        // An empty stored phone turns the row into a "go bind" prompt that opens the binding
        // screen; a stored phone is displayed and the row stays inert.
        if (TextUtils.isEmpty(user_telephone)) {
            tvTelephone.setText(getString(R.string.go_bind_text));
            rlBindPhone.setClickable(true);
            rlBindPhone.setOnClickListener(this);
        } else {
            tvTelephone.setText(user_telephone);
            rlBindPhone.setClickable(false);
        }

        rl_professional.setOnClickListener(this);
        rlAge.setOnClickListener(this);
        rlCoverBackground.setOnClickListener(this);
        rlPersonImage.setOnClickListener(this);
        rlMyPhoto.setOnClickListener(this);
        rlMyVideo.setOnClickListener(this);
        rlVoiceSignature.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        rlSignature.setOnClickListener(this);
        rlNickname.setOnClickListener(this);
        // setOnClickListener on an Android view also makes it clickable, so the next line
        // reapplies the phone-based state; without it a user with a bound phone could open the
        // binding screen again.
        rlBindPhone.setOnClickListener(this);
        rlBindPhone.setClickable(TextUtils.isEmpty(user_telephone));
        rlInterest.setOnClickListener(this);
        rlMan.setOnClickListener(this);

        // An editor action on the hobby field, such as the keyboard's done key, posts the trimmed
        // text as "hobby" when it is non-empty. Unlike updateHobby, a success reply does not
        // reload the profile; only a non-"0" code shows the server message. Returning false leaves
        // the action unconsumed, so the default editor handling still runs.
        etInterest.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 将编辑框内的内容 更新到服务中去
                strEtInterest = etInterest.getText().toString().trim();
                if (!TextUtils.isEmpty(strEtInterest)) {
                    HashMap<String, String> param = new HashMap<>();
                    param.put("hobby", strEtInterest);
                    ApiClient.getInstance().request(new ApiCallback() {
                        @Override
                        public void onSuccess(Object data) {
                            BaseBean result = new Gson().fromJson(data.toString(), BaseBean.class);
                            if (!"0".equals(result.getCode())) {
                                ToastUtils.showToast(EditPersonDataAnchorActivity.this, result.getMsg());
                            }
                        }

                        @Override
                        public void onFail(Object data) {

                        }
                    }, "post", param, "api/User.Info/update");
                }
                return false;
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including the return from a child screen, so labels and audit
        // statuses are refreshed after edits made elsewhere.
        getUserInformation();
    }

    @Override
    public int initContentView() {
        return R.layout.activity_edit_person_data_anchor;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            // 昵称变更
            case R.id.rl_nickname:
                // For type "2" the nickname popup opens only when the nickname audit status is not
                // "1"; other types always get it. Example: type "2" with status "1" makes the tap
                // do nothing.
                if(userType.equals("2")){
                    if(!auditNickNameStatus.equals("1")){
                        popupNicknameInputBox();
                    }
                }else{
                    popupNicknameInputBox();
                }
                break;
            // 更新用户背景
            case R.id.rl_cover_background:
                // Same audit rule for the cover; the cover URL from the last getInfo reply goes
                // out as "user_cover", and the result returns under request code 200.
                if(userType.equals("2")){
                    if(!auditPageCoverStatus.equals("1")){
                        Intent intent = new Intent(this, CoverBackgroundActivity.class);
                        intent.putExtra("user_cover", PageCover);
                        startActivityForResult(intent, 200);
                    }
                }else{
                    Intent intent = new Intent(this, CoverBackgroundActivity.class);
                    intent.putExtra("user_cover", PageCover);
                    startActivityForResult(intent, 200);

                }
                break;
            // 更新用户头像
            case R.id.rl_person_image:
                // Same audit rule for the avatar; the current avatar URL goes out as
                // "user_avator", and the result returns under request code 100.
                if(userType.equals("2")){
                    if(!auditAvatarStatus.equals("1")){
                        Intent intent = new Intent(this, PersonImageActivity.class);
                        intent.putExtra("user_avator", strAvatar);
                        startActivityForResult(intent, 100);
                    }
                }else{
                    Intent intent = new Intent(this, PersonImageActivity.class);
                    intent.putExtra("user_avator", strAvatar);
                    startActivityForResult(intent, 100);

                }

                break;

            case R.id.rl_age:
                setTime();
                break;
            case R.id.rl_professional:    // 职业
                // The profession list comes from app preferences under "professions_data"; when it
                // is null or empty the tap does nothing. A non-empty pick is stored and sent
                // through updateUserInformation, which also resends nickname and birthday if they
                // are set.
                List<String> professionsData = AppPrefs.getInstance().getList("professions_data", String.class);
                if (professionsData != null && professionsData.size() > 0) {
                    dialog.showSelectDialog(professionsData, "选择职业", new BaseDialog.MessageListener() {
                        @Override
                        public void getMessage(String str) {
                            if (!TextUtils.isEmpty(str) && str != null) {
                                strProfessional = str;
                                updateUserInformation();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_hobby:   // 兴趣
                // Same pattern for hobbies read from "hobby_data", but the pick is sent alone
                // through updateHobby.
                List<String> hobbyData = AppPrefs.getInstance().getList("hobby_data", String.class);
                if (hobbyData != null && hobbyData.size() > 0) {
                    dialog.showSelectDialog(hobbyData, "选择兴趣", new BaseDialog.MessageListener() {
                        @Override
                        public void getMessage(String str) {
                            if (!TextUtils.isEmpty(str) && str != null) {
                                strEtInterest = str;
                                updateHobby();
                            }
                        }
                    });
                }
                break;
            case R.id.rl_signature: //个性签名
                // The signature editor is blocked while its audit status is "1" for every user
                // type, not only type "2".
                if(!auditSignatureStatus.equals("1")) {
                    Intent intent = new Intent(this, PersonSignatureActivity.class);
                    intent.putExtra("signature", textSignature);
                    startActivityForResult(intent, CODE_EDIT_TEXT_SIGNATURE);
                }
                break;
            case R.id.rl_bind_phone:
                // Request code 102 lets onActivityResult show the new number and lock the row.
                Intent intent_bind_telephone = new Intent(this, BindTelephoneNumberActivity.class);
                startActivityForResult(intent_bind_telephone, 102);
                break;

            case R.id.rl_my_photo: //我的相册
                // Album and video screens are started without expecting a result; their counts
                // come back through the reload in onStart.
                startActivity(new Intent(this, MyPhotoActivity.class));
                break;
            case R.id.rl_man: //男人页面的我的相册
                startActivity(new Intent(this, MyPhotoActivity.class));
                break;
            case R.id.rl_my_video: //我上传的视频
                startActivity(new Intent(this, MyVideoActivity.class));
                break;
            case R.id.rl_voice_signature://语音签名
                // Blocked only while the status is "1"; "2" (passed) or any other value still
                // opens the recorder screen.
                if(!voice_signature_status.equals("1")) {
                    startActivity(new Intent(this, VoiceSignatureActivity.class));
                }
                break;
            default:
                break;
        }
    }

    // 更新 兴趣
    private void updateHobby() {
        // Posts only the "hobby" field; on code "0" it reloads the whole profile, so the hobby
        // label and its colour come from the server reply.
        HashMap<String, String> param = new HashMap<>();
        param.put("hobby", strEtInterest);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean result = new Gson().fromJson(data.toString(), BaseBean.class);
                if ("0".equals(result.getCode())) {
                    getUserInformation();
                } else {
                    ToastUtils.showToast(EditPersonDataAnchorActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {

            }
        }, "post", param, "api/User.Info/update");
    }

    private void updateUserInformation() {
        // Builds one request from whichever of nickname, birthday and profession are non-empty, so
        // a single call can carry several fields. Example: after a profile load and a profession
        // pick with no birthday chosen, the map holds "nickname" and "profession". On code "0" the
        // profile is reloaded.
        HashMap<String, String> param = new HashMap<>();
        if (!TextUtils.isEmpty(strNickname)) {
            param.put("nickname", strNickname);
        }
        if (!TextUtils.isEmpty(birthday)) {
            param.put("birthday", birthday);
        }
        if (!TextUtils.isEmpty(strProfessional)) {
            param.put("profession", strProfessional);
        }

        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                BaseBean result = new Gson().fromJson(data.toString(), BaseBean.class);
                if ("0".equals(result.getCode())) {
                    getUserInformation();
                } else {
                    ToastUtils.showToast(EditPersonDataAnchorActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", param, "api/User.Info/update");
    }

    /**
     * strAvatar and PageCover hold the URLs from the last getInfo reply and are forwarded to the
     * avatar and cover editors; PageCover stays null until the first successful reply.
     */
    String strAvatar = "", strCity = "", strProvinces = "", PageCover;

    /**
     * 获取个人信息
     */

    private void getUserInformation() {
        // Asks for the current user's own record in "edit" mode using the uid kept in user
        // preferences. A reply with code "0" refreshes the cached audit statuses that onClick
        // checks, every label and image, and saves the bean through UserInfoUtils; any other code
        // shows the server message.
        String uid = UserPrefs.getInstance().getString("user_uid", "");

        HashMap<String, String> params = new HashMap<>();
        params.put("to_uid", uid);
        params.put("type", "edit");
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                // The TypeToken keeps the generic type, so Gson builds a BaseBean whose data is a
                // UserInfoBean; the raw reply is cast to String before parsing.
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> result = gson.fromJson((String) data, type);
                if ("0".equals(result.getCode())) {
                    UserInfoBean bean = result.getData();
                    strAvatar = bean.getAvatar();
                    PageCover = bean.getPage_cover();
                    // The avatar URL gets a resize query suffix; onActivityResult appends the same
                    // suffix for request code 100, so both paths load the same URL form.
                    ImageLoader.with(EditPersonDataAnchorActivity.this)
                            .load(bean.getAvatar() + "?x-oss-process=image/resize,h_150")
                            .into(ivPortrait);
                    // The cover is center-cropped and then rounded, with disk caching set to ALL.
                    ImageLoader.with(EditPersonDataAnchorActivity.this)
                            .load(bean.getPage_cover())
                            .transform(new BitmapTransformation[]{
                                    new CenterCrop() ,
                                    new GlideRoundTransform(EditPersonDataAnchorActivity.this)
                            })
                            .diskCacheStrategy(CacheStrategy.ALL)
                            .centerCrop()
                            .into(ivCoverBj);
                        textSignature =   bean.getText_signature();
                        // An empty signature shows the "not filled in" text instead of a blank
                        // label.
                        if(TextUtils.isEmpty(textSignature)){
                            tvPersonSignatureStatus.setText(getString(R.string.un_fill_in));
                        }else{
                            tvPersonSignatureStatus.setText(textSignature);
                        }
                    strNickname = bean.getNickname();
                    tvNickname.setText(bean.getNickname());
                    // "1" shows the male text; every other value, null included, shows the female
                    // text.
                    tvSex.setText("1".equals(bean.getSex()) ? getString(R.string.man_text) : getString(R.string.woman_text));
                    // These four statuses are kept in fields because onClick checks them to block
                    // edits under review; each is also rendered through getAnchorAuditStatus
                    // together with the account's auth status.
                    auditNickNameStatus = bean.getAudit_nickname();
                    auditAvatarStatus = bean.getAudit_avatar();
                    auditPageCoverStatus = bean.getAudit_page_cover();
                    auditSignatureStatus = bean.getAudit_text_signature();
                    voice_signature_status = bean.getVoice_signature_status();
                    getAnchorAuditStatus(tvNicknameStatus, auditNickNameStatus, bean.getAuth_status());
                    getAnchorAuditStatus(tvHeadPortraitStatus, auditAvatarStatus, bean.getAuth_status());
                    getAnchorAuditStatus(tvCoverBjStatus, auditPageCoverStatus, bean.getAuth_status());
                    getAnchorAuditStatus(tvSignatureStatus, auditSignatureStatus, bean.getAuth_status());

                    tvAge.setText(bean.getAge());
                    etProfessional.setText(bean.getProfession());
                    // A non-empty hobby is shown in the darker colour; otherwise only the colour
                    // turns grey and the field keeps whatever text it already had.
                    if (!TextUtils.isEmpty(bean.getHobby())) {
                        etInterest.setText(bean.getHobby());
                        etInterest.setTextColor(getResources().getColor(R.color.c3C3C3C));
                    } else {
                        etInterest.setTextColor(getResources().getColor(R.color.c9A9A9A));
                    }
                    tvPhotoNumber.setText(bean.getAlbum_count());
                    tvPictureNum.setText(bean.getAlbum_count());
                    // A video count that is empty or "0" shows the upload prompt; any other
                    // string, such as "3", shows the uploaded text.
                    if (TextUtils.isEmpty(bean.getVideo_count()) || "0".equals(bean.getVideo_count())) {
                        tvVideoStatus.setText(getString(R.string.upload_text));
                    } else {
                        tvVideoStatus.setText(getString(R.string.already_upload_text));
                    }
                    // Reads the same value the field got above, into a local; the branches map "2"
                    // to passed, "1" to in review and anything else to not recorded.
                    String voice_signature_status = bean.getVoice_signature_status();    // 1审核中，2审核通过，其余为未录制
                    if ("2".equals(voice_signature_status)) {
                        tvVoiceSignatureStatus.setText(getString(R.string.pass_the_audit_text));
                    } else if ("1".equals(voice_signature_status)) {
                        tvVoiceSignatureStatus.setText(getString(R.string.the_auditing_text));
                    } else {
                        tvVoiceSignatureStatus.setText(getString(R.string.un_record_text));
                    }
                    UserInfoUtils.getInstance().saveUserInfo(bean);
                } else {
                    ToastUtils.showToast(EditPersonDataAnchorActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/User.Info/getInfo");
    }

    /**
     * 主播各项的审核状态
     */
    private void getAnchorAuditStatus(TextView tvAuditStatus, String auditStatus, String authStatus) {
        // A label is visible only when the user type is "2" and the auth status is "2"; then "0"
        // shows the passed text in grey, "1" the in-review text in red, and other values hide it.
        // Example: a type "1" account hides every audit label whatever the statuses are.
        if (userType.equals("2")) {
            if (TextUtils.equals(authStatus, "2")) {
                if ("0".equals(auditStatus)) {
                    tvAuditStatus.setVisibility(View.VISIBLE);
                    tvAuditStatus.setText(getString(R.string.audit_pass_status_text));
                    tvAuditStatus.setTextColor(getResources().getColor(R.color.c9A9A9A));
                } else if ("1".equals(auditStatus)) {
                    tvAuditStatus.setVisibility(View.VISIBLE);
                    tvAuditStatus.setText(getString(R.string.auditing_pass_status_text));
                    tvAuditStatus.setTextColor(getResources().getColor(R.color.color_FFFF4636));
                } else {
                    tvAuditStatus.setVisibility(View.GONE);
                }
            } else {
                tvAuditStatus.setVisibility(View.GONE);
            }
        } else {
            tvAuditStatus.setVisibility(View.GONE);
        }
    }

    /**
     * 编辑昵称的弹框
     */
    private void popupNicknameInputBox() {
        // The popup view is inflated without a parent; its size is 330 by 222 dp converted to
        // pixels, and the true focusable flag lets the edit text take keyboard input.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_window_nick_name_input_box, null, false);
        int width = DpPxConversion.getInstance().dp2px(this, 330f);
        int height = DpPxConversion.getInstance().dp2px(this, 222f);
        final PopupWindow window = new PopupWindow(view,
                width, height, true);

        // A transparent background drawable is set so the outside-touch setting on the next line
        // can dismiss the popup.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setOutsideTouchable(true);
        window.setTouchable(true);
        window.showAtLocation(llParent, Gravity.CENTER, 0, 0);

        ImageView ivExit = (ImageView) view.findViewById(R.id.iv_exit);

        final EditText etNickname = (EditText) view.findViewById(R.id.et_nick_name);
        // Prefills the field with the nickname from the last load or save.
        if (!TextUtils.isEmpty(strNickname)) {
            etNickname.setText(strNickname);
        }
        ImageView ivClear = (ImageView) view.findViewById(R.id.iv_clear);
        TextView tvCancel = (TextView) view.findViewById(R.id.tv_cancel);
        final TextView tvSave = (TextView) view.findViewById(R.id.tv_save);

        ivExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                window.dismiss();
            }
        });

        ivClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                etNickname.setText("");

            }
        });

        etNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any change, clearing included, turns the save button red and clickable; save itself
            // still rejects an empty trimmed name.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 在输入框发生变化时 更改文本框内的 保存按钮的 的颜色
                tvSave.setTextColor(getResources().getColor(R.color.cFF4636));
                tvSave.setClickable(true);

            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        tvSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 发起 网络请求 并将  新的 昵称  传送给后台
                strNickname = etNickname.getText().toString().trim();
                // Trimmed empty input keeps the popup open and shows a prompt; otherwise the
                // request is sent and the popup closes without waiting for the reply.
                if (!TextUtils.isEmpty(strNickname)) {
                    updateNickName();
                    window.dismiss();
                }else{
                    ToastUtils.showToast(EditPersonDataAnchorActivity.this, getString(R.string.please_enter_your_nickname));
                }
            }
        });
        // Dims the whole activity window to alpha 0.3 while the popup is up; the dismiss listener
        // restores 1 however the popup closes: exit, cancel, save or outside touch.
        WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
        // 遮罩层参数设置
        mLayoutParams.alpha = 0.3f;
        getWindow().setAttributes(mLayoutParams);
        window.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams mLayoutParams = getWindow().getAttributes();
                // 遮罩层参数设置
                mLayoutParams.alpha = 1f;
                getWindow().setAttributes(mLayoutParams);
            }
        });
    }

    /**
     * Shared by several paths: filled from getInfo, overwritten by the popup's save, and read by
     * updateNickName and updateUserInformation.
     */
    String strNickname = "";
    /**
     * Set only by the date picker, so it stays empty and is left out of update requests until a
     * date is picked.
     */
    String birthday = "";

    // 将更新后的昵称 提交到后台
    private void updateNickName() {

        // Sends only the nickname. For a type "2" account with auth status "2", the reply's audit
        // status is shown and the visible nickname is left unchanged; otherwise the nickname label
        // takes the name from the reply.
        HashMap<String, String> params = new HashMap<>();
        params.put("nickname", strNickname);
        ApiClient.getInstance().request(new ApiCallback() {
            @Override
            public void onSuccess(Object data) {
                Type type = new TypeToken<BaseBean<UserInfoBean>>() {
                }.getType();
                BaseBean<UserInfoBean> result = gson.fromJson((String) data, type);
                if ("0".equals(result.getCode())) {
                    UserInfoBean bean = result.getData();
                    auditNickNameStatus = bean.getAudit_nickname();
                    if(userType.equals("2") && TextUtils.equals(bean.getAuth_status(),"2")){
                        getAnchorAuditStatus(tvNicknameStatus, auditNickNameStatus, bean.getAuth_status());
                    }else{
                        tvNickname.setText(bean.getNickname());

                    }
                } else {
                    ToastUtils.showToast(EditPersonDataAnchorActivity.this, result.getMsg());
                }
            }

            @Override
            public void onFail(Object data) {
            }
        }, "post", params, "api/User.Info/update");
    }

    /**
     * Starting selection of the picker; each pick overwrites these, so the picker reopens on the
     * last chosen date.
     */
    int selectYears = 2000;
    int selectMonth = 5;
    int selectDay = 18;

    private void setTime() {
        Calendar mCalendar = Calendar.getInstance();
        final int year = mCalendar.get(Calendar.YEAR);
        // Calendar.MONTH counts from zero, hence the +1 so the picker's current date uses months
        // counted from one; hour and minute are only logged.
        int month = mCalendar.get(Calendar.MONTH) + 1;
        int day = mCalendar.get(Calendar.DAY_OF_MONTH);
        int hour = mCalendar.get(Calendar.HOUR_OF_DAY);
        int minute = mCalendar.get(Calendar.MINUTE);

        LogUtil.debug("davi", "year " + year);
        LogUtil.debug("davi", "month " + month);
        LogUtil.debug("davi", "day " + day);
        LogUtil.debug("davi", "hour " + hour);
        LogUtil.debug("davi", "minute " + minute);
        DatePickerDialog picker = new DatePickerDialog(this);
        picker.setShowTitle(true);
        picker.setCancelable(true);
        picker.setTopLineColor(getResources().getColor(R.color.cFF4636));
        picker.setSubmitTextColor(getResources().getColor(R.color.cFF4636));
        picker.setTextColor(getResources().getColor(R.color.cFF4636), getResources().getColor(R.color.color_0XFFBBBBBB));
        picker.setTopPadding(DensityUtils.dp2px(this, 10.0f));
        // The current date is handed to the picker as its current date, the lower bound is fixed,
        // and the initial selection comes from the three fields above.
        picker.setCurrentDate(year, month, day);
        picker.setMinDate(1900, 1, 31);
        picker.setSelectedDate(selectYears, selectMonth, selectDay);
        picker.setCyclic(false);


        picker.setOnDatePickListener(new DatePickerDialog.OnDatePickListener() {
            @Override
            public void onDatePicked(String s, String s1, String s2) {
                selectYears = Integer.parseInt(s);
                selectMonth = Integer.parseInt(s1);
                selectDay = Integer.parseInt(s2);
                // The birthday string joins the picker's year, month and day strings with hyphens,
                // exactly as the picker returns them.
                birthday = s + "-" + s1 + "-" + s2;

                // Age counts years only: the picked year is subtracted from the current year,
                // ignoring month and day. Example: a year 30 below the current one shows 30 even
                // if that birthday has not yet come this year.
                int age = year - Integer.parseInt(s);
                tvAge.setText("" + age);
                // Sends the birthday together with the nickname and profession when those are set.
                updateUserInformation();
            }
        });
        picker.show();
    }

    /**
     * Created in initData with the argument 4 and used only when showing a cover returned by the
     * cover editor.
     */
    GlideRoundTransform glideRoundTransform;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK results are handled; a child screen that returns any other code changes
        // nothing here.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

                case CODE_EDIT_TEXT_SIGNATURE:
                    // Updates the label straight from the returned extra; the textSignature field
                    // itself changes only on the next getInfo load.
                    String signature = data.getStringExtra("signature");
                    if(TextUtils.isEmpty(signature)){
                        tvPersonSignatureStatus.setText(getString(R.string.un_fill_in));
                    }else{
                        tvPersonSignatureStatus.setText(signature);
                    }

                    break;
                case 200:
                    String backgroundUrl = data.getStringExtra("backgroundUrl");
                    // The returned cover is drawn with the shared round transform alone, while the
                    // profile load also center-crops it.
                    ImageLoader.with(this).load(backgroundUrl).transform(new BitmapTransformation[]{glideRoundTransform}).into(ivCoverBj);
                    break;
                case 100:
                    String headPortrait = data.getStringExtra("imageUrl");
                    ImageLoader.with(this).load(headPortrait + "?x-oss-process=image/resize,h_150").into(ivPortrait);
                    break;
                case 102://绑定手机号
                    String telephone_number = data.getStringExtra("telephone_number");
                    // The row is locked only when a non-empty number comes back.
                    if (!TextUtils.isEmpty(telephone_number)) {
                        tvTelephone.setText(telephone_number);
                        rlBindPhone.setClickable(false);
                    }
                    break;
            }
        }
    }

    @Override
    public void finish() {
        // Each exit through finish, including the back arrow and the default back-key handling,
        // reports RESULT_OK to the caller.
        setResult(RESULT_OK);
        super.finish();
    }

    /**
     * 地址选择
     */
    private void popupLocationSelection() {

    }
}
