/*
 * Part of the stand-in EEDS server (see EedsServer): signing in, the OTPs and password changes,
 * the employee's profile and photo, and the home screen's application counts, answered from the
 * employees and applications tables.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.List;

public class Accounts {

    static final String[] PROFILE = {"emp_id", "school_id", "kgid_no", "emp_name", "cadre", "emp_sub_type", "brc_id",
            "place_of_work", "school_name", "division", "division_name", "native_district", "native_taluka", "district_name",
            "brc_name", "emp_office_id", "l_type", "emp_type", "dsgn_id", "sign_flag", "is_probatiion_period_dec", "photo",
            "pay_scale", "mobile_no1", "email_id", "gender", "office_address", "dob", "age", "profile_url"};

    private static final SecureRandom RANDOM = new SecureRandom();

    public static void register(EedsServer s) {
        s.on("checkLogin", r -> EedsServer.reply("login_status", loginStatus(s, r.get("username"), r.get("password"), true)));
        s.on("reCheckLogin", r -> EedsServer.reply("login_status", loginStatus(s, r.get("username"), r.get("password"), false)));
        // A fresh OTP per request, kept on the employee until the password is changed; "forgot"
        // asks for no password.
        s.on("verifyUser", r -> {
            JsonObject e = employee(s, r.get("username"));
            if (e == null)
                return EedsServer.reply("mobile_number_status", "Invalid EEDS ID");
            if (!r.get("service_status").equals("forgot") && !e.get("password").getAsString().equals(r.get("password")))
                return EedsServer.reply("mobile_number_status", "Invalid Password");
            JsonArray reply = EedsServer.reply("mobile_number_status", "success");
            JsonObject o = reply.get(0).getAsJsonObject();
            o.addProperty("otp", issueOtp(e));
            String mobile = e.get("mobile_no1").getAsString();
            o.addProperty("return_msg", "OTP sent to your registered mobile number ******" + mobile.substring(mobile.length() - 4));
            return reply;
        });
        s.on("checkOldPassword", r -> {
            JsonObject e = employee(s, r.get("kgid_no"));
            JsonObject o = new JsonObject();
            if (e != null && e.get("password").getAsString().equals(r.get("old_password"))) {
                o.addProperty("password_status", 1);
                o.addProperty("otp", issueOtp(e));
            } else {
                o.addProperty("password_status", 0);
                o.addProperty("return_message", "Old Password Not Match");
            }
            JsonArray reply = new JsonArray();
            reply.add(o);
            return reply;
        });
        // Allowed on a first login or after an OTP was issued; the new password replaces the old.
        s.on("changePassword", r -> {
            JsonObject e = employee(s, r.get("username"));
            if (e == null)
                return EedsServer.reply("password_status", "Invalid EEDS ID");
            if (!e.get("first_login").getAsString().equals("Y") && !e.has("otp"))
                return EedsServer.reply("password_status", "Please verify with the OTP first");
            e.addProperty("password", r.get("updated_password"));
            e.addProperty("first_login", "N");
            e.remove("otp");
            return EedsServer.reply("password_status", "Password changed successfully");
        });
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

    static String issueOtp(JsonObject employee) {
        String otp = String.format("%06d", RANDOM.nextInt(1_000_000));
        employee.addProperty("otp", otp);
        return otp;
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
