// Stand-in for AndroidPicker's address entities (cn.qqtheme.framework.entity.City): a city and its counties, as read from city.json.
package cn.qqtheme.framework.entity;

import java.util.ArrayList;
import java.util.List;

public class City {
    public String areaId;
    public String areaName;
    public List<County> counties = new ArrayList<>();

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public List<County> getCounties() {
        return counties;
    }
}
