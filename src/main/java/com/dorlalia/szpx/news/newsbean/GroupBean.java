/*
 * Model of the group list answer: SUCCESS, NUM and DATA. Each DATA row holds a group's gid and
 * name. Rows implement Parcelable, so one can be put into an Intent extra and rebuilt on the
 * receiving screen.
 */
package com.dorlalia.szpx.news.newsbean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * Answer of auth/getGroupList. A row travels to the chat screen as the "group" extra.
 */
public class GroupBean {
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

    public static class DATABean implements Parcelable {
        private String gid;
        private String name;

        /**
         * Reads gid and then name, the same order writeToParcel writes them; swapping either side
         * would put the name into gid.
         */
        protected DATABean(Parcel in) {
            gid = in.readString();
            name = in.readString();
        }

        public static final Creator<DATABean> CREATOR = new Creator<DATABean>() {
            @Override
            public DATABean createFromParcel(Parcel in) {
                return new DATABean(in);
            }

            @Override
            public DATABean[] newArray(int size) {
                return new DATABean[size];
            }
        };

        public String getGid() {
            return gid;
        }

        public String getName() {
            return name;
        }

        @Override
        public int describeContents() {
            // Rows hold only strings and no file descriptors, so no content flags are reported.
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(gid);
            dest.writeString(name);
        }
    }
}
