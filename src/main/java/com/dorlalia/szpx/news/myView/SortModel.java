/*
 * One contact row: the display name, the index letter it is grouped and sorted under
 * (PinyinComparator compares the whole string, SortAdapter the first char), and the uid and appKey
 * passed to PersonActivity on a tap.
 */
package com.dorlalia.szpx.news.myView;

/**
 * 联系人列表的一项：名字、所属字母和好友标识
 */
public class SortModel {
    private String name;
    private String letters;
    private String uid;
    private String appKey;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLetters() {
        return letters;
    }

    public void setLetters(String letters) {
        this.letters = letters;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
