/*
 * Evaluations and questionnaires (data/evaluation.json). "evaluations" are a class's child assessments
 * (evaluatingType "0" an instructor, "1" a questionnaire), filled in on the page of their form (assRsId).
 * Every trainee of the class takes part (instRsId = rsId-usercode); a submitted page is kept in
 * "evaluationAnswers", which turns the participant's curStatus from "1" (to do) to "2" (done) with its score.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Evaluation {
    static final String PAGES = "Szpx/pxpt.site/szpxweb/vue-draggable/";
    static final Pattern CONDITION = Pattern.compile("a\\.([a-z_]+)(0[16])");

    public static void register(StubServer s) {
        s.on("Szpx/asseProcess/selectChildParticipantsList.action", req -> participantList(s, req));
        s.on("Szpx/asseProcess/selectChildDiffPartList.action", req -> evaluationList(s, req));
        s.on(PAGES + "previewAndroid.html", req -> fill(s, req));
        s.on(PAGES + "previewNew.html", req -> view(s, req));
    }

    /** The participant rows the user may see: a trainee's own, and all of the classes a teacher has. */
    static List<JsonObject> participants(StubServer s, JsonObject user) {
        String me = user.get("usercode").getAsString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("evaluations")) {
            JsonObject ev = e.getAsJsonObject();
            String termId = ev.get("termId").getAsString();
            for (JsonElement t : s.table("trainStudents")) {
                String code = t.getAsJsonObject().get("usercode").getAsString();
                if (!t.getAsJsonObject().get("trainId").getAsString().equals(termId) || !(code.equals(me) || teaches(s, me, termId))) continue;
                JsonObject stu = s.find("users", "usercode", code);
                JsonObject row = ev.deepCopy();
                String instRsId = ev.get("rsId").getAsString() + "-" + code;
                JsonObject answer = s.find("evaluationAnswers", "instRsId", instRsId);
                row.addProperty("instRsId", instRsId);
                row.addProperty("pId", code);
                row.add("stuName", stu.get("xm"));
                row.add("orgId", stu.get("orgid"));
                row.add("orgName", stu.get("teaorganization"));
                row.addProperty("curStatus", answer == null ? "1" : "2");
                if (answer != null) row.add("score", answer.get("score"));
                rows.add(row);
            }
        }
        return rows;
    }

    static boolean teaches(StubServer s, String usercode, String trainId) {
        for (JsonElement e : s.table("trainTeachers")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("trainId").getAsString().equals(trainId) && o.get("usercode").getAsString().equals(usercode)) return true;
        }
        return false;
    }

    static String participantList(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        if (user == null) return Platform.result("0", "登录已失效");
        return query(participants(s, user), new JsonParser().parse(req.p("dataStr")).getAsJsonObject());
    }

    /** A teacher's evaluations of instructors: flag "1" those nobody has filled in yet, "2" the others with avgScore. */
    static String evaluationList(StubServer s, StubServer.Req req) {
        JsonObject user = Platform.user(s, req);
        if (user == null) return Platform.result("0", "登录已失效");
        JsonObject q = new JsonParser().parse(req.p("dataStr")).getAsJsonObject();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.table("evaluations")) {
            JsonObject row = e.getAsJsonObject().deepCopy();
            if (!teaches(s, user.get("usercode").getAsString(), row.get("termId").getAsString())) continue;
            int n = 0, sum = 0;
            for (JsonElement a : s.table("evaluationAnswers")) {
                JsonObject answer = a.getAsJsonObject();
                if (answer.get("instRsId").getAsString().startsWith(row.get("rsId").getAsString() + "-")) {
                    n++;
                    sum += answer.get("score").getAsInt();
                }
            }
            if (!q.get("flag").getAsString().equals(n == 0 ? "1" : "2")) continue;
            if (n > 0) row.addProperty("avgScore", new DecimalFormat("0.#").format((double) sum / n));
            rows.add(row);
        }
        return query(rows, q);
    }

    /** Keeps the rows that meet dataStr's conditions ("a.<field>01" equals, "a.<field>06" contains) and answers one page. */
    static String query(List<JsonObject> rows, JsonObject q) {
        int size = q.get("pageSize").getAsInt(), first = (q.get("currentPage").getAsInt() - 1) * size, num = 0;
        JsonArray data = new JsonArray();
        for (JsonObject row : rows) {
            if (!matches(row, q)) continue;
            if (num >= first && num < first + size) {
                row.addProperty("rn", num + 1);
                row.addProperty("xh", num + 1);
                data.add(row);
            }
            num++;
        }
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", "1");
        out.addProperty("NUM", num);
        out.add("DATA", data);
        return out.toString();
    }

    static boolean matches(JsonObject row, JsonObject q) {
        for (String key : q.keySet()) {
            Matcher m = CONDITION.matcher(key);
            if (!m.matches()) continue;
            String[] parts = m.group(1).split("_");
            StringBuilder field = new StringBuilder(parts[0]);
            for (int i = 1; i < parts.length; i++) field.append(Character.toUpperCase(parts[i].charAt(0))).append(parts[i].substring(1));
            JsonElement v = row.get(field.toString());
            String value = v == null || v.isJsonNull() ? "" : v.getAsString(), want = q.get(key).getAsString();
            if (m.group(2).equals("01") ? !value.equals(want) : !value.contains(want)) return false;
        }
        return true;
    }

    /** The participant row the page's assRsId/instRsId name, if the token's user may see it. */
    static JsonObject instance(StubServer s, JsonObject user, StubServer.Req req) {
        for (JsonObject row : participants(s, user)) {
            if (row.get("instRsId").getAsString().equals(req.p("instRsId")) && row.get("assRsId").getAsString().equals(req.p("assRsId"))) return row;
        }
        return null;
    }

    static JsonObject pageUser(StubServer s, StubServer.Req req) {
        JsonObject session = s.find("sessions", "sessionId", req.p("token"));
        return session == null ? null : s.find("users", "loginid", session.get("loginid").getAsString());
    }

    /** The trainee's own form; it posts back to its address with submit=1, and the answer page tells the app through test.hello. */
    static Object fill(StubServer s, StubServer.Req req) {
        JsonObject user = pageUser(s, req);
        JsonObject row = user == null ? null : instance(s, user, req);
        if (row == null || !row.get("pId").getAsString().equals(user.get("usercode").getAsString())) return html("评价", "<p>无权填写</p>");
        JsonObject form = s.find("evaluationForms", "assRsId", row.get("assRsId").getAsString());
        String title = form.get("title").getAsString();
        if (row.get("curStatus").getAsString().equals("2")) return html(title, "<p>已提交</p>");
        JsonArray questions = form.getAsJsonArray("questions");
        StringBuilder b = new StringBuilder("<form method=\"post\"><input type=\"hidden\" name=\"submit\" value=\"1\">");
        JsonObject answers = new JsonObject();
        int score = 0;
        for (JsonElement qe : questions) {
            JsonObject question = qe.getAsJsonObject();
            String id = question.get("id").getAsString(), chosen = req.p(id);
            JsonArray options = question.getAsJsonArray("options");
            b.append("<p>").append(question.get("text").getAsString()).append("</p>");
            for (int i = 0; i < options.size(); i++) {
                b.append("<label><input type=\"radio\" name=\"").append(id).append("\" value=\"").append(i).append("\">")
                        .append(options.get(i).getAsJsonObject().get("text").getAsString()).append("</label>");
            }
            if (chosen.matches("\\d+") && Integer.parseInt(chosen) < options.size()) {
                answers.addProperty(id, chosen);
                score += options.get(Integer.parseInt(chosen)).getAsJsonObject().get("score").getAsInt();
            }
        }
        if (!req.p("submit").equals("1")) return html(title, b.append("<button type=\"submit\">提交</button></form>").toString());
        if (answers.size() < questions.size()) return html(title, "<p>请完成所有题目</p><script>test.hello(\"0\")</script>");
        JsonObject answer = new JsonObject();
        answer.addProperty("instRsId", row.get("instRsId").getAsString());
        answer.add("answers", answers);
        answer.addProperty("score", String.valueOf(score));
        s.table("evaluationAnswers").add(answer);
        return html(title, "<p>提交成功</p><script>test.hello(\"1\")</script>");
    }

    /** A filled-in page, read-only, for its trainee or a teacher of the class. */
    static Object view(StubServer s, StubServer.Req req) {
        JsonObject user = pageUser(s, req);
        JsonObject row = user == null ? null : instance(s, user, req);
        if (row == null) return html("评价详情", "<p>无权查看</p>");
        JsonObject form = s.find("evaluationForms", "assRsId", row.get("assRsId").getAsString());
        JsonObject answer = s.find("evaluationAnswers", "instRsId", row.get("instRsId").getAsString());
        if (answer == null) return html(form.get("title").getAsString(), "<p>尚未提交</p>");
        StringBuilder b = new StringBuilder("<p>").append(row.get("stuName").getAsString()).append("</p>");
        for (JsonElement qe : form.getAsJsonArray("questions")) {
            JsonObject question = qe.getAsJsonObject();
            int chosen = answer.getAsJsonObject("answers").get(question.get("id").getAsString()).getAsInt();
            b.append("<p>").append(question.get("text").getAsString()).append("：")
                    .append(question.getAsJsonArray("options").get(chosen).getAsJsonObject().get("text").getAsString()).append("</p>");
        }
        return html(form.get("title").getAsString(), b.append("<p>得分：").append(answer.get("score").getAsString()).append("</p>").toString());
    }

    static StubServer.Res html(String title, String body) {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title + "</h3>" + body + "</body></html>";
        return StubServer.bytes(page.getBytes(StandardCharsets.UTF_8), "text/html; charset=utf-8");
    }
}
