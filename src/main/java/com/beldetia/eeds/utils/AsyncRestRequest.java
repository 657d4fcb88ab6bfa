/*
 * Each request runs itself from its constructor, so callers only construct it; the result goes
 * back on the main thread to the same Context, which must implement RestRequestListener.
 */
package com.beldetia.eeds.utils;

import android.content.Context;
import android.os.AsyncTask;

import com.beldetia.eeds.listener.RestRequestListener;

import java.util.ArrayList;
import java.util.Map;

import okhttp3.ResponseBody;

/**
 * Posts JSON through OkHttpHandler off the main thread and hands the reply's body, unread, to the
 * caller's onRestResponseRetrieve2 (null when the call fails). AsyncRestRequestString hands on the
 * reply's text instead.
 */
public class AsyncRestRequest extends AsyncTask<Void, Void, Object> {

    final RestRequestListener restListener;
    final Constant.REQUESTS request;
    private final String url;
    private final Map<String, String> parameters;
    private final String json;

    public AsyncRestRequest(Context context, String url, Map<String, String> parameters, String json, Constant.REQUESTS request, boolean showloader) {
        // Casts the Context itself; a Context that does not implement RestRequestListener throws
        // ClassCastException here, before anything is sent.
        this.restListener = (RestRequestListener) context;
        this.request = request;
        // Callers pass only the endpoint name, which is appended to the base Constant.URLNew.
        this.url = Constant.URLNew + url;
        this.parameters = parameters;
        this.json = json;
        if (Utils.isNetworkAvailable(context)) {
            // Nothing in this class hides the progress dialog again.
            if (showloader)
                Utils.showProgressDialog(context);
            execute();
        } else {
            // When offline, no task runs and no loader is shown; the string callback receives
            // REQUESTS.defaults instead of the caller's request code.
            restListener.onRestResponseRetrieve(Constant.REQUESTS.defaults, "No Internet Access");
        }
    }

    ResponseBody post() {
        // makeServiceCall takes a list of parameter maps, so the single map is wrapped in a
        // one-element list.
        ArrayList<Map<String, String>> parameter = new ArrayList<>();
        parameter.add(parameters);
        return new OkHttpHandler().makeServiceCall(url, parameter, json);
    }

    @Override
    protected Object doInBackground(Void... voids) {
        return post();
    }

    @Override
    protected void onPostExecute(Object body) {
        // The listener takes over the body, which may be null if the call failed.
        restListener.onRestResponseRetrieve2(request, (ResponseBody) body);
    }
}
