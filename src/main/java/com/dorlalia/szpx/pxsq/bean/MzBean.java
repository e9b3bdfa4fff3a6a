package com.dorlalia.szpx.pxsq.bean;

/**
 * A nationality from the dictionary: the code (value) that is submitted and its label.
 */
public class MzBean {
    private String value;
    private String label;

    public MzBean(String value, String label) {
        this.value = value;
        this.label = label;
    }

    public String getValue() {
        return value;
    }
}
