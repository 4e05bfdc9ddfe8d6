/*
 * Callback with no arguments or result; implementers choose what refreshing does.
 */
package com.galrirex.main.interfaces;

public interface RefreshCallBack {
    void actionRefresh();
}
