/*
 * Part of the stand-in EEDS server (see EedsServer): charge allowance claims under Rule 32 and
 * Rule 68 (application type 6). The forms post multipart "mpgCharge.*" fields and "*DocTrans" files;
 * each claim is kept in the applications table under the snake_case keys the screens read back
 * (mpgCharge.basicPayScale -> basic_pay_scale, mpgCharge.independentChargeDate_temp in dd-MM-yyyy ->
 * independent_charge_date in yyyy-MM-dd, mpgCharge.independentChargeDocTrans -> independent_charge_doc).
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;

public class ChargeAllowance {

    static final String TYPE = "6";

    static final String[] RULE_32 = {"basic_pay_scale", "post_incharge_pay_scale", "independent_charge_order",
            "independent_charge_date", "independent_charge_doc", "allow_claimed_from_date", "allow_claimed_to_date",
            "service_render_date", "service_render_doc", "charge_allow_senction_yn", "charge_allow_doc",
            "charge_allow_from_date", "charge_allow_to_date", "service_retired_yn", "releiving_ctc_doc",
            "retirement_order_doc", "officiated_yn", "officiated_doc", "effect_from_date", "order_number_date",
            "order_number"};

    static final String[] RULE_68 = {"placed_post", "post_incharge_pay_scale", "permission_granted_yn",
            "permission_granted_doc", "rule_68_order_date", "rule_68_order_no", "service_render_date",
            "reporting_ctc_doc", "allow_claimed_from_date", "allow_claimed_to_date", "charge_allow_senction_yn",
            "charge_allow_doc", "charge_allow_from_date", "charge_allow_to_date", "releived_from_charge_yn",
            "releived_from_charge_doc", "service_retired_yn", "retirement_order_doc", "releiving_ctc_doc"};

    /** Form fields whose record key does not follow from the field's name. */
    static final Map<String, String> NAMED = Map.of("orderDate68", "rule_68_order_date", "rule68OrderNo", "rule_68_order_no");

    public static void register(EedsServer s) {
        s.on("getPayScale", r -> s.table("pay_scales"));
        s.on("saveChargeAllowance", r -> save(s, r, null));
        s.on("updateChargeAllowance", r -> {
            JsonObject app = claim(s, r.get("dtl_charge_allowance_id"));
            return app == null ? EedsServer.reply("error_message", "No charge allowance application " + r.get("dtl_charge_allowance_id"))
                    : save(s, r, app);
        });
        // What the status list needs to open a claim: its rule and the header the rule's screens show.
        s.on("getChargeAllowanceData", r -> {
            JsonObject app = claim(s, r.get("application_id"));
            if (app == null) {
                JsonObject error = new JsonObject();
                error.add("error_message", messages("No charge allowance application " + r.get("application_id")));
                return error;
            }
            JsonObject type = s.find("application_types", "application_type_id", TYPE);
            JsonObject role = s.find("officer_roles", "application_type_id", TYPE);
            JsonObject o = new JsonObject();
            o.addProperty("charge_allownance_rule", text(app, "charge_allownance_rule"));
            o.addProperty("application_name", type == null ? "" : text(type, "application_name"));
            o.addProperty("application_status", text(app, "application_status"));
            o.addProperty("officer_role", role == null ? "" : text(role, "officer_role"));
            o.addProperty("status", text(app, "status"));
            o.addProperty("application_date", text(app, "application_open_date"));
            JsonArray reply = new JsonArray();
            reply.add(o);
            return reply;
        });
        // The stored claim with every key of its rule, each a string ("" when not given).
        s.on("getChargeAllowanceMappingData", r -> {
            JsonObject app = claim(s, r.get("application_id"));
            JsonObject o = new JsonObject();
            if (app == null) {
                o.add("error_message", messages("No charge allowance application " + r.get("application_id")));
            } else
                for (String key : "RULE 68".equals(text(app, "charge_allownance_rule")) ? RULE_68 : RULE_32)
                    o.addProperty(key, text(app, key));
            JsonArray reply = new JsonArray();
            reply.add(o);
            return reply;
        });
    }

    /** Stores a new claim (app null) or the changes to one; the form's fields replace the rule's text keys. */
    static JsonElement save(EedsServer s, EedsServer.Request r, JsonObject app) {
        String kgid = r.get("kgid_no"), rule = r.get("charge_allownance_rule");
        if (Accounts.employee(s, kgid) == null)
            return EedsServer.reply("error_message", "Unknown employee " + kgid);
        if (!rule.equals("RULE 32") && !rule.equals("RULE 68"))
            return EedsServer.reply("error_message", "Unknown charge allowance rule " + rule);
        Map<String, String> docKeys = new HashMap<>();
        r.files.keySet().forEach(part -> docKeys.put(part, key(part)));
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        boolean updating = app != null;
        if (updating && !text(app, "kgid_no").equals(kgid))
            return EedsServer.reply("error_message", "Application " + text(app, "application_id") + " is not yours");
        if (!updating)
            app = s.newApplication(TYPE, kgid, status, r, docKeys);
        else {
            s.updateApplication(app, r, docKeys);
            app.addProperty("application_status", status);
            app.addProperty("status", status);
        }
        for (String key : rule.equals("RULE 68") ? RULE_68 : RULE_32)
            if (!key.endsWith("_doc"))
                app.addProperty(key, "");
        for (Map.Entry<String, String> f : r.fields.entrySet())
            if (f.getKey().startsWith("mpgCharge.") && !f.getKey().endsWith("_delete_flag"))
                app.addProperty(key(f.getKey()), f.getKey().endsWith("_temp") ? isoDate(f.getValue()) : f.getValue());
        return EedsServer.reply("return_message", "Charge allowance application " + app.get("application_id").getAsString()
                + (updating ? " updated" : status.equals("DRAFT") ? " saved as draft" : " submitted"));
    }

    /** mpgCharge.allowClaimedFromDate_temp -> allow_claimed_from_date, mpgCharge.chargeAllowDocTrans -> charge_allow_doc. */
    static String key(String field) {
        String name = field.replace("mpgCharge.", "").replace("_temp", "").replace("DocTrans", "Doc");
        if (NAMED.containsKey(name))
            return NAMED.get(name);
        return name.replaceAll("([A-Z])", "_$1").toLowerCase();
    }

    /** dd-MM-yyyy from the date pickers -> yyyy-MM-dd; anything else is kept as sent. */
    static String isoDate(String date) {
        return date.matches("\\d{2}-\\d{2}-\\d{4}") ? date.substring(6) + "-" + date.substring(3, 5) + "-" + date.substring(0, 2) : date;
    }

    static JsonObject claim(EedsServer s, String id) {
        JsonObject app = s.application(id);
        return app != null && TYPE.equals(text(app, "application_type_id")) ? app : null;
    }

    static String text(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    static JsonArray messages(String message) {
        JsonArray a = new JsonArray();
        a.add(message);
        return a;
    }
}
