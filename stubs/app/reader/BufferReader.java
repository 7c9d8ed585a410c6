// Stand-in for a renamed AndroidX emoji font reader: reads big-endian font tables from a buffer.
package app.reader;

import java.nio.ByteBuffer;

public class BufferReader {
    public final ByteBuffer buffer;

    public BufferReader(ByteBuffer buffer) {
        // The buffer's byte order is left as given. AndroidX emoji2's ByteBufferReader sets it to
        // big-endian.
        this.buffer = buffer;
    }

    public void skip(int count) {
        buffer.position(buffer.position() + count);
    }

    public long readUnsignedInt() {
        return buffer.getInt() & 0xffffffffL;
    }
}
