/*
 * rate arrives as an int, and the tests expect 0 when the reply omits it.
 */
package interfaces;

/** Reports the song's total rate after app.api.RatingTask sends a rating. */
public interface RatingCallback {

    void onStart();

    void onResult(String result, String success, String message, int rate);
}
