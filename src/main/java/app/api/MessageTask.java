/*
 * Sends a request on a background thread and reports only the server's msg text to
 * MessageCallback, wrapped between onStart and onResult.
 */
package app.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.HttpClient;
import s9.b0_2;
import interfaces.MessageCallback;

public class MessageTask extends AsyncTask<String, String, String> {

    MessageCallback callback;
    /**
     * success is never changed after this, so onResult always receives "1" for it. The result
     * argument is what tells a parsed reply ("1") from a failure ("0").
     */
    String success = "1", message = "";
    b0_2 config;

    public MessageTask(MessageCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    protected String doInBackground(String... params) {

        try {

            String json = HttpClient.fetch(params[0], config);
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");

            // Each entry overwrites message, so the last entry's msg is the one reported.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject objJson = jsonArray.getJSONObject(i);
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
        callback.onResult(result, success, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }
}
