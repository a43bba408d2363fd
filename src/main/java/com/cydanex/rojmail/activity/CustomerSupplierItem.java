package com.cydanex.rojmail.activity;

/**
 * One preset row: an image resource, a name and a city.
 */
public class CustomerSupplierItem {
    private int imageResource;
    private String text1;
    private String text2;

    public CustomerSupplierItem(int imageResource, String text1, String text2) {
        this.imageResource = imageResource;
        this.text1 = text1;
        this.text2 = text2;
    }

    public int getImageResource() {
        return imageResource;
    }

    public String getText1() {
        return text1;
    }

    public String getText2() {
        return text2;
    }
}
