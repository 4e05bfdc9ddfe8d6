package com.galrirex.main.model;

/* One named argument of a "Call" request, sent as {"Key": .., "Value": ..} */
public class KeyValueObject {
    public String Key;
    public String Value;

    public void setKey(String key) {
        Key = key;
    }

    public void setValue(String value) {
        Value = value;
    }
}
