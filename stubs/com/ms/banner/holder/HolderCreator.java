// Stand-in for com.ms.banner (the banner pager): supplies the page view holder when setPages is given none.
package com.ms.banner.holder;

public interface HolderCreator {
    BannerViewHolder createViewHolder();
}
