/*
 * Shows inspection photo rows from a JSONArray: each object supplies grade, marks and remarks text
 * and the name of a photo. For a position not yet cached, bind starts an AsyncTask that POSTs the
 * photo name to a download endpoint with Basic authentication, reads the whole response into a
 * byte array, stores it in map under that position and hands it to Glide. Later binds of the same
 * position load the cached bytes directly instead of downloading again. The activity serves as
 * Glide's context and is checked for destruction before results are used.
 */
package com.beldetia.eeds.adapter;

import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.beldetia.eeds.R;
import com.beldetia.eeds.main.InstituteVisit.InstituteInspectionDetailActivity;
import com.beldetia.eeds.utils.Constant;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Credentials;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuestionImageAdapter extends RecyclerView.Adapter<QuestionImageAdapter.MyViewHolder> {
    /**
     * Downloaded bytes per adapter position; a failed download stores null, which still counts as
     * present, so that position is not fetched again.
     */
    private final Map<Integer, byte[]> map = new HashMap<>();
    private final JSONArray getImageTypeList;
    private final InstituteInspectionDetailActivity context;


    public QuestionImageAdapter(JSONArray getImageTypeList, InstituteInspectionDetailActivity context) {
        this.getImageTypeList = getImageTypeList;
        this.context = context;
    }


    @NonNull
    @Override
    public QuestionImageAdapter.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_question_image_list, null);
        return new QuestionImageAdapter.MyViewHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull QuestionImageAdapter.MyViewHolder holder, int position) {
        try {
            JSONObject jsonObject = getImageTypeList.getJSONObject(position);
            // optString yields an empty string for a missing key, so the row then reads "Grade :
            // ".
            holder.txtSchoolName.setText("Grade : " + jsonObject.optString("grade"));
            holder.txtSchoolAddress.setText("Marks : " + jsonObject.optString("marks"));
            holder.txtSchoolLatlong.setText("Remarks : " + jsonObject.optString("remarks"));
            if (map.containsKey(position)) {
                Glide.with(context).asBitmap().load(map.get(position)).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_baseline_rotate_right_24)
                        .into(holder.viewImage);
            } else {
                // Each bind of an uncached position starts its own download, so two binds before
                // the first result arrives fetch the same photo twice.
                new AsyncTaskExample(holder.viewImage, holder.deleteImage, holder.locationImage, position).execute(jsonObject);
            }

        } catch (JSONException e) {
            // If the entry is not a JSON object the row keeps whatever its views already held.
            e.printStackTrace();
        }
    }

    @Override
    public int getItemCount() {
        return getImageTypeList.length();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Every position is its own view type, so together with non-recyclable holders no holder
        // is reused for another position.
        return position;
    }


    public static class MyViewHolder extends RecyclerView.ViewHolder {

        ImageButton deleteImage, locationImage;
        ImageView viewImage;
        TextView txtSchoolName, txtSchoolAddress, txtSchoolLatlong;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            setIsRecyclable(false);
            viewImage = itemView.findViewById(R.id.viewImage);

            txtSchoolName = itemView.findViewById(R.id.txtSchoolName);
            txtSchoolAddress = itemView.findViewById(R.id.txtSchoolAddress);
            txtSchoolLatlong = itemView.findViewById(R.id.txtSchoolLatlong);
        }
    }

    /**
     * Captures the row's ImageView and position at bind time so the result goes to that view and
     * that cache slot.
     */
    private class AsyncTaskExample extends AsyncTask<JSONObject, String, byte[]> {
        ImageView viewImage;
        ImageButton deleteImage, locationImage;
        int position;

        public AsyncTaskExample(ImageView viewImage, ImageButton deleteImage, ImageButton locationImage, int position) {
            this.viewImage = viewImage;
            this.deleteImage = deleteImage;
            this.locationImage = locationImage;
            this.position = position;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected byte[] doInBackground(JSONObject... jsonItem) {
            ResponseBody responseBody = null;
            if (jsonItem[0] != null) {

                // Builds the Basic Authorization header value sent with the request.
                String auth = Credentials.basic("<username>", "<password>");
                String path = Constant.URLNew + "downloadAnyImage";
                JSONObject jsonObject = new JSONObject();
                try {
                    jsonObject.put("filePath", "TPTD_INSPECTION");
                    // fileName comes from inspection_photo_name and is empty when that key is
                    // missing.
                    jsonObject.put("fileName", jsonItem[0].optString("inspection_photo_name"));
                } catch (JSONException e) {
                    e.getMessage();
                }
                // A new client is built for every download, each allowing 180 seconds to connect,
                // write and read.
                OkHttpClient okHttpClient = new OkHttpClient.Builder()
                        .connectTimeout(180, TimeUnit.SECONDS)
                        .writeTimeout(180, TimeUnit.SECONDS)
                        .readTimeout(180, TimeUnit.SECONDS)
                        .build();

                final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

                // The media type's charset makes the JSON string go out UTF-8 encoded.
                okhttp3.RequestBody body = okhttp3.RequestBody.create(JSON, jsonObject.toString());

                Request request = new Request.Builder()
                        .url(path)
                        .post(body)
                        .addHeader("Authorization", auth)
                        .build();

                try {
                    // Runs synchronously on the task's worker thread; an HTTP error status does
                    // not throw, so its body is returned as image bytes too.
                    Response response = okHttpClient.newCall(request).execute();
                    responseBody = response.body();
                    responseBody.source();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // The whole body is read into memory; a missing body or a read failure returns null.
            if (responseBody != null) {
                try {
                    return responseBody.bytes();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(byte[] bytes) {
            super.onPostExecute(bytes);
            // Glide rejects loads for a destroyed activity, so results arriving after the screen
            // closes are dropped without caching.
            if (!context.isDestroyed()) {
                // Null from a failed download is cached as well, and Glide then shows the error
                // drawable.
                map.put(position, bytes);
                Glide.with(context).asBitmap().load(bytes).diskCacheStrategy(DiskCacheStrategy.ALL).error(R.drawable.ic_baseline_rotate_right_24)
                        .into(viewImage);
            }
        }
    }
}
