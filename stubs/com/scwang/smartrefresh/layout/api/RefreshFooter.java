// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): marks a view as the pull-up (load-more) footer.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter extends RefreshInternal {
}
