/*
 * Holder for app-wide settings from the server: lists of choices for profile fields, time limits
 * and intervals, coin prices, call price ranges, storage settings, upgrade data and the allowed
 * height and weight ranges. Numeric values such as limits, prices and timeouts are kept as
 * strings, so each reader parses them itself. Only some fields have getters here; the nested types
 * group values that belong together.
 */
package com.common.sns.bean;

import java.util.List;

public class SystemConfigurationBean {
    /**
     * Each List<String> field holds the choices for one profile field, in the order they are
     * received.
     */
    private List<String> professions;
    private UpgradeBean upgrade;
    private List<String> hobbys;
    /**
     * Time and delay values are strings; a reader must parse them and handle a null or non-numeric
     * value.
     */
    private String reply_time_limit;
    private String gift_download_delay;
    private String user_sex_status;
    private String show_input_channel;
    private String game_live_show;
    private List<String> user_education;
    private List<String> user_dating;
    private List<String> user_annual_income;
    private String share_export_range;
    /**
     * Height and weight are each a pair of min and max strings held in their own nested object.
     */
    private User_heightBean user_height;
    private User_weightBean user_weight;
    private String agora_log_upload;
    private String applyCancelTime;
    private String callTextRange;
    private String callVideoRange;
    private String call_text_interval;
    private String call_video_interval;
    private String checkWechatTips;
    private String coinRatio;
    private String customAnchorWx;
    private String customeService;
    private String defaultMsgCoin;
    private String gift_num_data;
    private String group_chat_notice_url;
    private String homeCallTimeOut;
    private String internalVideoMatchCoin;
    private String internalVideoVipMatchCoin;
    private String live_close_time;
    private String matchTimeOut;
    private String match_tip;
    private String moment_fabu_tips;
    private String official_accounts;
    private String oss_bucket;
    private String oss_endpoint;
    private String oss_access_key_id;
    private String oss_access_key_secret;
    private String payType;
    private String quality_match_coin;
    private String quality_match_vip;
    private String roomTips;
    private String room_open_camera;
    private String vipMsgCoin;
    private String game_anchor_id;
    /**
     * The V2 price ranges are lists of AnchorQuote pairs, while callTextRange and callVideoRange
     * above are single strings.
     */
    private List<AnchorQuote> callTextRangeV2;
    private List<AnchorQuote> callVideoRangeV2;
    private List<String> novice_pop_list;
    private List<String> user_accept_appointment;
    private List<String> user_car_purchase;
    private List<String> user_house_purchase;
    private List<String> user_living_conditions;
    private List<String> user_premarital_cohabitation;
    /**
     * Profile tags are UserLabel pairs of title and content, unlike the other profile lists, which
     * are plain strings.
     */
    private List<UserLabel> user_tags;

    public List<String> getProfessions() {
        return professions;
    }

    public UpgradeBean getUpgrade() {
        return upgrade;
    }

    public List<String> getHobbys() {
        return hobbys;
    }

    public String getReply_time_limit() {
        return reply_time_limit;
    }

    public String getGift_download_delay() {
        return gift_download_delay;
    }

    public String getUser_sex_status() {
        return user_sex_status;
    }

    public String getShow_input_channel() {
        return show_input_channel;
    }

    public String getGame_live_show() {
        return game_live_show;
    }

    public List<String> getUser_education() {
        return user_education;
    }

    public List<String> getUser_dating() {
        return user_dating;
    }

    public List<String> getUser_annual_income() {
        return user_annual_income;
    }

    public String getShare_export_range() {
        return share_export_range;
    }

    public User_heightBean getUser_height() {
        return user_height;
    }

    public User_weightBean getUser_weight() {
        return user_weight;
    }

    public String getAgora_log_upload() {
        return agora_log_upload;
    }

    /**
     * A price option for a call: a note to show and its coin amount as a string.
     */
    public static class AnchorQuote {
        private String note;
        private String coin;

        public String getNote() {
            return note;
        }

        public String getCoin() {
            return coin;
        }
    }

    /**
     * Upgrade data: the server's version code and a download link, both strings and read through
     * no getter in this class.
     */
    public static class UpgradeBean {
        private String serverVersionCode;
        private String downloadUrl;
    }

    /**
     * One profile tag, made of a title and its content.
     */
    public static class UserLabel {
        private String title;
        private String content;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Allowed height range; both bounds are strings, so comparing them needs parsing first.
     */
    public static class User_heightBean {
        private String maximum_height;
        private String minimum_height;

        public String getMaximum_height() {
            return maximum_height;
        }

        public String getMinimum_height() {
            return minimum_height;
        }
    }

    /**
     * Allowed weight range; both bounds are strings, so comparing them needs parsing first.
     */
    public static class User_weightBean {
        private String maximum_weight;
        private String minimum_weight;

        public String getMaximum_weight() {
            return maximum_weight;
        }

        public String getMinimum_weight() {
            return minimum_weight;
        }
    }
}
