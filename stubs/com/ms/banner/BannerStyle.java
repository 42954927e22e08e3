// Stand-in for com.ms.banner (the banner pager): whether the banner shows its page dots.
package com.ms.banner;

public enum BannerStyle {
    NOT_INDICATOR, CUSTOM_INDICATOR
}
