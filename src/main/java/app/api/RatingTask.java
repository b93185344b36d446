/*
 * Sends a rating request on a background thread and reports the message and the new total rating
 * to RatingCallback.
 */
package app.api;

import android.os.AsyncTask;

import org.json.JSONArray;
import org.json.JSONObject;

import utils.HttpClient;
import s9.b0_2;
import interfaces.RatingCallback;

public class RatingTask extends AsyncTask<String, String, String> {

    RatingCallback callback;
    /**
     * rate starts as "0", so onPostExecute passes 0 when no entry carries total_rate; a value of
     * "4" arrives as the int 4.
     */
    String message = "", success = "1", rate = "0";
    b0_2 config;

    public RatingTask(RatingCallback callback, b0_2 config) {
        this.callback = callback;
        this.config = config;
    }

    @Override
    protected String doInBackground(String... params) {

        // The fetch runs before the try, so only parsing errors are turned into the result "0"
        // below.
        String json = HttpClient.fetch(params[0], config);

        try {
            JSONObject mainJson = new JSONObject(json);
            JSONArray jsonArray = mainJson.getJSONArray("ONLINE_MP3_APP");

            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject objJson = jsonArray.getJSONObject(i);
                message = objJson.getString("msg");

                if (objJson.has("total_rate")) {
                    rate = objJson.getString("total_rate");
                }

            }

            // success is never reassigned, so a parsed reply always returns "1".
            return success;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }

    @Override
    protected void onPostExecute(String result) {
        callback.onResult(result, success, message, Integer.parseInt(rate));
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        callback.onStart();
        super.onPreExecute();
    }
}
