// Stand-in for the Umeng share/login SDK's ShareAction: the link goes to the platform's app (ACTION_SEND to its
// package) when that app is installed, which answers the share done; else the share answers an error.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity mActivity;
    private UMWeb mWeb;
    private SHARE_MEDIA mPlatform;
    private UMShareListener mListener;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction withMedia(UMWeb web) {
        mWeb = web;
        return this;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        mListener = listener;
        return this;
    }

    public void share() {
        String app = mPlatform == SHARE_MEDIA.QQ || mPlatform == SHARE_MEDIA.QZONE ? "com.tencent.mobileqq"
                : mPlatform == SHARE_MEDIA.SINA ? "com.sina.weibo" : "com.tencent.mm";
        if (mListener != null) mListener.onStart(mPlatform);
        try {
            mActivity.getPackageManager().getPackageInfo(app, 0);
        } catch (PackageManager.NameNotFoundException e) {
            if (mListener != null) mListener.onError(mPlatform, new IllegalStateException(mPlatform + " not installed"));
            return;
        }
        mActivity.startActivity(new Intent(Intent.ACTION_SEND).setPackage(app).setType("text/plain")
                .putExtra(Intent.EXTRA_SUBJECT, mWeb.title).putExtra(Intent.EXTRA_TEXT, mWeb.url));
        if (mListener != null) mListener.onResult(mPlatform);
    }
}
