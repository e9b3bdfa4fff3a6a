/*
 * Model of a user search by account: SUCCESS, NUM and a DATA object whose userInfo holds the found
 * user's uid, name and userAccount.
 */
package com.dorlalia.szpx.news.newsbean;

/**
 * Answer of auth/getOtherUserInfoByAccount.
 */
public class SearchOnePersonBean {
    private String SUCCESS;
    private int NUM;
    private DATABean DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public int getNUM() {
        return NUM;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        /**
         * Nested one level deeper than a flat answer, so reach the user through
         * getDATA().getUserInfo(), checking both for null.
         */
        private UserInfoBean userInfo;

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean {
        private String uid;
        private String name;
        private String userAccount;

        public String getUid() {
            return uid;
        }

        public String getName() {
            return name;
        }

        public String getUserAccount() {
            return userAccount;
        }
    }
}
