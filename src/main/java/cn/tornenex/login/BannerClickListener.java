package cn.tornenex.login;

import java.util.List;

/**
 * Tap on a banner page: the banner's data list and the tapped index.
 */
public interface BannerClickListener {
    void onBannerClick(List list, int index);
}
