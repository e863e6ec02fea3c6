/*
 * Pairs an id with a name, both Strings set in the constructor. Either can be replaced later
 * through its setter, and neither is checked for null.
 */
package com.melmerio.busticketsale.bean;

/**
 * A company choice: its id and name.
 */
public class CompanyBean extends Bean {

    private String id;
    private String name;

    public CompanyBean(String id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}
