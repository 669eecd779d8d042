/*
 * Static entry points that produce okio Sinks and Sources from sockets, files and Java streams,
 * and that wrap a Source or Sink as e_2 or d_2. Each method only forwards its arguments to o_2 or
 * p_2 and returns the result, so any behaviour comes from those classes, including the checked
 * exceptions declared here. b takes no arguments, and e maps an AssertionError to a boolean.
 */
package okio;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public  abstract class n_2 {
    public static final Sink h(Socket socket) throws IOException {
        return o_2.f(socket);
    }


    public static final e_2 d(Source source) {
        return p_2.c(source);
    }

    public static final d_2 c(Sink sink) {
        return p_2.b(sink);
    }

    public static final Sink f(File file, boolean append) throws FileNotFoundException {
        return o_2.d(file, append);
    }

    /**
     * mask and marker are passed to o_2.g unchanged alongside the file and append flag.
     */
    public static Sink i(File file, boolean append, int mask, Object marker) throws FileNotFoundException {
        return o_2.g(file, append, mask, marker);
    }

    public static final Sink b() {
        return p_2.a();
    }

    public static final Source l(Socket socket) throws IOException {
        return o_2.j(socket);
    }

    public static final boolean e(AssertionError error) {
        return o_2.c(error);
    }

    public static final Sink a(File file) throws FileNotFoundException {

        return o_2.b(file);
    }

    public static final Sink g(OutputStream stream) {
        return o_2.e(stream);
    }


    public static final Source k(InputStream stream) {
        return o_2.i(stream);
    }

    public static final Source j(File file) {
        return o_2.h(file);
    }
}
