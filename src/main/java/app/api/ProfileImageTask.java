/*
 * Sends a profile image request on a background thread and reports the returned image path, status
 * and message through AccountCallback.
 */
package app.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.HttpClient;
import s9.b0_2;
import interfaces.AccountCallback;

public class ProfileImageTask extends AsyncTask<String, String, String> {

    AccountCallback callback;
    String success = "0", message = "", userImage = "";
    b0_2 config;

    public ProfileImageTask(AccountCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    protected String doInBackground(String... params) {
        try {

            String json = HttpClient.fetch(params[0], config);

            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");
            // Keys are read in the order user_image, success, msg. If a later one is missing, the
            // values read before it stay set even though the result becomes "0".
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                userImage = objJson.getString("user_image");
                success = objJson.getString("success");
                message = objJson.getString("msg");
            }

            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        // The four empty strings fill the positions where RegisterTask passes user id, name, email
        // and phone, since this reply carries none of them.
        callback.onResult(result, success, message, "", "", "", "", userImage);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }
}
