/*
 * Wraps a text status and one nested record with two lists, stuList and teaList, whose entry types
 * StuListBean and TeaListBean declare identical fields and accessors. The entry types implement
 * Serializable while the wrappers around them do not, so only the entries themselves can go
 * through Java serialization. As elsewhere in this package, setters store values and getters
 * return them unchanged, with no checks.
 */
package com.dorlalia.szpx.teacher.bean;

import java.io.Serializable;
import java.util.List;

public class TeaPxfcBean {

    private String SUCCESS;
    /**
     * DATA is null until set, so check it before reading either list.
     */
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

    public static class DATABean {
        /**
         * Both lists are null until set and are handed out by reference, so a caller that adds or
         * removes entries changes this object's contents.
         */
        private List<StuListBean> stuList;
        /**
         * teaList holds only TeaListBean entries, and the generic types keep the two lists from
         * mixing at compile time.
         */
        private List<TeaListBean> teaList;

        public List<TeaListBean> getTeaList() {
            return teaList;
        }

        public void setTeaList(List<TeaListBean> teaList) {
            this.teaList = teaList;
        }

        public List<StuListBean> getStuList() {
            return stuList;
        }

        public void setStuList(List<StuListBean> stuList) {
            this.stuList = stuList;
        }

        /**
         * Implements Serializable without declaring serialVersionUID, so the JVM computes one from
         * the class shape. Adding, removing or retyping a field changes that value, and entries
         * serialized earlier then fail to read back with InvalidClassException.
         */
        public static class StuListBean implements Serializable {
            private String styleId;
            private String styleFormat;
            /**
             * modifyDate, modifyId and typeId are typed Object. For serialization to succeed,
             * their runtime values must themselves be serializable or null; otherwise writing
             * throws NotSerializableException.
             */
            private Object modifyDate;
            /**
             * pusername is all lower case here, unlike pUserName in other beans of this package,
             * so its accessors are getPusername and setPusername.
             */
            private String pusername;
            private String url;
            private String termId;
            private String visible;
            /**
             * pusertype is an int and createDate is a long, and both read 0 when unset, so an
             * unset value looks like a real zero.
             */
            private int pusertype;
            private long createDate;
            private String styleName;
            private String createId;
            private String photoIntroduce;
            private Object modifyId;
            private Object typeId;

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

            public int getPusertype() {
                return pusertype;
            }

            public void setPusertype(int pusertype) {
                this.pusertype = pusertype;
            }

            /**
             * Returns the stored Object as is, possibly null, so callers must check its type
             * before use.
             */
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

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public Object getTypeId() {
                return typeId;
            }

            public void setTypeId(Object typeId) {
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

        /**
         * Declares the same fields as StuListBean but is a separate type, so entries cannot move
         * between stuList and teaList without copying each field. A field added to one class is
         * not present in the other.
         */
        public static class TeaListBean implements Serializable{
            private String styleId;
            private String styleFormat;
            /**
             * As in StuListBean, these three Object fields must hold serializable values or null
             * when an entry is serialized, and the computed serialVersionUID changes with any
             * field change.
             */
            private Object modifyDate;
            private String pusername;
            private String url;
            private String termId;
            private String visible;
            /**
             * Numeric fields that are never set read 0 here too.
             */
            private int pusertype;
            private long createDate;
            private String styleName;
            private String createId;
            private String photoIntroduce;
            private Object modifyId;
            private Object typeId;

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

            public int getPusertype() {
                return pusertype;
            }

            public void setPusertype(int pusertype) {
                this.pusertype = pusertype;
            }

            /**
             * Returns the stored Object unchanged, which may be null.
             */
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

            public long getCreateDate() {
                return createDate;
            }

            public void setCreateDate(long createDate) {
                this.createDate = createDate;
            }

            public Object getTypeId() {
                return typeId;
            }

            public void setTypeId(Object typeId) {
                this.typeId = typeId;
            }

            /**
             * photoIntroduce, like the other String fields, is stored as given, and null or empty
             * text is not checked.
             */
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
