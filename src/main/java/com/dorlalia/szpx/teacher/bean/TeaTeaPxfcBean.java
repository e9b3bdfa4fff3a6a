/*
 * Holds a status string and one record with an integer count and a list of ListBean items. Its
 * nested types repeat those of TeaStuPxfcBean field for field but are separate classes, so an item
 * of one cannot be assigned to a variable of the other without conversion. No method computes
 * anything or depends on call order. The count and the list are stored separately and may
 * disagree.
 */
package com.dorlalia.szpx.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class TeaTeaPxfcBean {
    /**
     * Status kept as text rather than a boolean; it reads null until setSUCCESS runs.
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
     * Reached through getDATA, which returns null until a record has been stored.
     */
    public static class DATABean {

        /**
         * Not derived from list: with totalCount 5 and an empty list, both values are returned as
         * stored; an unset count reads 0.
         */
        private int totalCount;
        /**
         * The stored reference is returned as is, so a caller clearing it empties this record's
         * list too.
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
         * Serializable, yet modifyDate, modifyId and smallUrl are Object fields whose stored
         * values must also be serializable, or null, for serialisation to go through.
         */
        public static class ListBean implements Serializable{

            private String styleId;
            /**
             * createDate, rowId and pusertype are primitives and default to 0; the remaining
             * fields default to null.
             */
            private long createDate;
            private String styleFormat;
            private String createId;
            private String termId;
            private int rowId;
            private String visible;
            private int pusertype;
            /**
             * modifyDate and modifyId are Object, unlike the long createDate and String createId
             * they sit beside, so a reader cannot rely on their type.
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

            public int getRowId() {
                return rowId;
            }

            public void setRowId(int rowId) {
                this.rowId = rowId;
            }

            /**
             * Returns the int as stored; the matching pusername field is a separate String, and
             * nothing enforces a link between them.
             */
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
