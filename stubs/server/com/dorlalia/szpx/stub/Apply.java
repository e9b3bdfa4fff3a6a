/*
 * 培训申请 (visitors): the classes open for sign-up (signUpTrains, named by trains), the nationality
 * dictionary, the work units, and the applications sent ("signUps"), one per ID card and class.
 */
package com.dorlalia.szpx.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class Apply {

    public static void register(StubServer s) {
        s.on("Szpx/visitor/selectCanSignUpTrain.action", req -> trains(s));
        s.on("Szpx/visitor/selectPhoneTrainDetail.action", req -> detail(s, req));
        s.on("Szpx/visitor/getDictionary.action", req -> dictionary(s, req));
        s.on("Szpx/visitor/getDecentralizedTrainingUnitsList.action", req -> units(s, req));
        s.on("Szpx/visitor/addSignUpStuToTrain.action", req -> add(s, req));
    }

    static String trains(StubServer s) {
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table("signUpTrains")) {
            JsonObject train = s.find("trains", "trainId", e.getAsJsonObject().get("trainId").getAsString());
            JsonObject o = new JsonObject();
            o.add("term_id", train.get("trainId"));
            o.add("train_name", train.get("trainName"));
            data.add(o);
        }
        return answer("1", data).toString();
    }

    /** The latest application sent from this phone (SUCCESS "1"), or SUCCESS "0". */
    static String detail(StubServer s, StubServer.Req req) {
        JsonObject a = null;
        for (JsonElement e : s.table("signUps")) {
            if (e.getAsJsonObject().get("phone").getAsString().equals(req.p("phone"))) a = e.getAsJsonObject();
        }
        if (a == null) return answer("0", null).toString();
        JsonObject data = a.deepCopy();
        data.add("train_name", s.find("trains", "trainId", a.get("term_id").getAsString()).get("trainName"));
        JsonObject unit = s.find("trainingUnits", "org_id", a.get("xydw").getAsString());
        data.addProperty("org_name", unit == null ? "" : unit.get("org_name").getAsString());
        data.addProperty("dic_name", "");
        for (JsonElement e : s.db.getAsJsonObject("applyDictionary").getAsJsonArray("mz")) {
            if (e.getAsJsonObject().get("value").getAsString().equals(a.get("nationality").getAsString())) data.add("dic_name", e.getAsJsonObject().get("label"));
        }
        return answer("1", data).toString();
    }

    /** dicKeys: the dictionaries asked for, comma-separated. */
    static String dictionary(StubServer s, StubServer.Req req) {
        JsonObject data = new JsonObject();
        for (String key : req.p("dicKeys").split(",")) {
            JsonElement d = s.db.getAsJsonObject("applyDictionary").get(key);
            data.add(key, d == null ? new JsonArray() : d);
        }
        return answer("1", data).toString();
    }

    /** dataStr: {"orgType": ...}, the units of that type. */
    static String units(StubServer s, StubServer.Req req) {
        String type = new JsonParser().parse(req.p("dataStr")).getAsJsonObject().get("orgType").getAsString();
        JsonArray data = new JsonArray();
        for (JsonElement e : s.table("trainingUnits")) {
            if (e.getAsJsonObject().get("orgType").getAsString().equals(type)) data.add(e);
        }
        return answer("1", data).toString();
    }

    static String add(StubServer s, StubServer.Req req) {
        for (JsonElement e : s.table("signUps")) {
            JsonObject o = e.getAsJsonObject();
            if (o.get("stu_card").getAsString().equalsIgnoreCase(req.p("stuCard")) && o.get("term_id").getAsString().equals(req.p("termId"))) {
                JsonObject out = answer("0", null);
                out.addProperty("MSG", "该身份证号已报名此培训班，请勿重复申请");
                return out.toString();
            }
        }
        JsonObject a = new JsonObject();
        a.addProperty("phone", req.p("phone"));
        a.addProperty("term_id", req.p("termId"));
        a.addProperty("stu_name", req.p("stuName"));
        a.addProperty("stu_sex", req.p("stuSex"));
        a.addProperty("stu_card", req.p("stuCard"));
        a.addProperty("xydw", req.p("xydw"));
        a.addProperty("accommodation", req.p("accommodation"));
        a.addProperty("nationality", req.p("nationality"));
        a.addProperty("verify_flag", req.p("verifyFlag"));
        s.table("signUps").add(a);
        return answer("1", null).toString();
    }

    static JsonObject answer(String success, JsonElement data) {
        JsonObject out = new JsonObject();
        out.addProperty("SUCCESS", success);
        if (data != null) out.add("DATA", data);
        return out;
    }
}
