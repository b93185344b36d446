/*
 * onStart comes first, then the result code, success flag and message.
 */
package interfaces;

/** Reports a reply that carries only the server's message. */
public interface MessageCallback {

    void onStart();

    void onResult(String result, String success, String message);
}
