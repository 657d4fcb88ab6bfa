/*
 * The constructor starts the task only when a path is given and the device is online; otherwise it
 * returns with no loader and no message. In the background the task POSTs {"filePath": path} with
 * Basic authorization to downloadAnyDoc and streams the reply into the target file. Back on the
 * main thread it hides the loader and then either opens the file or shows "File Not Found".
 */
package com.beldetia.eeds.utils;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Fetches a stored document through downloadAnyDoc, saves it where Utils.ViewFile looks for it
 * ("Shikshaka Mitra" + part + application id + ".pdf") and opens it.
 */
public class DownLoadPdfDocAsyncTask extends AsyncTask<String, Void, Boolean> {

    private final Activity activity;
    private final String applicationId;
    private final String part;

    public DownLoadPdfDocAsyncTask(Activity activity, String docPath, String applicationId, String part) {
        this.activity = activity;
        this.applicationId = applicationId;
        this.part = part;
        if (docPath != null && !docPath.isEmpty() && Utils.isNetworkAvailable(activity)) {
            Utils.showProgressDialog(activity);
            execute(docPath);
        }
    }

    @Override
    protected Boolean doInBackground(String... docPath) {
        File file;
        // From Android Q the file goes to the public Downloads folder, and before that to a
        // SHIKSHAKA MITRA folder. Both paths must match what Utils.ViewFile rebuilds: for example,
        // part "-Gpf-BalanceShit-" with id 42 gives "Shikshaka Mitra-Gpf-BalanceShit-42.pdf".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + part + applicationId + ".pdf");
        else
            file = new File(Environment.getExternalStorageDirectory() + "/SHIKSHAKA MITRA/Shikshaka Mitra" + part + applicationId + ".pdf");
        // Connecting and reading may each take up to 180 seconds; if either runs longer, the call
        // throws into the catch and the task returns false.
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build();
        try {
            // The server is sent the stored document path as JSON, not the local file name.
            JSONObject para = new JSONObject().put("filePath", docPath[0]);
            Request request = new Request.Builder()
                    .url(Constant.URLNew + "downloadAnyDoc")
                    .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), para.toString()))
                    .addHeader("Authorization", Credentials.basic("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER"))
                    .build();
            try (Response response = client.newCall(request).execute()) {
                // A non-2xx status or a missing body returns false before anything is written, so
                // the user sees "File Not Found".
                if (!response.isSuccessful() || response.body() == null)
                    return false;
                // Creates any missing folders first; if the folder cannot be made, opening the
                // output stream throws and the catch returns false.
                file.getParentFile().mkdirs();
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int n;
                    // Copies in 8 KB chunks and writes only the n bytes each read returned.
                    while ((n = in.read(buffer)) != -1)
                        out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (Exception e) {
            // Any JSON, network or file error is logged and reported as false.
            e.printStackTrace();
            return false;
        }
    }

    @Override
    protected void onPostExecute(Boolean saved) {
        // The loader is hidden in both outcomes, before the result is shown.
        Utils.hideProgressDialog();
        if (saved)
            Utils.ViewFile(part, applicationId, activity);
        else
            Utils.showToast("File Not Found", activity);
    }
}
