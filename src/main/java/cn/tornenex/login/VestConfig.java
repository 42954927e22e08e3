package cn.tornenex.login;

import android.net.Uri;

import com.common.sns.bean.DomainBean;

/**
 * The vest (majiabao) switch and the server domains. The switch follows the android_state that
 * the server answers at start ("1": vest skin); the domains come from Home.Domain/lists.
 */
public class VestConfig {
    private static final VestConfig INSTANCE = new VestConfig();

    public static VestConfig getInstance() {
        return INSTANCE;
    }

    public static boolean isCustomBuild() {
        return "1".equals(AppPrefs.getInstance().getString("androidStatus", "0"));
    }

    /**
     * The API base that relative "api/..." paths go to.
     */
    public static String getDomain() {
        return AppPrefs.getInstance().getString("apiDomain", "");
    }

    /**
     * Whether a link goes to one of the app's own hosts (the API or the web domain); only such links get the
     * user's uid and token.
     */
    public static boolean isOwnHost(String url) {
        String host = Uri.parse(url).getHost();
        return host != null && (host.equals(Uri.parse(getDomain()).getHost())
                || host.equals(Uri.parse(AppPrefs.getInstance().getString("webImBackUpDomain", "")).getHost()));
    }

    /**
     * Keeps each domain under its own name: apiDomain, webImBackUpDomain, backUpCow, backUpCowPort.
     */
    public void saveDomain(DomainBean domainBean) {
        AppPrefs.getInstance().putFields(domainBean);
    }
}
