package com.jalbetec.viruser.model;

/**
 * One colour choice; the colour is its code, e.g. "#FF0000".
 */
public class ColorModel {
    private String id;
    private String color;

    public ColorModel(String id, String color) {
        this.id = id;
        this.color = color;
    }

    public String getColor() {
        return color;
    }
}
