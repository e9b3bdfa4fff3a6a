/*
 * Holds a status string and one record made of an integer count and a list of ListBean items, each
 * item mixing String, int, long and Object fields. Methods only read or write single fields, so
 * there is no computed state and no required call order. The count is stored on its own, and
 * nothing ties it to the list's size.
 */
package com.dorlalia.szpx.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class TeaStuPxfcBean {
    /**
     * A String status, null until set, compared as text by any reader.
     */
    private String SUCCESS;
    private DATABean DATA;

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

    /**
     * Static nested record attached through setDATA; it stays null on the outer bean until then.
     */
    public static class DATABean {

        /**
         * Set independently of list, so a count of 30 beside a list of 10 items is a state this
         * class allows; it reads 0 when never set.
         */
        private int totalCount;
        /**
         * Null until setList runs; getList returns this same reference, so edits made through it
         * show up here.
         */
        private List<ListBean> list;

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public List<ListBean> getList() {
            return list;
        }

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        /**
         * Implements Serializable, but its Object-typed fields (modifyDate, modifyId, smallUrl)
         * must hold null or serializable values for serialisation to succeed.
         */
        public static class ListBean implements Serializable {

            private String styleId;
            /**
             * Primitive long and int fields here read 0 when never set, while String and Object
             * fields read null.
             */
            private long createDate;
            private String styleFormat;
            private String createId;
            private String termId;
            private int rowId;
            private String visible;
            /**
             * An int, unlike the String pusername next to it, so readers compare it numerically.
             */
            private int pusertype;
            /**
             * Typed Object, so the getter returns whatever was stored with no conversion, and
             * callers must check its type.
             */
            private Object modifyDate;
            private String pusername;
            private String styleName;
            private String typeId;
            private String photoIntroduce;
            private String url;
            private Object modifyId;
            private Object smallUrl;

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

            /**
             * The value is whatever the setter was given; nothing in this class assigns, orders or
             * checks it.
             */
            public int getRowId() {
                return rowId;
            }

            public void setRowId(int rowId) {
                this.rowId = rowId;
            }

            public int getPusertype() {
                return pusertype;
            }

            public void setPusertype(int pusertype) {
                this.pusertype = pusertype;
            }

            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }

            public String getPusername() {
                return pusername;
            }

            public void setPusername(String pusername) {
                this.pusername = pusername;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getTermId() {
                return termId;
            }

            public void setTermId(String termId) {
                this.termId = termId;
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

            public Object getSmallUrl() {
                return smallUrl;
            }

            public void setSmallUrl(Object smallUrl) {
                this.smallUrl = smallUrl;
            }

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public String getTypeId() {
                return typeId;
            }

            public void setTypeId(String typeId) {
                this.typeId = typeId;
            }

            public String getPhotoIntroduce() {
                return photoIntroduce;
            }

            public void setPhotoIntroduce(String photoIntroduce) {
                this.photoIntroduce = photoIntroduce;
            }

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }
        }
    }
}
