/*
 * Model of a student's sign-in record: SUCCESS and DATA rows, one per day, each with the date, the
 * day of week and two state strings.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

/**
 * Answer of stusign/getSignRecordForStu3: one row per day with the morning and afternoon state.
 */
public class StuXueYuanBean {
    private String SUCCESS;
    private List<DATABean> DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public static class DATABean {
        private String date;
        private String dayOfWeek;
        /**
         * state1 belongs to the morning and state2 to the afternoon; both are kept as the server's
         * text.
         */
        private String state1;
        private String state2;

        public String getDate() {
            return date;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public String getState1() {
            return state1;
        }

        public String getState2() {
            return state2;
        }
    }
}
