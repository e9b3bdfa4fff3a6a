/*
 * Holds a two-level result: an outer object with a string success flag and one DATABean, which
 * carries an int count and a list of ListBean rows made of string, number and untyped fields. Each
 * member only stores or returns its own field, so nothing is computed, validated or copied. Only
 * ListBean implements Serializable; the outer class and DATABean do not.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Describe: 讲师照片列表Bean
 */

public class StuTeaPxfcBean {


    /**
     * Null until setDATA runs, so a caller reaching getDATA().getList() must check both levels for
     * null.
     */
    private DATABean DATA;
    /**
     * A String rather than a boolean, so tests need equals; since its first two letters are
     * uppercase, JavaBeans introspection keeps the property name as SUCCESS.
     */
    private String SUCCESS;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {

        /**
         * Stored separately from list, so it can differ from list.size(); it reads 0 when never
         * set.
         */
        private int teaListNum;
        private List<ListBean> list;

        public int getTeaListNum() {
            return teaListNum;
        }

        public void setTeaListNum(int teaListNum) {
            this.teaListNum = teaListNum;
        }

        /**
         * Returns the stored list itself, not a copy, so adding or removing rows through it
         * changes this bean.
         */
        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Java serialization of a row succeeds only if the Object-typed fields hold serializable
         * values at that moment; otherwise writing throws NotSerializableException.
         */
        public static class ListBean implements Serializable {

            private String typeId;
            /**
             * A primitive long defaulting to 0, while modifyDate is an untyped Object, so the two
             * dates cannot be compared without conversion.
             */
            private long createDate;
            private int rowId;
            private String styleId;
            private String styleFormat;
            private String visible;
            private String url;
            private String pusername;
            /**
             * Any value may be stored, as with modifyDate and modifyId; callers must check the
             * runtime type before casting, and an unset field returns null.
             */
            private Object smallUrl;
            private Object modifyDate;
            private String createId;
            private String styleName;
            private Object modifyId;
            private String photoIntroduce;
            private String termId;
            /**
             * Like rowId, a primitive int, so an unset value reads as 0 and absence cannot be told
             * apart from zero.
             */
            private int pusertype;

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public int getRowId() {
                return rowId;
            }

            public void setRowId(int rowId) {
                this.rowId = rowId;
            }

            public String getStyleId() {
                return styleId;
            }

            public void setStyleId(String styleId) {
                this.styleId = styleId;
            }

            public String getStyleFormat() {
                return styleFormat;
            }

            public void setStyleFormat(String styleFormat) {
                this.styleFormat = styleFormat;
            }

            public String getVisible() {
                return visible;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getPusername() {
                return pusername;
            }

            public void setPusername(String pusername) {
                this.pusername = pusername;
            }

            public Object getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(Object smallUrl) {
                this.smallUrl = smallUrl;
            }

            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public String getStyleName() {
                return styleName;
            }

            public void setStyleName(String styleName) {
                this.styleName = styleName;
            }

            public Object getModifyId() {
                return modifyId;
            }

            public void setModifyId(Object modifyId) {
                this.modifyId = modifyId;
            }

            public String getPhotoIntroduce() {
                return photoIntroduce;
            }

            public void setPhotoIntroduce(String photoIntroduce) {
                this.photoIntroduce = photoIntroduce;
            }

            public String getTermId() {
                return termId;
            }

            public void setTermId(String termId) {
                this.termId = termId;
            }

            public int getPusertype() {
                return pusertype;
            }

            public void setPusertype(int pusertype) {
                this.pusertype = pusertype;
            }
        }
    }
}
