/*
 * Part of the stand-in EEDS server (see EedsServer): the leave application (type 1) with its master
 * lists (leave types, reasons, balances, disability), and the office and position picker that the
 * leave, tour, institute-visit and other screens share (seed/leave.json, seed/offices.json).
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.List;
import java.util.Map;

public class Leave {

    static final String TYPE = "1";
    static final DateTimeFormatter FORM = DateTimeFormatter.ofPattern("dd-MM-yyyy");
    /** Reply key of getLeaveData -> the request field the form sends it under. */
    static final String[][] FIELDS = {{"no_of_days", "noOfDays"}, {"condition_illness", "conditionIllness"},
            {"child_care_disability", "childCareDisability"}, {"remark", "remark"}, {"l_address1", "lAddress1"},
            {"l_address2", "lAddress2"}, {"l_city", "lcity"}, {"l_pincode", "lPincode"}, {"l_contact_no", "lContactNo"},
            {"pay", "pay"}, {"allowance", "allowance"}, {"leave_rule", "leave_rule"}, {"leaveSubType", "leaveSubType"},
            {"attachment_doc", "attachment_doc"}, {"status", "status"}, {"application_status", "application_status"},
            {"application_date", "application_open_date"}};

    public static void register(EedsServer s) {
        s.on("getLeaveReasonType", r -> s.table("leave_reason_types"));
        s.on("getLeaveType", r -> s.table("leave_types"));
        s.on("getDisability", r -> s.table("disabilities"));
        // The employee's balances, named as getLeaveType names them (the form matches them by name).
        s.on("getEmpLeaveBalance", r -> {
            JsonArray reply = new JsonArray();
            for (JsonObject b : s.where("leave_balances", "kgid_no", r.get("kgid_no"))) {
                JsonObject row = b.deepCopy();
                row.remove("kgid_no");
                row.addProperty("leave_type", leaveTypeName(s, b.get("leave_type_id").getAsString()));
                reply.add(row);
            }
            return reply;
        });
        // leave_status counts this year's encashment applications (reason 62) the employee has sent.
        s.on("checkEncashmentLeave", r -> {
            JsonObject e = s.find("employees", "emp_id", r.get("emp_Id"));
            long taken = e == null ? 0 : Accounts.applications(s, e.get("kgid_no").getAsString(), TYPE).stream()
                    .filter(a -> str(a, "reasonType").equals(r.get("leaveResonID")) && !Accounts.status(a).equals("DRAFT")
                            && str(a, "from_date_temp").endsWith(String.valueOf(LocalDate.now().getYear())))
                    .count();
            JsonObject o = new JsonObject();
            o.addProperty("leave_status", taken);
            JsonArray reply = new JsonArray();
            reply.add(o);
            return reply;
        });
        s.on("saveApplyLeaveApplication", r -> save(s, r, null));
        s.on("updateApplyLeaveApplication", r -> {
            JsonObject app = s.application(r.get("leaveId"));
            if (app == null || !str(app, "application_type_id").equals(TYPE))
                return error("No leave application " + r.get("leaveId"));
            return save(s, r, app);
        });
        s.on("getLeaveData", r -> {
            JsonObject app = s.application(r.get("application_id"));
            JsonObject o = new JsonObject();
            if (app == null || !str(app, "application_type_id").equals(TYPE)) {
                JsonArray messages = new JsonArray();
                messages.add("No leave application " + r.get("application_id"));
                o.add("Error_Message", messages);
            } else {
                o.addProperty("application_id", str(app, "application_id"));
                o.addProperty("leave_type", leaveTypeName(s, str(app, "leaveType")));
                o.addProperty("from_date", iso(str(app, "from_date_temp")));
                o.addProperty("to_date", iso(str(app, "to_date_temp")));
                for (String[] f : FIELDS)
                    o.addProperty(f[0], str(app, f[1]));
                JsonObject reason = s.find("leave_reason_types", "leave_r_type_id", str(app, "reasonType"));
                o.addProperty("reason_type", reason == null ? "" : reason.get("leave_reason_title").getAsString());
                o.addProperty("officer_role", officerRole(s, app));
            }
            JsonArray reply = new JsonArray();
            reply.add(o);
            return reply;
        });
        registerOffices(s);
    }

    /**
     * A new (or, given app, the same) application holding the form's fields and its PDF; refused
     * when its dates overlap another leave of the employee that is not a draft.
     */
    static JsonElement save(EedsServer s, EedsServer.Request r, JsonObject app) {
        String kgid = r.get("kgid_no");
        if (Accounts.employee(s, kgid) == null)
            return error("Unknown employee " + kgid);
        if (s.find("leave_types", "leave_type_id", r.get("leaveType")) == null)
            return error("Select the type of leave");
        LocalDate from, to;
        try {
            from = LocalDate.parse(r.get("from_date_temp"), FORM);
            to = LocalDate.parse(r.get("to_date_temp"), FORM);
        } catch (RuntimeException e) {
            return error("Enter the leave dates");
        }
        for (JsonObject other : Accounts.applications(s, kgid, TYPE)) {
            if (other == app || Accounts.status(other).equals("DRAFT") || Accounts.status(other).equalsIgnoreCase("Rejected"))
                continue;
            try {
                LocalDate f = LocalDate.parse(str(other, "from_date_temp"), FORM), t = LocalDate.parse(str(other, "to_date_temp"), FORM);
                if (!from.isAfter(t) && !f.isAfter(to))
                    return error("Leave already applied from " + str(other, "from_date_temp") + " to " + str(other, "to_date_temp")
                            + " (application " + str(other, "application_id") + ")");
            } catch (RuntimeException ignored) {
                // a record without dates overlaps nothing
            }
        }
        String status = r.get("saveFlag").equals("draft") ? "DRAFT" : "Pending";
        Map<String, String> docs = Map.of("leaveAttachment", "attachment_doc");
        if (app == null)
            app = s.newApplication(TYPE, kgid, status, r, docs);
        else {
            s.updateApplication(app, r, docs);
            // The form sends "false" when its remove-attachment box is ticked.
            if (r.files.isEmpty() && r.get("leaveAttachment_delete_flag").equals("false"))
                app.addProperty("attachment_doc", "");
            app.addProperty("application_status", status);
            app.addProperty("status", status);
        }
        return EedsServer.reply("return_message", "Leave application <b>" + str(app, "application_id") + "</b> "
                + (status.equals("DRAFT") ? "saved as draft" : "submitted"));
    }

    /** The position the application was sent to, else the head of the employee's office. */
    static String officerRole(EedsServer s, JsonObject app) {
        String to = str(app, "file_mvmnt_to");
        JsonObject position = to.isEmpty() ? null : s.find("office_positions", "office_position_id", to.split("###")[0]);
        if (position == null) {
            JsonObject e = Accounts.employee(s, str(app, "kgid_no"));
            List<JsonObject> heads = e == null ? List.of() : s.where("office_positions", "office_id", str(e, "emp_office_id"));
            position = heads.isEmpty() ? null : heads.get(0);
        }
        return position == null ? "" : position.get("name").getAsString();
    }

    /**
     * The cascading office picker: levels, office types per level, divisions, districts per
     * division, blocks per district, schools per block, offices of a level within the chosen area
     * (level_id: the state, a division, district, block or school) or of an office type, and the
     * positions of an office; plus the code searches of the tour screen.
     */
    static void registerOffices(EedsServer s) {
        s.on("getOfficeLevel", r -> s.table("office_levels"));
        s.on("getOfficeType", r -> EedsServer.array(s.where("office_types", "office_level", r.get("office_level"))));
        s.on("getDivision", r -> s.table("divisions"));
        s.on("getDistFromDiv", r -> EedsServer.array(s.where("districts", "division_id", r.get("division_id"))));
        s.on("getBlockbyDistrict", r -> EedsServer.array(s.where("blocks", "district_id", r.get("district_id"))));
        s.on("getSchoolFromTaluka", r -> EedsServer.array(s.where("schools", "brc_id", r.get("taluka_id"))));
        s.on("getAllOfficeFromLevel", r -> {
            List<JsonObject> offices = s.where("offices", "office_level", r.get("office_level"));
            String type = r.get("office_type_id"), area = r.get("level_id");
            offices.removeIf(o -> !type.isEmpty() ? !str(o, "office_type_id").equals(type)
                    : !(area.equals(str(o, "state_id")) || area.equals(str(o, "division_id")) || area.equals(str(o, "district_id"))
                    || area.equals(str(o, "brc_id")) || area.equals(str(o, "school_id"))));
            JsonArray reply = new JsonArray();
            for (JsonObject o : offices) {
                JsonObject row = new JsonObject();
                row.add("office_id", o.get("office_id"));
                row.add("office_name", o.get("office_name"));
                reply.add(row);
            }
            return reply;
        });
        s.on("getOfficePosition", r -> EedsServer.array(s.where("office_positions", "office_id", r.get("office_id"))));
        s.on("getSchoolNameFromId", r -> name(s, "schools", "school_id", r.get("school_id"), "school_name"));
        s.on("getBlockNameFromId", r -> name(s, "blocks", "brc_id", r.get("block_id"), "brc_name"));
        s.on("getCrcNameFromId", r -> name(s, "crcs", "crc_id", r.get("crc_id"), "crc_name"));
    }

    /** [{nameKey: name}] for a known code, [] for an unknown one. */
    static JsonArray name(EedsServer s, String table, String key, String id, String nameKey) {
        JsonObject row = s.find(table, key, id);
        return row == null ? new JsonArray() : EedsServer.reply(nameKey, row.get(nameKey).getAsString());
    }

    static String leaveTypeName(EedsServer s, String id) {
        JsonObject t = s.find("leave_types", "leave_type_id", id);
        return t == null ? "" : t.get("leave_type").getAsString();
    }

    static JsonArray error(String message) {
        JsonArray messages = new JsonArray();
        messages.add(message);
        JsonObject o = new JsonObject();
        o.add("error_message", messages);
        JsonArray reply = new JsonArray();
        reply.add(o);
        return reply;
    }

    static String iso(String date) {
        try {
            return LocalDate.parse(date, FORM).toString();
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String str(JsonObject o, String key) {
        JsonElement v = o.get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }
}
