package com.galrirex.main.model;

public class Employer
{
    public String ID;
    public String BrandName;
    public String IsAlloted;

    public String getID() {
        return ID;
    }

    public void setID(String iD) {
        ID = iD;
    }

    public String getBrandName() {
        return BrandName;
    }

    public void setBrandName(String brandName) {
        BrandName = brandName;
    }

    public String getIsAlloted() {
        return IsAlloted;
    }

    public void setIsAlloted(String isAlloted) {
        IsAlloted = isAlloted;
    }
}
