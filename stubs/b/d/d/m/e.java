/*
 * Small working replacement for the remote realtime database, whose SDK no registry serves: it
 * reads the JSON document at a location on this machine (a file path or a URL such as file: or
 * http://localhost) and hands the listener a snapshot tree on the main thread.
 */
package b.d.d.m;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONTokener;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;

/** A reference to the document at one location. */
public class e {
    public final String location;

    public e(String location) {
        this.location = location;
    }

    /** Reads the document off the main thread and reports it, or the error, to the listener. */
    public void b(final m listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    URL url = location.contains(":") ? new URL(location) : new File(location).toURI().toURL();
                    String text;
                    try (InputStream in = url.openStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                        text = scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
                    }
                    final b_2 snapshot = new b_2(new i(new n(new JSONTokener(text).nextValue())));
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.b(snapshot);
                        }
                    });
                } catch (final Exception ex) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.a(new c_2(ex.toString()));
                        }
                    });
                }
            }
        }).start();
    }
}
