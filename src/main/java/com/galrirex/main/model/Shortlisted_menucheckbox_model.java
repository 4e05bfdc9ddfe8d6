package com.galrirex.main.model;

public class Shortlisted_menucheckbox_model
{
    public String Name;
    public String Value = "false";

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
