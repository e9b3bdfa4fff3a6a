/*
 * Model of another user's profile answer: NUM and a DATA object. DATA nests the profile (name,
 * pho, userAccount) under userInfo, beside the isFriend flag.
 */
package com.dorlalia.szpx.news.newsbean;

/**
 * Answer of auth/getOtherUserInfoById: the user and whether he is a friend ("YES").
 */
public class OtherInfoBean {
    private int NUM;
    private DATABean DATA;

    public int getNUM() {
        return NUM;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        /**
         * Compared as text, so test it with "YES".equals(...), which also copes with null.
         */
        private String isFriend;
        private UserInfoBean userInfo;

        public String getIsFriend() {
            return isFriend;
        }

        public UserInfoBean getUserInfo() {
            return userInfo;
        }
    }

    public static class UserInfoBean {
        private String name;
        private String pho;
        private String userAccount;

        public String getName() {
            return name;
        }

        public String getPho() {
            return pho;
        }

        public String getUserAccount() {
            return userAccount;
        }
    }
}
