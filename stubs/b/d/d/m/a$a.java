/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

import java.util.Iterator;

/** Walks the children of a, each as a snapshot. */
public class a$a implements Iterator<b_2> {
    public final a children;

    public a$a(a children) {
        this.children = children;
    }

    @Override
    public boolean hasNext() {
        return children.nodes.hasNext();
    }

    @Override
    public b_2 next() {
        return new b_2(new i(children.nodes.next()));
    }
}
