/*
 * Holds a list of entries carrying id, name and coin as text plus a checked boolean, which
 * defaults to false and is the only entry value with a setter, so a caller can toggle it while the
 * rest stay as received.
 */
package com.tornenex.iol.bean;

import java.util.List;

public class GuardBean {
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private boolean checked;
        private String id;
        private String name;
        private String coin;

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCoin() {
            return coin;
        }
    }
}
