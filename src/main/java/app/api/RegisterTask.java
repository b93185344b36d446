/*
 * Sends a registration request on a background thread and reports the outcome and the new
 * account's fields through AccountCallback, with onStart before and onResult after.
 */
package app.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.HttpClient;
import s9.b0_2;
import interfaces.AccountCallback;

public class RegisterTask extends AsyncTask<String, String, String> {

    AccountCallback callback;
    /**
     * On success the user fields are filled and message stays empty. On failure only message is
     * set, and the user fields keep their empty defaults.
     */
    String success = "0", message = "", userId = "", name = "", email = "", phone = "", userImage = "";
    b0_2 config;

    public RegisterTask(AccountCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    protected String doInBackground(String... params) {
        try {
            String json = HttpClient.fetch(params[0], config);
            JSONObject mainJson = new JSONObject(json);

            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
                // With several entries, the last one's values win.
                success = objJson.getString("success");

                if (success.equals("1")) {
                    userId = objJson.getString("user_id");
                    name = objJson.getString("name");
                    email = objJson.getString("email");
                    phone = objJson.getString("phone");
                    userImage = objJson.getString("user_image");
                } else {
                    message = objJson.getString("msg");
                }

            }

            // The result "1" means only that the reply parsed; success carries whether
            // registration worked.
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
