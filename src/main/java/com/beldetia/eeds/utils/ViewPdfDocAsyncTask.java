/*
 * Downloads a document by its server path and shows it as a PDF in a modal dialog. The constructor
 * starts the task itself, so callers only create it. The path goes through execute into
 * doInBackground, which posts it as JSON and returns the raw response bytes or null. onPostExecute
 * then runs on the main thread, hides the progress spinner and loads those bytes into the dialog's
 * PDF viewer. The activity field is used at both ends: for the network check and spinner when
 * starting, and to build the dialog when done.
 */
package com.beldetia.eeds.utils;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;

import com.github.barteksc.pdfviewer.PDFView;
import com.beldetia.eeds.R;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class ViewPdfDocAsyncTask extends AsyncTask<String, String, byte[]> {
    Activity activity;

    String DocPdf;

    public ViewPdfDocAsyncTask(Activity activity, String DocPdf) {
        this.activity = activity;
        this.DocPdf = DocPdf;
        // When the path is null or empty, or there is no network, nothing runs: no spinner, no
        // request and no dialog.
        if (DocPdf != null && !DocPdf.isEmpty() && Utils.isNetworkAvailable(activity)) {
            // The spinner goes up before execute so it covers the whole download, and
            // onPostExecute takes it down.
            Utils.showProgressDialog(this.activity);
            execute(DocPdf);
        }
    }

    @Override
    protected byte[] doInBackground(String... urlPath) {

        String credential = Credentials.basic("USERNAME_PLACEHOLDER", "PASSWORD_PLACEHOLDER");
        String url = Constant.URLNew + "downloadAnyDoc";
        JSONObject para = new JSONObject();

        try {

            // urlPath[0] is the DocPdf handed to execute; it is sent as filePath, and the whole
            // response body is treated as the document.
            para.put("filePath", urlPath[0]);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        final OkHttpClient httpClient = new OkHttpClient.Builder()
                .connectTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .build();

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), para.toString());

        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .addHeader("Authorization", credential)
                .build();

        byte[] document = null;

        // The body is read whole and closed here, off the main thread.
        try (Response response = httpClient.newCall(request).execute()) {
            document = response.body().bytes();
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Null when the call throws.
        return document;
    }

    @Override
    protected void onPostExecute(byte[] s) {
        super.onPostExecute(s);
        LayoutInflater dialog_inflater_ = LayoutInflater.from(activity);
        View dialogView = dialog_inflater_.inflate(R.layout.dialog_doc_view, null);

        Dialog dialog = new Dialog(activity);
        // Back presses and outside taps do not close the dialog; only btn_dismiss does.
        dialog.setCancelable(false);
        dialog.setContentView(dialogView);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        // The spinner is hidden before the finishing check, so it is cleared even when the dialog
        // is not shown.
        Utils.hideProgressDialog();
        if (activity != null && !activity.isFinishing()) {
            dialog.show();

            PDFView pdfView = dialogView.findViewById(R.id.pdf_viewer);
            ImageButton btnDismiss = dialogView.findViewById(R.id.btn_dismiss);
            btnDismiss.setOnClickListener(v -> {
                dialog.dismiss();
            });

            // With null bytes the dialog still opens, but the viewer stays empty.
            if (s != null) {
                pdfView.fromStream(new ByteArrayInputStream(s)).load();
            }
        }
    }
}
