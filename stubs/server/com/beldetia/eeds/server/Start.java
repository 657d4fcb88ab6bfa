/*
 * Part of the stand-in EEDS server (see EedsServer): the splash screen's version check.
 */
package com.beldetia.eeds.server;

public class Start {

    public static void register(EedsServer s) {
        // The newest version the server knows of: the last row of app_version.
        s.on("getAppVersionDetails", r -> {
            com.google.gson.JsonArray versions = s.table("app_version");
            com.google.gson.JsonArray reply = new com.google.gson.JsonArray();
            if (versions.size() > 0)
                reply.add(versions.get(versions.size() - 1));
            return reply;
        });
    }
}
