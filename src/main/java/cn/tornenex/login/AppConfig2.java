package cn.tornenex.login;

import com.common.sns.bean.SystemConfigurationBean;

import java.util.Locale;

/**
 * Keeps the server config and the upgrade info, and answers questions on the user and locale.
 */
public class AppConfig2 {
    private static final AppConfig2 INSTANCE = new AppConfig2();

    public static AppConfig2 getInstance() {
        return INSTANCE;
    }

    /**
     * Each config value goes to AppPrefs under its own name, where the screens read it.
     */
    public void saveConfig(SystemConfigurationBean config) {
        AppPrefs.getInstance().putFields(config);
        AppPrefs.getInstance().putBoolean("hasSaveConfigInfo", true);
    }

    /**
     * The newest version (serverVersionCode) and its download info, read by the upgrade dialog.
     */
    public void saveUpgrade(SystemConfigurationBean.UpgradeBean upgrade) {
        AppPrefs.getInstance().putFields(upgrade);
    }

    public static boolean isFemale() {
        return "2".equals(UserPrefs.getInstance().getString("gender", ""));
    }

    public static boolean isWechatBound() {
        return "1".equals(UserPrefs.getInstance().getString("wechatStatus", ""));
    }

    public static boolean isChinese() {
        return "zh".equals(Locale.getDefault().getLanguage());
    }
}
