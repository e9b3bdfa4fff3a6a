/*
 * Holds a status string, an EXTRABean with two integer counts and a list of DATABean rows, where
 * the detail beans in this package hold a single record instead. Methods only store and return
 * fields, and nothing keeps the counts in step with the number of rows.
 */
package com.dorlalia.szpx.teacher.bean;

import java.util.List;

public class TeaWeiQianShouBean {
    private String SUCCESS;
    /**
     * Null until setEXTRA runs, so reading a count needs a null check on getEXTRA() first.
     */
    private EXTRABean EXTRA;
    /**
     * A List here, so getDATA returns the stored list reference (null until set) rather than one
     * record.
     */
    private List<DATABean> DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public EXTRABean getEXTRA() {
        return EXTRA;
    }

    public void setEXTRA(EXTRABean EXTRA) {
        this.EXTRA = EXTRA;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    public static class EXTRABean {
        /**
         * yCount : 0
         * nCount : 636
         */

        private int yCount;
        /**
         * Both counts are plain ints that read 0 when never set and are not computed from DATA.
         */
        private int nCount;

        /**
         * Accessors capitalise the first letter, so yCount is read with getYCount and nCount with
         * getNCount.
         */
        public int getYCount() {
            return yCount;
        }

        public void setYCount(int yCount) {
            this.yCount = yCount;
        }

        public int getNCount() {
            return nCount;
        }

        public void setNCount(int nCount) {
            this.nCount = nCount;
        }
    }

    public static class DATABean {
        /**
         * createdate : 1557160452000
         * org_name : 一年级组
         * goodsstate : 未签收
         * state : ok
         * org_id : 20162016
         * term_id : 2016-2016-1
         */


        private long createdate;
        /**
         * Fields keep snake_case names, and their accessors follow them, such as getOrg_name and
         * getStu_id.
         */
        private String org_name;
        private String goodsstate;
        /**
         * create_id, stu_name and stu_id sit beside the fields in the sample above and are
         * likewise Strings that read null until set.
         */
        private String create_id;
        private String state;
        private String stu_name;
        private String org_id;
        private String stu_id;
        private String term_id;

        public String getOrg_id() {
            return org_id;
        }

        public void setOrg_id(String org_id) {
            this.org_id = org_id;
        }

        /**
         * goodsstate and state are Strings, so any test on them is a text comparison.
         */
        public String getGoodsstate() {
            return goodsstate;
        }

        public void setGoodsstate(String goodsstate) {
            this.goodsstate = goodsstate;
        }

        public String getCreate_id() {
            return create_id;
        }

        public void setCreate_id(String create_id) {
            this.create_id = create_id;
        }

        public long getCreatedate() {
            return createdate;
        }

        public void setCreatedate(long createdate) {
            this.createdate = createdate;
        }

        public String getOrg_name() {
            return org_name;
        }

        public void setOrg_name(String org_name) {
            this.org_name = org_name;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getStu_name() {
            return stu_name;
        }

        public void setStu_name(String stu_name) {
            this.stu_name = stu_name;
        }

        public String getStu_id() {
            return stu_id;
        }

        public void setStu_id(String stu_id) {
            this.stu_id = stu_id;
        }

        public String getTerm_id() {
            return term_id;
        }

        public void setTerm_id(String term_id) {
            this.term_id = term_id;
        }
    }
}
