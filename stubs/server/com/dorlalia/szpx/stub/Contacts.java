/*
 * The chat server's people, friends, groups and broadcasts (data/contacts.json). A person is a chat user
 * registered through the app (Platform's "chatUsers") or one of the server's other users ("chatPeople").
 * "friendLists" holds each user's friend uids under his account and app key; groups and their members
 * are Chat's "groups" (with groupAccount) and "groupMembers"; "broadcasts" without userAccount go to all.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;

public class Contacts {

    public static void register(StubServer s) {
        s.on("news/auth/getUserFriendList", Chat.auth(s, req -> friendList(s, req)));
        s.on("news/auth/getOtherUserInfoByAccount", Chat.auth(s, req -> byAccount(s, req)));
        s.on("news/auth/getOtherUserInfoById", Chat.auth(s, req -> byId(s, req)));
        s.on("news/auth/getUserInfo", Chat.auth(s, req -> self(s, req)));
        s.on("news/auth/addFriend", Chat.auth(s, req -> setFriend(s, req, true)));
        s.on("news/auth/removeFriend", Chat.auth(s, req -> setFriend(s, req, false)));
        s.on("news/auth/getGroupList", Chat.auth(s, req -> groupList(s, req)));
        s.on("news/userGetGroupInfoByAccount", req -> groupByAccount(s, req));
        s.on("news/userGetGroupInfoById", req -> groupById(s, req));
        s.on("news/auth/getGroupUserList", Chat.auth(s, req -> groupUsers(s, req)));
        s.on("news/auth/joinInGroup", Chat.auth(s, req -> setMember(s, req, true)));
        s.on("news/auth/leaveGroup", Chat.auth(s, req -> setMember(s, req, false)));
        s.on("news/auth/getHistoryPushDetail", Chat.auth(s, req -> broadcasts(s, req)));
    }

    /** The person whose field has this value, or null. */
    static JsonObject person(StubServer s, String field, String value) {
        JsonObject p = s.find("chatUsers", field, value);
        return p != null ? p : s.find("chatPeople", field, value);
    }

    static JsonObject personByAccount(StubServer s, String account, String appKey) {
        for (String table : new String[]{"chatUsers", "chatPeople"}) {
            for (JsonElement e : s.table(table)) {
                JsonObject p = e.getAsJsonObject();
                if (p.get("userAccount").getAsString().equals(account) && p.get("appKey").getAsString().equals(appKey)) {
                    return p;
                }
            }
        }
        return null;
    }

    /** The chat user the bearer token was given to (news/getJWT), or null. */
    static JsonObject tokenUser(StubServer s, StubServer.Req req) {
        String token = req.headers.getOrDefault("authorization", "").replaceFirst("(?i)^bearer ", "");
        JsonObject t = s.find("newsTokens", "token", token);
        return t == null ? null : personByAccount(s, t.get("userAccount").getAsString(), t.get("appKey").getAsString());
    }

    /** The uids in this person's friend list, made if absent. */
    static JsonArray friends(StubServer s, JsonObject p) {
        for (JsonElement e : s.table("friendLists")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userAccount").equals(p.get("userAccount")) && f.get("appKey").equals(p.get("appKey"))) {
                return f.getAsJsonArray("friends");
            }
        }
        JsonObject f = new JsonObject();
        f.add("userAccount", p.get("userAccount"));
        f.add("appKey", p.get("appKey"));
        f.add("friends", new JsonArray());
        s.table("friendLists").add(f);
        return f.getAsJsonArray("friends");
    }

    static String answer(int num, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", num);
        if (data != null) {
            out.add("DATA", data);
        }
        return out.toString();
    }

    static JsonObject fields(JsonObject p, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            o.addProperty(n, p.has(n) ? p.get(n).getAsString() : "");
        }
        return o;
    }

    static String friendList(StubServer s, StubServer.Req req) {
        JsonObject me = person(s, "uid", req.p("uid"));
        JsonArray data = new JsonArray();
        if (me != null) {
            for (JsonElement id : friends(s, me)) {
                JsonObject f = person(s, "uid", id.getAsString());
                if (f != null) {
                    data.add(fields(f, "uid", "name", "appKey"));
                }
            }
        }
        return answer(data.size(), data);
    }

    static String byAccount(StubServer s, StubServer.Req req) {
        JsonObject p = personByAccount(s, req.p("otherUserAccount"), req.p("appKey"));
        if (p == null) {
            return answer(0, null);
        }
        JsonObject data = new JsonObject();
        data.add("userInfo", fields(p, "uid", "name", "userAccount"));
        return answer(1, data);
    }

    static String byId(StubServer s, StubServer.Req req) {
        JsonObject me = person(s, "uid", req.p("uid")), p = person(s, "uid", req.p("otherUserId"));
        if (me == null || p == null) {
            return answer(0, null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("isFriend", friends(s, me).contains(p.get("uid")) ? "YES" : "NO");
        data.add("userInfo", fields(p, "uid", "name", "pho", "userAccount"));
        return answer(1, data);
    }

    static String self(StubServer s, StubServer.Req req) {
        JsonObject me = person(s, "uid", req.p("uid"));
        return me == null ? answer(0, null) : answer(1, fields(me, "uid", "name", "pho", "userAccount"));
    }

    static String flg(boolean ok, String des) {
        JsonObject out = new JsonObject();
        out.addProperty("flg", ok ? "success" : "failed");
        out.addProperty("des", des);
        return out.toString();
    }

    /** Adds friendId to uid's friends (not himself, not twice) or removes him. */
    static String setFriend(StubServer s, StubServer.Req req, boolean add) {
        JsonObject me = person(s, "uid", req.p("uid"));
        if (me == null || person(s, "uid", req.p("friendId")) == null || req.p("uid").equals(req.p("friendId"))) {
            return flg(false, "用户不存在");
        }
        JsonArray list = friends(s, me);
        JsonPrimitive id = new JsonPrimitive(req.p("friendId"));
        if (add == list.contains(id)) {
            return flg(false, add ? "已是好友" : "不是好友");
        }
        if (add) {
            list.add(id);
        } else {
            list.remove(id);
        }
        return flg(true, add ? "添加成功" : "删除成功");
    }

    static JsonObject member(StubServer s, String gid, String uid) {
        for (JsonElement e : s.table("groupMembers")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("gid").getAsString().equals(gid) && m.get("uid").getAsString().equals(uid)) {
                return m;
            }
        }
        return null;
    }

    static String groupList(StubServer s, StubServer.Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (member(s, g.get("gid").getAsString(), req.p("uid")) != null) {
                data.add(fields(g, "gid", "name"));
            }
        }
        return answer(data.size(), data);
    }

    static JsonObject group(StubServer s, String field, String value, String app) {
        for (JsonElement e : s.table("groups")) {
            JsonObject g = e.getAsJsonObject();
            if (g.get(field).getAsString().equals(value) && g.get("app").getAsString().equals(app)) {
                return g;
            }
        }
        return null;
    }

    static String groupByAccount(StubServer s, StubServer.Req req) {
        JsonObject g = group(s, "groupAccount", req.p("groupAccount"), req.p("app"));
        return g == null ? answer(0, null) : answer(1, fields(g, "gid", "name", "groupAccount"));
    }

    /** The group; addFlag "1" when the token's user is in it. */
    static String groupById(StubServer s, StubServer.Req req) {
        JsonObject g = group(s, "gid", req.p("gid"), req.p("app"));
        if (g == null) {
            JsonObject out = new JsonObject();
            out.addProperty("SUCCESS", "0");
            return out.toString();
        }
        JsonObject me = tokenUser(s, req);
        JsonObject data = fields(g, "gid", "name", "groupAccount");
        data.addProperty("addFlag", me != null && member(s, req.p("gid"), me.get("uid").getAsString()) != null ? "1" : "0");
        return answer(1, data);
    }

    static String groupUsers(StubServer s, StubServer.Req req) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table("groupMembers")) {
            JsonObject m = e.getAsJsonObject();
            JsonObject p = person(s, "uid", m.get("uid").getAsString());
            if (m.get("gid").getAsString().equals(req.p("gid")) && p != null) {
                data.add(fields(p, "uid", "name"));
            }
        }
        return answer(data.size(), data);
    }

    static String setMember(StubServer s, StubServer.Req req, boolean join) {
        String gid = req.p("gid"), uid = req.p("uid");
        if (s.find("groups", "gid", gid) == null || person(s, "uid", uid) == null) {
            return flg(false, "群组不存在");
        }
        JsonObject m = member(s, gid, uid);
        if (join == (m != null)) {
            return flg(false, join ? "已在群内" : "不在群内");
        }
        if (join) {
            m = new JsonObject();
            m.addProperty("gid", gid);
            m.addProperty("uid", uid);
            s.table("groupMembers").add(m);
        } else {
            s.table("groupMembers").remove(m);
        }
        return flg(true, join ? "加入成功" : "退出成功");
    }

    /** uid's broadcasts, newest first: offset of them older than endTime (seconds; "0": from the newest). NUM counts all. */
    static String broadcasts(StubServer s, StubServer.Req req) {
        JsonObject me = person(s, "uid", req.p("uid"));
        List<JsonObject> mine = new ArrayList<>();
        for (JsonElement e : s.table("broadcasts")) {
            JsonObject b = e.getAsJsonObject();
            if (me != null && (!b.has("userAccount") || b.get("userAccount").equals(me.get("userAccount")))) {
                mine.add(b);
            }
        }
        mine.sort((a, b) -> Long.compare(b.get("crt").getAsLong(), a.get("crt").getAsLong()));
        long end = Long.parseLong(req.p("endTime"));
        int offset = Integer.parseInt(req.p("offset"));
        JsonArray data = new JsonArray();
        for (JsonObject b : mine) {
            if ((end == 0 || b.get("crt").getAsLong() < end) && data.size() < offset) {
                data.add(fields(b, "mtp", "txt", "crt"));
            }
        }
        return answer(mine.size(), data);
    }
}
