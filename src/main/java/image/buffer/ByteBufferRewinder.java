package image.buffer;

import com.bumptech.glide.load.data.e_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;

public class ByteBufferRewinder implements e_2 {
    private final ByteBuffer buffer;

    public ByteBufferRewinder(ByteBuffer buffer) {
        this.buffer = buffer;
    }

    /**
     * Resets the position to 0 before returning, so every reader starts at the first byte of the
     * same buffer.
     */
    @Override
    public ByteBuffer a() {
        ((Buffer) buffer).position(0);
        return buffer;
    }

    @Override
    public void b() {}

    public static class Factory implements e_2.a_2 {
        @Override
        public Class a() {
            return ByteBuffer.class;
        }

        public e_2 createRewinder(ByteBuffer data) {
            return new ByteBufferRewinder(data);
        }

        @Override
        public e_2 build(Object data) {
            return createRewinder((ByteBuffer) data);
        }
    }
}
