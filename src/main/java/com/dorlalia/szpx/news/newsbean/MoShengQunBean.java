/*
 * Model of a group search by account: NUM and a single DATA object with the group's gid, name and
 * groupAccount.
 */
package com.dorlalia.szpx.news.newsbean;

/**
 * Answer of userGetGroupInfoByAccount: the one group found.
 */
public class MoShengQunBean {
    private int NUM;
    /**
     * Stays null unless the answer fills it, so check it before reading the group's fields.
     */
    private DATABean DATA;

    public int getNUM() {
        return NUM;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String gid;
        private String name;
        private String groupAccount;

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        public String getGroupAccount() {
            return groupAccount;
        }
    }
}
