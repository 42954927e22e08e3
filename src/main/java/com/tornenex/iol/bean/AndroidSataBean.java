/*
 * Groups string settings, three lists and two nested appid/key pairs into one read-only object.
 * Every field is exposed through a getter only and no method assigns anything, so callers see null
 * for whatever was never populated, including the nested QqBean and WeixinBean. Flags such as
 * android_state and is_show_game are strings, not booleans, so a caller compares their text.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class AndroidSataBean {
    private String android_state;
    private String ttad_type;
    private String pay_browser;
    private String pop_configuration_multistage;
    /**
     * Elements are typed only as Object, so readers must cast or inspect each entry; of the three
     * lists, only the _listv2 field has a concrete element type.
     */
    private List<Object> pop_configuration_multistage_listx;
    /**
     * Typed with CallSystemBean, so each element carries class_name and show_incoming_calls
     * strings.
     */
    private List<CallSystemBean> pop_configuration_multistage_listv2;
    private List<Object> pop_configuration_multistage_list;
    private QqBean qq;
    private WeixinBean weixin;
    private String is_show_game;
    private String login_bg;
    private String splash_code_id;
    private String ttad_app_id;
    private String jili_code_id;
    private String home_game_url;

    public String getAndroid_state() {
        return android_state;
    }

    public String getTtad_type() {
        return ttad_type;
    }

    public String getPay_browser() {
        return pay_browser;
    }

    public String getPop_configuration_multistage() {
        return pop_configuration_multistage;
    }

    public List<Object> getPop_configuration_multistage_listx() {
        return pop_configuration_multistage_listx;
    }

    public List<CallSystemBean> getPop_configuration_multistage_listv2() {
        return pop_configuration_multistage_listv2;
    }

    public List<Object> getPop_configuration_multistage_list() {
        return pop_configuration_multistage_list;
    }

    public QqBean getQq() {
        return qq;
    }

    public WeixinBean getWeixin() {
        return weixin;
    }

    public String getIs_show_game() {
        return is_show_game;
    }

    public String getLogin_bg() {
        return login_bg;
    }

    public String getSplash_code_id() {
        return splash_code_id;
    }

    public String getTtad_app_id() {
        return ttad_app_id;
    }

    public String getJili_code_id() {
        return jili_code_id;
    }

    public String getHome_game_url() {
        return home_game_url;
    }

    /**
     * Pairs an appid with a key string; QqBean and WeixinBean have the same shape but are separate
     * types, so one cannot be passed where the other is expected.
     */
    public static class QqBean {
        private String appid;
        private String key;

        public String getAppid() {
            return appid;
        }

        public String getKey() {
            return key;
        }
    }

    public static class WeixinBean {
        private String appid;
        private String key;

        public String getAppid() {
            return appid;
        }

        public String getKey() {
            return key;
        }
    }
}
