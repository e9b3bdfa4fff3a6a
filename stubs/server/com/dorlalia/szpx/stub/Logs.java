/*
 * Training logs: a student uploads a day's pictures one request each (StuLog/saveStudentLog); each is
 * kept as a "studentLogs" row (stuId, termId, typeId, logName, logTime, url, name, createDate) with
 * its file under the uploads folder (served by Files). Students list their days and one day's
 * pictures; the class teacher lists the class's trainees for a day with their submit time.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeMap;

public class Logs {

    public static void register(StubServer s) {
        s.on("Szpx/StuLog/saveStudentLog.action", req -> save(s, req));
        s.on("Szpx/StudentLog/getStudentLog.action", req -> days(s, req));
        s.on("Szpx/StudentLog/getOneStudentLog.action", req -> oneDay(s, req));
        s.on("Szpx/stuInfo/getappStuInfoMessage.action", req -> trainees(s, req));
    }

    /** The signed-in user, from the x-auth-token header that login's sessionId became. */
    static JsonObject user(StubServer s, StubServer.Req req) {
        JsonObject session = s.find("sessions", "sessionId", req.headers.getOrDefault("x-auth-token", ""));
        return session == null ? null : s.find("users", "loginid", session.get("loginid").getAsString());
    }

    static boolean inTable(StubServer s, String table, String trainId, String usercode) {
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("trainId").getAsString().equals(trainId) && o.get("usercode").getAsString().equals(usercode)) return true;
        }
        return false;
    }

    static String answer(String success, String msg, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", success);
        out.addProperty("MSG", msg);
        if (data != null) {
            out.addProperty("NUM", data.isJsonArray() ? data.getAsJsonArray().size() : data.getAsJsonObject().size());
            out.add("DATA", data);
        }
        return out.toString();
    }

    /** One picture of the student's own log for logTime in a class the student is in. */
    static String save(StubServer s, StubServer.Req req) throws Exception {
        JsonObject user = user(s, req);
        String stuId = req.p("stuId"), termId = req.p("termId");
        JsonObject type = s.find("logTypes", "typeId", req.p("typeId"));
        if (user == null || !user.get("usercode").getAsString().equals(stuId) || !inTable(s, "trainStudents", termId, stuId)) {
            return answer("0", "无权提交日志", null);
        }
        if (type == null || req.p("logTime").isEmpty() || !req.files.containsKey("file")) {
            return answer("0", "日志不完整", null);
        }
        String name = req.fileNames.get("file");
        String url = "upload\\stulog\\" + stuId + "\\" + name;
        Files.save(s, url, req.files.get("file"));
        JsonObject row = new JsonObject();
        row.addProperty("stuId", stuId);
        row.addProperty("termId", termId);
        row.addProperty("typeId", type.get("typeId").getAsString());
        row.addProperty("logName", type.get("name").getAsString());
        row.addProperty("logTime", req.p("logTime"));
        row.addProperty("url", url);
        row.addProperty("name", name);
        row.addProperty("createDate", System.currentTimeMillis());
        s.table("studentLogs").add(row);
        return answer("1", "保存成功", null);
    }

    /** dataStr {stuId, termId, currentPage, pageSize}: DATA maps each day with logs (newest first) to its pictures. */
    static String days(StubServer s, StubServer.Req req) {
        if (user(s, req) == null) return answer("0", "登录已失效", null);
        JsonObject q = new JsonParser().parse(req.p("dataStr")).getAsJsonObject();
        TreeMap<String, JsonArray> days = new TreeMap<>((a, b) -> b.compareTo(a));
        for (JsonElement e : s.table("studentLogs")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("stuId").getAsString().equals(q.get("stuId").getAsString()) && row.get("termId").getAsString().equals(q.get("termId").getAsString())) {
                days.computeIfAbsent(row.get("logTime").getAsString(), k -> new JsonArray()).add(row);
            }
        }
        int size = q.get("pageSize").getAsInt(), from = (q.get("currentPage").getAsInt() - 1) * size;
        JsonObject data = new JsonObject();
        int i = 0;
        for (String day : days.keySet()) {
            if (i >= from && i < from + size) data.add(day, days.get(day));
            i++;
        }
        return answer("1", "", data);
    }

    /** dataStr {stuId, logTime, currentPage, pageSize}: that day's pictures in upload order. */
    static String oneDay(StubServer s, StubServer.Req req) {
        if (user(s, req) == null) return answer("0", "登录已失效", null);
        JsonObject q = new JsonParser().parse(req.p("dataStr")).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("studentLogs")) {
            JsonObject row = e.getAsJsonObject();
            if (row.get("stuId").getAsString().equals(q.get("stuId").getAsString()) && row.get("logTime").getAsString().equals(q.get("logTime").getAsString())) {
                rows.add(row);
            }
        }
        // the app names a log's pictures <submit time>_<n>_<order>.jpg
        rows.sort((a, b) -> a.get("name").getAsString().compareTo(b.get("name").getAsString()));
        int size = q.get("pageSize").getAsInt(), from = (q.get("currentPage").getAsInt() - 1) * size;
        JsonArray data = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) data.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", rows.size());
        out.add("DATA", data);
        return out.toString();
    }

    /** termId, logTime: the class's trainees, tjdate = their last upload for that day (0: none). For its class teacher only. */
    static String trainees(StubServer s, StubServer.Req req) {
        JsonObject user = user(s, req);
        String termId = req.p("termId"), day = req.p("logTime");
        if (user == null || !inTable(s, "trainTeachers", termId, user.get("usercode").getAsString())) {
            return answer("0", "无权查看", null);
        }
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table("trainStudents")) {
            JsonObject ts = e.getAsJsonObject();
            if (!ts.get("trainId").getAsString().equals(termId)) continue;
            String stuId = ts.get("usercode").getAsString();
            JsonObject stu = s.find("users", "usercode", stuId);
            long tjdate = 0;
            for (JsonElement l : s.table("studentLogs")) {
                JsonObject row = l.getAsJsonObject();
                if (row.get("stuId").getAsString().equals(stuId) && row.get("termId").getAsString().equals(termId) && row.get("logTime").getAsString().equals(day)) {
                    tjdate = Math.max(tjdate, row.get("createDate").getAsLong());
                }
            }
            JsonObject row = new JsonObject();
            row.addProperty("xh", data.size() + 1);
            row.addProperty("stuId", stuId);
            row.addProperty("stuName", stu.get("xm").getAsString());
            row.addProperty("pUserName", stu.get("teaorganization").getAsString());
            row.addProperty("termId", termId);
            row.addProperty("tjdate", tjdate);
            data.add(row);
        }
        return answer("1", "", data);
    }
}
