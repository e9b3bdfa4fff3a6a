/*
 * Model of a group's member list: SUCCESS, NUM and DATA rows, each giving a member's uid and name.
 */
package com.dorlalia.szpx.news.newsbean;

import java.util.List;

/**
 * Answer of auth/getGroupUserList: the members of a group.
 */
public class QunZuChengYuanBean {
    private String SUCCESS;
    private int NUM;
    /**
     * Nothing initialises it, so it stays null unless the answer fills it; check before looping.
     */
    private List<DATABean> DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public int getNUM() {
        return NUM;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String uid;
        private String name;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }
    }
}
