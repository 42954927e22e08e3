/*
 * Holds an area id and name fixed at construction.
 */
package com.tornenex.iol.bean;

public class PickerHometownBean {
    private String areaName;
    private String areaId;

    /**
     * Argument order is id then name, the reverse of the field order; swapped arguments still
     * compile and store each value in the other field.
     */
    public PickerHometownBean(String areaId, String areaName) {
        this.areaId = areaId;
        this.areaName = areaName;
    }

    public String getAreaName() {
        return areaName;
    }

    public String getAreaId() {
        return areaId;
    }
}
