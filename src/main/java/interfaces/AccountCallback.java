/*
 * Every account task reports onStart first, then onResult; the tests expect absent user fields as
 * empty strings.
 */
package interfaces;

/** Reports an account reply: RegisterTask, ProfileImageTask and, as LoginCallback, LoginTask. */
public interface AccountCallback {

    void onStart();

    void onResult(String result, String success, String message, String userId, String name, String email, String phone, String userImage);
}
