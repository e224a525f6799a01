/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** One node of the document: a JSON object, array or leaf value. */
public class n {
    public final Object json;

    public n(Object json) {
        this.json = json;
    }

    /** The child under key; an absent child has a null value. */
    public n child(String childKey) {
        if (json instanceof JSONObject) {
            return new n(((JSONObject) json).opt(childKey));
        }
        if (json instanceof JSONArray && childKey.matches("\\d+")) {
            return new n(((JSONArray) json).opt(Integer.parseInt(childKey)));
        }
        return new n(null);
    }

    /** The children in document order: an array's under their indexes. */
    public List<n> children() {
        List<n> children = new ArrayList<>();
        if (json instanceof JSONObject) {
            Iterator<String> keys = ((JSONObject) json).keys();
            while (keys.hasNext()) {
                children.add(child(keys.next()));
            }
        } else if (json instanceof JSONArray) {
            for (int index = 0; index < ((JSONArray) json).length(); index++) {
                children.add(child(String.valueOf(index)));
            }
        }
        return children;
    }

    /** A leaf's value (String, Number or Boolean); null for a missing node, the JSON for others. */
    public Object getValue() {
        return json == JSONObject.NULL ? null : json;
    }
}
