// Stand-in for AndroidPicker's address entities (cn.qqtheme.framework.entity.County): a county, as read from city.json.
package cn.qqtheme.framework.entity;

public class County {
    public String areaId;
    public String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }
}
