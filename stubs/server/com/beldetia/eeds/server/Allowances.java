/*
 * Part of the stand-in EEDS server (see EedsServer): physical handicap allowance (type 21), first
 * pay certificate (type 19), NOC for passport (type 9) and apply for other post (type 18). Each form
 * is saved or updated as a multipart request and stored in the applications table with its files;
 * the get...Data calls answer from the stored record, in the shapes the form and details screens
 * parse (every value a JSON string).
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Map;
import java.util.function.BiConsumer;

public class Allowances {

    static final String PH = "21", FPC = "19", NOC = "9", OTHER_POST = "18";
    static final DateTimeFormatter DMY = DateTimeFormatter.ofPattern("dd-MM-yyyy");

    public static void register(EedsServer s) {
        // Months from the employee's joining date to today; the form opens below 7.
        s.on("checkJoiningMonthForFpc", r -> {
            JsonObject joining = s.find("joining_dates", "kgid_no", r.get("kgid_no"));
            if (joining == null)
                return error("No joining date found for " + r.get("kgid_no")).get(0);
            long months = ChronoUnit.MONTHS.between(LocalDate.parse(joining.get("date_of_joining").getAsString(), DMY), LocalDate.now());
            JsonObject count = new JsonObject();
            count.addProperty("joining_month_count", months);
            JsonArray reply = new JsonArray();
            reply.add(count);
            return reply;
        });

        Map<String, String> phDocs = Map.of("medical_certi_doc_temp", "medical_certi_doc");
        s.on("savePhysicalHandicap", r -> save(s, r, PH, "ph_allowance_id", phDocs, Allowances::physicalHandicapError));
        s.on("updatePhysicalHandicap", r -> save(s, r, PH, "ph_allowance_id", phDocs, Allowances::physicalHandicapError));
        s.on("getPhysicalHandicapData", r -> data(s, r, PH, (app, o) -> copy(app, o, "disability_type", "disability_percentage", "medical_certi_doc")));
        s.on("getPHMedicalOfficerData", r -> {
            JsonObject app = application(s, r, PH);
            if (app == null)
                return error("No application found with ID " + r.get("application_id"));
            JsonArray officers = new JsonArray();
            for (JsonObject officer : s.where("medical_officers", "application_id", text(app, "application_id"))) {
                JsonObject o = new JsonObject();
                copy(officer, o, "doctor_name", "designation", "office_address");
                officers.add(o);
            }
            return officers;
        });

        Map<String, String> fpcDocs = Map.of("appoinment_order_temp", "appoinment_order_doc", "joining_report_temp", "joining_report_doc", "kgid_bond_temp", "kgid_bond_doc");
        s.on("saveFpc", r -> save(s, r, FPC, "dtl_fpc_id", fpcDocs, Allowances::firstPayError));
        s.on("updateFpc", r -> save(s, r, FPC, "dtl_fpc_id", fpcDocs, Allowances::firstPayError));
        s.on("getFPCData", r -> data(s, r, FPC, (app, o) -> copy(app, o, "appoinment_order_doc", "joining_report_doc", "kgid_bond_doc")));

        Map<String, String> nocDocs = Map.of("affidavit_declaration_temp", "affidavit_declaration_doc");
        s.on("saveNocForPassport", r -> save(s, r, NOC, "dtl_noc_app_id", nocDocs, Allowances::passportError));
        s.on("updateNocForPassport", r -> save(s, r, NOC, "dtl_noc_app_id", nocDocs, Allowances::passportError));
        s.on("getNocForPassportData", r -> data(s, r, NOC, (app, o) -> {
            copy(app, o, "noc_req_obtaining", "is_noc_req_for", "affidavit_declaration_doc");
            // The form sends the dependents as "A,B,"; none is "-".
            for (String key : new String[]{"dependents_name", "dependents_relation"}) {
                String list = text(app, key).replaceAll(",+$", "");
                o.addProperty(key, list.isEmpty() ? "-" : list);
            }
        }));

        // The form sends the notification date as notification_date_temp (dd-MM-yyyy) and the last
        // date of application as "office"; they are answered as notification_date (yyyy-MM-dd) and
        // last_date_of_application (as sent).
        Map<String, String> postDocs = Map.of("notification_doc", "notification_doc");
        s.on("saveApplyForOtherPost", r -> save(s, r, OTHER_POST, "dtl_app_otr_post_id", postDocs, Allowances::otherPostError));
        s.on("updateApplyForOtherPost", r -> save(s, r, OTHER_POST, "dtl_app_otr_post_id", postDocs, Allowances::otherPostError));
        s.on("getApplyForOtherPostData", r -> data(s, r, OTHER_POST, (app, o) -> {
            copy(app, o, "notification_no", "posting_to_apply", "department", "notification_doc");
            String date = text(app, "notification_date_temp");
            o.addProperty("notification_date", date.isEmpty() ? "" : LocalDate.parse(date, DMY).toString());
            o.addProperty("last_date_of_application", text(app, "office"));
        }));
    }

    /** The form's rule that the request breaks, or null; isNew tells a save from an update. */
    interface Rule {
        String check(EedsServer.Request r, boolean isNew);
    }

    static String physicalHandicapError(EedsServer.Request r, boolean isNew) {
        if (r.get("disability_type").isEmpty())
            return "Enter Type of Disability";
        try {
            float extent = Float.parseFloat(r.get("disability_percentage"));
            if (extent < 40 || extent > 100)
                return "Enter Valid Extent of Disability";
        } catch (NumberFormatException e) {
            return "Enter Valid Extent of Disability";
        }
        if (r.get("officer[0].doctor_name").isEmpty())
            return "Enter Medical Officer Data";
        if (isNew && !r.files.containsKey("medical_certi_doc_temp"))
            return "Upload Scanned Copy of the Medical Certificate";
        return null;
    }

    static String firstPayError(EedsServer.Request r, boolean isNew) {
        if (isNew && !(r.files.containsKey("appoinment_order_temp") && r.files.containsKey("joining_report_temp") && r.files.containsKey("kgid_bond_temp")))
            return "Please upload mandatory(*) documents";
        return null;
    }

    static String passportError(EedsServer.Request r, boolean isNew) {
        if (!r.get("noc_req_obtaining").matches("New|Renewal"))
            return "Enter NOC Required For Obtaining";
        if (!r.get("is_noc_req_for").matches("Self|Dependents"))
            return "Enter NOC Required For";
        if (r.get("is_noc_req_for").equals("Dependents") && r.get("dependents_name").replace(",", "").isEmpty())
            return "Enter Dependent Details";
        if (isNew && !r.files.containsKey("affidavit_declaration_temp"))
            return "Upload Doc";
        return null;
    }

    static String otherPostError(EedsServer.Request r, boolean isNew) {
        String[][] required = {{"notification_no", "Enter No Of The Notification"}, {"notification_date_temp", "Enter Date Of The Notification"},
                {"posting_to_apply", "Enter Post Intending to Apply"}, {"office", "Enter Last Date Submission of Application"}, {"department", "Enter Department"}};
        for (String[] field : required)
            if (r.get(field[0]).isEmpty())
                return field[1];
        if (LocalDate.parse(r.get("notification_date_temp"), DMY).isAfter(LocalDate.parse(r.get("office"), DMY)))
            return "Last Date Should be after Date of Notification";
        if (isNew && !r.files.containsKey("notification_doc"))
            return "Upload Notification";
        return null;
    }

    /**
     * A save (idKey empty) stores a new application; an update (idKey holding the application's
     * id) copies the request onto it. "draft" keeps it a DRAFT, "save" submits it as Pending.
     */
    static Object save(EedsServer s, EedsServer.Request r, String type, String idKey, Map<String, String> docs, Rule rule) {
        String id = r.get(idKey), kgid = r.get("kgid_no");
        boolean isNew = id.isEmpty();
        String problem = Accounts.employee(s, kgid) == null ? "Unknown employee " + kgid : rule.check(r, isNew);
        if (problem != null)
            return EedsServer.reply("error_message", problem);
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        JsonObject app;
        if (isNew) {
            app = s.newApplication(type, kgid, status, r, docs);
        } else {
            app = s.application(id);
            if (app == null || !text(app, "application_type_id").equals(type) || !text(app, "kgid_no").equals(kgid))
                return EedsServer.reply("error_message", "No application found with ID " + id);
            s.updateApplication(app, r, docs);
            app.addProperty("application_status", status);
            app.addProperty("status", status);
        }
        String appId = text(app, "application_id");
        // The medical officers arrive as officer[i].doctor_name, .designation, .office_address and
        // are kept in their own table, replacing those sent before.
        if (type.equals(PH)) {
            for (JsonObject old : s.where("medical_officers", "application_id", appId))
                s.table("medical_officers").remove(old);
            for (int i = 0; r.fields.containsKey("officer[" + i + "].doctor_name"); i++) {
                JsonObject officer = new JsonObject();
                officer.addProperty("application_id", appId);
                for (String key : new String[]{"doctor_name", "designation", "office_address"}) {
                    officer.addProperty(key, r.fields.get("officer[" + i + "]." + key));
                    app.remove("officer[" + i + "]." + key);
                }
                s.table("medical_officers").add(officer);
            }
        }
        return EedsServer.reply("return_message", (status.equals("DRAFT") ? "Application saved as draft." : isNew ? "Application submitted successfully." : "Application updated successfully.")
                + " Application ID: " + appId);
    }

    /** The stored application of this type whose id the request names, or null. */
    static JsonObject application(EedsServer s, EedsServer.Request r, String type) {
        JsonObject app = s.application(r.get("application_id"));
        return app != null && text(app, "application_type_id").equals(type) ? app : null;
    }

    /** [{record}]: the fields every screen reads, then the type's own. */
    static JsonArray data(EedsServer s, EedsServer.Request r, String type, BiConsumer<JsonObject, JsonObject> fields) {
        JsonObject app = application(s, r, type);
        if (app == null)
            return error("No application found with ID " + r.get("application_id"));
        JsonObject o = new JsonObject();
        copy(app, o, "application_id", "application_status", "status");
        o.addProperty("application_date", text(app, "application_open_date"));
        o.addProperty("officer_role", pendingWith(s, app));
        fields.accept(app, o);
        JsonArray reply = new JsonArray();
        reply.add(o);
        return reply;
    }

    /** The officer a submitted application waits with; "-" for a draft. */
    static String pendingWith(EedsServer s, JsonObject app) {
        JsonObject officer = s.find("approving_officers", "application_type_id", text(app, "application_type_id"));
        return text(app, "status").equals("DRAFT") || officer == null ? "-" : text(officer, "officer_role");
    }

    /** [{"error_message": text, "Error_Message": [text]}], the shape the screens show in a dialog. */
    static JsonArray error(String text) {
        JsonArray reply = EedsServer.reply("error_message", text);
        JsonArray lines = new JsonArray();
        lines.add(text);
        reply.get(0).getAsJsonObject().add("Error_Message", lines);
        return reply;
    }

    static void copy(JsonObject from, JsonObject to, String... keys) {
        for (String key : keys)
            to.addProperty(key, text(from, key));
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
