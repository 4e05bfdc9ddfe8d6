/*
 * Callback with a single int argument; implementers decide what each action value means.
 */
package com.galrirex.main.interfaces;

public interface ApplyResetFilterCallBack {
    void actionCallBack(int action);
}
