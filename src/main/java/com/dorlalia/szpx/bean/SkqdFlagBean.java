/*
 * Pairs a name with a qdflag. The flag is kept as text, not as a boolean, so callers compare
 * string values and must allow for null.
 */
package com.dorlalia.szpx.bean;

public class SkqdFlagBean {
    String name;
    String qdflag;


    public void setName(String name) {
        this.name = name;
    }

    public void setQdflag(String qdflag) {
        this.qdflag = qdflag;
    }


    public String getName() {
        return name;
    }

    public String getQdflag() {
        return qdflag;
    }

    public SkqdFlagBean(String name, String qdflag ) {
        this.name = name;
        this.qdflag = qdflag;
    }
}
