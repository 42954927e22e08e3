/*
 * Binds the profile-editing screen's views onto the activity's fields and routes clicks on twelve
 * rows and the submit button to a single handler. The constructor looks each view up by id under
 * the source root, stores it in the matching field of the target, and for each clickable view also
 * keeps the raw View in a field of this class. All twelve listeners call target.onViewClicked(v),
 * so the activity must tell them apart by the passed view. unbind() undoes all of this and may run
 * only once.
 */
package com.tornenex.iol.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.tornenex.iol.R;

/**
 * Holds the bound activity until unbind() clears it; a null target marks the bindings as already
 * cleared.
 */
public class NewPftInformationActivity_ViewBinding implements Unbinder {
    private NewPftInformationActivity target;
    /**
     * Each View field below keeps the view that got a click listener, so unbind() can remove that
     * listener after the activity's own fields have been nulled.
     */
    private View rlNicknameView;
    private View rlCoverBackgroundView;
    private View rlSignatureView;
    private View rlAgeView;
    private View rlHobbyView;
    private View rlVoiceSignatureView;
    private View rlPictureView;
    private View rlVideoView;
    private View rlNumberView;
    private View rlHeadPortraiView;
    private View btnSubmitView;
    private View rlProfessionalView;
    @UiThread
    public NewPftInformationActivity_ViewBinding(NewPftInformationActivity target) {
        this(target,target.getWindow().getDecorView());
    }

