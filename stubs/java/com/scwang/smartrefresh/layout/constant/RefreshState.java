// Stand-in for SmartRefreshLayout 1.x's RefreshState (not served by any registry): idle, refreshing, loading.
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, Refreshing, Loading
}
