/*
 * Holds the single network call the tasks make: a b0_2's fields go out as a form body, and the
 * reply's text comes back.
 */
package utils;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import s9.b0_2;

public class HttpClient {

    /**
     * POSTs the config's fields to url as a URL-encoded form (UTF-8) and returns the reply's body.
     * It throws nothing: any failure, an HTTP error status included, gives "", which the tasks'
     * JSON parse turns into a "0" result.
     */
    public static String fetch(String url, b0_2 config) {
        try {
            StringBuilder form = new StringBuilder();
            for (String[] field : config.getFields()) {
                // Joins the pairs with &, e.g. email=a&password=p, in the order they were added.
                if (form.length() > 0) {
                    form.append('&');
                }
                // Names and values are both encoded, so a space becomes + and & becomes %26; a
                // null value throws here and so ends in an empty result.
                form.append(URLEncoder.encode(field[0], "UTF-8")).append('=').append(URLEncoder.encode(field[1], "UTF-8"));
            }

            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            // The body is written and the stream closed before the reply is read, which is what
            // sends the request.
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            try (InputStream in = connection.getInputStream()) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
