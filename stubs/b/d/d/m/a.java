/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

import java.util.Iterator;

/** The children of a snapshot, in document order. */
public class a implements Iterable<b_2> {
    public final b_2 parent;
    public final Iterator<n> nodes;

    public a(b_2 parent, Iterator<n> nodes) {
        this.parent = parent;
        this.nodes = nodes;
    }

    @Override
    public Iterator<b_2> iterator() {
        return new a$a(this);
    }
}
