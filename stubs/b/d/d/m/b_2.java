/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

/** A snapshot of one location of the document. */
public class b_2 {
    public final i a_4;

    public b_2(i node) {
        this.a_4 = node;
    }

    /** The snapshot of the child at path. */
    public b_2 a(String path) {
        return new b_2(new i(a_4.a.child(path)));
    }
}
