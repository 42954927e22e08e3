package cn.tornenex.login;

import java.util.HashMap;
import java.util.Map;

/**
 * The params that go with every server call and web page: the signed-in user's uid and token.
 */
public class CommonParams {

    static Map<String, String> get() {
        Map<String, String> map = new HashMap<>();
        map.put("uid", UserPrefs.getInstance().getString("user_uid", ""));
        map.put("token", UserPrefs.getInstance().getString("user_token", ""));
        return map;
    }

    /**
     * The same params as a query string, "uid=..&token=..".
     */
    public static String getParams() {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : get().entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(android.net.Uri.encode(e.getValue()));
        }
        return sb.toString();
    }
}
