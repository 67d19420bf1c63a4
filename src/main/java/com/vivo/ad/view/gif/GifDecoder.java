/*
 * Scans a GIF byte stream for its structure without decoding pixels, filling a GifHeader with
 * screen size, colour tables, loop count and per-frame metadata. setData must come first: it
 * resets all state and wraps the bytes in a little-endian ByteBuffer. After that, parse walks the
 * signature, the logical screen descriptor and the content blocks in stream order. Every read
 * advances the shared buffer position, and header.status is the shared error flag: 2 for null
 * data, 1 for a format or read failure. Each frame records where its compressed image data begins
 * in the buffer.
 */
package com.vivo.ad.view.gif;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Arrays;

public class GifDecoder {

    private ByteBuffer buffer;
    /**
     * Holds one data sub-block; 256 bytes covers the largest length a one-byte size prefix can
     * give, which is 255.
     */
    private final byte[] block = new byte[256];
    private int blockSize = 0;
    private GifHeader header;

    public GifDecoder setData(byte[] data) {
        // Runs before anything else, so each call starts with a fresh header and no leftover block
        // data.
        this.reset();
        if (data != null) {
            this.buffer = ByteBuffer.wrap(data);
            ((Buffer) this.buffer).rewind();
            this.buffer.order(ByteOrder.LITTLE_ENDIAN);
        } else {
            this.buffer = null;
            // Status 2 makes parse return the fresh header straight away.
            this.header.status = 2;
        }

        return this;
    }

    private void reset() {
        this.buffer = null;
        Arrays.fill(this.block, (byte) 0);
        this.header = new GifHeader();
        this.blockSize = 0;
    }

    /**
     * Returns the same header object on every path. If the signature check fails, readContents
     * never runs.
     */
    public GifHeader parse() {
        if (this.buffer == null) {
            return this.header;
        } else if (this.hasError()) {
            return this.header;
        } else {
            this.readHeader();
            if (!this.hasError()) {
                this.readContents();
                if (this.header.frameCount < 0) {
                    this.header.status = 1;
                }
            }

            return this.header;
        }
    }

    private void readHeader() {
        String id = "";

        for (int i = 0; i < 6; ++i) {
            // Past the end of the buffer, readByte yields 0, so a short stream still builds six
            // characters but sets status 1.
            id = id + (char) this.readByte();
        }

        // The signature is compared with startsWith against a decoded constant. A mismatch marks a
        // format error and nothing further is read.
        if (!id.startsWith(StringDecryptor.decrypt2(new byte[]{}, 237))) {
            this.header.status = 1;
        } else {
            this.readLogicalScreen();
            if (this.header.globalColorTableFlag && !this.hasError()) {
                this.header.globalColorTable = this.readColorTable(this.header.globalColorTableSize);
                if (!this.hasError()) {
                    // The table array is always 256 entries long, so any bgColorIndex from 0 to
                    // 255 is in range. Entries beyond the table's real size are 0.
                    this.header.backgroundColor = this.header.globalColorTable[this.header.bgColorIndex];
                }
            }

        }
    }

    private void readLogicalScreen() {
        this.header.width = this.readShort();
        this.header.height = this.readShort();
        int packed = this.readByte();
        this.header.globalColorTableFlag = (packed & 128) != 0;
        // 2 << n equals 2^(n+1): low bits 0 give 2 entries, and 7 give 256.
        this.header.globalColorTableSize = 2 << (packed & 7);
        this.header.bgColorIndex = this.readByte();
        this.header.pixelAspect = this.readByte();
    }

    private void readContents() {
        boolean done = false;

        while (!done && !this.hasError()) {
            int code = this.readByte();
            switch (code) {
                // 33 introduces an extension, and the next byte is its label: 1 is plain text, 249
                // graphic control, 254 comment and 255 application. Labels other than 249 and the
                // matching application block are skipped.
                case 33:
                    code = this.readByte();
                    switch (code) {
                        case 1:
                            this.skipSubBlocks();
                            break;
                        case 249:
                            this.header.currentFrame = new GifFrame();
                            this.readGraphicControl();
                            break;
                        case 254:
                            this.skipSubBlocks();
                            break;
                        case 255:
                            this.readBlock();
                            String app = "";

                            for (int i = 0; i < 11; ++i) {
                                app = app + (char) this.block[i];
                            }

                            // Only an identifier equal to the decoded constant is read as a
                            // loop-count extension; anything else is skipped.
                            if (app.equals(XorStringDecoder.decodeXor(new byte[]{}, 240))) {
                                this.readLoopExtension();
                            } else {
                                this.skipSubBlocks();
                            }
                            break;
                        default:
                            this.skipSubBlocks();
                    }
                    break;
                // 44 starts an image descriptor. A frame object is created here only when none
                // exists yet.
                case 44:
                    if (this.header.currentFrame == null) {
                        this.header.currentFrame = new GifFrame();
                    }

                    this.readFrame();
                    break;
                // 59 is the trailer and ends the scan normally.
                case 59:
                    done = true;
                    break;
                default:
                    // Any other byte is a format error, which also stops the loop.
                    this.header.status = 1;
            }
        }

    }

