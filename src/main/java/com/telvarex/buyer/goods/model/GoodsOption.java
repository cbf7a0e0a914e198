package com.telvarex.buyer.goods.model;

/**
 * Holder for one labelled option with an index, hint and value; only the index and label can be
 * read back.
 */
public class GoodsOption {

    private int index;

    private String label;

    private String hint;

    private String value;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getLabel() {
        return label;
    }

    public void setHint(String hint) {
        this.hint = hint;
    }

    public void setLabel(String label) {
        this.label = label;
    }

}
