package com.tornenex.iol.utils;

import cn.tornenex.login.UserPrefs;

import com.tornenex.iol.bean.UserInfoBean;

/**
 * Keeps the signed-in user's profile in UserPrefs, under the keys the screens read.
 */
public class UserInfoUtils {

    private static final UserInfoUtils instance = new UserInfoUtils();

    public static UserInfoUtils getInstance() {
        return instance;
    }

    /** Fields the server left empty keep their saved value. */
    public void saveUserInfo(UserInfoBean info) {
        if (info == null) {
            return;
        }
        put("user_uid", info.getUid());
        put("userType", info.getUser_type());
        put("gender", info.getSex());
        put("nickName", info.getNickname());
        put("user_avator", info.getAvatar());
        put("isVip", info.getIs_vip());
        put("coinNum", info.getCoin());
        put("user_telephone", info.getPhone());
        put("voiceSignature", info.getVoice_signature());
        put("voiceSignatureTime", info.getVoice_signature_time());
        put("voiceStatus", info.getVoice_signature_status());
        // An anchor's call prices (video per minute, text per message) and, "1", a restricted anchor.
        put("videoQuote", info.getVideo_coin());
        put("textQuote", info.getMessage_coin());
        put("anchorType", info.getAnchor_type());
        // My WeChat and its review state ("1" under review, "2" approved), as the WeChat screen reads them.
        put("wechatNum", info.getWx());
        put("wechatStatus", info.getWechatStatus());
    }

    /** The vest build's profile carries fewer fields. */
    public void saveUserInfo(com.tornenex.majiabao.common.bean.UserInfoBean info) {
        if (info == null) {
            return;
        }
        put("user_uid", info.getUid());
        put("nickName", info.getNickname());
        put("user_avator", info.getAvatar());
    }

    /** The third-party sign-in's user: the session only. */
    public void saveUserInfo(com.common.sns.bean.UserInfoBean info) {
        if (info == null) {
            return;
        }
        put("user_uid", info.getUid());
        put("user_token", info.getToken());
    }

    private void put(String key, String value) {
        if (value != null && value.length() > 0) {
            UserPrefs.getInstance().putString(key, value);
        }
    }

    /** userType "2" is an anchor, "1" (the default) a user. */
    public boolean isAnchor() {
        return "2".equals(UserPrefs.getInstance().getString("userType", "1"));
    }
}
