/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

import java.util.Iterator;

/** A node with its children to iterate over. */
public class i implements Iterable<n> {
    public final n a;

    public i(n node) {
        this.a = node;
    }

    @Override
    public Iterator<n> iterator() {
        return a.children().iterator();
    }
}
