/*
 * 我的行程 and 接送安排: the stations (tripSites), the trips students save ("trips", one per stu_id and
 * pickup_type "1" arrival / "2" departure, kept by template_id), and the daily pick-up runs
 * (tripSchedules: a station, a direction and a time window, with its car and driver).
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

public class Trips {

    public static void register(StubServer s) {
        s.on("Szpx/Xsbtjtxx/getSitexx.action", req -> sites(s));
        s.on("Szpx/Xsbtjtxx/getXsbtjtxx.action", req -> trip(s, req));
        s.on("Szpx/Xsbtjtxx/saveXsbtjtxx.action", req -> save(s, req));
        s.on("Szpx/scheduling/selectScheduling.action", req -> schedule(s, req));
    }

    static String sites(StubServer s) {
        JsonObject out = ok();
        out.add("DATA", s.table("tripSites"));
        out.addProperty("NUM", s.table("tripSites").size());
        return out.toString();
    }

    /** The student's latest trip of this direction (sftj "1"), or sftj "0"; only for a student of the class. */
    static String trip(StubServer s, StubServer.Req req) {
        boolean member = false;
        for (JsonElement e : s.table("trainStudents")) {
            JsonObject o = e.getAsJsonObject();
            member |= o.get("usercode").getAsString().equals(req.p("stuId")) && o.get("trainId").getAsString().equals(req.p("termId"));
        }
        if (!member) return fail("您不是该培训班的学员，无法填写行程");
        JsonObject t = latest(s, req.p("stuId"), req.p("pickupType"));
        JsonObject data = new JsonObject();
        if (t == null) {
            data.addProperty("sftj", "0");
        } else {
            data = t.deepCopy();
            data.addProperty("sftj", "1");
            JsonObject site = s.find("tripSites", "site_id", t.get("arrive_postion").getAsString());
            if (site != null) {
                data.add("site_id", site.get("site_id"));
                data.add("t_site", site.get("t_site"));
            }
        }
        JsonObject out = ok();
        out.add("DATA", data);
        return out.toString();
    }

    /** Updates the trip named by templateId, or keeps a new one. */
    static String save(StubServer s, StubServer.Req req) throws Exception {
        long time = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse(req.p("ariiveTime")).getTime();
        JsonObject t = req.p("templateId").isEmpty() ? null : s.find("trips", "template_id", req.p("templateId"));
        if (t == null) {
            t = new JsonObject();
            t.addProperty("template_id", UUID.randomUUID().toString().replace("-", ""));
            s.table("trips").add(t);
        }
        t.addProperty("stu_id", req.p("stuId"));
        t.addProperty("pickup_type", req.p("pickupType"));
        t.addProperty("ticket_info", req.p("ticketInfo"));
        t.addProperty("ariive_time", time);
        t.addProperty("arrive_postion", req.p("arrivePostion"));
        t.addProperty("other_station", req.p("otherStation"));
        t.addProperty("bus_station", req.p("busStation"));
        return ok().toString();
    }

    /** The run at the trip's station, of its direction, whose window holds the trip's time, on the trip's day. */
    static String schedule(StubServer s, StubServer.Req req) {
        JsonObject t = latest(s, req.p("stuId"), req.p("pickupType"));
        if (t == null) return fail("您还没有提交行程信息");
        if (!t.get("bus_station").getAsString().equals("1")) return fail("您没有申请接送");
        Date when = new Date(t.get("ariive_time").getAsLong());
        String hm = new SimpleDateFormat("HH:mm").format(when);
        for (JsonElement e : s.table("tripSchedules")) {
            JsonObject run = e.getAsJsonObject();
            if (run.get("site_id").getAsString().equals(t.get("arrive_postion").getAsString())
                    && run.get("pickup_type").getAsString().equals(t.get("pickup_type").getAsString())
                    && hm.compareTo(run.get("begin_time").getAsString()) >= 0 && hm.compareTo(run.get("end_time").getAsString()) < 0) {
                JsonObject data = run.deepCopy();
                data.add("t_site", s.find("tripSites", "site_id", run.get("site_id").getAsString()).get("t_site"));
                for (java.util.Map.Entry<String, JsonElement> f : s.find("tripCars", "car_id", run.get("car_id").getAsString()).entrySet()) data.add(f.getKey(), f.getValue());
                for (java.util.Map.Entry<String, JsonElement> f : s.find("tripDrivers", "tea_id", run.get("tea_id").getAsString()).entrySet()) data.add(f.getKey(), f.getValue());
                data.addProperty("now_date", new SimpleDateFormat("yyyy-MM-dd").format(when));
                JsonObject out = ok();
                out.add("DATA", data);
                out.addProperty("NUM", 1);
                return out.toString();
            }
        }
        return fail("暂无该站点该时段的接送安排");
    }

    static JsonObject latest(StubServer s, String stuId, String type) {
        JsonObject found = null;
        for (JsonElement e : s.table("trips")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("stu_id").getAsString().equals(stuId) && o.get("pickup_type").getAsString().equals(type)) found = o;
        }
        return found;
    }

    static JsonObject ok() {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        return out;
    }

    static String fail(String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "2");
        out.addProperty("DATA", msg);
        return out.toString();
    }
}
