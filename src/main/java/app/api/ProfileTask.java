/*
 * Runs a profile request on a background thread and reports the status and message to
 * ProfileCallback. When the reply holds a user, it also reports the user's id, name, email and
 * auth_id.
 */
package app.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.HttpClient;
import s9.b0_2;
import interfaces.ProfileCallback;

public class ProfileTask extends AsyncTask<String, String, String> {

    private String success = "0", message = "";
    private b0_2 config;
    private ProfileCallback callback;
    /**
     * These stay empty unless an entry carries user_id.
     */
    private String userId = "", name = "", email = "", authId="";

    public ProfileTask(ProfileCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    protected String doInBackground(String... params) {

        try {
            String json = HttpClient.fetch(params[0], config);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");

            // Later entries overwrite success and message.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);

                success = objJson.getString("success");
                message = objJson.getString("msg");

                // user_id decides the branch. Once it is present, name, auth_id and email are all
                // required, and a missing one ends the parse with "0".
                if (objJson.has("user_id")) {
                    userId = objJson.getString("user_id");
                    name = objJson.getString("name");
                    authId = objJson.getString("auth_id");
                    email = objJson.getString("email");
                }

            }

            // "1" only means the reply parsed; the server's verdict is in success.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result, success, message, userId, name, email, authId);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }
}
