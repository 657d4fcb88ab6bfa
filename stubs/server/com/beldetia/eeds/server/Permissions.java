/*
 * Part of the stand-in EEDS server (see EedsServer): the permission applications, namely purchase
 * of property (type 4), foreign trip (type 13), higher education (type 3) and the small family
 * norm allowance (type 20). Each save/update call stores the form's fields under the keys its
 * get...Data reply uses, and its documents by the part names the form sends; the replies are built
 * from the stored application.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.time.format.ResolverStyle;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class Permissions {

    /** What the form sends -> the key the stored record and the get...Data reply use. */
    static final String[][] PURCHASE = {{"permissionSoughtFor", "permission_sought_for"},
            {"permissionSoughtForDtl", "permission_sought_for_dtl"}, {"assetsDetails", "assets_details"},
            {"assetsValue", "assets_value"}, {"sourceIncome", "source_income"}, {"grossSalary", "gross_salary"},
            {"netSalary", "net_salary"}, {"loanDetailsToPurchase", "loan_details_to_purchase"}, {"loanEmi", "loan_emi"},
            {"incomeTaxReturnDocTemp1", "income_tax_return1_doc"}, {"incomeTaxReturnDocTemp2", "income_tax_return2_doc"},
            {"incomeTaxReturnDocTemp3", "income_tax_return3_doc"}, {"invoiceAgreementDocTemp1", "invoice_agreement1_doc"},
            {"invoiceAgreementDocTemp2", "invoice_agreement2_doc"}, {"assetsLiabilityDocTemp1", "assets_liability1_doc"},
            {"", "assets_liability2_doc"}};
    static final String[][] FOREIGN = {{"seniority_number", "seniority_number"}, {"cnt_intend_visit", "cnt_intend_visit"},
            {"rsn_visit", "rsn_visit"}, {"prd_frm_dt_temp", "prd_frm_dt"}, {"prd_to_dt_temp", "prd_to_dt"},
            {"src_inc_expn", "src_inc_expn"}, {"loan_tkn_for_govt", "loan_tkn_for_govt"}, {"y_bal_repaid", "y_bal_repaid"},
            {"aff_dcl_temp", "aff_dcl_doc"}};
    static final String[][] HIGHER = {{"courseApplyId", "course_apply_id"}, {"temp_courseFromDate", "course_from_date"},
            {"temp_courseToDate", "course_to_date"}, {"courseNoOfDays", "course_no_of_days"},
            {"incomeSourceId", "income_sourse_id"}, {"temp_affidavitDoc", "affidavit_doc"},
            {"temp_allotmentLetterDoc", "allotment_letter_doc"}};
    static final String[][] SFN = {{"hospital_name", "hospital_name"}, {"hospital_address", "hospital_address"},
            {"pvt_hospitlal_gov_sergeon", "pvt_hospitlal_gov_sergeon"}, {"doo_temp", "date_of_opration"},
            {"name_undergoen_operation", "name_undergoen_operation"}, {"relationship_employee", "relationship_employee"},
            {"number_living_child", "number_living_child"}, {"emp_gender", "emp_gender"}, {"emp_spouse_age", "emp_spouse_age"},
            {"spouse_gov_service", "spouse_gov_service"}, {"spouse_office_address", "spouse_office_address"},
            {"is_sfn_allowance", "is_sfn_allowance"}, {"is_claim_professional_tax", "is_claim_professional_tax"},
            {"basic_pay_scale", "basic_pay_scale"}, {"form1", "form1_doc"}, {"form2", "male_upload_form2_doc"},
            {"spouceAgeProof", "spouse_age_certy_doc"}, {"medicalCertificate", "medical_certiy_doc"},
            {"OFFICE_ATTESTED_COPY_TEMP", "office_attested_copy"}};

    static final Set<String> DATES = Set.of("prd_frm_dt", "prd_to_dt", "course_from_date", "course_to_date", "date_of_opration");
    /** The date format each type keeps and answers with (the app sends dd-MM-yyyy). */
    static final DateTimeFormatter ISO = pattern("uuuu-MM-dd"), DAY_MON_YEAR = pattern("dd-MMM-uuuu");

    public static void register(EedsServer s) {
        s.on("getPermissionSoughtFor", r -> s.table("permission_sought_for"));

        s.on("savePurchaseProperties", r -> save(s, r, "4", PURCHASE, "kgidNo", null, null));
        s.on("updatePurchaseProperties", r -> save(s, r, "4", PURCHASE, "kgidNo", "dtlPurchasePropertyId", null));
        s.on("getPurchasePropertyData", r -> data(s, r, "4", PURCHASE, (a, o) -> {
            JsonObject p = s.find("permission_sought_for", "permission_sought_id", o.get("permission_sought_for").getAsString());
            o.addProperty("permission_sought_for", p == null ? "" : p.get("permission_sought_name").getAsString());
        }));

        s.on("saveForeignTrip", r -> save(s, r, "13", FOREIGN, "kgid_no", null, DAY_MON_YEAR));
        s.on("updateForeignTrip", r -> save(s, r, "13", FOREIGN, "kgid_no", "dtl_foreign_trip_id", DAY_MON_YEAR));
        s.on("getForeignTripData", r -> data(s, r, "13", FOREIGN, null));

        s.on("saveHigherEducation", r -> save(s, r, "3", HIGHER, "kgidNo", null, ISO));
        s.on("updateHigherEducation", r -> save(s, r, "3", HIGHER, "kgidNo", "higherEducationId", ISO));
        s.on("getHigherEductionData", r -> data(s, r, "3", HIGHER, null));

        s.on("saveSfn", r -> save(s, r, "20", SFN, "kgid_no", null, ISO));
        s.on("updateSfn", r -> save(s, r, "20", SFN, "kgid_no", "dtl_sfn_id", ISO));
        // The employee's age is not sent by the form: it is the profile's.
        s.on("getSfnData", r -> data(s, r, "20", SFN, (a, o) -> {
            JsonObject e = Accounts.employee(s, a.get("kgid_no").getAsString());
            o.addProperty("emp_age", e == null || !e.has("age") ? "" : e.get("age").getAsString());
        }));
    }

    interface Extra {
        void add(JsonObject application, JsonObject reply);
    }

    /**
     * Stores a new application (idKey null) or changes the employee's own one, whose id the form
     * sends under idKey. saveFlag "draft" keeps it a DRAFT, "save" submits it (Pending). Dates come
     * as dd-MM-yyyy and are kept in the type's format.
     */
    static JsonArray save(EedsServer s, EedsServer.Request r, String type, String[][] keys, String kgidKey, String idKey, DateTimeFormatter dates) {
        String kgid = r.get(kgidKey);
        if (Accounts.employee(s, kgid) == null)
            return error("Unknown EEDS ID " + kgid);
        JsonObject app = null;
        if (idKey != null) {
            app = s.application(r.get(idKey));
            if (app == null || !app.get("application_type_id").getAsString().equals(type) || !app.get("kgid_no").getAsString().equals(kgid))
                return error("No such application: " + r.get(idKey));
            if (!"DRAFT".equalsIgnoreCase(Accounts.status(app)) && !"Pending".equalsIgnoreCase(Accounts.status(app)))
                return error("Application " + r.get(idKey) + " is " + Accounts.status(app) + " and can no longer be changed");
        }
        if (type.equals("4") && s.find("permission_sought_for", "permission_sought_id", r.get("permissionSoughtFor")) == null)
            return error("Please select the permission sought for");
        Map<String, String> docKeys = new LinkedHashMap<>();
        Map<String, String> fields = new LinkedHashMap<>();
        for (String[] k : keys) {
            if (r.files.containsKey(k[0]))
                docKeys.put(k[0], k[1]);
            else if (r.fields.containsKey(k[0])) {
                String v = r.fields.get(k[0]);
                if (DATES.contains(k[1])) {
                    LocalDate d = date(v);
                    if (d == null)
                        return error("Invalid date: " + v);
                    v = d.format(dates);
                }
                fields.put(k[1], v);
            }
        }
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        r.fields.clear();
        r.fields.putAll(fields);
        if (app == null)
            app = s.newApplication(type, kgid, status, r, docKeys);
        else {
            s.updateApplication(app, r, docKeys);
            app.addProperty("application_status", status);
            app.addProperty("status", status);
        }
        String id = app.get("application_id").getAsString();
        return EedsServer.reply("return_message", (status.equals("DRAFT") ? "Application saved as draft. " : "Application submitted. ")
                + "Application ID: " + id);
    }

    /** [{record}] in the keys the screens read, with the officer who decides it; Error_Message for an unknown id. */
    static JsonArray data(EedsServer s, EedsServer.Request r, String type, String[][] keys, Extra extra) {
        JsonObject app = s.application(r.get("application_id"));
        if (app == null || !app.get("application_type_id").getAsString().equals(type))
            return error("No application found for ID " + r.get("application_id"));
        JsonObject o = new JsonObject();
        o.addProperty("application_id", app.get("application_id").getAsString());
        for (String[] k : keys)
            o.addProperty(k[1], text(app.get(k[1])));
        o.addProperty("status", Accounts.status(app));
        o.addProperty("application_status", Accounts.status(app));
        o.addProperty("application_date", text(app.get("application_open_date")));
        JsonObject officer = s.find("permission_officers", "application_type_id", type);
        o.addProperty("officer_role", officer == null ? "" : officer.get("officer_role").getAsString());
        if (extra != null)
            extra.add(app, o);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** The screens read "error_message" (save replies, SFN) or "Error_Message" (other get replies). */
    static JsonArray error(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject o = new JsonObject();
        o.add("error_message", messages);
        o.add("Error_Message", messages);
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    static LocalDate date(String text) {
        for (DateTimeFormatter f : new DateTimeFormatter[]{pattern("dd-MM-uuuu"), DAY_MON_YEAR, ISO})
            try {
                return LocalDate.parse(text.trim(), f);
            } catch (DateTimeParseException ignored) {
                // try the next form
            }
        return null;
    }

    static DateTimeFormatter pattern(String p) {
        return DateTimeFormatter.ofPattern(p, Locale.ENGLISH).withResolverStyle(ResolverStyle.STRICT);
    }

    static String text(JsonElement e) {
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
