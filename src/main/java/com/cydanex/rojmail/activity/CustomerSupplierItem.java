package com.cydanex.rojmail.activity;

/**
 * One preset row: an image resource, a name and a city.
 */
public class CustomerSupplierItem {
    private int imageResource;
    private String name;
    private String city;

    public CustomerSupplierItem(int imageResource, String name, String city) {
        this.imageResource = imageResource;
        this.name = name;
        this.city = city;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getName() {
        return name;
    }

    public String getCity() {
        return city;
    }
}
