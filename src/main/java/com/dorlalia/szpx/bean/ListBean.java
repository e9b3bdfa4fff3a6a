package com.dorlalia.szpx.bean;

/**
 * A drop-down entry; GeneralDropDownAdapter shows its content.
 */
public class ListBean {
    private String content;

    public String getContent() {
        return content;
    }
}
