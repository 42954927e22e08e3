// Stand-in for the ShareTrace SDK's install data. Plain value holder.
package cn.net.shoot.sharetracesdk;

public class AppData {
    private String paramsData;

    public String getParamsData() {
        return paramsData;
    }
}
