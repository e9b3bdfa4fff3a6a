/*
 * Nested holder whose DATA is a list of DATABean records, alongside a status string and an int
 * count. Instances start empty and are filled through setters; nothing ties NUM to the size of
 * DATA, so the two can disagree. Unset Strings and Objects stay null, while int and long fields
 * stay 0.
 */
package com.dorlalia.szpx.student.bean;

import java.util.List;

public class PeiXunQianDaoBean {

    private String SUCCESS;
    private int NUM;
    /**
     * DATA is null until set, so iterate only after a null check; a null list and an empty list
     * are distinct states here.
     */
    private List<DATABean> DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public List<DATABean> getDATA() {
        return DATA;
    }

    public void setDATA(List<DATABean> DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {

        private String flag;
        /**
         * modifyId and modifyDate are typed Object, while createId and createDate are a String and
         * a long, so the modify pair needs a runtime type check before use.
         */
        private Object modifyId;
        private Object modifyDate;
        private long createDate;
        /**
         * totnum and xh are primitive ints, so a missing value reads as 0.
         */
        private int totnum;
        private String goodsContent;
        private String goodsName;
        private String termId;
        private String createId;
        private String goodsId;
        private int xh;

        public String getGoodsId() {
            return goodsId;
        }

        public void setGoodsId(String goodsId) {
            this.goodsId = goodsId;
        }

        public int getXh() {
            return xh;
        }

        public void setXh(int xh) {
            this.xh = xh;
        }

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }

        public Object getModifyId() {
            return modifyId;
        }

        public void setModifyId(Object modifyId) {
            this.modifyId = modifyId;
        }

        public Object getModifyDate() {
            return modifyDate;
        }

        public void setModifyDate(Object modifyDate) {
            this.modifyDate = modifyDate;
        }

        public long getCreateDate() {
            return createDate;
        }

        public void setCreateDate(long createDate) {
            this.createDate = createDate;
        }

        public int getTotnum() {
            return totnum;
        }

        public void setTotnum(int totnum) {
            this.totnum = totnum;
        }

        public String getGoodsContent() {
            return goodsContent;
        }

        public void setGoodsContent(String goodsContent) {
            this.goodsContent = goodsContent;
        }

        public String getGoodsName() {
            return goodsName;
        }

        public void setGoodsName(String goodsName) {
            this.goodsName = goodsName;
        }

        public String getTermId() {
            return termId;
        }

        public void setTermId(String termId) {
            this.termId = termId;
        }

        public String getCreateId() {
            return createId;
        }

        public void setCreateId(String createId) {
            this.createId = createId;
        }
    }
}
