/*
 * Part of the stand-in EEDS server (see EedsServer): service matters. Pension benefit (type 8) and
 * annual performance report (type 10) applications with their KCSR rules, courses and training
 * rows, and the probation period screen's place of work, departmental exams and financial years.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Calendar;
import java.util.Map;

public class Service {

    /** The pension form's file parts and the keys getPensionBenefitsData gives their stored paths under. */
    static final Map<String, String> PENSION_DOCS = Map.of("relieving_doc_temp", "relieving_doc",
            "appoinment_order_doc_temp", "appoinment_order_doc", "confirmation_letter_doc_temp", "confirmation_letter_doc",
            "probationary_order_doc_temp", "probationary_order_doc", "sc_doc_temp", "sr_doc", "prob_doc_temp", "prob_doc");

    /** Reply keys of getPensionBenefitsData and the stored fields they come from. */
    static final String[][] PENSION = {{"seniority_number", "seniority_number"}, {"rule_kcsr", "rule_kcsr"},
            {"earlier_post_held", "earlier_post_held"}, {"office_post", "office_post"}, {"nature_of_post", "nature_of_post"},
            {"probationary_date", "probationary_date_temp"}, {"permission_apply_yn", "permission_apply_yn"},
            {"sanction_order_no", "sanction_order_no"}, {"sanction_date", "sanction_date_temp"},
            {"relieving_order_no", "relieving_order_no"}, {"relieving_date", "relieving_date_temp"},
            {"prob_present_post", "prob_present_post"}, {"prob_order_no", "prob_order_no"}, {"prob_date", "prob_date_temp"},
            {"service_period_from_date", "service_period_from_date_temp"}, {"service_period_to_date", "service_period_to_date_temp"},
            {"service_period_cnt", "service_period_cnt"}, {"appoinment_order_doc", "appoinment_order_doc"},
            {"confirmation_letter_doc", "confirmation_letter_doc"}, {"sr_doc", "sr_doc"},
            {"probationary_order_doc", "probationary_order_doc"}, {"relieving_doc", "relieving_doc"}, {"prob_doc", "prob_doc"}};

    /** Reply keys of getAnnualPerformanceReportData and the stored fields (the save body's keys). */
    static final String[][] APR = {{"apr_year", "apr_year"}, {"edu_qua_dur_year", "eduQuaDurYear"},
            {"duties_description", "dutiesDescription"}, {"objectives_set", "objectivesSet"},
            {"objectives_achieved", "objectivesAchieved"}, {"constraints_any", "constraintsAny"},
            {"annual_property_return_date", "tempAnnualPropertyReturnDate"}};

    public static void register(EedsServer s) {
        s.on("getRuleKCSR", r -> s.table("rule_kcsr"));
        s.on("savePensionBenefits", r -> savePension(s, r, null));
        s.on("updatePensionBenefits", r -> savePension(s, r, s.application(r.get("dtl_pension_app_id"))));
        s.on("getPensionBenefitsData", r -> {
            JsonObject app = application(s, r.get("application_id"), "8");
            if (app == null)
                return errors("error_message", "No such application");
            JsonObject o = header(s, app);
            for (String[] k : PENSION)
                o.addProperty(k[0], text(app, k[1]));
            JsonArray a = new JsonArray();
            a.add(o);
            return a;
        });

        s.on("getCourse", r -> s.table("courses"));
        s.on("saveAnnualPerformanceReport", r -> saveReport(s, r, null));
        s.on("updateAnnualPerformanceReport", r -> saveReport(s, r, s.application(r.get("dtlAnnualPerfReportId"))));
        s.on("getAnnualPerformanceReportData", r -> {
            JsonObject app = application(s, r.get("application_id"), "10");
            if (app == null)
                return unknown();
            JsonObject o = header(s, app);
            for (String[] k : APR)
                o.addProperty(k[0], text(app, k[1]));
            JsonObject course = s.find("courses", "course_id", text(app, "ednQualification"));
            o.addProperty("edn_qualification", course == null ? "" : course.get("course_name").getAsString());
            JsonArray a = new JsonArray();
            a.add(o);
            return a;
        });
        // The training rows sent with the report, as stored with it.
        s.on("getAPRTrainingPeriodData", r -> {
            JsonObject app = application(s, r.get("application_id"), "10");
            if (app == null || !app.has("period") || app.getAsJsonArray("period").size() == 0)
                return errors("Error_Message", app == null ? "No such application" : "No training details");
            JsonArray rows = new JsonArray();
            int n = 0;
            for (JsonElement e : app.getAsJsonArray("period")) {
                JsonObject p = e.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.addProperty("dtl_apr_id", app.get("application_id").getAsString() + "-" + (++n));
                row.addProperty("particulars_of_training", text(p, "particulars_of_training"));
                row.addProperty("is_attended", text(p, "is_attended"));
                row.addProperty("reason", text(p, "reason"));
                row.addProperty("from_date", text(p, "from_date_temp"));
                row.addProperty("to_date", text(p, "to_date_temp"));
                rows.add(row);
            }
            return rows;
        });

        s.on("getPlaceOfWorkDetailsByOfficeId", r -> EedsServer.array(s.where("place_of_work", "office_id", r.get("office_id"))));
        // The screen sends the signed-in EEDS ID under emp_id; an employee's emp_id is accepted too.
        s.on("getDepartmentalExamDetailsNew", r -> {
            JsonObject e = Accounts.employee(s, r.get("emp_id"));
            if (e == null)
                e = s.find("employees", "emp_id", r.get("emp_id"));
            return e == null ? new JsonArray() : EedsServer.array(s.where("departmental_exams", "kgid_no", e.get("kgid_no").getAsString()));
        });
        s.on("getFinancialYearList", r -> s.table("financial_years"));
    }

    /** Stores a new pension application, or the change to a stored one; the form reads return_message. */
    static Object savePension(EedsServer s, EedsServer.Request r, JsonObject app) {
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        if (app == null && !r.get("dtl_pension_app_id").isEmpty() || app != null && !text(app, "application_type_id").equals("8"))
            return errors("error_message", "No such application");
        if (Accounts.employee(s, r.get("kgid_no")) == null)
            return errors("error_message", "Unknown EEDS ID");
        if (app == null)
            app = s.newApplication("8", r.get("kgid_no"), status, r, PENSION_DOCS);
        else
            update(s, app, r, status, PENSION_DOCS);
        JsonObject o = new JsonObject();
        o.addProperty("return_message", (status.equals("DRAFT") ? "Application saved as draft." : "Application submitted.")
                + " Application ID: " + app.get("application_id").getAsString());
        return o;
    }

    /** Stores a new annual performance report with its training rows (the "period" array), or the change to one. */
    static Object saveReport(EedsServer s, EedsServer.Request r, JsonObject app) {
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        if (app == null && !r.get("dtlAnnualPerfReportId").isEmpty() || app != null && !text(app, "application_type_id").equals("10"))
            return errors("error_message", "No such application");
        if (Accounts.employee(s, r.get("kgidNo")) == null)
            return errors("error_message", "Unknown EEDS ID");
        if (app == null) {
            app = s.newApplication("10", r.get("kgidNo"), status, r, null);
            int year = Calendar.getInstance().get(Calendar.YEAR);
            app.addProperty("apr_year", year + "-" + (year + 1));
        } else
            update(s, app, r, status, null);
        JsonObject o = new JsonObject();
        o.addProperty("return_massage", "success");
        o.addProperty("application_id", app.get("application_id").getAsString());
        return o;
    }

    static void update(EedsServer s, JsonObject app, EedsServer.Request r, String status, Map<String, String> docKeys) {
        s.updateApplication(app, r, docKeys);
        app.addProperty("application_status", status);
        app.addProperty("status", status);
    }

    /** An application of the type, or null. */
    static JsonObject application(EedsServer s, String id, String typeId) {
        JsonObject app = s.application(id);
        return app != null && text(app, "application_type_id").equals(typeId) ? app : null;
    }

    /** The keys every details screen reads: id, status, date and the officer it waits with. */
    static JsonObject header(EedsServer s, JsonObject app) {
        JsonObject o = new JsonObject();
        o.addProperty("application_id", text(app, "application_id"));
        o.addProperty("application_status", text(app, "application_status"));
        o.addProperty("status", text(app, "status"));
        o.addProperty("application_date", text(app, "application_open_date"));
        JsonObject role = s.find("officer_roles", "application_type_id", text(app, "application_type_id"));
        o.addProperty("officer_role", role == null ? "" : role.get("officer_role").getAsString());
        return o;
    }

    /** An unknown id, under both keys that screens test and read the messages from. */
    static JsonArray unknown() {
        JsonArray a = errors("error_message", "No such application");
        a.get(0).getAsJsonObject().add("Error_Message", a.get(0).getAsJsonObject().get("error_message"));
        return a;
    }

    static JsonArray errors(String key, String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject o = new JsonObject();
        o.add(key, messages);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
}
