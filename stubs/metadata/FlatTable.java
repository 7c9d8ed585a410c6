// Stand-in for a renamed AndroidX emoji FlatBuffers table: a table at a position in a buffer, with its vtable.
package metadata;

import java.nio.ByteBuffer;

public class FlatTable {
    public ByteBuffer buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /** Offset of a field from the table start, as its vtable records it; 0 when the vtable has no such field. */
    public int fieldOffset(int vtableOffset) {
        return vtableOffset < vtableSize ? buffer.getShort(vtableStart + vtableOffset) : 0;
    }
}
