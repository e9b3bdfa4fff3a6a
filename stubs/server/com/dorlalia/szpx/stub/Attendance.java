/*
 * Check-in and attendance: data/attendance.json's "goods" (goodsId, termId, goodsName, goodsContent, xh) and
 * "stuGoods" (stuId, termId, goodsId, createDate) the goods students have signed for; "signChecks" (rs_main_id,
 * term_id, charge_tea_id, sign_date, sj 1 上午 / 2 下午, begin_time, end_time) the checks teachers started and
 * "signs" (rs_main_id, stu_id, sign_time) the students' sign-ins. Students are users' usercodes; a check
 * belongs to the half day it was started in (before 12:00 上午), the afternoon one ending at 18:00.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TreeSet;
import java.util.UUID;

public class Attendance {

    public static void register(StubServer s) {
        s.on("Szpx/Goods/getGoods.action", req -> goods(s, req));
        s.on("Szpx/StuGoods/saveStuGoods.action", req -> saveGoods(s, req));
        s.on("Szpx/StuGoods/getTeaQryStuGoods.action", req -> goodsStudents(s, req));
        s.on("Szpx/stusign/stuCheckSigned3.action", req -> checkOpen(s, req));
        s.on("Szpx/stusign/StartStuSign3.action", req -> start(s, req));
        s.on("Szpx/stusign/StuApplySign.action", req -> sign(s, req));
        s.on("Szpx/stusign/getSignRecordForStu3.action", req -> records(s, req));
        s.on("Szpx/stusign/getAppStuSignList3.action", req -> signList(s, req));
    }

    static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    static long millis(JsonObject row, String field) throws ParseException {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(row.get(field).getAsString()).getTime();
    }

    static JsonArray rows(StubServer s, String table, String field, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (e.getAsJsonObject().get(field).getAsString().equals(value)) out.add(e);
        }
        return out;
    }

    /** The students of a class, as users. */
    static List<JsonObject> students(StubServer s, String termId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : rows(s, "trainStudents", "trainId", termId)) {
            out.add(s.find("users", "usercode", e.getAsJsonObject().get("usercode").getAsString()));
        }
        return out;
    }

    static JsonObject received(StubServer s, String stuId, String termId, String goodsId) {
        for (JsonElement e : rows(s, "stuGoods", "stuId", stuId)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("termId").getAsString().equals(termId) && o.get("goodsId").getAsString().equals(goodsId)) return o;
        }
        return null;
    }

    /** termId's goods in order, flag "1" those stuId has signed for. */
    static String goods(StubServer s, StubServer.Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : rows(s, "goods", "termId", req.p("termId"))) {
            JsonObject g = e.getAsJsonObject().deepCopy();
            g.addProperty("flag", received(s, req.p("stuId"), req.p("termId"), g.get("goodsId").getAsString()) == null ? "0" : "1");
            data.add(g);
        }
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", data.size());
        out.add("DATA", data);
        return out.toString();
    }

    /** goodsId "a|b": the student signs for those of termId's goods not signed for yet. */
    static String saveGoods(StubServer s, StubServer.Req req) {
        String stuId = req.p("stuId"), termId = req.p("termId");
        JsonObject user = s.find("users", "usercode", stuId);
        if (user == null || !Leave.in(s, "trainStudents", termId, user)) {
            return Platform.result("0", "不是本班学员");
        }
        for (String id : req.p("goodsId").split("\\|")) {
            JsonObject g = s.find("goods", "goodsId", id);
            if (g != null && g.get("termId").getAsString().equals(termId) && received(s, stuId, termId, id) == null) {
                JsonObject r = new JsonObject();
                r.addProperty("stuId", stuId);
                r.addProperty("termId", termId);
                r.addProperty("goodsId", id);
                r.addProperty("createDate", System.currentTimeMillis());
                s.table("stuGoods").add(r);
            }
        }
        return Platform.result("1", "签收成功");
    }

    /** flag "1" the students of termId who signed for goods (goodsstate "1" all of them), "0" the others. */
    static String goodsStudents(StubServer s, StubServer.Req req) {
        String termId = req.p("termId");
        int total = rows(s, "goods", "termId", termId).size(), yes = 0, no = 0;
        JsonArray data = new JsonArray();
        for (JsonObject u : students(s, termId)) {
            int got = 0;
            long last = 0;
            for (JsonElement e : rows(s, "stuGoods", "stuId", u.get("usercode").getAsString())) {
                JsonObject r = e.getAsJsonObject();
                if (r.get("termId").getAsString().equals(termId)) {
                    got++;
                    last = Math.max(last, r.get("createDate").getAsLong());
                }
            }
            if (got > 0) yes++; else no++;
            if ((got > 0) != req.p("flag").equals("1")) continue;
            JsonObject row = new JsonObject();
            row.add("stu_id", u.get("usercode"));
            row.add("stu_name", u.get("xm"));
            row.add("org_id", u.get("orgid"));
            row.add("org_name", u.get("teaorganization"));
            row.addProperty("term_id", termId);
            row.addProperty("createdate", last);
            row.addProperty("goodsstate", got == total ? "1" : "0");
            data.add(row);
        }
        JsonObject extra = new JsonObject();
        extra.addProperty("yCount", yes);
        extra.addProperty("nCount", no);
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.add("EXTRA", extra);
        out.add("DATA", data);
        return out.toString();
    }

    static JsonObject check(StubServer s, String termId, String date, String sj) {
        for (JsonElement e : rows(s, "signChecks", "term_id", termId)) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("sign_date").getAsString().equals(date) && c.get("sj").getAsString().equals(sj)) return c;
        }
        return null;
    }

    static JsonObject currentCheck(StubServer s, String termId) {
        return check(s, termId, now("yyyy-MM-dd"), Integer.parseInt(now("H")) < 12 ? "1" : "2");
    }

    static JsonObject signOf(StubServer s, String rsMainId, String stuId) {
        for (JsonElement e : rows(s, "signs", "rs_main_id", rsMainId)) {
            if (e.getAsJsonObject().get("stu_id").getAsString().equals(stuId)) return e.getAsJsonObject();
        }
        return null;
    }

    /**
     * This half day's check of termId. A teacher gets SUCCESS "1" when none is started yet and "2" with it;
     * a student "1" with it (rs_main_id to sign in to), "0" without.
     */
    static String checkOpen(StubServer s, StubServer.Req req) throws ParseException {
        JsonObject user = Platform.user(s, req);
        if (user == null) return Platform.result("0", "登录已失效");
        JsonObject c = currentCheck(s, req.p("termId"));
        boolean tea = user.get("usertype").getAsString().equals("4");
        if (c == null) return tea ? Platform.result("1", "") : Platform.result("0", "班主任尚未发起本时段的考勤");
        JsonObject data = c.deepCopy();
        data.addProperty("begin_time", millis(c, "begin_time"));
        data.addProperty("end_time", millis(c, "end_time"));
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", tea ? "2" : "1");
        out.add("DATA", data);
        return out.toString();
    }

    /** A teacher of termId starts this half day's check, once. */
    static String start(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        String termId = req.p("termId");
        if (user == null || !Leave.in(s, "trainTeachers", termId, user)) return Platform.result("0", "您不是本班班主任");
        if (currentCheck(s, termId) != null) return Platform.result("0", "本时段已发起过考勤");
        JsonObject c = new JsonObject();
        c.addProperty("rs_main_id", UUID.randomUUID().toString().replace("-", ""));
        c.addProperty("term_id", termId);
        c.add("charge_tea_id", user.get("usercode"));
        c.addProperty("sign_date", now("yyyy-MM-dd"));
        c.addProperty("sj", Integer.parseInt(now("H")) < 12 ? "1" : "2");
        c.addProperty("begin_time", now("yyyy-MM-dd HH:mm:ss"));
        c.addProperty("end_time", now("yyyy-MM-dd") + (c.get("sj").getAsString().equals("1") ? " 12:00:00" : " 18:00:00"));
        s.table("signChecks").add(c);
        return Platform.result("1", "发起成功");
    }

    /** A student of the check's class signs in to it, once. */
    static String sign(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        JsonObject c = s.find("signChecks", "rs_main_id", req.p("rsMainId"));
        if (user == null || c == null || !Leave.in(s, "trainStudents", c.get("term_id").getAsString(), user)) {
            return Platform.result("0", "没有可签到的考勤");
        }
        String stuId = user.get("usercode").getAsString();
        if (signOf(s, req.p("rsMainId"), stuId) != null) return Platform.result("0", "您已签到，请勿重复签到");
        JsonObject r = new JsonObject();
        r.add("rs_main_id", c.get("rs_main_id"));
        r.addProperty("stu_id", stuId);
        r.addProperty("sign_time", now("yyyy-MM-dd HH:mm:ss"));
        s.table("signs").add(r);
        return Platform.result("1", "签到成功");
    }

    /** Whether the student has an approved leave of termId covering that half day. */
    static boolean onLeave(StubServer s, String stuId, String termId, String date, String sj) {
        for (JsonElement e : rows(s, "leaves", "createId", stuId)) {
            JsonObject l = e.getAsJsonObject();
            if (!l.get("termId").getAsString().equals(termId) || !l.has("classChargeFlag") || !l.get("classChargeFlag").getAsString().equals("0")) continue;
            for (JsonElement d : l.getAsJsonArray("ltList")) {
                JsonObject day = d.getAsJsonObject();
                String daySj = day.get("sj").getAsString();
                if (new SimpleDateFormat("yyyy-MM-dd").format(new Date(day.get("rq").getAsLong())).equals(date)
                        && (daySj.equals(sj) || daySj.equals("3"))) return true;
            }
        }
        return false;
    }

    static String state(StubServer s, String stuId, String termId, String date, String sj) {
        JsonObject c = check(s, termId, date, sj);
        if (c == null) return "无考勤";
        if (signOf(s, c.get("rs_main_id").getAsString(), stuId) != null) return "已签到";
        return onLeave(s, stuId, termId, date, sj) ? "请假" : "缺勤";
    }

    /** The signed-in student's days with a check in termId, newest first, with 上午 / 下午 states. */
    static String records(StubServer s, StubServer.Req req) throws ParseException {
        JsonObject user = Platform.user(s, req);
        if (user == null) return Platform.result("0", "登录已失效");
        String termId = req.p("termId"), stuId = user.get("usercode").getAsString();
        TreeSet<String> days = new TreeSet<>();
        for (JsonElement e : rows(s, "signChecks", "term_id", termId)) days.add(e.getAsJsonObject().get("sign_date").getAsString());
        JsonArray data = new JsonArray();
        Calendar cal = Calendar.getInstance();
        for (String day : days.descendingSet()) {
            cal.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(day));
            JsonObject row = new JsonObject();
            row.addProperty("date", day);
            row.addProperty("dayOfWeek", "星期" + "日一二三四五六".charAt(cal.get(Calendar.DAY_OF_WEEK) - 1));
            row.addProperty("state1", state(s, stuId, termId, day, "1"));
            row.addProperty("state2", state(s, stuId, termId, day, "2"));
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.add("DATA", data);
        return out.toString();
    }

    /** dataStr {signDate, sj, termId}: the class's students signed in, on leave and absent for that check. */
    static String signList(StubServer s, StubServer.Req req) throws ParseException {
        JsonObject q = new JsonParser().parse(req.p("dataStr")).getAsJsonObject();
        String termId = q.get("termId").getAsString(), date = q.get("signDate").getAsString(), sj = q.get("sj").getAsString();
        JsonObject c = check(s, termId, date, sj);
        if (Platform.user(s, req) == null || c == null) return Platform.result("0", "当天该时段没有发起考勤");
        JsonArray normal = new JsonArray(), leave = new JsonArray(), noWork = new JsonArray();
        for (JsonObject u : students(s, termId)) {
            String stuId = u.get("usercode").getAsString();
            JsonObject row = new JsonObject();
            row.addProperty("stuId", stuId);
            row.add("pUserName", u.get("xm"));
            row.addProperty("termId", termId);
            row.add("rsMainId", c.get("rs_main_id"));
            JsonObject signed = signOf(s, c.get("rs_main_id").getAsString(), stuId);
            if (signed != null) {
                row.addProperty("modifyDate", millis(signed, "sign_time"));
                row.addProperty("singedFlag", "1");
                normal.add(row);
            } else if (onLeave(s, stuId, termId, date, sj)) {
                leave.add(row);
            } else {
                noWork.add(row);
            }
        }
        JsonObject data = new JsonObject();
        data.add("normalSign", normal);
        data.add("leave", leave);
        data.add("noWork", noWork);
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.add("DATA", data);
        return out.toString();
    }
}
