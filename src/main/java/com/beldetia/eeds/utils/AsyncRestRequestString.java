package com.beldetia.eeds.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.beldetia.eeds.listener.RestRequestListener;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Posts JSON through OkHttpHandler off the main thread and hands the reply's text to the caller's
 * onRestResponseRetrieve (null when the call fails).
 */
public class AsyncRestRequestString extends AsyncTask<Void, Void, String> {

    private final RestRequestListener restListener;
    private final Constant.REQUESTS request;
    private final String url;
    private final Map<String, String> parameters;
    private final String json;

    public AsyncRestRequestString(Context context, String url, Map<String, String> parameters, String json, Constant.REQUESTS request, boolean showloader) {
        this.restListener = (RestRequestListener) context;
        this.request = request;
        this.url = Constant.URLNew + url;
        this.parameters = parameters;
        this.json = json;
        if (Utils.isNetworkAvailable(context)) {
            if (showloader)
                Utils.showProgressDialog(context);
            execute();
        } else {
            restListener.onRestResponseRetrieve(Constant.REQUESTS.defaults, "No Internet Access");
        }
    }

    @Override
    protected String doInBackground(Void... voids) {
        ArrayList<Map<String, String>> parameter = new ArrayList<>();
        parameter.add(parameters);
        try (ResponseBody body = new OkHttpHandler().makeServiceCall(url, parameter, json)) {
            return body == null ? null : body.string();
        } catch (IOException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        restListener.onRestResponseRetrieve(request, result);
    }
}
