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
     * Posts jsonPayLoad and returns the response body, or null on any failure, including an empty
     * nameValuePairs list.
     */
    public ResponseBody makeServiceCall(String url, ArrayList<Map<String, String>> nameValuePairs, String jsonPayLoad) {
        ResponseBody httpResponse = null;
        try {

            // Turn the first map's string form into a query-like suffix
            String constant = String.valueOf(nameValuePairs.get(0));
            // Example: a map whose string form is "{a=1, b=2}" becomes "a=1&b=2", which is
            // appended to url as is, with no '?' added.
            if (constant.contains("}")) {
                constant = constant.replaceAll("[{}]", "");
            }
            if (constant.contains("{")) {
                constant = constant.replaceAll("[{}]", "");
            }
            if (constant.contains(",")) {
                constant = constant.replace(',', '&');
                // Spaces inside keys or values are removed too, but only when the map has more
                // than one entry.
                if (constant.contains(" ")) {
                    constant = constant.replaceAll(" ", "");
                }
            }
            Log.e("ApplicationUrl", url + constant);
            httpResponse = doPostRequest(url + constant, jsonPayLoad);

        } catch (Exception e) {
            e.getMessage();
        } catch (Throwable ignored) {
        }
        return httpResponse;
    }


    private ResponseBody doPostRequest(String url, String json) throws IOException {

        String credential = Credentials.basic("USERNAME", "PASSWORD");

        OkHttpClient client;
        ResponseBody httpResponse = null;
        try {
            // Each call builds its own client; connect, write and read may each take up to 180
            // seconds.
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
            // execute blocks the calling thread, and Android rejects network calls on the main
            // thread.
            okhttp3.Response response = client.newCall(request).execute();
            // The body is returned whatever the status code, and the caller must close it.
            httpResponse = response.body();

        } catch (Exception e) {
            e.getMessage();
        } catch (Throwable ignored) {
        }
        return httpResponse;
    }


}
