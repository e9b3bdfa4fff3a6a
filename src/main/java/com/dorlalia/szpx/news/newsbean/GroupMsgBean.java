/*
 * Read-only model of one group lookup: SUCCESS plus a single DATA object, not a list, with name,
 * groupAccount and addFlag.
 */
package com.dorlalia.szpx.news.newsbean;

/**
 * Answer of userGetGroupInfoById: the group and whether the user is in it (addFlag "1"/"0").
 */
public class GroupMsgBean {
    private String SUCCESS;
    private DATABean DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String name;
        private String groupAccount;
        /**
         * Kept as text, so compare it with "1".equals(...) rather than as a number.
         */
        private String addFlag;

        public String getName() {
            return name;
        }

        public String getGroupAccount() {
            return groupAccount;
        }

        public String getAddFlag() {
            return addFlag;
        }
    }
}
