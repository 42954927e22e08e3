/*
 * Wraps a mutable list of photo entries that starts empty; the getter returns the live list
 * itself.
 */
package com.common.sns.bean;

import java.util.ArrayList;
import java.util.List;

public class MyPhotoItemListBean {
    private List<MyPhotoItemBean> photoItemBeans = new ArrayList<>();

    public List<MyPhotoItemBean> getPhotoItemBeans() {
        return photoItemBeans;
    }
}
