/*
 * Wraps a byte array as a Glide Resource whose size is the array length; get returns that same
 * array every time, and recycle frees nothing.
 */
package image.buffer;

import com.bumptech.glide.util.Preconditions;

import com.bumptech.glide.load.engine.Resource;

public class ByteArrayResource implements Resource {
    private final byte[] bytes;

    public ByteArrayResource(byte[] bytes) {
        // checkNotNull throws on a null array, so bytes is never null.
        this.bytes = (byte[]) Preconditions.checkNotNull(bytes);
    }

    @Override
    public Class getResourceClass() {
        return byte[].class;
    }

    @Override
    public byte[] get() {
        return bytes;
    }

    @Override
    public int getSize() {
        return this.bytes.length;
    }

    @Override
    public void recycle() {}
}
