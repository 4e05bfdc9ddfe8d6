/*
 * Immutable message holding one flag, fixed at construction, saying whether a page should refresh.
 */
package com.galrirex.main.eventbus;

public class RefreshPage {
    private final boolean isRefreshPage;

    public RefreshPage(boolean isRefreshPage) {
        this.isRefreshPage = isRefreshPage;
    }

    public boolean getPageRefresh() {
        return isRefreshPage;
    }
}
