/*
 * Leave requests (leaveapplication/...): data/leave.json's "leaves" rows (rsId, termId, createId = the
 * student's usercode, pUserName, leaveType "1" 因公 / "2" 因私, leaveReason, leaveLong, beginTime, endTime,
 * applyTime, createDate ms, ltList of days {rq ms, sj 1 上午 / 2 下午 / 3 全天}, plaList of voucher pictures,
 * and once answered classChargeFlag "0" approved / "1" not, classAdvice, classAutditTime ms).
 * Students save and list their own; the class's teachers list them by reply state and answer them.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Leave {

    public static void register(StubServer s) {
        s.on("Szpx/leaveapplication/saveLeaveApplication.action", req -> save(s, req));
        s.on("Szpx/leaveapplication/getLeaveApplicationList.action", req -> list(s, req));
        s.on("Szpx/leaveapplication/getLeaveApplicationOne.action", req -> one(s, req));
        s.on("Szpx/leaveapplication/ApproveLeaveApplication3.action", req -> approve(s, req));
        try {
            // the seeded vouchers' files: a small grey picture each
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            ImageIO.write(new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB), "png", png);
            for (JsonElement e : s.table("leaves")) {
                for (JsonElement p : e.getAsJsonObject().getAsJsonArray("plaList")) {
                    Files.save(s, p.getAsJsonObject().get("url").getAsString(), png.toByteArray());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean in(StubServer s, String table, String trainId, JsonObject user) {
        for (JsonElement e : s.table(table)) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("trainId").getAsString().equals(trainId) && o.get("usercode").equals(user.get("usercode"))) return true;
        }
        return false;
    }

    /** May the user see the row: its student, or a teacher of its class. */
    static boolean sees(StubServer s, JsonObject user, JsonObject row) {
        return row.get("createId").equals(user.get("usercode")) || in(s, "trainTeachers", row.get("termId").getAsString(), user);
    }

    /**
     * dataStr {termId, leaveType, leaveReason, leaveLong, beginTime, endTime, ltList [{rq "yyyy-M-d", sj}]} from a
     * student of termId; an empty leaveLong is counted from the days (a half day 0.5, 全天 1).
     */
    static String save(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        JsonObject q = new JsonParser().parse(req.p("dataStr")).getAsJsonObject();
        String termId = q.get("termId").getAsString();
        if (user == null || !in(s, "trainStudents", termId, user)) {
            return Platform.result("0", "登录已失效");
        }
        if (q.getAsJsonArray("ltList").size() == 0) {
            return Platform.result("0", "请选择休假日期");
        }
        String rsId = UUID.randomUUID().toString().replace("-", "");
        JsonArray days = new JsonArray();
        double count = 0;
        for (JsonElement e : q.getAsJsonArray("ltList")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject day = new JsonObject();
            day.addProperty("rsId", UUID.randomUUID().toString().replace("-", ""));
            day.addProperty("pRsId", rsId);
            day.addProperty("rq", LocalDate.parse(d.get("rq").getAsString(), DateTimeFormatter.ofPattern("yyyy-M-d"))
                    .atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli());
            day.add("sj", d.get("sj"));
            days.add(day);
            count += d.get("sj").getAsString().equals("3") ? 1 : 0.5;
        }
        String leaveLong = q.get("leaveLong").getAsString();
        JsonObject row = new JsonObject();
        row.addProperty("rsId", rsId);
        row.addProperty("termId", termId);
        row.add("createId", user.get("usercode"));
        row.add("pUserName", user.get("xm"));
        for (String f : new String[]{"leaveType", "leaveReason", "beginTime", "endTime"}) {
            row.add(f, q.get(f));
        }
        row.addProperty("leaveLong", !leaveLong.isEmpty() ? leaveLong : count % 1 == 0 ? "" + (int) count : "" + count);
        row.addProperty("applyTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        row.addProperty("createDate", System.currentTimeMillis());
        row.add("ltList", days);
        row.add("plaList", new JsonArray());
        s.table("leaves").add(row);
        return Platform.result("1", "提交成功");
    }

    /**
     * dataStr {pageSize, currentPage, termId, replyFlag}: a student's own requests in termId, or for a teacher of
     * termId its requests not yet answered (replyFlag "0") or answered ("1"); newest first, NUM = all matches.
     */
    static String list(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        JsonObject q = new JsonParser().parse(req.p("dataStr")).getAsJsonObject();
        String termId = q.get("termId").getAsString();
        if (user == null) {
            return Platform.result("0", "登录已失效");
        }
        boolean teacher = in(s, "trainTeachers", termId, user);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("leaves")) {
            JsonObject o = e.getAsJsonObject();
            boolean shown = teacher ? !q.has("replyFlag") || q.get("replyFlag").getAsString().equals(o.has("classChargeFlag") ? "1" : "0")
                    : o.get("createId").equals(user.get("usercode"));
            if (shown && o.get("termId").getAsString().equals(termId)) rows.add(o);
        }
        rows.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        int size = q.get("pageSize").getAsInt(), from = (q.get("currentPage").getAsInt() - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) page.add(rows.get(i));
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", rows.size());
        out.add("DATA", page);
        return out.toString();
    }

    /** rsId: the request with its flow (the student, then the class's head teacher, bzrsf "1"). */
    static String one(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        JsonObject row = s.find("leaves", "rsId", req.p("rsId"));
        if (user == null || row == null || !sees(s, user, row)) {
            return Platform.result("0", "没有这条请假申请");
        }
        JsonObject data = row.deepCopy();
        JsonArray flow = new JsonArray();
        flow.add(step(row.get("createId"), row.get("pUserName")));
        for (JsonElement e : s.table("trainTeachers")) {
            JsonObject t = e.getAsJsonObject();
            if (t.get("trainId").equals(row.get("termId")) && t.get("bzrsf").getAsString().equals("1")) {
                flow.add(step(t.get("usercode"), s.find("users", "usercode", t.get("usercode").getAsString()).get("xm")));
            }
        }
        data.add("flow", flow);
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.add("DATA", data);
        return out.toString();
    }

    static JsonObject step(JsonElement userId, JsonElement name) {
        JsonObject o = new JsonObject();
        o.add("user_id", userId);
        o.add("name", name);
        return o;
    }

    /** dataStr {keys "rsId|flag|advice"}: a teacher of the class answers a pending request, flag "0" approved, "1" not. */
    static String approve(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        String[] keys = new JsonParser().parse(req.p("dataStr")).getAsJsonObject().get("keys").getAsString().split("\\|", 3);
        JsonObject row = s.find("leaves", "rsId", keys[0]);
        if (user == null || row == null || !in(s, "trainTeachers", row.get("termId").getAsString(), user)) {
            return Platform.result("0", "没有这条请假申请");
        }
        if (row.has("classChargeFlag")) {
            return Platform.result("0", "该申请已批复");
        }
        row.addProperty("classChargeFlag", keys[1]);
        row.addProperty("classAdvice", keys.length > 2 ? keys[2] : "");
        row.addProperty("classAutditTime", System.currentTimeMillis());
        return Platform.result("1", "批复成功");
    }
}
