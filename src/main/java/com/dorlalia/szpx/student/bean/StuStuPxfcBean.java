/*
 * Holds one response whose DATA object pairs a count, teaListNum, with a single list of ListBean
 * entries. Every method only stores or returns a field, so a caller reads getSUCCESS, then
 * getDATA, then the list. ListBean has the fourteen fields of the entries in StuPxfcBean plus
 * rowId and smallUrl, and it types typeId as String instead of Object.
 */
package com.dorlalia.szpx.student.bean;

import java.io.Serializable;
import java.util.List;

public class StuStuPxfcBean {

        /**
         * Text, not boolean, and null when absent.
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

        public static class DATABean {

            /**
             * teaListNum is set on its own: nothing here keeps it equal to list.size(), and it
             * reads 0 when unset. For example, a list of 3 entries can sit beside a teaListNum of
             * 0 if only the list was filled.
             */
            private int teaListNum;
            /**
             * Stored and returned by reference, so changes made through getList alter this bean;
             * null when unset.
             */
            private List<ListBean> list;

            public int getTeaListNum() {
                return teaListNum;
            }

            public void setTeaListNum(int teaListNum) {
                this.teaListNum = teaListNum;
            }

            public List<ListBean> getList() {
                return list;
            }

            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Serializable, so a single entry can be serialized; DATABean and the outer bean are
             * not, and Java serialization of either throws NotSerializableException.
             */
            public static class ListBean implements Serializable{

                private String photoIntroduce;
                private String pusername;
                private String url;
                private String termId;
                private String styleName;
                /**
                 * modifyId and modifyDate remain Object, so their runtime type must be checked
                 * before casting.
                 */
                private Object modifyId;
                /**
                 * rowId and pusertype are primitive ints and createDate is a long, so missing
                 * values read as 0.
                 */
                private int rowId;
                private long createDate;
                private String createId;
                /**
                 * visible is text, so checks on it compare strings.
                 */
                private String visible;
                private String styleFormat;
                /**
                 * typeId is a String here but Object in StuPxfcBean, so code that reads it cannot
                 * be shared between the two entry classes without conversion.
                 */
                private String  typeId;
                private int pusertype;
                private String styleId;
                /**
                 * smallUrl is a String here, while PlaListBean in StuQingJiaBean types its
                 * smallUrl as Object.
                 */
                private String smallUrl;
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

                public int getRowId() {
                    return rowId;
                }

                public void setRowId(int rowId) {
                    this.rowId = rowId;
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

                public String getTypeId() {
                    return typeId;
                }

                public void setTypeId(String typeId) {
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

                public String getSmallUrl() {
                    return smallUrl;
                }

                public void setSmallUrl(String smallUrl) {
                    this.smallUrl = smallUrl;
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
