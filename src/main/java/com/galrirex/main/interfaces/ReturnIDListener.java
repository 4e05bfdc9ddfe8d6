/*
 * Callback passing two Strings, strEmployerSpocID and strSelectedIDS, to the implementer in that
 * order.
 */
package com.galrirex.main.interfaces;

public interface ReturnIDListener {
    void _callBackAssignToSpocSelectedIDS(String strEmployerSpocID,String strSelectedIDS);
}
