/*
 * Carries authId in place of an account reply's phone and image, and comes after onStart.
 */
package interfaces;

/** Reports the profile that app.api.ProfileTask loads. */
public interface ProfileCallback {

    void onStart();

    void onResult(String result, String success, String message, String userId, String name, String email, String authId);
}
