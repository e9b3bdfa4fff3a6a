/*
 * The photo gallery (培训风采): data/gallery.json's "trainStyles" (styleId, termId, url, photoIntroduce,
 * visible "1" shared / "0" not, createId = uploader's usercode, createDate in ms), newest first.
 * Uploads are added there and their files kept under their url (served by Files).
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

public class Gallery {

    public static void register(StubServer s) {
        s.on("Szpx/traininfstyle/selectStuTraininfstyleData1.action", req -> list(s, req, "teaListNum"));
        s.on("Szpx/traininfstyle/selectTraininfstyleData1.action", req -> list(s, req, "totalCount"));
        s.on("Szpx/traininfstyle/updateTraininfstylePicState.action", req -> state(s, req));
        s.on("Szpx/TrainingStyle/saveTrainingStyle.action", req -> save(s, req));
        try {
            // the seeded pictures' files: a small grey picture each
            ByteArrayOutputStream png = new ByteArrayOutputStream();
            BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
            img.getGraphics().fillRect(0, 0, 16, 16);
            ImageIO.write(img, "png", png);
            for (JsonElement e : s.table("trainStyles")) {
                Files.save(s, e.getAsJsonObject().get("url").getAsString(), png.toByteArray());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The signed-in user (x-auth-token → sessions → users), or null. */
    static JsonObject user(StubServer s, StubServer.Req req) {
        JsonObject session = s.find("sessions", "sessionId", req.headers.getOrDefault("x-auth-token", ""));
        return session == null ? null : s.find("users", "loginid", session.get("loginid").getAsString());
    }

    static String answer(String success, String key, String text) {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", success);
        out.addProperty(key, text);
        return out.toString();
    }

    /**
     * A page (pageSize, currentPage) of termId's pictures: visible "1" the shared ones; "0" the students'
     * uploads, only userCode's if sent. countName "teaListNum" counts the page, "totalCount" all matches.
     */
    static String list(StubServer s, StubServer.Req req, String countName) {
        if (user(s, req) == null) {
            return answer("0", "MSG", "登录已失效，请重新登录");
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("trainStyles")) {
            JsonObject o = e.getAsJsonObject();
            JsonObject by = s.find("users", "usercode", o.get("createId").getAsString());
            boolean shown = req.p("visible").equals("1") ? o.get("visible").getAsString().equals("1")
                    : by.get("usertype").getAsString().equals("3")
                    && (req.p("userCode").isEmpty() || req.p("userCode").equals(o.get("createId").getAsString()));
            if (shown && o.get("termId").getAsString().equals(req.p("termId"))) {
                JsonObject row = o.deepCopy();
                String url = o.get("url").getAsString();
                String name = url.substring(url.lastIndexOf('\\') + 1);
                row.addProperty("styleName", name);
                row.addProperty("styleFormat", name.substring(name.lastIndexOf('.') + 1));
                row.add("pusername", by.get("xm"));
                row.addProperty("pusertype", by.get("usertype").getAsInt());
                rows.add(row);
            }
        }
        rows.sort((a, b) -> Long.compare(b.get("createDate").getAsLong(), a.get("createDate").getAsLong()));
        int size = Integer.parseInt(req.p("pageSize")), from = (Integer.parseInt(req.p("currentPage")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < rows.size() && i < from + size; i++) {
            rows.get(i).addProperty("rowId", i + 1);
            page.add(rows.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty(countName, countName.equals("totalCount") ? rows.size() : page.size());
        data.add("list", page);
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.add("DATA", data);
        return out.toString();
    }

    /** A class teacher sets visible = state on the "|"-separated picId pictures. */
    static String state(StubServer s, StubServer.Req req) {
        JsonObject user = user(s, req);
        if (user == null) {
            return answer("0", "MSG", "登录已失效，请重新登录");
        }
        if (!user.get("usertype").getAsString().equals("4")) {
            return answer("2", "DATA", "只有班主任可以设置图片是否公开");
        }
        int n = 0;
        for (String id : req.p("picId").split("\\|")) {
            JsonObject o = s.find("trainStyles", "styleId", id);
            if (o != null) {
                o.addProperty("visible", req.p("state"));
                n++;
            }
        }
        return answer("1", "MSG", (req.p("state").equals("1") ? "已公开" : "已取消公开") + n + "张图片");
    }

    /** Each file part becomes a picture of termId; a teacher's are shared at once, a student's are not. */
    static String save(StubServer s, StubServer.Req req) throws IOException {
        JsonObject user = user(s, req);
        if (user == null) {
            return answer("0", "MSG", "登录已失效，请重新登录");
        }
        if (req.files.isEmpty()) {
            return answer("0", "MSG", "请选择图片");
        }
        for (Map.Entry<String, byte[]> f : req.files.entrySet()) {
            String id = UUID.randomUUID().toString().replace("-", "");
            String url = "upload\\pxfc\\" + req.p("termId") + "\\" + id.substring(0, 8) + "_" + req.fileNames.get(f.getKey());
            Files.save(s, url, f.getValue());
            JsonObject o = new JsonObject();
            o.addProperty("styleId", id);
            o.addProperty("termId", req.p("termId"));
            o.addProperty("typeId", req.p("typeId"));
            o.addProperty("url", url);
            o.addProperty("photoIntroduce", req.p("photoIntroduce"));
            o.addProperty("visible", user.get("usertype").getAsString().equals("4") ? "1" : "0");
            o.add("createId", user.get("usercode"));
            o.addProperty("createDate", System.currentTimeMillis());
            s.table("trainStyles").add(o);
        }
        return answer("1", "MSG", "上传成功");
    }
}
