/*
 * Model of a page of chat history: SUCCESS, NUM and DATA rows. Unlike the other answer models,
 * each row has setters as well as getters. That lets the app build or change rows itself, such as
 * one sent from this device or a live chat frame of the same shape.
 */
package com.dorlalia.szpx.news.newsbean;

import java.util.List;

/**
 * Chat history. A row: mtp ("3" or "4" are drawn), typ (0 text, 1 image, 2 voice, 3 video, 4 file),
 * fid/tid sender and receiver uid, fro sender name, txt, crt time in seconds (1 marks a row sent
 * from this device, mid then holding the local path), app, mid message id, attachment ati, atn
 * name, ate extension, dev local video path.
 */
public class HistoryBean {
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

    public static class DATABean {
        /**
         * Rows whose mtp is neither "3" nor "4" are not drawn, so a row built locally needs one of
         * these values to appear.
         */
        private String mtp;
        /**
         * typ and mtp are strings, so compare them with equals, never with ==.
         */
        private String typ;
        private String fid;
        private String tid;
        private String fro;
        private String txt;
        /**
         * Boxed, so a row without crt holds null and unboxing it would throw NullPointerException.
         * Seconds must be multiplied by 1000 before use as a Date, as DensityUtil.timet2 does.
         */
        private Long crt;
        private String app;
        /**
         * For a row whose crt is 1 this is a local file path, so it cannot serve as a server
         * message id for such rows.
         */
        private String mid;
        private String ati;
        private String atn;
        private String ate;
        private String dev;

        public String getMtp() {
            return mtp;
        }

        public void setMtp(String mtp) {
            this.mtp = mtp;
        }

        public String getTyp() {
            return typ;
        }

        public void setTyp(String typ) {
            this.typ = typ;
        }

        public String getFid() {
            return fid;
        }

        public void setFid(String fid) {
            this.fid = fid;
        }

        public String getTid() {
            return tid;
        }

        public void setTid(String tid) {
            this.tid = tid;
        }

        public String getFro() {
            return fro;
        }

        public void setFro(String fro) {
            this.fro = fro;
        }

        public String getTxt() {
            return txt;
        }

        public void setTxt(String txt) {
            this.txt = txt;
        }

        public Long getCrt() {
            return crt;
        }

        public void setCrt(Long crt) {
            this.crt = crt;
        }

        public String getApp() {
            return app;
        }

        public void setApp(String app) {
            this.app = app;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getAti() {
            return ati;
        }

        public void setAti(String ati) {
            this.ati = ati;
        }

        public String getAtn() {
            return atn;
        }

        public void setAtn(String atn) {
            this.atn = atn;
        }

        public String getAte() {
            return ate;
        }

        public void setAte(String ate) {
            this.ate = ate;
        }

        public String getDev() {
            return dev;
        }

        public void setDev(String dev) {
            this.dev = dev;
        }
    }
}
