/*
 * Part of the stand-in EEDS server (see EedsServer): the home options' ESR 8 record, answered from
 * the employee's row and its "esr" fields.
 */
package com.beldetia.eeds.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

public class HomeOptions {

    static final String[] BASIC = {"kgid_no", "emp_name", "gender", "dob", "place_of_work", "district_name", "pay_scale"};

    public static void register(EedsServer s) {
        // One record of the employee's service register; [] for an unknown KGID.
        s.on("getESREmpDtl", r -> {
            JsonObject e = Accounts.employee(s, r.get("kgid_no"));
            JsonArray reply = new JsonArray();
            if (e != null) {
                JsonObject record = new JsonObject();
                for (String key : BASIC)
                    record.add(key, e.get(key));
                if (e.has("esr"))
                    for (Map.Entry<String, JsonElement> f : e.getAsJsonObject("esr").entrySet())
                        record.add(f.getKey(), f.getValue());
                reply.add(record);
            }
            return reply;
        });
    }
}
