package lib.binary.format.reader;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TableEntry extends EntryBase {


    // Reads the 8-byte entry at the given index as two 4-byte words.
    public TableEntry(BinaryReader reader, FileHeader header, long startOffset, int idx) throws IOException {
        ByteBuffer buffer = ByteBuffer.allocate(4);
        buffer.order(header.bigEndian ? ByteOrder.BIG_ENDIAN
                : ByteOrder.LITTLE_ENDIAN);
        // Entry idx starts idx*8 bytes past startOffset; idx 3 at startOffset 100 puts tag at 124
        // and value at 128.
        long offset = startOffset + idx * 8;
        tag = reader.readWord(buffer, offset);
        value = reader.readWord(buffer, offset + 4L);

    }
}
