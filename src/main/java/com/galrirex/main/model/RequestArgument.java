/*
 * Pairs a Proc string with an args list of KeyValueObject; both start null and are set only
 * through the setters or the public fields.
 */
package com.galrirex.main.model;

import java.util.ArrayList;

public class RequestArgument {
    public String Proc;
    public ArrayList<KeyValueObject> args ;

    public String getProc() {
        return Proc;
    }

    public void setProc(String proc) {
        Proc = proc;
    }

    public ArrayList<KeyValueObject> getArgs() {
        return args;
    }

    public void setArgs(ArrayList<KeyValueObject> args) {
        this.args = args;
    }
}
