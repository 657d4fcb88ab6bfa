/*
 * Part of the stand-in EEDS server (see EedsServer): the application status list and its deletes,
 * the employee's notifications with their read flag, the "more options" links (and the small pages
 * they open, served here), and the employee profile's detail records. Everything is answered from
 * the tables applications, notifications, links, employee_details, emp_dept_exams,
 * emp_prof_qualifications, emp_post_graduations and emp_services.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class Status {

    /** Each type's delete path, with the body keys holding the employee and the application id. */
    static final String[][] DELETES = {
            {"deleteApplyLeaveApplication", "1", "kgid_no", "leaveId"},
            {"deleteHigherEducation", "3", "kgidNo", "higherEducationId"},
            {"deletePurchaseProperties", "4", "kgidNo", "dtlPurchasePropertyId"},
            {"deleteChargeAllowance", "6", "kgid_no", "dtl_charge_allowance_id"},
            {"deletePensionBenefits", "8", "kgid_no", "dtl_pension_app_id"},
            {"deleteNocForPassport", "9", "kgid_no", "dtl_noc_app_id"},
            {"deleteAnnualPerformanceReport", "10", "kgidNo", "dtlAnnualPerfReportId"},
            {"deleteAssetLiabilites", "12", "kgid_no", "dtl_assets_liabilities_id"},
            {"deleteForeignTrip", "13", "kgid_no", "dtl_foreign_trip_id"},
            {"deleteLTCorHTC", "14", "kgidNo", "ltHtConcessionId"},
            {"deleteAdvanceFestival", "15", "kgid_no", "festival_leave_id"},
            {"deleteGpfApplication", "16", "kgid_no", "dtl_gpf_id"},
            {"deleteApplyForOtherPost", "18", "kgid_no", "dtl_app_otr_post_id"},
            {"deleteFpc", "19", "kgid_no", "dtl_fpc_id"},
            {"deleteSfn", "20", "kgid_no", "dtl_sfn_id"},
            {"deletePhysicalHandicap", "21", "kgid_no", "ph_allowance_id"}};

    static final String[] LISTED = {"application_id", "application_open_date", "application_status", "status", "is_editable", "is_deletable"};

    public static void register(EedsServer s) {
        // "All" lists every application of the type, drafts included; otherwise the status must match.
        s.on("getApplicationListByStatusAdndKgid", r -> {
            JsonArray reply = new JsonArray();
            for (JsonObject a : Accounts.applications(s, r.get("kgid_no"), r.get("application_type_id")))
                if (r.get("application_status").equalsIgnoreCase("All") || Accounts.status(a).equalsIgnoreCase(r.get("application_status"))) {
                    JsonObject row = new JsonObject();
                    for (String key : LISTED)
                        row.add(key, a.get(key));
                    reply.add(row);
                }
            return reply;
        });
        for (String[] d : DELETES)
            s.on(d[0], r -> delete(s, d[1], r.get(d[2]), r.get(d[3])));

        s.on("getNotificationMsgBetweenDates", r -> {
            Date from = date(r.get("from_date")), to = date(r.get("to_date"));
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("notifications")) {
                JsonObject n = e.getAsJsonObject();
                Date created = created(n);
                if (n.get("to_emp_id").getAsString().equals(r.get("TO_EMP_ID"))
                        && (r.get("IS_VIEW").equals("A") || n.get("is_view").getAsString().equals(r.get("IS_VIEW")))
                        && from != null && to != null && !created.before(from) && !created.after(to)) {
                    JsonObject row = n.deepCopy();
                    row.remove("days_ago");
                    row.addProperty("crt_date", new SimpleDateFormat("dd-MM-yyyy").format(created));
                    reply.add(row);
                }
            }
            if (reply.size() > 0)
                return reply;
            JsonObject none = new JsonObject();
            none.addProperty("error_message", "No Record Found");
            return none;
        });
        s.on("updateNotificationStatus", r -> {
            List<JsonObject> rows = s.where("notifications", "process_id", r.get("PROCESS_ID"));
            rows.forEach(n -> n.addProperty("is_view", "Y"));
            return EedsServer.reply("status", rows.isEmpty() ? "FAILED" : "SUCCESS");
        });

        // The links of an l_type point at the pages below, on whatever address the server has now.
        s.on("getUrlLink", r -> {
            JsonArray reply = new JsonArray();
            for (JsonObject l : s.where("links", "l_type", r.get("l_type"))) {
                JsonObject row = new JsonObject();
                row.add("name", l.get("name"));
                row.addProperty("url", s.url + "pages/" + l.get("page").getAsString());
                row.add("link_id", l.get("link_id"));
                reply.add(row);
            }
            return reply;
        });
        for (JsonElement e : s.table("links")) {
            String page = e.getAsJsonObject().get("page").getAsString();
            s.on("pages/" + page, r -> {
                JsonObject l = s.find("links", "page", page);
                return l == null ? null : "<!DOCTYPE html><html><head><title>" + l.get("name").getAsString() + "</title></head><body><h1>"
                        + l.get("name").getAsString() + "</h1><p>" + l.get("text").getAsString() + "</p></body></html>";
            });
        }

        s.on("getEmployeeDetail", r -> {
            List<JsonObject> rows = s.where("employee_details", "emp_id", r.get("emp_id"));
            rows.removeIf(d -> !d.get("l_type").getAsString().equalsIgnoreCase(r.get("l_type")));
            return EedsServer.array(rows);
        });
        s.on("getEmpDeptExamDetail", r -> EedsServer.array(s.where("emp_dept_exams", "emp_id", r.get("emp_id"))));
        s.on("getEmpProfQualification", r -> EedsServer.array(s.where("emp_prof_qualifications", "emp_id", r.get("emp_id"))));
        s.on("getEmpPostGraguation", r -> EedsServer.array(s.where("emp_post_graduations", "emp_id", r.get("emp_id"))));
        s.on("getEmpServiceData", r -> EedsServer.array(s.where("emp_services", "emp_id", r.get("emp_id"))));
    }

    /** Removes an employee's deletable application of the type, with its stored documents. */
    static JsonObject delete(EedsServer s, String typeId, String kgid, String id) {
        JsonObject app = s.application(id);
        JsonObject reply = new JsonObject();
        if (app == null || !app.get("kgid_no").getAsString().equals(kgid) || !app.get("application_type_id").getAsString().equals(typeId)
                || !app.get("is_deletable").getAsString().equals("Y")) {
            reply.addProperty("status", 1001);
            reply.addProperty("return_massage", "failure");
            reply.addProperty("application_id", "Application No. " + id + " cannot be deleted");
            return reply;
        }
        s.table("applications").remove(app);
        s.files.keySet().removeIf(path -> path.startsWith("docs/" + id + "/"));
        reply.addProperty("status", 1000);
        reply.addProperty("return_massage", "success");
        reply.addProperty("application_id", "Application No. <b>" + id + "</b> deleted successfully");
        return reply;
    }

    /** A request date, dd-MMM-yyyy (the notification screen) or dd-MM-yyyy (the splash); null if neither. */
    static Date date(String text) {
        for (String pattern : new String[]{"dd-MMM-yyyy", "dd-MM-yyyy"})
            try {
                SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.ENGLISH);
                f.setLenient(false);
                return f.parse(text);
            } catch (ParseException ignored) {
                // try the next form
            }
        return null;
    }

    /** A notification's date: today less its days_ago when the seed gives one, else its crt_date. */
    static Date created(JsonObject n) {
        if (n.has("days_ago")) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.HOUR_OF_DAY, 0);
            c.set(Calendar.MINUTE, 0);
            c.set(Calendar.SECOND, 0);
            c.set(Calendar.MILLISECOND, 0);
            c.add(Calendar.DAY_OF_MONTH, -n.get("days_ago").getAsInt());
            return c.getTime();
        }
        return date(n.get("crt_date").getAsString());
    }
}
