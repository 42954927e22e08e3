/*
 * Holds VIP package data: wxpayReferer, VIP and SVIP flags, an expiry date, two privilege lists
 * with their counts, a note and a list of ListBean options. Each option has type, money, id and
 * name strings and a selected flag; selected is the only mutable field, changed through
 * setSelected, and it starts false.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class VIPPackageBean {
    private String wxpayReferer;
    private String isVip;
    private String is_svip;
    private String vipExpireDate;
    private List<VipPrivilegesBean> vip_privileges;
    private List<VipPrivilegesBean> svip_privileges;
    private List<ListBean> list;
    /**
     * The privilege counts are strings stored apart from the lists, so nothing here keeps
     * vip_privileges_number equal to the size of vip_privileges.
     */
    private String vip_privileges_number;
    private String svip_privileges_number;
    private String note;

    public String getWxpayReferer() {
        return wxpayReferer;
    }

    public String getIsVip() {
        return isVip;
    }

    public String getIs_svip() {
        return is_svip;
    }

    public String getVipExpireDate() {
        return vipExpireDate;
    }

    public List<VipPrivilegesBean> getVip_privileges() {
        return vip_privileges;
    }

    public List<VipPrivilegesBean> getSvip_privileges() {
        return svip_privileges;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getVip_privileges_number() {
        return vip_privileges_number;
    }

    public String getSvip_privileges_number() {
        return svip_privileges_number;
    }

    public String getNote() {
        return note;
    }

    public static class ListBean {
        private String type;
        /**
         * money is text; parse it before arithmetic, since "6" + "30" as strings gives "630".
         */
        private String money;
        private String id;
        /**
         * setSelected changes only this entry and never clears the others, so keeping a single
         * selected option is up to the caller.
         */
        private boolean selected;
        private String name;

        public String getType() {
            return type;
        }

        public String getMoney() {
            return money;
        }

        public String getId() {
            return id;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public String getName() {
            return name;
        }
    }

    /**
     * Element type of both vip_privileges and svip_privileges; icon and name are getter-only.
     */
    public static class VipPrivilegesBean {
        private String icon;
        private String name;

        public String getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }
    }
}
