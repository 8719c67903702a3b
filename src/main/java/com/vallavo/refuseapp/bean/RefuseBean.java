/*
 * Plain holder of two strings; cats is kept as text, so a code outside the four known ones, such
 * as "9", is stored as given.
 */
package com.vallavo.refuseapp.bean;

/**
 * One item of refusedata.json: its name and its category code, "1" to "4" (wet, dry,
 * recyclable, hazardous).
 */
public class RefuseBean {
    private String name;
    private String cats;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCats() {
        return cats;
    }

    public void setCats(String cats) {
        this.cats = cats;
    }
}
