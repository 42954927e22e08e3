// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the kernel handed to a header or footer when it is set up.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
