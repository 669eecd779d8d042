/*
 * Read-side interface that is both an okio Source and a ReadableByteChannel. It exposes a Buffer,
 * a peek returning another e_2, an InputStream view and fixed-width reads such as readByte,
 * readInt and readLong, along with short-named methods taking byte counts, ByteStrings, a Charset
 * or options. Only the methods declaring EOFException, such as skip, readFully and readShort, pass
 * that checked exception to callers.
 */
package okio;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

/**
 * 数据的读取缓存在这个类中
 */
public interface e_2 extends Source, ReadableByteChannel {
    Buffer a();

    Buffer o();

    e_2 peek();

    boolean F();

    void K(Buffer sink, long byteCount) throws EOFException;

    byte[] B();

    long R() throws EOFException;

    String T(long limit) throws EOFException;

    long D(ByteString bytes);

    long W0(Sink sink);

    void skip(long byteCount) throws EOFException;

    ByteString v0();

    ByteString p(long byteCount);

    boolean f(long byteCount);

    boolean i0(long offset, ByteString bytes);

    String G0() throws EOFException;

    byte[] I0(long byteCount);

    void readFully(byte[] sink) throws EOFException;

    int o1(q_2 options);

    long l1() throws EOFException;

    long N(ByteString targetBytes);

    byte readByte();

    String i(long byteCount);

    String j0(Charset charset);

    short readShort() throws EOFException;

    int readInt();

    InputStream n1();

    void e1(long byteCount) throws EOFException;

    int H0();

    long V0() throws EOFException;

    long readLong() throws EOFException;
}
