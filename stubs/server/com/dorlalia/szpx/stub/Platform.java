/*
 * The training platform's entry actions (login, version check) and the chat server's token,
 * answered from data/platform.json's users, version and appKeys and remembered in sessions / newsTokens.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.UUID;

public class Platform {

    public static void register(StubServer s) {
        s.on("Szpx/visitor/user/login.action", req -> login(s, req));
        s.on("Szpx/versionAndroid.jsp", req -> version(s));
        s.on("news/getJWT", req -> jwt(s, req));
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
}
