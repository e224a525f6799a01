/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

/** Why a read failed. */
public class c_2 {
    public final String message;

    public c_2(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
