/*
 * Read-only holder for that answer: with getters only, the values must come in by field name
 * during deserialization, so each name has to match its JSON key exactly.
 */
package com.dorlalia.szpx.news.newsbean;

import java.util.List;

/**
 * Answer of auth/getHistoryPushDetail: broadcasts (mtp "5" system, "6" directed), crt in seconds.
 */
public class BroacastBean {
    private String SUCCESS;
    private int NUM;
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
        private String mtp;
        private String txt;
        /**
         * Seconds, so multiply by 1000 before building a Java millisecond time.
         */
        private long crt;

        public String getMtp() {
            return mtp;
        }

        public String getTxt() {
            return txt;
        }

        public long getCrt() {
            return crt;
        }
    }
}
