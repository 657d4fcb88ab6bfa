/*
 * Part of the stand-in EEDS server (see EedsServer): the monthly tour programme (type 11) and its
 * diary. A programme is a type-11 application (table applications: month_year, year, dtlSummary,
 * fileMvmnt, the diary's status fields) with its days in table tour_programme_days; the diary rows
 * of a programme are in tour_diaries and their inspections in tour_inspections (seed/tour.json).
 * No call saves a diary: the app has none.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Comparator;
import java.util.List;

public class Tour {

    static final String TYPE = "11";
    static final String[] DAY = {"week_day", "particulars", "purpose", "school_office_type", "school_office_code", "school_office_name"};
    static final String[] SUMMARY = {"school_visit", "office_visit", "school_inspection", "office_inspection", "meeting", "office_work", "others", "total"};
    /** List keys of getToureProgramAndTourDairyList that are kept on the programme as they are. */
    static final String[] KEPT = {"year", "is_deletable", "tp_admin_status", "is_deletable_td", "is_editable_td", "is_editable",
            "month_year", "td_admin_status", "tour_diary_status"};

    public static void register(EedsServer s) {
        // "1" when the employee already has a programme for the month (MMM-yyyy, any case).
        s.on("checkMonthYearForTD", r -> EedsServer.reply("checkmonth", programme(s, r.get("kgid_no"), r.get("month_year")) == null ? "0" : "1"));
        s.on("saveTourProgram", r -> save(s, r));
        s.on("getDtlTourProgramList", r -> {
            List<JsonObject> days = s.where("tour_programme_days", "mst_tour_program_id", r.get("application_id"));
            days.sort(Comparator.comparing(d -> str(d, "tour_date")));
            return days.isEmpty() ? EedsServer.reply("Error_Message", "No Data Found") : EedsServer.array(days);
        });
        s.on("getDtlTourSummary", r -> {
            JsonObject app = s.application(r.get("application_id"));
            if (app == null || !str(app, "application_type_id").equals(TYPE) || !r.get("TOUR_TYPE_STATUS").equals("TOUR PROGRAM"))
                return EedsServer.reply("Error_Message", "No Data Found");
            JsonObject stored = app.has("dtlSummary") ? app.getAsJsonObject("dtlSummary") : new JsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("tour_summary_id", str(app, "application_id"));
            for (String k : SUMMARY)
                o.addProperty(k, str(stored, k));
            JsonArray a = new JsonArray();
            a.add(o);
            return a;
        });
        // The status list's dialog: the programme of the tapped row, with its diary's state.
        s.on("getToureProgramAndTourDairyList", r -> {
            JsonObject app = s.application(r.get("application _id"));
            JsonObject e = Accounts.employee(s, r.get("kgid_no"));
            JsonArray reply = new JsonArray();
            if (app == null || e == null || !str(app, "application_type_id").equals(TYPE) || !str(app, "kgid_no").equals(str(e, "kgid_no")))
                return reply;
            JsonObject row = new JsonObject();
            row.addProperty("kgid", str(app, "kgid_no"));
            for (String k : KEPT)
                row.add(k, app.has(k) ? app.get(k) : JsonNull.INSTANCE);
            String opened = str(app, "application_open_date");
            row.addProperty("app_year", opened.length() >= 4 ? opened.substring(opened.length() - 4) : "");
            row.add("office_id", e.get("emp_office_id"));
            row.add("school_id", e.get("school_id"));
            row.add("emp_id", e.get("emp_id"));
            row.addProperty("mst_tour_program_id", str(app, "application_id"));
            int diaryDays = s.where("tour_diaries", "mst_tour_program_id", str(app, "application_id")).size();
            if (diaryDays > 0)
                row.addProperty("td_days", String.valueOf(diaryDays));
            else
                row.add("td_days", JsonNull.INSTANCE);
            String status = Accounts.status(app);
            row.addProperty("tour_program_status", status.equals("DRAFT") ? "Draft" : status.equals("Pending") ? "New" : status);
            reply.add(row);
            return reply;
        });
        // Both the status list's delete and the dialog's read this reply (status 1000 either way).
        s.on("deleteTourProgram", r -> {
            String id = r.get("mst_tour_program_id");
            JsonObject reply = Status.delete(s, TYPE, r.get("kgid"), id);
            if (reply.get("status").getAsInt() == 1000)
                for (String table : new String[]{"tour_programme_days", "tour_diaries", "tour_inspections"})
                    s.table(table).asList().removeAll(s.where(table, "mst_tour_program_id", id));
            else
                reply.addProperty("error_message", reply.get("application_id").getAsString());
            return reply;
        });
        s.on("getDtlTourDiaryList", r -> {
            List<JsonObject> rows = s.where("tour_diaries", "mst_tour_program_id", r.get("application_id"));
            rows.sort(Comparator.comparing(d -> str(d, "tour_date")));
            return rows.isEmpty() ? EedsServer.reply("Error_Message", "No Data Found") : EedsServer.array(rows);
        });
        // The inspections of one diary row (by its id, else by its date) of the programme.
        s.on("getDtlInspectionList", r -> {
            List<JsonObject> rows = s.where("tour_inspections", "mst_tour_program_id", r.get("application_id"));
            rows.removeIf(i -> r.get("mpg_tour_dairy_id").isEmpty() ? !str(i, "date_of_visit").equals(r.get("tour_date"))
                    : !str(i, "mpg_tour_dairy_id").equals(r.get("mpg_tour_dairy_id")));
            return rows.isEmpty() ? EedsServer.reply("Error_Message", "No Data Found") : EedsServer.array(rows);
        });
    }

    /**
     * Stores a new month's programme (a draft, or sent on to the chosen office position) or the
     * change to a stored one that is still editable; the screen reads return_message or error_message.
     */
    static JsonArray save(EedsServer s, EedsServer.Request r) {
        String kgid = r.get("kgid"), month = r.get("month_year").toUpperCase(), id = r.get("mst_tour_program_id");
        boolean send = r.get("btn_type").equals("save");
        JsonObject app = id.isEmpty() ? null : s.application(id);
        JsonArray days = r.json().has("programList") ? r.json().getAsJsonArray("programList") : new JsonArray();
        JsonObject movement = r.json().has("fileMvmnt") ? r.json().getAsJsonObject("fileMvmnt") : new JsonObject();
        if (Accounts.employee(s, kgid) == null)
            return EedsServer.reply("error_message", "Unknown EEDS ID");
        if (!month.matches("[A-Z]{3}-\\d{4}") || !r.get("btn_type").matches("save|draft"))
            return EedsServer.reply("error_message", "Invalid tour programme");
        if (!id.isEmpty() && (app == null || !str(app, "application_type_id").equals(TYPE) || !str(app, "kgid_no").equals(kgid)
                || !str(app, "is_editable").equals("Y")))
            return EedsServer.reply("error_message", "Tour programme " + id + " cannot be changed");
        JsonObject other = programme(s, kgid, month);
        if (other != null && other != app)
            return EedsServer.reply("error_message", "Tour Program Already Added..");
        if (send && (days.size() == 0 || str(movement, "to_office").isEmpty() || str(movement, "mvmnt_to").isEmpty()))
            return EedsServer.reply("error_message", "Please Fill Tour Program and select the office position");
        DateTimeFormatter form = DateTimeFormatter.ofPattern("dd-MM-yyyy");
        JsonArray rows = new JsonArray();
        for (JsonElement d : days) {
            JsonObject day = d.getAsJsonObject(), row = new JsonObject();
            try {
                row.addProperty("tour_date", LocalDate.parse(str(day, "tour_date_temp"), form).toString());
            } catch (DateTimeParseException ex) {
                return EedsServer.reply("error_message", "Invalid tour date " + str(day, "tour_date_temp"));
            }
            for (String k : DAY)
                row.addProperty(k, str(day, k));
            rows.add(row);
        }
        String status = send ? "Pending" : "DRAFT";
        if (app == null)
            app = s.newApplication(TYPE, kgid, status, r, null);
        else {
            s.updateApplication(app, r, null);
            app.addProperty("application_status", status);
            app.addProperty("status", status);
        }
        String appId = str(app, "application_id");
        app.remove("programList");
        app.addProperty("month_year", month);
        s.table("tour_programme_days").asList().removeAll(s.where("tour_programme_days", "mst_tour_program_id", appId));
        for (JsonElement e : rows) {
            JsonObject row = e.getAsJsonObject();
            row.addProperty("mst_tour_program_id", appId);
            row.addProperty("mpg_tour_program_id", s.nextId());
            s.table("tour_programme_days").add(row);
        }
        return EedsServer.reply("return_message", "Tour programme " + month + " <b>" + appId + "</b> "
                + (send ? "sent on" : "saved as draft"));
    }

    /** The employee's programme for a month (MMM-yyyy), or null. */
    static JsonObject programme(EedsServer s, String kgid, String monthYear) {
        for (JsonObject a : Accounts.applications(s, kgid, TYPE))
            if (str(a, "month_year").equalsIgnoreCase(monthYear))
                return a;
        return null;
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.isJsonPrimitive() ? v.getAsString() : v.toString();
    }
}
