// Stand-in for the JVerification (JiGuang one-click phone login) SDK's auth-page configuration. Plain: the builder
// only holds the values; there is no carrier auth page to draw them.
package cn.jiguang.verifysdk.api;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Records the auth-page settings instead of applying them: each setter stores its argument in
 * values under its own key and returns the same builder, and build hands back the one config that
 * builder has been filling, so a setter called on that builder after build still changes it.
 * JVerificationInterface.setCustomUIWithConfig keeps the config in sUiConfig.
 */
public class JVerifyUIConfig {
    /** Page settings by name (the setter's name without "set"); several arguments are kept as an array. */
    public final Map<String, Object> values = new HashMap<>();
    public final List<View> customViews = new ArrayList<>();

    public static class Builder {
        private final JVerifyUIConfig mConfig = new JVerifyUIConfig();

        private Builder put(String key, Object... value) {
            mConfig.values.put(key, value.length == 1 ? value[0] : value);
            return this;
        }

        public Builder setNavColor(int a) { return put("navColor", a); }
        public Builder setStatusBarTransparent(boolean a) { return put("statusBarTransparent", a); }
        public Builder setNavText(String a) { return put("navText", a); }
        public Builder setNavTextColor(int a) { return put("navTextColor", a); }
        public Builder setNavReturnImgPath(String a) { return put("navReturnImgPath", a); }
        public Builder setNavReturnBtnHidden(boolean a) { return put("navReturnBtnHidden", a); }
        public Builder setVirtualButtonTransparent(boolean a) { return put("virtualButtonTransparent", a); }
        public Builder setNeedCloseAnim(boolean a) { return put("needCloseAnim", a); }
        public Builder setNeedStartAnim(boolean a) { return put("needStartAnim", a); }
        public Builder setLogoWidth(int a) { return put("logoWidth", a); }
        public Builder setLogoHeight(int a) { return put("logoHeight", a); }
        public Builder setLogoHidden(boolean a) { return put("logoHidden", a); }
        public Builder setNumberColor(int a) { return put("numberColor", a); }
        public Builder setLogBtnText(String a) { return put("logBtnText", a); }
        public Builder setLogBtnTextColor(int a) { return put("logBtnTextColor", a); }
        public Builder setLogBtnImgPath(String a) { return put("logBtnImgPath", a); }
        public Builder setPrivacyNameAndUrlBeanList(List<PrivacyBean> a) { return put("privacyNameAndUrlBeanList", a); }
        public Builder setPrivacyWithBookTitleMark(boolean a) { return put("privacyWithBookTitleMark", a); }
        public Builder setPrivacyUnderlineText(boolean a) { return put("privacyUnderlineText", a); }
        public Builder setPrivacyText(String a, String b) { return put("privacyText", a, b); }
        public Builder setAppPrivacyColor(int a, int b) { return put("appPrivacyColor", a, b); }
        public Builder setUncheckedImgPath(String a) { return put("uncheckedImgPath", a); }
        public Builder setCheckedImgPath(String a) { return put("checkedImgPath", a); }
        public Builder setPrivacyCheckboxSize(int a) { return put("privacyCheckboxSize", a); }
        public Builder setSloganTextColor(int a) { return put("sloganTextColor", a); }
        public Builder setLogoOffsetY(int a) { return put("logoOffsetY", a); }
        public Builder setLogoImgPath(String a) { return put("logoImgPath", a); }
        public Builder setNumFieldOffsetY(int a) { return put("numFieldOffsetY", a); }
        public Builder setSloganOffsetY(int a) { return put("sloganOffsetY", a); }
        public Builder setLogBtnOffsetY(int a) { return put("logBtnOffsetY", a); }
        public Builder setNumberSize(int a) { return put("numberSize", a); }
        public Builder setSloganTextSize(int a) { return put("sloganTextSize", a); }
        public Builder setLogBtnHeight(int a) { return put("logBtnHeight", a); }
        public Builder setIsPrivacyViewDarkMode(boolean a) { return put("isPrivacyViewDarkMode", a); }
        public Builder setPrivacyState(boolean a) { return put("privacyState", a); }
        public Builder setNavTransparent(boolean a) { return put("navTransparent", a); }
        public Builder setStatusBarHidden(boolean a) { return put("statusBarHidden", a); }
        public Builder setNavHidden(boolean a) { return put("navHidden", a); }
        public Builder setStatusBarColorWithNav(boolean a) { return put("statusBarColorWithNav", a); }
        public Builder setVirtualButtonHidden(boolean a) { return put("virtualButtonHidden", a); }
        public Builder setVirtualButtonColor(int a) { return put("virtualButtonColor", a); }
        public Builder setPrivacyVirtualButtonTransparent(boolean a) { return put("privacyVirtualButtonTransparent", a); }
        public Builder setAuthBGVideoPath(String a, String b) { return put("authBGVideoPath", a, b); }
        public Builder setNavBarDarkMode(boolean a) { return put("navBarDarkMode", a); }
        public Builder enablePrivacyCheckDialog(boolean a) { return put("enablePrivacyCheckDialog", a); }
        public Builder setPrivacyCheckDialogTitleTextSize(int a) { return put("privacyCheckDialogTitleTextSize", a); }
        public Builder setPrivacyCheckDialogTitleTextColor(int a) { return put("privacyCheckDialogTitleTextColor", a); }
        public Builder setPrivacyCheckDialogContentTextGravity(int a) { return put("privacyCheckDialogContentTextGravity", a); }
        public Builder setPrivacyCheckDialogContentTextSize(int a) { return put("privacyCheckDialogContentTextSize", a); }
        public Builder setPrivacyCheckDialoglogBtnTextColor(int a) { return put("privacyCheckDialoglogBtnTextColor", a); }
        public Builder setPrivacyCheckDialogWidth(int a) { return put("privacyCheckDialogWidth", a); }
        public Builder setprivacyCheckDialogGravity(int a) { return put("privacyCheckDialogGravity", a); }
        public Builder setPrivacyCheckDialogLogBtnWidth(int a) { return put("privacyCheckDialogLogBtnWidth", a); }
        public Builder setPrivacyCheckDialogLogBtnHeight(int a) { return put("privacyCheckDialogLogBtnHeight", a); }
        public Builder enableHintToast(boolean a, Toast b) { return put("enableHintToast", a, b); }
        public Builder setPrivacyTextSize(int a) { return put("privacyTextSize", a); }
        public Builder setPrivacyCheckboxInCenter(boolean a) { return put("privacyCheckboxInCenter", a); }
        public Builder setPrivacyMarginL(int a) { return put("privacyMarginL", a); }
        public Builder setPrivacyMarginR(int a) { return put("privacyMarginR", a); }
        public Builder setPrivacyMarginB(int a) { return put("privacyMarginB", a); }
        public Builder setPrivacyTextCenterGravity(boolean a) { return put("privacyTextCenterGravity", a); }
        public Builder setPrivacyCheckboxHidden(boolean a) { return put("privacyCheckboxHidden", a); }
        /**
         * Only the view is kept; finishFlag and the click callback are dropped, so nothing ever
         * calls the callback. This differs from the JVerification SDK, which places the view on
         * its auth page and calls the callback when the view is tapped.
         */
        public Builder addCustomView(View view, boolean finishFlag, JVerifyUIClickCallback callback) {
            mConfig.customViews.add(view);
            return this;
        }

        public JVerifyUIConfig build() {
            return mConfig;
        }
    }
}
