/*
 * Serves as the callback of every app.api task in the tests and the example. One onStart satisfies
 * all five interfaces, and the onResult overloads differ by their parameter lists. Each onResult
 * replaces got with its arguments as a fixed-size list, and only the home one also sets sections.
 */
package app.api;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import interfaces.HomeCallback;
import interfaces.LoginCallback;
import interfaces.MessageCallback;
import interfaces.ProfileCallback;
import interfaces.RatingCallback;
import items.HomeSection;

/** Records what a task reports to its callback, in onResult's order; one class serves every callback. */
public class Received implements HomeCallback, LoginCallback, ProfileCallback, RatingCallback, MessageCallback {

    /** true when onStart came before onResult */
    public boolean started;
    /**
     * Stays null until an onResult runs; onStart reads it to tell whether it came first.
     */
    public List<Object> got;
    public ArrayList<HomeSection> sections;

    /** Executes the task (made with this callback) on url as a caller does, and returns what the callback got. */
    public List<Object> await(AsyncTask<String, String, String> task, String url) throws Exception {
        // get waits at most 10 seconds for the background part and throws TimeoutException beyond
        // that; idling the main looper then runs whatever the task posted to it, before got is
        // read.
        task.execute(url).get(10, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        return got;
    }

    public void onStart() {
        // True only while no onResult has run; an onStart that comes after a result sets false.
        started = got == null;
    }

    public void onResult(String result, String message, ArrayList<HomeSection> sections) {
        got = Arrays.asList(result, message);
        this.sections = sections;
    }

    public void onResult(String result, String success, String message, String userId, String name, String email, String phone, String userImage) {
        got = Arrays.asList(result, success, message, userId, name, email, phone, userImage);
    }

    public void onResult(String result, String success, String message, String userId, String name, String email, String authId) {
        got = Arrays.asList(result, success, message, userId, name, email, authId);
    }

    public void onResult(String result, String success, String message, int rate) {
        // rate is autoboxed into an Integer, so tests compare it with 4, not "4".
        got = Arrays.asList(result, success, message, rate);
    }

    public void onResult(String result, String success, String message) {
        got = Arrays.asList(result, success, message);
    }
}
