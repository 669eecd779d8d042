/*
 * Write-side interface that is both an okio Sink and a WritableByteChannel. Most of its methods
 * return d_2 itself so calls can chain, t0 takes a Source and returns a long, and flush may throw
 * IOException.
 */
package okio;

import java.io.IOException;
import java.nio.channels.WritableByteChannel;

/**
 * 缓冲数据输出
 */
public interface d_2 extends Sink, WritableByteChannel {
    Buffer a();

    d_2 s();

    d_2 Q();

    long t0(Source source);

    d_2 y(long value);

    d_2 u0(long value);

    d_2 h1(long value);

    d_2 H(int value);

    d_2 E(int value);

    d_2 w(int value);

    d_2 t(int value);

    d_2 Q0(ByteString byteString);

    d_2 r0(String string, int beginIndex, int endIndex);

    d_2 c0(String string);

    d_2 n0(byte[] source, int offset, int byteCount);

    d_2 N0(byte[] source);

    @Override
    void flush() throws IOException;
}
