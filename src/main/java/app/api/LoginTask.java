/*
 * Sends a login request on a background thread and reports the account fields from the reply to
 * LoginCallback. onPreExecute calls onStart. doInBackground fetches params[0] with config and
 * copies values out of the ONLINE_MP3_APP array into fields. onPostExecute passes them all to
 * onResult.
 */
package app.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.HttpClient;
import s9.b0_2;
import interfaces.LoginCallback;

public class LoginTask extends AsyncTask<String, String, String> {

    LoginCallback callback;
    /**
     * Defaults stay in place for any field the reply does not set; success starts as "0".
     */
    String userId = "", name = "", email = "", phone = "", userImage = "", success = "0", message = "";
    b0_2 config;

    public LoginTask(LoginCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;

    }


    @Override
    protected String doInBackground(String... params) {

        try {
            String json = HttpClient.fetch(params[0], config);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");

            // Every entry is read in turn, so with several entries the last one's values win.
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject objJson = jsonArray.getJSONObject(i);
                success = objJson.getString("success");

                if (success.equals("1")) {
                    userId = objJson.getString("user_id");
                    name = objJson.getString("name");
                    email = objJson.getString("email");
                    phone = objJson.getString("phone");
                    userImage = objJson.getString("user_image");
                }

                message = objJson.getString("msg");
            }


            // The returned "1" means the reply parsed; whether the login worked is carried
            // separately in success.
            return "1";
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {

        callback.onResult(result, success, message, userId, name, email, phone, userImage);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }
}
