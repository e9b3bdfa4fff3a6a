/*
 * The chat server's conversations. Every message sent (text, or with an attachment kept in the
 * uploads folder) is kept in "messages" with a running seq; "chatReads" (uid, cid, seq) holds how
 * far each user has read each conversation (cid "3:<other uid>" or "4:<gid>"). A user's groups are
 * the "groupMembers" rows (gid, uid), named by "groups" (gid, name, app). Each message kept is pushed to
 * its receivers' live channels (ChatSocket).
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Chat {
    /** A message's fields as the app sends them (MyUpLoadPicture's form, auth/sendMessage's params). */
    static final String[] FIELDS = {"mid", "fid", "tid", "fro", "ton", "typ", "mtp", "txt", "app", "ati", "atn", "ate", "dev", "sid"};

    public static void register(StubServer s) {
        s.on("news/auth/sendMessage", auth(s, req -> send(s, req)));
        s.on("news/auth/sendAttFile", auth(s, req -> send(s, req)));
        s.on("news/auth/getHistory", auth(s, req -> history(s, req)));
        s.on("news/auth/getChatList", auth(s, req -> chatList(s, req)));
        s.on("newsfile/file/getAttFile", req -> attFile(s, req));
    }

    /** The chat server's actions need a token that news/getJWT gave out, as "bearer <token>". */
    static StubServer.Action auth(StubServer s, StubServer.Action action) {
        return req -> {
            String token = req.headers.getOrDefault("authorization", "").replaceFirst("(?i)^bearer ", "");
            return s.find("newsTokens", "token", token) == null ? StubServer.status(401, "invalid token") : action.handle(req);
        };
    }

    /** Keeps one message; an uploaded "file" part is its attachment. Answers flg/des. */
    static String send(StubServer s, StubServer.Req req) throws Exception {
        JsonObject out = new JsonObject();
        byte[] file = req.files.get("file");
        if (req.p("fid").isEmpty() || req.p("tid").isEmpty() || (file == null && req.p("txt").trim().isEmpty())) {
            out.addProperty("flg", "failed");
            out.addProperty("des", "消息不完整");
            return out.toString();
        }
        JsonArray messages = s.table("messages");
        JsonObject m = new JsonObject();
        for (String f : FIELDS) {
            m.addProperty(f, req.p(f));
        }
        if (req.p("mid").isEmpty()) {
            m.addProperty("mid", UUID.randomUUID().toString().replace("-", ""));
        }
        int seq = messages.size() + 1;
        m.addProperty("seq", seq);
        m.addProperty("crt", System.currentTimeMillis() / 1000);
        if (file != null) {
            Files.write(new File(s.uploads, "msg" + seq).toPath(), file);
            m.addProperty("file", "msg" + seq);
        }
        messages.add(m);
        for (String uid : receivers(s, m)) {
            s.chatSocket.push(uid, m.toString());
        }
        out.addProperty("flg", "success");
        out.addProperty("des", "发送成功");
        return out.toString();
    }

    /** Who gets a message on the live channel: the other user, or the group's other members. */
    static List<String> receivers(StubServer s, JsonObject m) {
        List<String> uids = new ArrayList<>();
        if (!m.get("mtp").getAsString().equals("4")) {
            uids.add(m.get("tid").getAsString());
            return uids;
        }
        for (JsonElement e : s.table("groupMembers")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("gid").equals(m.get("tid")) && !member.get("uid").equals(m.get("fid"))) {
                uids.add(member.get("uid").getAsString());
            }
        }
        return uids;
    }

    /** uid's conversation with tid (mtp "3": that user, "4": that group), oldest first; marks it read. */
    static String history(StubServer s, StubServer.Req req) {
        String uid = req.p("uid"), mtp = req.p("mtp"), tid = req.p("tid");
        JsonArray data = new JsonArray();
        int last = 0;
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ((mtp + ":" + tid).equals(cid(m, uid))) {
                data.add(m);
                last = m.get("seq").getAsInt();
            }
        }
        if (last > 0) {
            setRead(s, uid, mtp + ":" + tid, last);
        }
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", data.size());
        out.add("DATA", data);
        return out.toString();
    }

    /**
     * uid's conversations, newest first: each user uid has messages with, and each group uid is in.
     * A row: mtp, uid (mtp "3") or gid (mtp "4"), name, app ("" until uid has written), typ/txt/crt
     * of the last message, unread.
     */
    static String chatList(StubServer s, StubServer.Req req) {
        String uid = req.p("uid");
        Map<String, JsonObject> rows = new LinkedHashMap<>();
        for (JsonElement e : s.table("groupMembers")) {
            JsonObject member = e.getAsJsonObject();
            if (member.get("uid").getAsString().equals(uid)) {
                String gid = member.get("gid").getAsString();
                JsonObject group = s.find("groups", "gid", gid);
                JsonObject row = row("4", "gid", gid);
                row.addProperty("name", group == null ? "" : group.get("name").getAsString());
                row.addProperty("app", group == null ? "" : group.get("app").getAsString());
                rows.put("4:" + gid, row);
            }
        }
        for (JsonElement e : s.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            String cid = cid(m, uid);
            if (cid == null || (cid.startsWith("4:") && !rows.containsKey(cid))) {
                continue;
            }
            boolean mine = m.get("fid").getAsString().equals(uid);
            JsonObject row = rows.get(cid);
            if (row == null) {
                row = row("3", "uid", cid.substring(2));
                rows.put(cid, row);
            }
            if (cid.startsWith("3:")) {
                row.addProperty("name", m.get(mine ? "ton" : "fro").getAsString());
                // a message's app is its receiver's: only the user's own messages name the other's
                if (mine) {
                    row.addProperty("app", m.get("app").getAsString());
                }
            }
            for (String f : new String[]{"typ", "txt", "crt", "seq"}) {
                row.add(f, m.get(f));
            }
            if (!mine && m.get("seq").getAsInt() > read(s, uid, cid)) {
                row.addProperty("unread", row.get("unread").getAsInt() + 1);
            }
        }
        List<JsonObject> sorted = new ArrayList<>(rows.values());
        sorted.sort((a, b) -> b.get("seq").getAsInt() - a.get("seq").getAsInt());
        JsonArray data = new JsonArray();
        for (JsonObject row : sorted) {
            data.add(row);
        }
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", data.size());
        out.add("DATA", data);
        return out.toString();
    }

    /** A message's attachment, found by mid (the app names the sender or the receiver as uid). */
    static Object attFile(StubServer s, StubServer.Req req) throws Exception {
        JsonObject m = s.find("messages", "mid", req.p("mid"));
        if (m == null || !m.has("file")) {
            return StubServer.status(404, "no file " + req.p("mid"));
        }
        String type = URLConnection.guessContentTypeFromName("f." + m.get("ate").getAsString());
        return StubServer.bytes(Files.readAllBytes(new File(s.uploads, m.get("file").getAsString()).toPath()),
                type == null ? "application/octet-stream" : type);
    }

    /** The conversation a message belongs to as uid sees it, or null if it is not uid's pair. */
    static String cid(JsonObject m, String uid) {
        String fid = m.get("fid").getAsString(), tid = m.get("tid").getAsString();
        if (m.get("mtp").getAsString().equals("4")) {
            return "4:" + tid;
        }
        if (fid.equals(uid)) {
            return "3:" + tid;
        }
        return tid.equals(uid) ? "3:" + fid : null;
    }

    static JsonObject row(String mtp, String idName, String id) {
        JsonObject row = new JsonObject();
        row.addProperty("mtp", mtp);
        row.addProperty(idName, id);
        row.addProperty("name", "");
        row.addProperty("app", "");
        row.addProperty("typ", "");
        row.addProperty("txt", "");
        row.addProperty("crt", 0);
        row.addProperty("seq", 0);
        row.addProperty("unread", 0);
        return row;
    }

    static int read(StubServer s, String uid, String cid) {
        JsonObject r = readRow(s, uid, cid);
        return r == null ? 0 : r.get("seq").getAsInt();
    }

    static void setRead(StubServer s, String uid, String cid, int seq) {
        JsonObject r = readRow(s, uid, cid);
        if (r == null) {
            r = new JsonObject();
            r.addProperty("uid", uid);
            r.addProperty("cid", cid);
            s.table("chatReads").add(r);
        }
        r.addProperty("seq", seq);
    }

    static JsonObject readRow(StubServer s, String uid, String cid) {
        for (JsonElement e : s.table("chatReads")) {
            JsonObject r = e.getAsJsonObject();
            if (r.get("uid").getAsString().equals(uid) && r.get("cid").getAsString().equals(cid)) {
                return r;
            }
        }
        return null;
    }
}
