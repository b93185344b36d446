/*
 * Collects name-value pairs by chaining, keeping duplicates and their order.
 */
package s9;

import java.util.ArrayList;

/**
 * The request's fields, name and value in the order they were added, which utils.HttpClient sends
 * with the request. The caller builds it, e.g. new b0_2().add("email", e).add("password", p); a
 * request with no fields takes an empty one.
 */
public class b0_2 {

    /**
     * getFields returns this list itself, so fetch sees every pair added before it runs.
     */
    private final ArrayList<String[]> fields = new ArrayList<>();

    public b0_2 add(String name, String value) {
        fields.add(new String[]{name, value});
        return this;
    }

    public ArrayList<String[]> getFields() {
        return fields;
    }
}
