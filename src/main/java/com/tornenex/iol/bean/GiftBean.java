/*
 * Describes one gift option through eleven fields, mostly read-only strings. repeatNum, checked,
 * filesFold and zipFile are writable; filesFold and zipFile have setters but no getters, so values
 * stored in them cannot be read back through this class. checked is a primitive boolean that
 * defaults to false, and nothing here keeps only one gift checked at a time.
 */
package com.tornenex.iol.bean;

public class GiftBean {
    private String requestId;
    private String name;
    private String giftNum;
    private String repeatNum;
    private String icon;
    private String giftData;
    private boolean checked;
    private String giftType;
    private String filesFold;
    private String zipFile;
    private String coin;

    public String getRequestId() {
        return requestId;
    }

    public String getName() {
        return name;
    }

    public String getGiftNum() {
        return giftNum;
    }

    public String getRepeatNum() {
        return repeatNum;
    }

    public void setRepeatNum(String repeatNum) {
        this.repeatNum = repeatNum;
    }

    public String getIcon() {
        return icon;
    }

    public String getGiftData() {
        return giftData;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getGiftType() {
        return giftType;
    }

    public void setFilesFold(String filesFold) {
        this.filesFold = filesFold;
    }

    public void setZipFile(String zipFile) {
        this.zipFile = zipFile;
    }

    public String getCoin() {
        return coin;
    }
}
