/*
 * Lets Glide reread a ByteBuffer from its start. rewindAndGet moves the position back to zero and
 * returns the same buffer with its limit unchanged, and cleanup has nothing to release. The nested
 * Factory creates one rewinder for each buffer of the ByteBuffer data class.
 */
package image.buffer;

import com.bumptech.glide.load.data.DataRewinder;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements DataRewinder {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    @Override
    public ByteBuffer rewindAndGet() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void cleanup() {}

    public static class Factory implements DataRewinder.Factory {
        @Override
        public Class getDataClass() {
            return ByteBuffer.class;
        }

        public DataRewinder createRewinder(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public DataRewinder build(Object data) {
            // build casts its argument, so data of any type other than ByteBuffer throws
            // ClassCastException.
            return createRewinder((ByteBuffer) data);
        }
    }
}
