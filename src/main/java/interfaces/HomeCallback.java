/*
 * onStart comes first, then the result code, the message and the sections in display order.
 */
package interfaces;

import java.util.ArrayList;

import items.HomeSection;

/** Reports the home feed that app.api.HomeTask loads. */
public interface HomeCallback {

    void onStart();

    void onResult(String result, String message, ArrayList<HomeSection> sections);
}
