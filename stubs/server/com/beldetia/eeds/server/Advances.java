/*
 * Part of the stand-in EEDS server (see EedsServer): LTC/HTC concessions (type 14), festival
 * advances (type 15) and GPF advances (type 16). Each save or update keeps the application in the
 * applications table under the keys its get...Data reply sends, so the reply is read straight from
 * the stored record; the officer who decides each type comes from the advance_officers table.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

public class Advances {

    static final String LTC = "14", FESTIVAL = "15", GPF = "16";

    static final String[] LTC_KEYS = {"application_id", "status", "application_status", "officer_role", "application_date",
            "type_of_concession", "place_intending_to_visit", "visit_from_date", "visit_to_date", "no_of_days", "in_gov_service_yn",
            "availed_ltc_htc_yn", "sanction_memo_no", "date_of_sanction_memo", "sanction_memo_doc"};
    static final String[] FESTIVAL_KEYS = {"application_id", "status", "application_status", "officer_role", "application_type_id",
            "application_date", "religion", "other_religion", "present_pay", "advance_amount", "number_of_installment", "festival_name",
            "festival_date", "emp_type", "completed_service_year", "designation_name", "surety_bond_doc", "previous_leave",
            "status_of_repayment", "remaining_balance", "previous_month_year"};
    static final String[] GPF_KEYS = {"application_id", "status", "gross_salary", "net_salary", "gpf_number", "gpf_premium",
            "load_deduction", "gpf_balance", "permission_sought", "balance_sheet"};
    static final String[] FORM7_KEYS = {"advance_rs", "advance_rs_word", "propose_of", "pay_regularly_in", "monthlly_installment_rs",
            "pay_per_month", "unpaid_balance", "pre_advance_rs", "month_year", "gross_amount", "form7_date", "place"};

    public static void register(EedsServer s) {
        // How many concessions of a kind the employee was granted (approved applications); a pending
        // one already stops a new application at checkApplyApplicationStatus, and stays editable.
        s.on("checkLtc", r -> count(s, r.get("kgid_no"), "LTC"));
        s.on("checkHtc", r -> count(s, r.get("kgid_no"), "HTC"));
        s.on("saveLTCorHTC", r -> save(s, r, LTC, r.get("kgidNo"), null));
        s.on("updateLTCorHTC", r -> save(s, r, LTC, r.get("kgidNo"), r.get("ltHtConcessionId")));
        s.on("getLTCOrHTCData", r -> data(s, r, LTC, LTC_KEYS));
        s.on("getLTCOrHTCDependentsData", r -> {
            if (stored(s, r.get("application_id"), LTC) == null)
                return unknown(r);
            JsonArray reply = new JsonArray();
            for (JsonObject d : s.where("ltc_dependents", "application_id", r.get("application_id"))) {
                JsonObject row = d.deepCopy();
                row.remove("application_id");
                reply.add(row);
            }
            return reply;
        });

        s.on("saveAdvanceFestival", r -> save(s, r, FESTIVAL, r.get("kgid_no"), null));
        s.on("updateAdvanceFestival", r -> save(s, r, FESTIVAL, r.get("kgid_no"), r.get("festival_leave_id")));
        s.on("getAdvanceFestivalLeaveData", r -> data(s, r, FESTIVAL, FESTIVAL_KEYS));

        s.on("saveGpfApplication", r -> save(s, r, GPF, r.get("kgid_no"), null));
        s.on("updateGpfApplication", r -> save(s, r, GPF, r.get("kgid_no"), r.get("dtl_gpf_id")));
        s.on("getMstGpfData", r -> data(s, r, GPF, GPF_KEYS));
        s.on("getGpfForm7Data", r -> data(s, r, GPF, FORM7_KEYS));
    }

    static JsonArray count(EedsServer s, String kgid, String concession) {
        long n = Accounts.applications(s, kgid, LTC).stream()
                .filter(a -> concession.equalsIgnoreCase(text(a, "type_of_concession")))
                .filter(a -> Accounts.status(a).equalsIgnoreCase("Approved"))
                .count();
        JsonObject o = new JsonObject();
        o.addProperty("count(*)", n);
        JsonArray reply = new JsonArray();
        reply.add(o);
        return reply;
    }

    /** A new application (id empty) or a change to the employee's own stored one. */
    static JsonArray save(EedsServer s, EedsServer.Request r, String type, String kgid, String id) {
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        Map<String, String> docs = Map.of("temp_sanctionMemoDoc", "sanction_memo_doc", "surety_bond_temp", "surety_bond_doc",
                "temp_UpladBalnceSheetDoc", "balance_sheet");
        JsonObject app;
        String done;
        if (id == null || id.isEmpty()) {
            app = s.newApplication(type, kgid, status, r, docs);
            JsonObject officer = s.find("advance_officers", "application_type_id", type);
            app.addProperty("officer_role", officer == null ? "" : text(officer, "officer_role"));
            app.addProperty("application_date", EedsServer.today());
            done = status.equals("DRAFT") ? "saved as draft" : "submitted";
        } else {
            app = stored(s, id, type);
            if (app == null || !text(app, "kgid_no").equals(kgid))
                return EedsServer.reply("error_message", "No such application: " + id);
            s.updateApplication(app, r, docs);
            app.addProperty("application_status", status);
            app.addProperty("status", status);
            done = "updated";
        }
        if (type.equals(LTC))
            keepLtc(s, app, r);
        else if (type.equals(FESTIVAL))
            keepFestival(app, r);
        else
            keepGpf(app, r);
        return EedsServer.reply("return_message", "Application " + app.get("application_id").getAsString() + " " + done + " successfully.");
    }

    static void keepLtc(EedsServer s, JsonObject app, EedsServer.Request r) {
        app.addProperty("type_of_concession", r.get("typeOfConsession"));
        app.addProperty("place_intending_to_visit", r.get("placeIntendingToVisit"));
        app.addProperty("visit_from_date", ymd(r.get("temp_visitFromDate")));
        app.addProperty("visit_to_date", ymd(r.get("temp_visitToDate")));
        app.addProperty("no_of_days", r.get("noOfDays"));
        app.addProperty("in_gov_service_yn", r.get("inGovServiceYn"));
        app.addProperty("availed_ltc_htc_yn", r.get("availedLtcHtcYn"));
        app.addProperty("sanction_memo_no", r.get("sanctionMemoNo"));
        app.addProperty("date_of_sanction_memo", ymd(r.get("temp_dateOfSanctionMemo")));
        // A ticked "remove" box arrives as delete flag "false": the stored memo goes unless a new one came.
        if (!r.files.containsKey("temp_sanctionMemoDoc") && r.get("temp_sanctionMemoDoc_delete_flag").equals("false"))
            app.addProperty("sanction_memo_doc", "");
        else if (!app.has("sanction_memo_doc"))
            app.addProperty("sanction_memo_doc", "");
        // The dependents sent replace those kept for the application, in table ltc_dependents.
        String id = app.get("application_id").getAsString();
        JsonArray all = s.table("ltc_dependents");
        for (int i = all.size() - 1; i >= 0; i--)
            if (text(all.get(i).getAsJsonObject(), "application_id").equals(id))
                all.remove(i);
        for (int i = 0; r.fields.containsKey("mpgEmpDependents[" + i + "].name"); i++) {
            JsonObject d = new JsonObject();
            d.addProperty("application_id", id);
            for (String key : new String[]{"name", "relation", "gender"})
                d.addProperty(key, r.get("mpgEmpDependents[" + i + "]." + key));
            d.addProperty("age", Integer.parseInt(r.get("mpgEmpDependents[" + i + "].age")));
            all.add(d);
        }
    }

    static void keepFestival(JsonObject app, EedsServer.Request r) {
        app.addProperty("festival_date", r.get("festival_date_temp"));
        if (!r.files.containsKey("surety_bond_temp") && r.get("surety_bond_delete_flag").equals("false"))
            app.addProperty("surety_bond_doc", "");
        else if (!app.has("surety_bond_doc"))
            app.addProperty("surety_bond_doc", "");
    }

    static void keepGpf(JsonObject app, EedsServer.Request r) {
        app.addProperty("gross_salary", r.get("Gross_salary"));
        for (String key : FORM7_KEYS)
            app.addProperty(key, r.get("MpgGpfForm7." + key));
        app.addProperty("form7_date", ymd(r.get("MpgGpfForm7.temp_form7_date")));
        if (!app.has("balance_sheet"))
            app.addProperty("balance_sheet", "");
    }

    /** [{key: value...}] of the stored application, every key present; Error_Message for an unknown id. */
    static JsonArray data(EedsServer s, EedsServer.Request r, String type, String[] keys) {
        JsonObject app = stored(s, r.get("application_id"), type);
        if (app == null)
            return unknown(r);
        JsonObject o = new JsonObject();
        for (String key : keys)
            o.add(key, app.has(key) ? app.get(key) : com.google.gson.JsonNull.INSTANCE);
        JsonArray reply = new JsonArray();
        reply.add(o);
        return reply;
    }

    static JsonArray unknown(EedsServer.Request r) {
        JsonArray messages = new JsonArray();
        messages.add("No application " + r.get("application_id") + " found.");
        JsonObject o = new JsonObject();
        o.add("Error_Message", messages);
        JsonArray reply = new JsonArray();
        reply.add(o);
        return reply;
    }

    static JsonObject stored(EedsServer s, String id, String type) {
        JsonObject app = s.application(id);
        return app != null && text(app, "application_type_id").equals(type) ? app : null;
    }

    static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    /** The form's dd-MM-yyyy as the server keeps dates, yyyy-MM-dd; "" stays "". */
    static String ymd(String date) {
        if (date.isEmpty())
            return "";
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat("dd-MM-yyyy").parse(date));
        } catch (ParseException e) {
            return date;
        }
    }
}
