/*
 * Serializable profile of a user with sixty-one string fields plus a tags list: identity and
 * appearance, audit_ counterparts of editable fields, relation flags, verification and signature
 * states, burn_ image and video settings, counters, coin values and contact details. Only
 * relation_attention has a setter, so it is the one field callers can change after the object is
 * filled; every other getter returns what was supplied from outside, or null.
 */
package com.tornenex.iol.bean;

import java.io.Serializable;
import java.util.List;

public class UserInfoBean implements Serializable {
    /**
     * recharge_total is text; parse it before comparing, since as strings "900" sorts after
     * "1000".
     */
    private String recharge_total;
    private String dating;
    private String premarital_cohabitation;
    private String accept_appointment;
    private String sex;
    private String avatar;
    private String nickname;
    private String age;
    private String constellation;
    private String profession;
    private String hobby;
    /**
     * Unlike UserBaseBean, uid here is private and reachable only through getUid.
     */
    private String uid;
    /**
     * Because of its setter, relation_attention can be updated on an existing object without
     * rebuilding it, and other code holding the same instance sees the new value.
     */
    private String relation_attention;
    private String is_svip;
    private String is_vip;
    /**
     * relation_black and relation_attention are strings, so checks compare text and must allow for
     * null.
     */
    private String relation_black;
    private String heat;
    private String auth_idcard;
    private String auth_photo;
    private String height;
    private String page_cover;
    private String text_signature;
    /**
     * Each audit_ field sits beside the field it is named after (nickname, avatar, page_cover,
     * text_signature); the getters return them separately, and nothing here merges them.
     */
    private String audit_nickname;
    private String audit_avatar;
    private String audit_page_cover;
    private String audit_text_signature;
    private String voice_signature_status;
    private String auth_status;
    private String album_count;
    private String video_count;
    private String user_type;
    /**
     * phone and birthday are plain strings with no format checks in this class.
     */
    private String phone;
    private String birthday;
    /**
     * tags is a List<String> while user_tags is one String; getTags returns the stored list
     * itself, so it may be null and changes through it alter this object.
     */
    private List<String> tags;
    /**
     * The six burn_ fields hold image and video interval, range and default values as strings, so
     * any numeric use needs parsing.
     */
    private String burn_image_interval;
    private String burn_video_interval;
    private String burn_image_range;
    private String burn_video_range;
    private String burn_video_default;
    private String burn_image_default;
    private String address;
    private String level;
    /**
     * Counters such as fans_count, attention_count, album_count and video_count are strings; "12"
     * + "1" gives "121", so parse them before adding.
     */
    private String fans_count;
    private String attention_count;
    /**
     * video_coin, coin and message_coin are separate string amounts; VideoCoinBean and
     * VoiceCoinBean each hold one of these same names on its own.
     */
    private String video_coin;
    /**
     * online_status and work_status are text codes; compare them as strings and treat null as
     * unset.
     */
    private String online_status;
    private String work_status;
    private String voice_signature_time;
    private String voice_signature;
    private String user_tags;
    private String weight;
    private String education;
    private String hometown;
    private String annual_income;
    private String car_purchase;
    private String house_purchase;
    private String living_conditions;
    private String coin;
    private String message_coin;
    private String anchor_type;
    private String wx;
    /**
     * wechatStatus is the only camelCase field in this class, so code that refers to it by name
     * must use that exact spelling.
     */
    private String wechatStatus;

    public String getRecharge_total() {
        return recharge_total;
    }

    public String getDating() {
        return dating;
    }

    public String getPremarital_cohabitation() {
        return premarital_cohabitation;
    }

    public String getAccept_appointment() {
        return accept_appointment;
    }

    public String getSex() {
        return sex;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAge() {
        return age;
    }

    public String getConstellation() {
        return constellation;
    }

    public String getProfession() {
        return profession;
    }

    public String getHobby() {
        return hobby;
    }

    public String getUid() {
        return uid;
    }

    public String getRelation_attention() {
        return relation_attention;
    }

    public void setRelation_attention(String relation_attention) {
        this.relation_attention = relation_attention;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getRelation_black() {
        return relation_black;
    }

    public String getHeat() {
        return heat;
    }

    public String getAuth_idcard() {
        return auth_idcard;
    }

    public String getAuth_photo() {
        return auth_photo;
    }

    public String getHeight() {
        return height;
    }

    public String getPage_cover() {
        return page_cover;
    }

    public String getText_signature() {
        return text_signature;
    }

    public String getAudit_nickname() {
        return audit_nickname;
    }

    public String getAudit_avatar() {
        return audit_avatar;
    }

    public String getAudit_page_cover() {
        return audit_page_cover;
    }

    public String getAudit_text_signature() {
        return audit_text_signature;
    }

    public String getVoice_signature_status() {
        return voice_signature_status;
    }

    public String getAuth_status() {
        return auth_status;
    }

    public String getAlbum_count() {
        return album_count;
    }

    public String getVideo_count() {
        return video_count;
    }

    public String getUser_type() {
        return user_type;
    }

    public String getPhone() {
        return phone;
    }

    public String getBirthday() {
        return birthday;
    }

    public List<String> getTags() {
        return tags;
    }

    public String getBurn_image_interval() {
        return burn_image_interval;
    }

    public String getBurn_video_interval() {
        return burn_video_interval;
    }

    public String getBurn_image_range() {
        return burn_image_range;
    }

    public String getBurn_video_range() {
        return burn_video_range;
    }

    public String getBurn_video_default() {
        return burn_video_default;
    }

    public String getBurn_image_default() {
        return burn_image_default;
    }

    public String getAddress() {
        return address;
    }

    public String getLevel() {
        return level;
    }

    public String getFans_count() {
        return fans_count;
    }

    public String getAttention_count() {
        return attention_count;
    }

    public String getVideo_coin() {
        return video_coin;
    }

    public String getOnline_status() {
        return online_status;
    }

    public String getWork_status() {
        return work_status;
    }

    public String getVoice_signature_time() {
        return voice_signature_time;
    }

    public String getVoice_signature() {
        return voice_signature;
    }

    public String getUser_tags() {
        return user_tags;
    }

    public String getWeight() {
        return weight;
    }

    public String getEducation() {
        return education;
    }

    public String getHometown() {
        return hometown;
    }

    public String getAnnual_income() {
        return annual_income;
    }

    public String getCar_purchase() {
        return car_purchase;
    }

    public String getHouse_purchase() {
        return house_purchase;
    }

    public String getLiving_conditions() {
        return living_conditions;
    }

    public String getCoin() {
        return coin;
    }

    public String getMessage_coin() {
        return message_coin;
    }

    public String getAnchor_type() {
        return anchor_type;
    }

    public String getWx() {
        return wx;
    }

    public String getWechatStatus() {
        return wechatStatus;
    }
}
