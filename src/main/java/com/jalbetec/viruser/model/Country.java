package com.jalbetec.viruser.model;

/**
 * One price range of the filter list: its label, the minimum and maximum amounts and whether it
 * is ticked.
 */
public class Country {
    private String code;
    private String minAmount;
    private String maxAmount;
    private boolean selected;

    public Country(String code, String minAmount, String maxAmount, boolean selected) {
        this.code = code;
        this.minAmount = minAmount;
        this.maxAmount = maxAmount;
        this.selected = selected;
    }

    public String getCode() {
        return code;
    }

    public String getMinAmount() {
        return minAmount;
    }

    public String getMaxAmount() {
        return maxAmount;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
