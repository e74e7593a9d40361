package com.jalbetec.viruser.model;

/**
 * One brand of the filter's brand list. Whether it is ticked is kept as text ("true"/"false").
 */
public class NewBrandModel {
    private String brand;
    private String selected;

    public NewBrandModel(String brand, String selected) {
        this.brand = brand;
        this.selected = selected;
    }

    public String getBrand() {
        return brand;
    }

    public String isSelected() {
        return selected;
    }
}
