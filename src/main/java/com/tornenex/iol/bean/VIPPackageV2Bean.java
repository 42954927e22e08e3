/*
 * Holds wp_referer, is_vip, vip_expire_date, a note and a list of options; unlike VIPPackageBean,
 * each option carries its own vip_privileges list instead of sharing top-level lists. Options keep
 * money, id and name as strings plus a selected flag, the only field with a setter.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class VIPPackageV2Bean {
    private String wp_referer;
    private String is_vip;
    private String vip_expire_date;
    private List<ListBean> list;
    private String note;

    public String getWp_referer() {
        return wp_referer;
    }

    public String getIs_vip() {
        return is_vip;
    }

    public String getVip_expire_date() {
        return vip_expire_date;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getNote() {
        return note;
    }

    public static class ListBean {
        private String money;
        private String id;
        /**
         * selected starts false, and setSelected changes only this option, so the caller must
         * clear the others to keep one choice.
         */
        private boolean selected;
        private List<VipPrivilegesBean> vip_privileges;
        private String name;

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

        public List<VipPrivilegesBean> getVip_privileges() {
            return vip_privileges;
        }

        public String getName() {
            return name;
        }

        /**
         * A separate nested class from VIPPackageBean.VipPrivilegesBean with the same fields; the
         * two types are not interchangeable.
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
}
