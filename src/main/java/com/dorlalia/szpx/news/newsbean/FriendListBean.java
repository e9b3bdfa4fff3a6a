/*
 * Read-only model of the friend list answer: NUM with DATA, a list of friends each carrying uid,
 * name and appKey.
 */
package com.dorlalia.szpx.news.newsbean;

import java.util.List;

/**
 * Answer of auth/getUserFriendList.
 */
public class FriendListBean {
    private int NUM;
    /**
     * Nothing here sets it, so it stays null unless the answer fills it; check before looping.
     */
    private List<DATABean> DATA;

    public int getNUM() {
        return NUM;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String uid;
        private String name;
        private String appKey;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getAppKey() {
            return appKey;
        }
    }
}
