/*
 * Mutable holder of three strings; index and index_index are kept as text, so any numeric use or
 * ordering needs parsing by the caller.
 */
package com.dorlalia.szpx.student.bean;

public class DaiPingJiaItemItemBean {
    String content;

    public void setContent(String content) {
        this.content = content;
    }

    public void setIndex(String index) {
        this.index = index;
    }

    public void setIndex_index(String index_index) {
        this.index_index = index_index;
    }

    String index;
    String index_index;

    public String getContent() {
        return content;
    }

    public String getIndex() {
        return index;
    }

    public String getIndex_index() {
        return index_index;
    }

    /**
     * As the only constructor it requires all three values at creation, though null is accepted
     * for each.
     */
    public DaiPingJiaItemItemBean(String content, String index, String index_index) {

        this.content = content;
        this.index = index;
        this.index_index = index_index;
    }
}
