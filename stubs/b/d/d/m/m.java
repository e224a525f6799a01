/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

/** Hears a location's value: a(error) when it can't be read, b(snapshot) when it is. */
public interface m {
    void a(c_2 error);

    void b(b_2 snapshot);
}
