/*
 * Shows one of two fixed explanation texts chosen by the "type" Intent extra: either the device
 * permissions the app asks for and why, or a list of third-party SDKs and the data each collects.
 * Views are looked up by id in initView rather than through bindings, and the back icon closes the
 * screen through onClick.
 */
package com.tornenex.iol.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tornenex.iol.R;
import com.tornenex.iol.base.BaseActivity;

public class PrivacyPolicyTipActivity extends BaseActivity implements View.OnClickListener {

    TextView tv_title;
    ImageView img_back;
    TextView tv_message;
    /**
     * Raw value of the "type" extra; only "1" selects the permissions text.
     */
    String type;


    @Override
    public int initContentView() {
        return R.layout.activity_privacy_policy;
    }

    @Override
    public void initView() {
        super.initView();
        img_back = findViewById(R.id.img_back);
        img_back.setOnClickListener(this);
        tv_title = findViewById(R.id.tv_title);
        tv_message = findViewById(R.id.tv_message);
        // Read after the views are found, since the branch below writes straight into them.
        type = getIntent().getStringExtra("type");
        // TextUtils.equals handles null, so a missing extra falls to the else branch and shows the
        // SDK list instead of failing.
        if (TextUtils.equals(type,"1")) {
            tv_title.setText("权限说明");
            tv_message.setText("【位置权限】：在您使用本产品时，基于地理位置的服务，我们会访问您的位置信息；\n" +
                    "【设备权限】：在您使用本产品时，为了实现安全风控的目的，保障您的账户安全，防止盗用、欺诈等行为，我们需要收集您的设备信息；\n" +
                    "【麦克风权限】：在您使用本产品时，当您发送语音消息时，我们需要访问您的麦克风信息；\n" +
                    "【相机权限】：在您使用本产品时，用于拍摄照片上传头像，我们需要访问您的相机；\n" +
                    "【相册权限】：在您使用本产品时，用于分享您喜爱的图片，我们需要访问您的相册；\n" +
                    "【存储权限】：在您使用本产品时，为了缓存数据信息，我们需要收集您的存储信息；\n" +
                    "【软件安装列表】：在您使用本产品时，我们需要收集您的安装列表，以保障您能够正常使用我们提的QQ、微信登录；\n" +
                    "【MAC地址】：在您使用本产品时，为了保护个人账户安全及隐私，我们需要收集MAC信息作为设备的唯一标识。"
            );
        }else {
            tv_message.setText("【友盟SDK】：友盟登录SDK集成了QQ、微信登录，可以给您提供第三方登录方式；友盟厂商推送SDK，可以及时向您发送消息；友盟分享SDK可一键分享到微信、QQ；他们会获取IP、获取安装列表、设备信息、网络信息、MAC以及位置相关信息；\n" +
                    "【极光SDK】：为及时向您发送消息，会收集IP、获取安装列表、网络信息、MAC以及位置相关信息；\n" +
                    "【BuglySDK】：基于统计崩溃日志信息，他们会收集您的IMEI和运营商信息。");
            tv_title.setText("第三方SDK清单");
        }

    }

    @Override
    public void initData() {
        super.initData();
    }



    @Override
    public void onClick(View v) {
            // The activity is registered only on the back icon, so any click reaching here closes
            // the screen.
            finish();
    }
}
