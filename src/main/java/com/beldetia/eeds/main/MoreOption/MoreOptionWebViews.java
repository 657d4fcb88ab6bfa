/*
 * Loads a link chosen on the more-option list in a WebView, appending the user's stored id,
 * password and, when known, login type as query parameters. Nothing loads unless the network is
 * available. A non-cancelable progress dialog is shown when a page starts and dismissed when the
 * page first becomes visible or when loading fails. A failure of the main page swaps the view for
 * a dialog that clears the WebView state and closes the screen. Back presses ask for confirmation
 * before finishing.
 */
package com.beldetia.eeds.main.MoreOption;

import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.beldetia.eeds.App;
import com.beldetia.eeds.R;
import com.beldetia.eeds.model.EmployeeProfile;
import com.beldetia.eeds.utils.Utils;

public class MoreOptionWebViews extends AppCompatActivity {
    private MoreOptionWebViews instance;
    WebView web_views;
    String url = "";
    /**
     * Created only in the network branch, so every callback null-checks it before use.
     */
    public ProgressDialog progDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_option_web_views);
        instance = this;
        web_views = findViewById(R.id.web_views);
        SharedPreferences shared = getSharedPreferences(App.PREF, MODE_PRIVATE);
        final String empID = shared.getString("eedsid", "");
        String password = shared.getString("password", "");
        String profile = shared.getString("user", "");
        EmployeeProfile user = new Gson().fromJson(profile, EmployeeProfile.class);
        if (Utils.isNetworkAvailable(this)) {
            web_views.setVisibility(View.VISIBLE);
            progDialog = ProgressDialog.show(this, "Loading", "Loading View, please wait ...", true);
            // Non-cancelable, so only the WebView callbacks or the error paths can remove it.
            progDialog.setCancelable(false);


            // The "Url" extra is set by MoreOptionActivity. The code below appends with "?", so it
            // expects that URL to carry no query string of its own.
            url = getIntent().getStringExtra("Url");
            if(user!= null && user.l_type!= null){
                // Uri.encode escapes reserved characters; for the password, "@" is passed as
                // allowed and so stays literal. For example, "a b@c" becomes "a%20b@c".
                url = url + "?kgid_No=" + Uri.encode(empID) + "&password=" + Uri.encode(password, "@") + "&l_type=" + Uri.encode(user.l_type);
            }else {
                url = url + "?kgid_No=" + Uri.encode(empID) + "&password=" + Uri.encode(password, "@") ;

            }


            web_views.getSettings().setJavaScriptEnabled(true);
            web_views.setWebChromeClient(new WebChromeClient());
            web_views.getSettings().setAllowFileAccess(true);
            web_views.loadUrl(url);
            web_views.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                    return super.shouldOverrideUrlLoading(view, request);
                }

                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    // Shows the progress dialog again for each new navigation, unless the activity
                    // is finishing.
                    if (!instance.isFinishing()) {
                        if (progDialog != null && !progDialog.isShowing()) {
                            progDialog.show();
                        }
                    }
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                }

                @Override
                public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                    super.onReceivedError(view, request, error);
                    // Errors on subresources such as images or scripts are ignored; only a failed
                    // main page hides the view.
                    if (!request.isForMainFrame()) {
                        return;
                    }
                    web_views.setVisibility(View.GONE);
                    AlertDialog.Builder alertDialog = new AlertDialog.Builder(MoreOptionWebViews.this);
                    alertDialog.setCancelable(false);
                    alertDialog.setMessage("Something Went Wrong!");
                    // "Try Again" does not reload. It clears form data, history, cache and SSL
                    // choices, then closes the screen and returns to the list.
                    alertDialog.setPositiveButton("Try Again!", (dialog, which) -> {
                        dialog.dismiss();
                        web_views.clearFormData();
                        web_views.clearHistory();
                        web_views.clearCache(true);
                        web_views.clearSslPreferences();
                        if (progDialog != null && progDialog.isShowing()) {
                            progDialog.dismiss();
                        }
                        finish();
                    });
                    // Showing a dialog on a finishing activity would fail, so the error dialog is
                    // skipped in that case.
                    if(instance != null && !instance.isFinishing()) {
                        alertDialog.show();
                    }

                }

                @Override
                public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                    super.onReceivedHttpError(view, request, errorResponse);
                }

                @Override
                public void onPageCommitVisible(WebView view, String url) {
                    super.onPageCommitVisible(view, url);
                    if(instance != null && progDialog != null && progDialog.isShowing()){
                        progDialog.dismiss();
                    }

                }

                @Override
                public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                    super.onReceivedSslError(view, handler, error);
                    // Cancelling stops the load that hit the certificate error, and the progress
                    // dialog is then dismissed.
                    handler.cancel();
                    if (progDialog != null && progDialog.isShowing()) {
                        progDialog.dismiss();
                    }
                    error.getCertificate();
                    // Retry a plain http page over https
                    String currentUrl = view.getUrl();
                    // Only http addresses are retried; a page already on https stays cancelled and
                    // shows no message.
                    if (currentUrl != null && currentUrl.startsWith("http://")) {
                        view.loadUrl("https://" + currentUrl.substring("http://".length()));
                    }

                }
            });
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(instance,android.R.style.Theme_DeviceDefault_Light_Dialog);
        builder.setMessage("Are You Sure To GoTo Back ?");
        builder.setPositiveButton("OK", (dialog, which) -> {
            dialog.dismiss();
            finish();

        });
        if(instance != null && !instance.isFinishing()) {
            builder.show();
        }

    }
}
