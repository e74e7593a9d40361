/*
 * Holds one size choice as three strings fixed by the constructor; only the size text can be read
 * back.
 */
package com.jalbetec.viruser.model;

/**
 * One size (variant) choice.
 */
public class SizeModel {
    private String id;
    private String name;
    private String size;

    public SizeModel(String id, String name, String size) {
        this.id = id;
        this.name = name;
        this.size = size;
    }

    public String getSize() {
        return size;
    }
}
