/*
 * Part of the stand-in EEDS server (see EedsServer): signing in, the employee's profile and photo,
 * and the home screen's application counts, answered from the employees and applications tables.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

public class Accounts {

    static final String[] PROFILE = {"emp_id", "school_id", "kgid_no", "emp_name", "cadre", "emp_sub_type", "brc_id",
            "place_of_work", "school_name", "division", "division_name", "native_district", "native_taluka", "district_name",
            "brc_name", "emp_office_id", "l_type", "emp_type", "dsgn_id", "sign_flag", "is_probatiion_period_dec", "photo",
            "pay_scale", "mobile_no1", "email_id", "gender", "office_address", "dob", "age", "profile_url"};

    public static void register(EedsServer s) {
        s.on("checkLogin", r -> EedsServer.reply("login_status", loginStatus(s, r.get("username"), r.get("password"), true)));
        s.on("reCheckLogin", r -> EedsServer.reply("login_status", loginStatus(s, r.get("username"), r.get("password"), false)));
        s.on("getEmployeeProfile", r -> {
            JsonObject e = employee(s, r.get("kgid_no"));
            JsonArray reply = new JsonArray();
            if (e != null) {
                JsonObject profile = new JsonObject();
                for (String key : PROFILE)
                    if (e.has(key))
                        profile.add(key, e.get(key));
                reply.add(profile);
            }
            return reply;
        });
        s.on("GetEmployeePhoto", r -> {
            JsonObject e = employee(s, r.get("kgid_no"));
            return e == null ? new JsonArray() : EedsServer.reply("photo", e.get("photo").getAsString());
        });
        s.on("getApplicationCountByKgid", r -> {
            JsonArray reply = new JsonArray();
            for (JsonElement t : s.table("application_types")) {
                JsonObject type = t.getAsJsonObject();
                List<JsonObject> apps = applications(s, r.get("kgid_no"), type.get("application_type_id").getAsString());
                JsonObject count = type.deepCopy();
                count.addProperty("total_application", apps.size());
                count.addProperty("approved", apps.stream().filter(a -> status(a).equalsIgnoreCase("Approved")).count());
                count.addProperty("rejected", apps.stream().filter(a -> status(a).equalsIgnoreCase("Rejected")).count());
                count.addProperty("pending", apps.stream().filter(a -> status(a).equalsIgnoreCase("Pending")).count());
                reply.add(count);
            }
            return reply;
        });
        s.on("getTotalApplicationOFEmp", r -> {
            JsonObject total = new JsonObject();
            total.addProperty("total_application", s.where("applications", "kgid_no", r.get("kgid_no")).size());
            JsonArray reply = new JsonArray();
            reply.add(total);
            return reply;
        });
        // "0" lets the employee apply: no application of this type is waiting for a decision.
        s.on("checkApplyApplicationStatus", r -> EedsServer.reply("apply_status", String.valueOf(
                applications(s, r.get("kgid_no"), r.get("application_type_id")).stream()
                        .filter(a -> status(a).equalsIgnoreCase("Pending")).count())));
    }

    /** "Success" for a known ID with its password; a first login answers "Y" to checkLogin. */
    static String loginStatus(EedsServer s, String username, String password, boolean firstLoginAsks) {
        JsonObject e = employee(s, username);
        if (e == null)
            return "Invalid EEDS ID";
        if (!e.get("password").getAsString().equals(password))
            return "Invalid Password";
        if (firstLoginAsks && e.get("first_login").getAsString().equals("Y"))
            return "Y";
        return "Success";
    }

    public static JsonObject employee(EedsServer s, String kgid) {
        return s.find("employees", "kgid_no", kgid);
    }

    public static List<JsonObject> applications(EedsServer s, String kgid, String typeId) {
        List<JsonObject> apps = s.where("applications", "kgid_no", kgid);
        apps.removeIf(a -> !a.get("application_type_id").getAsString().equals(typeId));
        return apps;
    }

    public static String status(JsonObject application) {
        JsonElement st = application.get("application_status");
        return st == null ? "" : st.getAsString();
    }
}
