/*
 * Read-only holder for a list of InfoBean categories, each a name and an id as strings; getInfo
 * returns the held list, which is null until filled.
 */
package com.tornenex.majiabao.common.bean;

import java.util.List;

public class CategoryBean {
    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {
        private String name;
        private String id;

        public String getName() {
            return name;
        }

        public String getId() {
            return id;
        }
    }
}
