/*
 * Mutable bean filled field by field through setters, with no constructor arguments and no
 * validation. Until set, the id is 0 and the strings are null.
 */
package com.telvarex.buyer.goods.model;

/**
 * One goods category of a shop: its id, label and normal and highlighted image URLs; only the id
 * and label can be read back.
 */
public class GoodsType {

    private int id;

    private String label;

    private String highlightImageUrl;

    private String normalImageUrl;

    /**
     * Returns 0 if setId was never called.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setNormalImageUrl(String normalImageUrl) {
        this.normalImageUrl = normalImageUrl;
    }

    public String getLabel() {
        return label;
    }

    public void setHighlightImageUrl(String highlightImageUrl) {
        this.highlightImageUrl = highlightImageUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
