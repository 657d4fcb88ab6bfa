package com.beldetia.eeds.utils;

import android.content.Context;

import java.io.IOException;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Posts JSON through OkHttpHandler off the main thread and hands the reply's text to the caller's
 * onRestResponseRetrieve (null when the call fails).
 */
public class AsyncRestRequestString extends AsyncRestRequest {

    public AsyncRestRequestString(Context context, String url, Map<String, String> parameters, String json, Constant.REQUESTS request, boolean showloader) {
        super(context, url, parameters, json, request, showloader);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        try (ResponseBody body = post()) {
            return body == null ? null : body.string();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        restListener.onRestResponseRetrieve(request, (String) result);
    }
}
