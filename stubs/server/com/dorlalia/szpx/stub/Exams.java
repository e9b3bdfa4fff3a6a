/*
 * The older score service's exam action (kingo/kingowj/StudScoreAppAction.do, data/exams.json): method
 * getStudTest lists the student's "exams", getStudScore their "scores" (with the student's name as xm);
 * xyh is the student's usercode. None gives "[]".
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class Exams {

    public static void register(StubServer s) {
        s.on("kingo/kingowj/StudScoreAppAction.do", req -> exams(s, req));
    }

    static Object exams(StubServer s, StubServer.Req req) {
        String method = req.p("method");
        String table = method.equals("getStudTest") ? "exams" : method.equals("getStudScore") ? "scores" : null;
        if (table == null) return StubServer.status(400, "unknown method " + method);
        JsonObject user = s.find("users", "usercode", req.p("xyh"));
        JsonArray out = new JsonArray();
        for (JsonElement e : s.table(table)) {
            if (user != null && e.getAsJsonObject().get("usercode").equals(user.get("usercode"))) {
                JsonObject row = e.getAsJsonObject().deepCopy();
                row.add("xm", user.get("xm"));
                out.add(row);
            }
        }
        return out.toString();
    }
}