    private void readLoopExtension() {
        do {
            this.readBlock();
            // A sub-block starting with 1 carries a little-endian 16-bit loop count: bytes 05 00
            // give 5.
            if (this.block[0] == 1) {
                int b1 = this.block[1] & 255;
                int b2 = this.block[2] & 255;
                this.header.loopCount = b2 << 8 | b1;
            }
        } while (this.blockSize > 0 && !this.hasError());

    }

    private void readGraphicControl() {
        // Skips the block-size byte.
        this.readByte();
        int packed = this.readByte();
        // Disposal is bits 2–4 and transparency is bit 0. For example, packed 0x09 gives disposal
        // (0x08>>2)=2 and transparency true. A disposal of 0 is then stored as 1.
        this.header.currentFrame.disposal = (packed & 28) >> 2;
        if (this.header.currentFrame.disposal == 0) {
            this.header.currentFrame.disposal = 1;
        }

        this.header.currentFrame.transparency = (packed & 1) != 0;
        int delayInHundredthsOfASecond = this.readShort();
        // Delays under 3 hundredths are raised to 10 and then converted to milliseconds: 2 becomes
        // 100 ms, and 5 stays 50 ms.
        if (delayInHundredthsOfASecond < 3) {
            delayInHundredthsOfASecond = 10;
        }

        this.header.currentFrame.delay = delayInHundredthsOfASecond * 10;
        this.header.currentFrame.transparentIndex = this.readByte();
        // Consumes the block terminator.
        this.readByte();
    }

    private void readFrame() {
        this.header.currentFrame.left = this.readShort();
        this.header.currentFrame.top = this.readShort();
        this.header.currentFrame.width = this.readShort();
        this.header.currentFrame.height = this.readShort();
        int packed = this.readByte();
        boolean localColorTableFlag = (packed & 128) != 0;
        // Same 2^(n+1) size rule as the global table: low bits 3 give 16 entries.
        int localColorTableSize = (int) Math.pow(2.0D, (double) ((packed & 7) + 1));
        this.header.currentFrame.interlace = (packed & 64) != 0;
        if (localColorTableFlag) {
            this.header.currentFrame.localColorTable = this.readColorTable(localColorTableSize);
        } else {
            this.header.currentFrame.localColorTable = null;
        }

        // Marks the LZW minimum-code-size byte. skipExtension then reads that byte and skips the
        // image data sub-blocks.
        this.header.currentFrame.bufferPos = this.buffer.position();
        this.skipExtension();
        if (!this.hasError()) {
            // A frame is counted and stored only if skipping its data raised no error.
            ++this.header.frameCount;
            this.header.frames.add(this.header.currentFrame);
        }
    }

    private int[] readColorTable(int size) {
        // Reads 3*size RGB bytes in one call. On underflow it sets status 1 and returns null.
        byte[] rgb = new byte[3 * size];
        int[] result = null;

        try {
            this.buffer.get(rgb);
            result = new int[256];
            int i = 0;

            for (int j = 0; i < size; ++i) {
                int r = rgb[j++] & 255;
                int g = rgb[j++] & 255;
                int b = rgb[j++] & 255;
                // Alpha is forced opaque: r=0x12, g=0x34, b=0x56 gives 0xFF123456.
                result[i] = -16777216 | r << 16 | g << 8 | b;
            }
        } catch (BufferUnderflowException e) {
            this.header.status = 1;
        }

        return result;
    }

    private void skipExtension() {
        this.readByte();
        this.skipSubBlocks();
    }

    private void skipSubBlocks() {
        int size;
        do {
            // Jumps past each sub-block by its length, clamped to the buffer limit. At the end,
            // readByte returns 0 with status 1, so a truncated stream still leaves the loop.
            size = this.readByte();
            ByteBuffer buf = this.buffer;
            ((Buffer) buf).position(Math.min(buf.position() + size, buf.limit()));
        } while (size > 0);

    }

    /**
     * Copies one length-prefixed sub-block into block and returns the number of bytes copied.
     * blockSize keeps the length for readLoopExtension's loop condition. If get throws, n stays 0
     * and status becomes 1.
     */
    private int readBlock() {
        this.blockSize = this.readByte();
        int n = 0;
        if (this.blockSize > 0) {
            try {
                for (int count = 0; n < this.blockSize; n += count) {
                    count = this.blockSize - n;
                    this.buffer.get(this.block, n, count);
                }
            } catch (Exception e) {
                this.header.status = 1;
            }
        }

        return n;
    }

    /**
     * Returns the byte unsigned, from 0 to 255. On failure it returns 0 and sets status 1.
     */
    private int readByte() {
        int curByte = 0;

        try {
            curByte = this.buffer.get() & 255;
        } catch (Exception e) {
            this.header.status = 1;
        }

        return curByte;
    }

    /**
     * Signed 16-bit little-endian, so values above 32767 come back negative. An underflow from
     * getShort is not caught here and reaches parse's caller.
     */
    private int readShort() {
        return this.buffer.getShort();
    }

    /**
     * Any nonzero status counts as an error.
     */
    private boolean hasError() {
        return this.header.status != 0;
    }

}
