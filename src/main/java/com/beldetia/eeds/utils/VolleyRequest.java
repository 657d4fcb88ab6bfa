/*
 * Sends a POST with a JSON body through the app's shared Volley queue and hands the reply back to
 * the caller. The constructor gets a Context from obj, which is either an activity or a Fragment's
 * activity, and uses the same obj as the RestRequestListener. It then builds the URL from
 * Constant.URLNew, the relative url and the parameter map, and sendAndRequestResponse queues the
 * request. Success text and error text both come back through onRestResponseRetrieve, tagged with
 * the request value given here.
 */
package com.beldetia.eeds.utils;

import android.content.Context;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.beldetia.eeds.listener.RestRequestListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Credentials;

public class VolleyRequest {

    private static final int MY_SOCKET_TIMEOUT_MS = 360000;
    private Context context;
    private RestRequestListener restListener;
    private Constant.REQUESTS request;
    private String json;

    public VolleyRequest(Object obj, String url, Map<String, String> parameters, String json, Constant.REQUESTS request, boolean showloader) {
        try {
            // obj must be both a Context or Fragment and a RestRequestListener; if either cast
            // fails, the exception is caught below and no request or callback happens.
            if (obj instanceof Fragment)
                context = ((Fragment) obj).getActivity();
            else
                context = (Context) obj;

            restListener = (RestRequestListener) obj;
            this.request = request;
            if (showloader)
                Utils.showProgressDialog(context);
            if (Utils.isNetworkAvailable(context)) {
                ArrayList<Map<String, String>> parameter = new ArrayList<>();
                parameter.clear();
                // The single map is wrapped in a list, and makeServiceCall reads only index 0.
                parameter.add(parameters);
                makeServiceCall(Constant.URLNew + url, parameter, json);
            } else {
                // The no-network callback uses REQUESTS.defaults, not the caller's request tag.
                restListener.onRestResponseRetrieve(Constant.REQUESTS.defaults, "No Internet Access");
            }
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    private void makeServiceCall(String url, ArrayList<Map<String, String>> parameter, String json) {
        try {
            String reqUrl;
            // Turn the map's entries a=1 and b=2 into "a=1&b=2"
            StringBuilder para = new StringBuilder();
            for (Map.Entry<String, String> entry : parameter.get(0).entrySet()) {
                if (para.length() > 0)
                    para.append('&');
                para.append(entry.getKey()).append('=').append(entry.getValue());
            }
            // Parameters are appended straight after url with no separator or encoding, in the
            // map's iteration order: url "a/b?" with {x=1, y=2} gives "a/b?x=1&y=2". An empty map
            // leaves url unchanged, and a null map throws in the loop above, so nothing is sent.
            reqUrl = url + para;
            Log.e("reqUrl+para", reqUrl);
            Log.e("reqUrlData", String.valueOf(json));
            sendAndRequestResponse(context, reqUrl, json);
        } catch (Exception e) {
            String error = e.getMessage();
        }
    }

    private void sendAndRequestResponse(Context context, String url, String json) {
        StringRequest mStringRequest = new StringRequest(Request.Method.POST, url,
                response -> {
                    restListener.onRestResponseRetrieve(request, response);
                    Log.e("response : ", response);
                },
                error -> {
                    // Errors arrive in the same callback as successes, as the VolleyError's text,
                    // so the listener cannot tell them apart by the request tag alone.
                    restListener.onRestResponseRetrieve(request, error.toString());
                }) {
            @Override
            public Map<String, String> getHeaders() throws AuthFailureError {
                Map<String, String> headers = new HashMap<>();
                headers.put("Authorization", Credentials.basic("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER"));
                return headers;
            }

            @Override
            public byte[] getBody() {
                try {
                    // A null json sends the POST with no body.
                    return json == null ? null : json.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", json, "utf-8");
                    restListener.onRestResponseRetrieve(request, uee.toString());
                    return null;
                }
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        // 360000 ms is six minutes. Retries are disabled so Volley does not resend the same POST
        // (some calls save) after a timeout.
        mStringRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        // Volley delivers both callbacks on the main thread once the queued request finishes.
        VolleySingleton.getInstance(context).addToRequestQueue(mStringRequest);
    }
}
