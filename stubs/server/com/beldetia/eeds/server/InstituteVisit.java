/*
 * Part of the stand-in EEDS server (see EedsServer): institute visits (Home's type 99). An officer's
 * visit (table inspections: purpose, place, school or office code, date) is created by
 * saveMstTourInspectionData; each graded photo of a facility question is kept in inspection_photos
 * with its grade, marks, remarks and location, the photo itself under TPTD_INSPECTION/<name> for
 * downloadAnyImage. Purposes, places, facility questions, school details and enrolment are seed
 * tables (seed/institute_visit.json; the school codes are those of the office picker's schools).
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class InstituteVisit {

    public static void register(EedsServer s) {
        s.on("getPurposeList", r -> s.table("inspection_purposes"));
        s.on("getPlaceList", r -> s.table("inspection_places"));
        s.on("getMaTptdSchoolDetails", r -> EedsServer.array(s.where("school_details", "school_id", r.get("POST_CITY"))));
        s.on("getMaTptdEnrollment", r -> EedsServer.array(s.where("school_enrollment", "school_id", r.get("SCHOOL_ID"))));

        // The employee's visits of a date (dd-MMM-yyyy), or all of them when no date is sent.
        s.on("getProgamFromTourdate", r -> {
            String date = r.get("TOUR_DATE").isEmpty() ? "" : date(r.get("TOUR_DATE"), "dd-MMM-yyyy");
            JsonArray reply = new JsonArray();
            for (JsonObject v : s.where("inspections", "kgid_no", r.get("KGID_NO")))
                if (date.isEmpty() || date.equals(v.get("purpose_date").getAsString()))
                    reply.add(v);
            return reply;
        });

        s.on("saveMstTourInspectionData", r -> {
            JsonObject reply = new JsonObject();
            if (Accounts.employee(s, r.get("kgid_no")) == null || r.get("inspection_place_code").isEmpty()) {
                reply.addProperty("status", 1001);
                reply.addProperty("return_massage", "Invalid EEDS ID or place code");
                return reply;
            }
            JsonObject visit = new JsonObject();
            visit.addProperty("mst_inspection_id", s.nextId());
            for (String key : new String[]{"kgid_no", "purpose_name", "place_name", "month_year", "crt_user", "inspection_place_code"})
                visit.addProperty(key, r.get(key));
            visit.addProperty("purpose_date", date(r.get("purpose_date_temp"), "dd-MM-yyyy"));
            s.table("inspections").add(visit);
            reply.addProperty("status", 1000);
            reply.addProperty("return_massage", "success");
            reply.add("application_id", visit.get("mst_inspection_id"));
            return reply;
        });

        // The facility questions, each with the count of photos this visit (the employee's visit of
        // that place and date) holds for it.
        s.on("getIntituteFacilityQuestion", r -> {
            String date = date(r.get("TOUR_DATE"), "dd-MMM-yyyy");
            JsonArray reply = new JsonArray();
            for (JsonElement e : s.table("inspection_questions")) {
                JsonObject q = e.getAsJsonObject().deepCopy();
                int photos = 0;
                for (JsonObject v : s.where("inspections", "kgid_no", r.get("KGID_NO")))
                    if (v.get("inspection_place_code").getAsString().equals(r.get("inspection_place_code"))
                            && v.get("purpose_date").getAsString().equals(date))
                        for (JsonObject p : s.where("inspection_photos", "mst_inspection_id", v.get("mst_inspection_id").getAsString()))
                            if (p.get("question_id").getAsString().equals(q.get("type_id").getAsString()))
                                photos++;
                q.addProperty("total_upload_image", photos);
                reply.add(q);
            }
            return reply;
        });

        s.on("saveDtlTourInspectionData", r -> {
            EedsServer.Part photo = r.files.get("inspection_photo");
            JsonObject reply = new JsonObject();
            if (s.find("inspections", "mst_inspection_id", r.get("mst_inspection_id")) == null || photo == null || photo.data.length == 0) {
                reply.addProperty("error_message", "Inspection or photo not found");
                return reply;
            }
            JsonObject row = new JsonObject();
            r.fields.forEach(row::addProperty);
            String name = r.get("mst_inspection_id") + "_" + r.get("question_id") + "_" + s.nextId() + ".jpeg";
            s.files.put("TPTD_INSPECTION/" + name, photo.data);
            row.addProperty("inspection_photo_name", name);
            s.table("inspection_photos").add(row);
            reply.addProperty("return_message", "Photo uploaded successfully");
            return reply;
        });
        s.on("getTPTDDtlInspectionList", r -> EedsServer.array(s.where("inspection_photos", "mst_inspection_id", r.get("mst_inspection_id"))));
        s.on("downloadAnyImage", r -> s.files.get(r.get("filePath") + "/" + r.get("fileName")));
    }

    /** A date in the given form as the stored yyyy-MM-dd ("" when it does not parse). */
    static String date(String text, String form) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").format(new SimpleDateFormat(form, Locale.ENGLISH).parse(text));
        } catch (ParseException e) {
            return "";
        }
    }
}
