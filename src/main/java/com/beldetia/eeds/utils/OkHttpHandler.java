/*
 * Sends a JSON payload by HTTP POST with basic authentication to a URL extended by joined
 * key-value parameters, and returns the response body, or null when anything fails.
 */
package com.beldetia.eeds.utils;

import android.util.Log;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

public class OkHttpHandler {


    /**
     * Only the first map in the list is used; an empty or null list is caught and gives null.
     */
    public ResponseBody makeServiceCall(String url, ArrayList<Map<String, String>> nameValuePairs, String jsonPayLoad) {
        ResponseBody httpResponse = null;
        try {

            // Turn the first map's entries into a query-like suffix
            String constant = joinParams(nameValuePairs.get(0));
            // Example: entries a=1 and b=2 become "a=1&b=2", which is appended to url as is, with
            // no '?' added.
            Log.e("ApplicationUrl", url + constant);
            httpResponse = doPostRequest(url + constant, jsonPayLoad);

        } catch (Exception e) {
            e.getMessage();
        } catch (Throwable ignored) {
        }
        return httpResponse;
    }


    /**
     * Entries follow the map's iteration order and are not URL-encoded; an empty map gives an
     * empty string.
     */
    private String joinParams(Map<String, String> params) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return sb.toString();
    }

    private ResponseBody doPostRequest(String url, String json) throws IOException {

        String credential = Credentials.basic("USERNAME", "PASSWORD");

        OkHttpClient client;
        ResponseBody httpResponse = null;
        try {
            // A new client with 180-second connect, write and read timeouts is built on every
            // call.
            client = new OkHttpClient.Builder()
                    .connectTimeout(180, TimeUnit.SECONDS)
                    .writeTimeout(180, TimeUnit.SECONDS)
                    .readTimeout(180, TimeUnit.SECONDS)
                    .build();

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json);

            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .addHeader("Authorization", credential)
                    .build();
            // execute() blocks until the response arrives, so callers must run this off the
            // Android main thread; the returned body is unread, and the caller must close it.
            okhttp3.Response response = client.newCall(request).execute();
            httpResponse = response.body();

        } catch (Exception e) {
            e.getMessage();
        } catch (Throwable ignored) {
        }
        return httpResponse;
    }


}
