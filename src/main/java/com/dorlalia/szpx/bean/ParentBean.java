package com.dorlalia.szpx.bean;

/**
 * A code (one) and its name (two), e.g. a training period's pxqcdm and pxqcmc.
 */
public class ParentBean {
    private String one;
    private String two;

    public ParentBean(String one, String two) {
        this.one = one;
        this.two = two;
    }

    public String getOne() {
        return one;
    }

    public String getTwo() {
        return two;
    }
}
