package com.galrirex.main.model;

public class RequirementType
{
    public String ID;
    public String Name;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }
}
