/*
 * Holds twelve strings for one entry and is Parcelable, so lists of entries can pass between
 * Android components. The public constructor takes jydm fifth, but the parcel layout puts jydm
 * after sj. Constructor order and parcel order therefore differ, and both must be kept in mind
 * when a field is added.
 */
package com.dorlalia.szpx.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ObjectList implements Parcelable {
    String skdd;
    String rkjsxm;
    String pxqc;
    String qcmc;
    String pxnr;
    String jydm;
    String kcmc;
    String skbjdm;
    String qddm;
    String kcdm;
    String sj;

    public void setJyfqqdflag(String jyfqqdflag) {
        this.jyfqqdflag = jyfqqdflag;
    }

    public String getJyfqqdflag() {
        return jyfqqdflag;
    }

    /**
     * Set only by the constructor's last argument or by setJyfqqdflag. It is written and read last
     * in the parcel.
     */
    String jyfqqdflag;
    public void setSkdd(String skdd) {
        this.skdd = skdd;
    }

    public void setRkjsxm(String rkjsxm) {
        this.rkjsxm = rkjsxm;
    }

    public void setPxqc(String pxqc) {
        this.pxqc = pxqc;
    }

    public void setQcmc(String qcmc) {
        this.qcmc = qcmc;
    }

    public void setPxnr(String pxnr) {
        this.pxnr = pxnr;
    }

    public void setJydm(String jydm) {
        this.jydm = jydm;
    }

    public void setKcmc(String kcmc) {
        this.kcmc = kcmc;
    }

    public void setSkbjdm(String skbjdm) {
        this.skbjdm = skbjdm;
    }

    public void setQddm(String qddm) {
        this.qddm = qddm;
    }

    public void setKcdm(String kcdm) {
        this.kcdm = kcdm;
    }

    public void setSj(String sj) {
        this.sj = sj;
    }

    public String getSkdd() {
        return skdd;
    }

    public String getRkjsxm() {
        return rkjsxm;
    }

    public String getPxqc() {
        return pxqc;
    }

    public String getQcmc() {
        return qcmc;
    }

    public String getPxnr() {
        return pxnr;
    }

    public String getJydm() {
        return jydm;
    }

    public String getKcmc() {
        return kcmc;
    }

    public String getSkbjdm() {
        return skbjdm;
    }

    public String getQddm() {
        return qddm;
    }

    public String getKcdm() {
        return kcdm;
    }

    public String getSj() {
        return sj;
    }

    /**
     * Argument order is skdd, rkjsxm, pxqc, qcmc, pxnr, jydm, kcmc, skbjdm, qddm, kcdm, sj,
     * jyfqqdflag. Every argument is a String, so swapping two of them still compiles and stores
     * each value under the other name.
     */
    public ObjectList( String skdd, String rkjsxm,String pxqc,String qcmc,String pxnr,   String jydm,  String kcmc, String skbjdm, String qddm, String kcdm,String sj,String jyfqqdflag) {
        this.skdd = skdd;
        this.rkjsxm = rkjsxm;
        this.pxqc = pxqc;
        this.qcmc = qcmc;
        this.pxnr = pxnr;
        this.jydm = jydm;
        this.kcmc = kcmc;
        this.skbjdm = skbjdm;
        this.qddm = qddm;
        this.kcdm = kcdm;
        this.sj = sj;
        this.jyfqqdflag=jyfqqdflag;
    }
    /**
     * Returns 0 because the bean carries only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This order defines the parcel layout that the private constructor reads back: skdd, rkjsxm,
     * pxqc, qcmc, pxnr, kcmc, skbjdm, qddm, kcdm, sj, jydm, jyfqqdflag. A new field must go in at the same spot in
     * both methods.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skdd);
        dest.writeString(rkjsxm);

        dest.writeString(pxqc);
        dest.writeString(qcmc);
        dest.writeString(pxnr);
        dest.writeString(kcmc);
        dest.writeString(skbjdm);
        dest.writeString(qddm);
        dest.writeString(kcdm);
        dest.writeString(sj);
        dest.writeString(jydm);
        dest.writeString(jyfqqdflag);
    }
    /**
     * createFromParcel sends the parcel to the private constructor. newArray lets Android build an
     * ObjectList[] when a typed array is unparcelled.
     */
    public static final Creator<ObjectList> CREATOR = new Creator<ObjectList>() {
        @Override
        public ObjectList createFromParcel(Parcel source) {
            return new ObjectList(source);
        }

        @Override
        public ObjectList[] newArray(int size) {
            return new ObjectList[size];
        }
    };


    // Reads in the same order as writeToParcel writes
    private ObjectList(Parcel in) {
        // jydm is read eleventh here, after sj, not fifth as in the public constructor. readString
        // returns null for any field that was written as null.
        skdd = in.readString();
        rkjsxm = in.readString();
        pxqc = in.readString();
        qcmc = in.readString();
        pxnr = in.readString();
        kcmc = in.readString();
        skbjdm = in.readString();
        qddm = in.readString();
        kcdm = in.readString();
        sj = in.readString();
        jydm = in.readString();
        jyfqqdflag = in.readString();

    }
}
