package com.galrirex.main.model;

/* Reply of "Call": Data is a JSON text holding an array of result sets */
public class Res {
    public String Code;
    public String Message;
    public String Data;

    public String getCode() {
        return Code;
    }

    public String getMessage() {
        return Message;
    }

    public String getData() {
        return Data;
    }
}
