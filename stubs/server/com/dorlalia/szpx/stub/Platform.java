/*
 * The training platform's entry actions (login, version check, the user's classes, password, photo) and the
 * chat server's token and registration, answered from data/platform.json's users, trains, trainStudents,
 * trainTeachers, version and appKeys and remembered in sessions / newsTokens / chatUsers.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Base64;
import java.util.UUID;

public class Platform {

    public static void register(StubServer s) {
        s.on("Szpx/visitor/user/login.action", req -> login(s, req));
        s.on("Szpx/versionAndroid.jsp", req -> version(s));
        s.on("news/getJWT", req -> jwt(s, req));
        s.on("Szpx/stuinfo/getNotNullTrainStuInfo3.action", req -> classes(s, req));
        s.on("Szpx/OrgTree/ModifyUserPwd.action", req -> password(s, req));
        s.on("Szpx/PersonalMaintenance/getPersonalPhoto.action", req -> photo(s, req));
        s.on("news/auth/isUserRegistered", Chat.auth(s, req -> registered(s, req)));
        s.on("news/auth/register", Chat.auth(s, req -> chatRegister(s, req)));
        s.on("news/auth/updateUser", Chat.auth(s, req -> chatUpdate(s, req)));
    }

    /** The user whose session id came as x-auth-token, or null. */
    public static JsonObject user(StubServer s, StubServer.Req req) {
        JsonObject session = s.find("sessions", "sessionId", req.headers.getOrDefault("x-auth-token", ""));
        return session == null ? null : s.find("users", "loginid", session.get("loginid").getAsString());
    }

    static String result(String success, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", success);
        out.addProperty("MSG", msg);
        return out.toString();
    }

    /** loginid + SHA-1 loginpwd; a new session id is kept in "sessions" (other actions read x-auth-token). */
    static String login(StubServer s, StubServer.Req req) {
        JsonObject user = s.find("users", "loginid", req.p("loginid"));
        JsonObject out = new JsonObject();
        if (user == null || !user.get("password").getAsString().equals(req.p("loginpwd"))) {
            out.addProperty("SUCCESS", "0");
            out.addProperty("MSG", "用户名或密码错误");
            return out.toString();
        }
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        JsonObject session = new JsonObject();
        session.addProperty("sessionId", sessionId);
        session.addProperty("loginid", user.get("loginid").getAsString());
        s.table("sessions").add(session);

        JsonObject info = new JsonObject();
        for (String f : new String[]{"loginid", "xm", "orgid", "usercode", "usertype"}) {
            info.add(f, user.get(f));
        }
        info.addProperty("sessionId", sessionId);
        JsonObject data = new JsonObject();
        data.add("userInfo", info);
        out.addProperty("SUCCESS", "1");
        out.addProperty("MSG", "登录成功");
        out.add("DATA", data);
        return out.toString();
    }

    /** data/platform.json's version; downloadUrl there is a path on this server. */
    static String version(StubServer s) {
        JsonObject v = s.db.getAsJsonObject("version");
        JsonObject out = new JsonObject();
        out.add("versionCode", v.get("versionCode"));
        out.add("versionName", v.get("versionName"));
        out.addProperty("downloadUrl", "http://127.0.0.1:" + StubServer.PORT + "/" + v.get("downloadUrl").getAsString());
        return out.toString();
    }

    /** The chat token for a known user of a known app, the same one each time; "" otherwise. */
    static String jwt(StubServer s, StubServer.Req req) {
        String account = req.p("userAccount"), appKey = req.p("appKey");
        String token = "";
        if (s.find("users", "loginid", account) != null && s.find("appKeys", "appKey", appKey) != null) {
            for (JsonElement e : s.table("newsTokens")) {
                JsonObject t = e.getAsJsonObject();
                if (t.get("appKey").getAsString().equals(appKey) && t.get("userAccount").getAsString().equals(account)) {
                    token = t.get("token").getAsString();
                }
            }
            if (token.isEmpty()) {
                token = UUID.randomUUID().toString().replace("-", "");
                JsonObject t = new JsonObject();
                t.addProperty("appKey", appKey);
                t.addProperty("userAccount", account);
                t.addProperty("token", token);
                s.table("newsTokens").add(t);
            }
        }
        JsonObject out = new JsonObject();
        out.addProperty("result", token);
        return out.toString();
    }

    /** The signed-in user's classes (flag "0" trainStudents, "1" trainTeachers); one row without a class when none. */
    static String classes(StubServer s, StubServer.Req req) {
        JsonObject user = user(s, req);
        if (user == null || !user.get("loginid").getAsString().equals(req.p("loginId"))) {
            return result("0", "登录已失效");
        }
        boolean tea = req.p("flag").equals("1");
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table(tea ? "trainTeachers" : "trainStudents")) {
            JsonObject link = e.getAsJsonObject();
            if (link.get("usercode").equals(user.get("usercode"))) {
                JsonObject row = person(user, tea);
                JsonObject train = s.find("trains", "trainId", link.get("trainId").getAsString());
                for (String f : link.keySet()) row.add(f, link.get(f));
                row.add("trainName", train.get("trainName"));
                row.addProperty("beginDate", millis(train.get("beginDate").getAsString()));
                row.addProperty("endDate", millis(train.get("endDate").getAsString()));
                data.add(row);
            }
        }
        if (data.size() == 0) {
            JsonObject row = person(user, tea);
            row.addProperty("trainId", "");
            row.addProperty("trainName", "");
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", data.size());
        out.add("DATA", data);
        return out.toString();
    }

    static JsonObject person(JsonObject user, boolean tea) {
        JsonObject row = new JsonObject();
        row.add(tea ? "teaName" : "stuName", user.get("xm"));
        row.add(tea ? "teaId" : "stuId", user.get("usercode"));
        row.add("teaorganization", user.get("teaorganization"));
        return row;
    }

    static long millis(String day) {
        return LocalDate.parse(day).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    /** pIds (the user's code), opwd and pwd as SHA-1: the new one replaces the old one when that matches. */
    static String password(StubServer s, StubServer.Req req) {
        JsonObject user = user(s, req);
        if (user == null || !user.get("usercode").getAsString().equals(req.p("pIds"))) {
            return result("0", "登录已失效");
        }
        if (!user.get("password").getAsString().equals(req.p("opwd"))) {
            return result("0", "原密码错误");
        }
        user.addProperty("password", req.p("pwd"));
        return result("1", "修改成功");
    }

    /** The photo (base64 PNG in users) of the user whose code is Id. */
    static Object photo(StubServer s, StubServer.Req req) {
        JsonObject user = s.find("users", "usercode", req.p("Id"));
        if (user == null || !user.has("photo")) {
            return StubServer.status(404, "no photo");
        }
        return StubServer.bytes(Base64.getDecoder().decode(user.get("photo").getAsString()), "image/png");
    }

    static JsonObject chatUser(StubServer s, StubServer.Req req) {
        for (JsonElement e : s.table("chatUsers")) {
            JsonObject u = e.getAsJsonObject();
            if (u.get("userAccount").getAsString().equals(req.p("userAccount")) && u.get("appKey").getAsString().equals(req.p("appKey"))) {
                return u;
            }
        }
        return null;
    }

    /** flg/des as the app reads them; des carries {"uid": ...} on success. */
    static String flg(String flg, JsonObject user, String msg) {
        JsonObject out = new JsonObject();
        out.addProperty("flg", flg);
        if (user == null) {
            out.addProperty("des", msg);
        } else {
            JsonObject des = new JsonObject();
            des.add("uid", user.get("uid"));
            out.addProperty("des", des.toString());
        }
        return out.toString();
    }

    static String registered(StubServer s, StubServer.Req req) {
        JsonObject u = chatUser(s, req);
        return u == null ? flg("failed", null, "用户未注册") : flg("success", u, null);
    }

    /** A known platform user of a known app becomes a chat user with a new uid and the fields sent. */
    static String chatRegister(StubServer s, StubServer.Req req) {
        if (chatUser(s, req) != null) {
            return flg("failed", null, "用户已注册");
        }
        if (s.find("users", "loginid", req.p("userAccount")) == null || s.find("appKeys", "appKey", req.p("appKey")) == null) {
            return flg("failed", null, "用户不存在");
        }
        JsonObject u = new JsonObject();
        u.addProperty("uid", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
        for (String f : req.params.keySet()) u.addProperty(f, req.p(f));
        s.table("chatUsers").add(u);
        return flg("success", u, null);
    }

    /** Replaces the chat user's fields (uid stays) with those sent. */
    static String chatUpdate(StubServer s, StubServer.Req req) {
        JsonObject u = chatUser(s, req);
        if (u == null) {
            return flg("failed", null, "用户未注册");
        }
        for (String f : req.params.keySet()) {
            if (!f.equals("uid")) u.addProperty(f, req.p(f));
        }
        return flg("success", null, "修改成功");
    }
}
