/*
 * Holds one response whose DATA object carries two lists, teaList and stuList, whose entries have
 * the same fourteen fields. Every method only stores or returns a field, so a caller reads
 * getSUCCESS, then getDATA, then walks either list. TeaListBean and StuListBean are separate
 * classes with no shared parent, so code written for one cannot take the other. Unset numbers read
 * as 0, and unset lists and objects read as null.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike the list-style responses QingJiaJiLuBean and StationBean, this class holds DATA as a
 * single object and has no NUM count.
 */
public class StuPxfcBean {

    /**
     * Compared as text; null when the response lacked it.
     */
    private String SUCCESS;
    private DATABean DATA;

    public String getSUCCESS() {
        return SUCCESS;
    }

    public void setSUCCESS(String SUCCESS) {
        this.SUCCESS = SUCCESS;
    }

    /**
     * Returns the stored object, null if never set, so calling getTeaList on the result needs a
     * null check first.
     */
    public DATABean getDATA() {
        return DATA;
    }

    public void setDATA(DATABean DATA) {
        this.DATA = DATA;
    }

    public static class DATABean {
        /**
         * Both lists are stored and returned by reference, never copied, so edits made through a
         * getter change this bean.
         */
        private List<TeaListBean> teaList;
        private List<StuListBean> stuList;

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
         * Serializable, so an entry can be serialized on its own; DATABean is not, so serializing
         * the whole DATA object throws NotSerializableException.
         */
        public static class TeaListBean implements Serializable{

            private String photoIntroduce;
            private String pusername;
            private String url;
            private String termId;
            private String styleName;
            /**
             * modifyId, typeId and modifyDate are typed Object, so their runtime type comes from
             * whatever filled them and must be checked before a cast.
             */
            private Object modifyId;
            /**
             * createDate is a primitive long and reads 0 when unset, so an absent value cannot be
             * told from a real 0.
             */
            private long createDate;
            private String createId;
            /**
             * visible is text, not a boolean, so tests on it compare strings.
             */
            private String visible;
            private String styleFormat;
            private Object typeId;
            /**
             * pusertype is a primitive int, so a missing value reads 0.
             */
            private int pusertype;
            private String styleId;
            private Object modifyDate;

            public String getPhotoIntroduce() {
                return photoIntroduce;
            }

            public void setPhotoIntroduce(String photoIntroduce) {
                this.photoIntroduce = photoIntroduce;
            }

            public String getPusername() {
                return pusername;
            }

            public void setPusername(String pusername) {
                this.pusername = pusername;
            }

            /**
             * Every getter in this class returns its field unchanged, and every setter stores its
             * argument as given, with no checks.
             */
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

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public String getVisible() {
                return visible;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            public String getStyleFormat() {
                return styleFormat;
            }

            public void setStyleFormat(String styleFormat) {
                this.styleFormat = styleFormat;
            }

            public Object getTypeId() {
                return typeId;
            }

            public void setTypeId(Object typeId) {
                this.typeId = typeId;
            }

            public int getPusertype() {
                return pusertype;
            }

            public void setPusertype(int pusertype) {
                this.pusertype = pusertype;
            }

            public String getStyleId() {
                return styleId;
            }

            public void setStyleId(String styleId) {
                this.styleId = styleId;
            }

            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }
        }

        /**
         * Has the same fourteen fields and types as TeaListBean but is a separate class; if both
         * are to keep one shape, a change to one has to be copied to the other by hand.
         */
        public static class StuListBean implements Serializable{

            private String photoIntroduce;
            private String pusername;
            private String url;
            private String termId;
            private String styleName;
            /**
             * Same Object typing as in TeaListBean: test the runtime type before casting.
             */
            private Object modifyId;
            /**
             * Reads 0 when unset, as the primitive long cannot be null.
             */
            private long createDate;
            private String createId;
            private String visible;
            private String styleFormat;
            private Object typeId;
            /**
             * Primitive int, so an absent value and 0 look alike.
             */
            private int pusertype;
            private String styleId;
            private Object modifyDate;

            public String getPhotoIntroduce() {
                return photoIntroduce;
            }

            public void setPhotoIntroduce(String photoIntroduce) {
                this.photoIntroduce = photoIntroduce;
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

            public String getCreateId() {
                return createId;
            }

            public void setCreateId(String createId) {
                this.createId = createId;
            }

            public String getVisible() {
                return visible;
            }

            public void setVisible(String visible) {
                this.visible = visible;
            }

            public String getStyleFormat() {
                return styleFormat;
            }

            public void setStyleFormat(String styleFormat) {
                this.styleFormat = styleFormat;
            }

            public Object getTypeId() {
                return typeId;
            }

            public void setTypeId(Object typeId) {
                this.typeId = typeId;
            }

            public int getPusertype() {
                return pusertype;
            }

            public void setPusertype(int pusertype) {
                this.pusertype = pusertype;
            }

            public String getStyleId() {
                return styleId;
            }

            public void setStyleId(String styleId) {
                this.styleId = styleId;
            }

            public Object getModifyDate() {
                return modifyDate;
            }

            public void setModifyDate(Object modifyDate) {
                this.modifyDate = modifyDate;
            }
        }
    }
}
