package com.beldetia.eeds.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.MimeTypeMap;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Helpers the screens share: messages, the progress dialog, text and date clean-up, files picked
 * for upload and documents saved from downloadAnyDoc.
 */
public class Utils {

    private static ProgressDialog progressDialog;

    public static void showToast(String message, Context context) {
        if (context != null)
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showProgressDialog(Context context) {
        hideProgressDialog();
        if (context instanceof Activity && ((Activity) context).isFinishing())
            return;
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("Please wait...");
        progressDialog.setCancelable(false);
        progressDialog.show();
    }

    public static void hideProgressDialog() {
        try {
            if (progressDialog != null && progressDialog.isShowing())
                progressDialog.dismiss();
        } catch (Exception ignored) {
        }
        progressDialog = null;
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static void showDialogMessage(Context context, String message) {
        new AlertDialog.Builder(context).setMessage(message).setCancelable(false)
                .setPositiveButton("OK", (dialog, which) -> dialog.dismiss()).show();
    }

    public static void showDialogOK(Context context, String message, DialogInterface.OnClickListener okListener) {
        new AlertDialog.Builder(context).setMessage(message)
                .setPositiveButton("OK", okListener)
                .setNegativeButton("Cancel", okListener)
                .create().show();
    }

    public static String getText(TextView view) {
        return view.getText().toString().trim();
    }

    /**
     * A value that is null, empty, "-" or "null" counts as missing and becomes "".
     */
    public static String getTextValidation(String value) {
        if (value == null || value.trim().isEmpty() || value.trim().equals("-") || value.trim().equalsIgnoreCase("null"))
            return "";
        return value;
    }

    /**
     * True for a stored document name that can be downloaded: set, not "null", and a PDF.
     */
    public static boolean getPdfValidation(String value) {
        return !getTextValidation(value).isEmpty() && value.toLowerCase(Locale.ROOT).contains(".pdf");
    }

    public static String ConvertDateFormate(String fromFormat, String toFormat, String date) {
        try {
            return new SimpleDateFormat(toFormat, Locale.ENGLISH).format(new SimpleDateFormat(fromFormat, Locale.ENGLISH).parse(date));
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * The server's yyyy-MM-dd, or dd-MMM-yyyy (as the foreign trip and notification screens show
     * dates), becomes dd-MM-yyyy, the form the date pickers write; any other text is returned as
     * it is.
     */
    public static String ConvertDateFormateDDMMYYYY(String date) {
        if (date != null && date.matches("\\d{2}-[A-Za-z]{3}-\\d{4}"))
            return ConvertDateFormate("dd-MMM-yyyy", "dd-MM-yyyy", date);
        if (date == null || !date.matches("\\d{4}-\\d{2}-\\d{2}.*"))
            return date;
        return ConvertDateFormate("yyyy-MM-dd", "dd-MM-yyyy", date.substring(0, 10));
    }

    /**
     * Puts a dd-MM-yyyy date, such as one loaded from the server, into the calendar as a date
     * picker does: year, month and day change, the time of day stays. Other text leaves the
     * calendar as it is.
     */
    public static void setDateFromText(Calendar calendar, String text) {
        try {
            Calendar parsed = Calendar.getInstance();
            parsed.setTime(new SimpleDateFormat("dd-MM-yyyy", Locale.US).parse(text));
            calendar.set(parsed.get(Calendar.YEAR), parsed.get(Calendar.MONTH), parsed.get(Calendar.DAY_OF_MONTH));
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /** True for an amount that is zero, or that is no number at all. */
    public static boolean isZeroAmount(String text) {
        try {
            return new BigDecimal(text).signum() == 0;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    /**
     * Reduces a save or update reply, an object or an array holding one, to its messages: each
     * key in lower case, an array of messages joined by new lines.
     */
    public static HashMap<String, String> returnMessage(Object json) {
        HashMap<String, String> map = new HashMap<>();
        try {
            if (json instanceof JSONArray)
                json = ((JSONArray) json).length() > 0 ? ((JSONArray) json).get(0) : null;
            if (json instanceof JSONObject) {
                JSONObject object = (JSONObject) json;
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    Object value = object.get(key);
                    if (value instanceof JSONArray) {
                        StringBuilder text = new StringBuilder();
                        for (int i = 0; i < ((JSONArray) value).length(); i++)
                            text.append(i > 0 ? "\n" : "").append(((JSONArray) value).get(i));
                        value = text.toString();
                    }
                    map.put(key.toLowerCase(Locale.ROOT), String.valueOf(value));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view == null)
            view = new View(activity);
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * Shows the title in the collapsed toolbar and hides the officer details while the bar is
     * collapsed.
     */
    public static void isAppToolBarScroll(AppBarLayout appBar, CollapsingToolbarLayout collapsingToolbarLayout, String title, View details) {
        appBar.addOnOffsetChangedListener((AppBarLayout.OnOffsetChangedListener) (appBarLayout, verticalOffset) -> {
            boolean collapsed = appBarLayout.getTotalScrollRange() + verticalOffset == 0;
            collapsingToolbarLayout.setTitle(collapsed ? title : " ");
            details.setVisibility(collapsed ? View.INVISIBLE : View.VISIBLE);
        });
    }

    /**
     * Clears the app's data, as Settings does, when the user declines the permissions.
     */
    public static void deleteAppData(Context context) {
        ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).clearApplicationUserData();
    }

    public static String GetFileName(String path) {
        return new File(path).getName();
    }

    /**
     * The bytes of a file picked by path; none when no file was picked.
     */
    public static byte[] convertFiletoByte(String path) throws IOException {
        if (path == null || path.isEmpty())
            return new byte[0];
        try (InputStream in = new FileInputStream(path)) {
            return readAll(in);
        }
    }

    public static byte[] convertUritoByte(Context context, Uri uri) throws IOException {
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            if (in == null)
                throw new IOException("cannot open " + uri);
            return readAll(in);
        }
    }

    public static String convertUritoName(Context context, Uri uri) {
        try (Cursor cursor = context.getContentResolver().query(uri, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (index >= 0 && cursor.getString(index) != null)
                    return cursor.getString(index);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uri.getLastPathSegment();
    }

    public static String getMimeType(String path) {
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(MimeTypeMap.getFileExtensionFromUrl(path).toLowerCase(Locale.ROOT));
        return type == null ? "application/pdf" : type;
    }

    public static String getMimeTypeWithUri(Context context, Uri uri) {
        String type = context.getContentResolver().getType(uri);
        return type == null ? getMimeType(convertUritoName(context, uri)) : type;
    }

    /**
     * Opens a document that a download saved as "Shikshaka Mitra" + part + id + ".pdf".
     */
    public static void ViewFile(String part, String applicationId, Activity activity) {
        File file;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
            file = new File(Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS, "Shikshaka Mitra" + part + applicationId + ".pdf");
        else
            file = new File(Environment.getExternalStorageDirectory() + "/SHIKSHAKA MITRA/Shikshaka Mitra" + part + applicationId + ".pdf");
        activity.runOnUiThread(() -> {
            if (!file.exists()) {
                showToast("File Not Found", activity);
                return;
            }
            Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".provider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                activity.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                showToast("No application found to open the PDF", activity);
            }
        });
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1)
            out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
