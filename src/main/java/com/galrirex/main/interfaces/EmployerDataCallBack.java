/*
 * Callback that hands one selected Employer object to its implementer.
 */
package com.galrirex.main.interfaces;

import com.galrirex.main.model.Employer;

public interface EmployerDataCallBack {
    void selectedEmployerData(Employer employer);
}