    @UiThread
    public NewPftInformationActivity_ViewBinding(final NewPftInformationActivity target, View source) {
        this.target = target;

        // Reused scratch variable for views that need both a field and a click listener.
        View view;
        // findRequiredViewAsType finds and casts in one step and throws if the id is absent or the
        // type is wrong; the quoted text names the field in that error.
        target.tvTelephone = Utils.findRequiredViewAsType(source, R.id.telephone, "field 'tvTelephone'", TextView.class);
        target.ivPhone = Utils.findRequiredViewAsType(source, R.id.iv_phone, "field 'ivPhone'", ImageView.class);
        target.tvNicknameHint = Utils.findRequiredViewAsType(source, R.id.tv_nickname_hint, "field 'tvNicknameHint'", TextView.class);
        target.myNickname = Utils.findRequiredViewAsType(source, R.id.my_nickname, "field 'myNickname'", TextView.class);
        // Clickable views are found untyped first, so the same reference can be cast into the
        // field, kept for unbind() and given a listener; the error text names both the field and
        // the method.
        view = Utils.findRequiredView(source, R.id.rl_nickname, "field 'rlNickname' and method 'onViewClicked'");
        target.rlNickname = Utils.castView(view, R.id.rl_nickname, "field 'rlNickname'", RelativeLayout.class);
        rlNicknameView = view;
        // The debouncing listener suppresses rapid repeated clicks, so a double tap on this row
        // reaches onViewClicked once rather than twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // Every clickable view forwards to this one method, passing itself as v.
                target.onViewClicked(v);
            }
        });
        target.tvHeadPortraiHint = Utils.findRequiredViewAsType(source, R.id.tv_head_portrai_hint, "field 'tvHeadPortraiHint'", TextView.class);
        target.tvHeadPortrait = Utils.findRequiredViewAsType(source, R.id.tv_head_portrait, "field 'tvHeadPortrait'", TextView.class);
        // This field and the hint fields next to it are display-only; they get no listener and so
        // have no View field kept for unbind().
        target.tvvCoverBj = Utils.findRequiredViewAsType(source, R.id.tvv_cover_bj, "field 'tvvCoverBj'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_cover_background, "field 'rlCoverBackground' and method 'onViewClicked'");
        target.rlCoverBackground = Utils.castView(view, R.id.rl_cover_background, "field 'rlCoverBackground'", RelativeLayout.class);
        rlCoverBackgroundView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvSignatureLable = Utils.findRequiredViewAsType(source, R.id.tv_signature_lable, "field 'tvSignatureLable'", TextView.class);
        target.tvSignature = Utils.findRequiredViewAsType(source, R.id.tv_signature, "field 'tvSignature'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_signature, "field 'rlSignature' and method 'onViewClicked'");
        target.rlSignature = Utils.castView(view, R.id.rl_signature, "field 'rlSignature'", RelativeLayout.class);
        rlSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_age, "field 'rlAge' and method 'onViewClicked'");
        target.rlAge = Utils.castView(view, R.id.rl_age, "field 'rlAge'", RelativeLayout.class);
        rlAgeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etHobby = Utils.findRequiredViewAsType(source, R.id.et_hobby, "field 'etHobby'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_hobby, "field 'rlHobby' and method 'onViewClicked'");
        target.rlHobby = Utils.castView(view, R.id.rl_hobby, "field 'rlHobby'", RelativeLayout.class);
        rlHobbyView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.etProfessional = Utils.findRequiredViewAsType(source, R.id.et_professional, "field 'etProfessional'", TextView.class);
        target.tvVoiceLable = Utils.findRequiredViewAsType(source, R.id.tv_voice_lable, "field 'tvVoiceLable'", TextView.class);
        target.voiceSignatureStatus = Utils.findRequiredViewAsType(source, R.id.voice_signature_status, "field 'voiceSignatureStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_voice_signature, "field 'rlVoiceSignature' and method 'onViewClicked'");
        target.rlVoiceSignature = Utils.castView(view, R.id.rl_voice_signature, "field 'rlVoiceSignature'", RelativeLayout.class);
        rlVoiceSignatureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvPictureStatus = Utils.findRequiredViewAsType(source, R.id.tv_picture_status, "field 'tvPictureStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_picture, "field 'rlPicture' and method 'onViewClicked'");
        target.rlPicture = Utils.castView(view, R.id.rl_picture, "field 'rlPicture'", RelativeLayout.class);
        rlPictureView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        target.tvVideoStatus = Utils.findRequiredViewAsType(source, R.id.tv_video_status, "field 'tvVideoStatus'", TextView.class);
        view = Utils.findRequiredView(source, R.id.rl_video, "field 'rlVideo' and method 'onViewClicked'");
        target.rlVideo = Utils.castView(view, R.id.rl_video, "field 'rlVideo'", RelativeLayout.class);
        rlVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // rlParent is cast to LinearLayout, not RelativeLayout like the clickable rows, and gets
        // no listener.
        target.rlParent = Utils.findRequiredViewAsType(source, R.id.rl_parent, "field 'rlParent'", LinearLayout.class);
        // rlNumber is bound as a clickable row with no text field bound next to it.
        view = Utils.findRequiredView(source, R.id.rl_number, "field 'rlNumber' and method 'onViewClicked'");
        target.rlNumber = Utils.castView(view, R.id.rl_number, "field 'rlNumber'", RelativeLayout.class);
        rlNumberView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_head_portrai, "field 'rlHeadPortrai' and method 'onViewClicked'");
        target.rlHeadPortrai = Utils.castView(view, R.id.rl_head_portrai, "field 'rlHeadPortrai'", RelativeLayout.class);
        rlHeadPortraiView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
        // The submit control is cast to TextView, so the layout may use a TextView or any subclass
        // of it, such as Button.
        target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
        btnSubmitView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // The error text here uses the field name rl_professional as it is spelled on the
        // activity.
        view = Utils.findRequiredView(source, R.id.rl_professional, "field 'rl_professional' and method 'onViewClicked'");
        target.rl_professional = Utils.castView(view, R.id.rl_professional, "field 'rl_professional'", RelativeLayout.class);
        rlProfessionalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local and nulling this.target first makes a second unbind() fail fast with
        // the exception below instead of touching the views again.
        NewPftInformationActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field drops the activity's references to its views; any later access
        // through these fields sees null.
        target.tvTelephone = null;
        target.ivPhone = null;
        target.tvNicknameHint = null;
        target.myNickname = null;
        target.rlNickname = null;
        target.tvHeadPortraiHint = null;
        target.tvHeadPortrait = null;
        target.tvvCoverBj = null;
        target.rlCoverBackground = null;
        target.tvSignatureLable = null;
        target.tvSignature = null;
        target.rlSignature = null;
        target.tvAge = null;
        target.rlAge = null;
        target.etHobby = null;
        target.rlHobby = null;
        target.etProfessional = null;
        target.tvVoiceLable = null;
        target.voiceSignatureStatus = null;
        target.rlVoiceSignature = null;
        target.tvPictureStatus = null;
        target.rlPicture = null;
        target.tvVideoStatus = null;
        target.rlVideo = null;
        target.rlParent = null;
        target.rlNumber = null;
        target.rlHeadPortrai = null;
        target.btnSubmit = null;
        target.rl_professional = null;

        // Each anonymous listener captures target, so removing it breaks the link from the view
        // back to the activity; the listener is cleared before the View field is dropped, since
        // that field is the only handle to it here.
        rlNicknameView.setOnClickListener(null);
        rlNicknameView = null;
        rlCoverBackgroundView.setOnClickListener(null);
        rlCoverBackgroundView = null;
        rlSignatureView.setOnClickListener(null);
        rlSignatureView = null;
        rlAgeView.setOnClickListener(null);
        rlAgeView = null;
        rlHobbyView.setOnClickListener(null);
        rlHobbyView = null;
        rlVoiceSignatureView.setOnClickListener(null);
        rlVoiceSignatureView = null;
        rlPictureView.setOnClickListener(null);
        rlPictureView = null;
        rlVideoView.setOnClickListener(null);
        rlVideoView = null;
        rlNumberView.setOnClickListener(null);
        rlNumberView = null;
        rlHeadPortraiView.setOnClickListener(null);
        rlHeadPortraiView = null;
        btnSubmitView.setOnClickListener(null);
        btnSubmitView = null;
        rlProfessionalView.setOnClickListener(null);
        rlProfessionalView = null;
    }
}
