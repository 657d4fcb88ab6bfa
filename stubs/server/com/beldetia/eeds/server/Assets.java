/*
 * Part of the stand-in EEDS server (see EedsServer): the assets and liabilities statement (type 12).
 * A statement is an application (its date, form choice and the physically signed form's two
 * documents) with rows in the tables assets_immovable and assets_movable; each row keeps its
 * statement's application_id, its own id and its signature document's path.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;
import java.util.TreeSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Assets {

    static final String TYPE = "12";
    /** Immovable row fields as the form sends them and the reload answers them (dates apart). */
    static final String[] IMMOVABLE = {"state", "district", "division", "taluka", "village_city", "complete_address", "pincode",
            "property_type", "property_description", "construction_cost", "year_when_purchased", "property_value",
            "employee_ownership", "additional_detail", "property_acquired", "name_acquired", "property_annual_income", "i_remark"};
    static final String[] MOVABLE = {"movable_detail", "asset_value", "asset_acquired", "m_remark"};
    /** Date fields: the name the form sends (dd-MM-yyyy) and the one the reload answers (yyyy-MM-dd). */
    static final String[][] IMMOVABLE_DATES = {{"i_date_temp", "i_date"}};
    static final String[][] MOVABLE_DATES = {{"asset_sale_purchase_date_temp", "asset_sale_purchase_date"}, {"m_date_temp", "m_date"},
            {"asset_date_of_declaration_temp", "asset_date_of_declaration"}};

    public static void register(EedsServer s) {
        // How many statements the employee holds for the financial year ("2024-25"); 1 refuses the date.
        s.on("checkIPRDate", r -> {
            long n = Accounts.applications(s, r.get("kgid_no"), TYPE).stream()
                    .filter(a -> iprYear(a).equals(r.get("ipr_year"))).count();
            JsonObject count = new JsonObject();
            count.addProperty("count(*)", n);
            JsonArray reply = new JsonArray();
            reply.add(count);
            return reply;
        });
        s.on("getMstAssets", r -> {
            JsonObject app = statement(s, r.get("application_id"));
            if (app == null)
                return EedsServer.reply("Error_Message", "No Record Found");
            JsonObject row = new JsonObject();
            for (String key : new String[]{"application_id", "kgid_no", "btn_selection", "application_status", "signed_document", "reference_document", "ipr_fill_date"})
                row.add(key, app.has(key) ? app.get(key) : JsonNull.INSTANCE);
            row.add("dtl_assets_liabilities_id", app.get("application_id"));
            JsonArray reply = new JsonArray();
            reply.add(row);
            return reply;
        });
        s.on("getDtlIMMovable", r -> rows(s, "assets_immovable", "mpg_assest_lia_immovable_id", r.get("application_id"), IMMOVABLE, IMMOVABLE_DATES, "i_signature"));
        s.on("getDtlMovable", r -> rows(s, "assets_movable", "mpg_assest_lia_movable_id", r.get("application_id"), MOVABLE, MOVABLE_DATES, "m_signature"));

        // A new statement (no dtl_assets_liabilities_id) or the change to a stored one: the
        // header on the application, the property rows in their tables; a row marked "D" is removed.
        s.on("saveAssetsAndLiabilities", r -> {
            String status = r.get("btn_type").equalsIgnoreCase("draft") ? "DRAFT" : "Pending";
            String id = r.get("dtl_assets_liabilities_id");
            EedsServer.Request header = new EedsServer.Request(r.path, r.serviceName, r.query);
            r.fields.forEach((k, v) -> {
                if (!k.contains("["))
                    header.fields.put(k, v);
            });
            r.files.forEach((k, part) -> {
                if (!k.contains("["))
                    header.files.put(k, part);
            });
            Map<String, String> docs = Map.of("signed_document_temp", "signed_document", "reference_document_temp", "reference_document");
            JsonObject app;
            if (id.isEmpty()) {
                app = s.newApplication(TYPE, r.get("kgid_no"), status, header, docs);
            } else {
                app = statement(s, id);
                if (app == null || !app.get("kgid_no").getAsString().equals(r.get("kgid_no")) || !app.get("is_editable").getAsString().equals("Y"))
                    return EedsServer.reply("error_message", "Statement " + id + " cannot be changed");
                if (r.get("signedFileStatus").equals("false") && !picked(r, "signed_document_temp"))
                    app.add("signed_document", JsonNull.INSTANCE);
                if (r.get("referenceFileStatus").equals("false") && !picked(r, "reference_document_temp"))
                    app.add("reference_document", JsonNull.INSTANCE);
                s.updateApplication(app, header, docs);
                app.addProperty("application_status", status);
                app.addProperty("status", status);
            }
            String appId = app.get("application_id").getAsString();
            app.addProperty("ipr_fill_date", serverDate(r.get("ipr_fill_date_temp")));
            store(s, r, appId, "assetLiaImmovable", "assets_immovable", "mpg_assest_lia_immovable_id", "deleteStatusImmo", IMMOVABLE, IMMOVABLE_DATES, "i_signature");
            store(s, r, appId, "assetliamovable", "assets_movable", "mpg_assest_lia_movable_id", "deleteStatusMo", MOVABLE, MOVABLE_DATES, "m_signature");
            return EedsServer.reply("return_message", "Assets and liabilities statement <b>" + appId + "</b> "
                    + (status.equals("DRAFT") ? "saved as draft" : id.isEmpty() ? "submitted" : "updated") + " successfully");
        });
    }

    static JsonObject statement(EedsServer s, String id) {
        JsonObject app = s.application(id);
        return app != null && app.get("application_type_id").getAsString().equals(TYPE) ? app : null;
    }

    /** The financial year label the form asks about: the statement date's year and the next one's last two digits. */
    static String iprYear(JsonObject app) {
        if (!app.has("ipr_fill_date") || app.get("ipr_fill_date").isJsonNull())
            return "";
        int year = Integer.parseInt(app.get("ipr_fill_date").getAsString().substring(0, 4));
        return year + "-" + String.valueOf(year + 1).substring(2, 4);
    }

    /** Stores the rows sent as prefix[i].field, keyed by their ids; new rows get one. */
    static void store(EedsServer s, EedsServer.Request r, String appId, String prefix, String table, String idKey, String deleteKey,
                      String[] keys, String[][] dates, String signature) {
        TreeSet<Integer> indices = new TreeSet<>();
        Matcher m = Pattern.compile("^" + Pattern.quote(prefix) + "\\[(\\d+)]\\.").matcher("");
        for (String k : r.fields.keySet())
            if (m.reset(k).find())
                indices.add(Integer.parseInt(m.group(1)));
        for (int i : indices) {
            String p = prefix + "[" + i + "].";
            JsonObject row = null;
            for (JsonObject old : s.where(table, idKey, r.get(p + idKey)))
                if (old.get("application_id").getAsString().equals(appId))
                    row = old;
            if (r.get(p + deleteKey).equals("D")) {
                if (row != null)
                    s.table(table).remove(row);
                continue;
            }
            if (row == null) {
                row = new JsonObject();
                row.addProperty(idKey, s.nextId());
                row.addProperty("application_id", appId);
                row.add(signature, JsonNull.INSTANCE);
                s.table(table).add(row);
            }
            for (String key : keys)
                row.addProperty(key, value(r.get(p + key)));
            for (String[] d : dates)
                row.addProperty(d[1], serverDate(r.get(p + d[0])));
            if (picked(r, p + signature + "_temp"))
                row.addProperty(signature, s.storeFile(appId, r.files.get(p + signature + "_temp")));
            else if (r.get(p + signature + "_status").equals("false"))
                row.add(signature, JsonNull.INSTANCE);
        }
    }

    /** A statement's rows in the shape the form reloads: every key present, JSON null when empty. */
    static JsonArray rows(EedsServer s, String table, String idKey, String appId, String[] keys, String[][] dates, String signature) {
        JsonArray reply = new JsonArray();
        for (JsonObject row : s.where(table, "application_id", appId)) {
            JsonObject out = new JsonObject();
            out.add(idKey, row.get(idKey));
            for (String key : keys)
                out.add(key, row.has(key) ? row.get(key) : JsonNull.INSTANCE);
            for (String[] d : dates)
                out.add(d[1], row.has(d[1]) ? row.get(d[1]) : JsonNull.INSTANCE);
            out.add(signature, row.get(signature));
            reply.add(out);
        }
        return reply;
    }

    /** A document the user picked (one not picked arrives empty and unnamed). */
    static boolean picked(EedsServer.Request r, String part) {
        return r.files.containsKey(part) && !r.files.get(part).fileName.isEmpty();
    }

    /** A sent text, null for what the form sends for an empty field ("" or "null"). */
    static String value(String text) {
        return text.isEmpty() || text.equals("null") ? null : text;
    }

    /** dd-MM-yyyy as sent, yyyy-MM-dd as answered; null when there is no valid date. */
    static String serverDate(String text) {
        try {
            SimpleDateFormat in = new SimpleDateFormat("dd-MM-yyyy");
            in.setLenient(false);
            return new SimpleDateFormat("yyyy-MM-dd").format(in.parse(text));
        } catch (ParseException e) {
            return null;
        }
    }
}
