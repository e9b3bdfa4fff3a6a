/*
 * Model of the signed-in user's answer: NUM and one DATA object with name, pho and userAccount.
 */
package com.dorlalia.szpx.news.newsbean;

/**
 * Answer of auth/getUserInfo: the signed-in user.
 */
public class MySelfBean {
    private int NUM;
    private DATABean DATA;

    public int getNUM() {
        return NUM;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String name;
        /**
         * The avatar as base64 text, possibly with a data prefix that DealBase64.sub strips.
         */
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
