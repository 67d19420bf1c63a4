/*
 * Splits an InputStream into lines ending at LF, dropping a CR right before it, through an
 * internal byte buffer. pos and end bound the unread bytes; readLine returns a line straight from
 * the buffer when it holds an LF, otherwise it collects fragments in a ByteArrayOutputStream and
 * refills through fillBuffer until one appears. fillBuffer throws EOFException at end of stream,
 * so a final line with no LF is never returned. readLine and close both lock on the wrapped
 * stream.
 */
package com.vivo.mobilead.cache2;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    private final InputStream stream;
    private final Charset charset;
    private byte[] buffer;
    private int pos;
    private int end;

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    /**
     * throw null raises NullPointerException for a missing stream or charset; only
     * IoUtils.DEFAULT_CHARSET is accepted.
     */
    public LineReader(InputStream in, int capacity, Charset charset) {
        if (in == null || charset == null) {
            throw null;
        }
        if (capacity < 0) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 151));
        }
        if (!charset.equals(IoUtils.DEFAULT_CHARSET)) {
            throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 61));
        }
        this.stream = in;
        this.charset = charset;
        buffer = new byte[capacity];
    }


    @Override
    public void close() throws IOException {
        // A null buffer marks the reader closed, so a second close does nothing and readLine then
        // throws IOException.
        synchronized (stream) {
            if (buffer != null) {
                buffer = null;
                stream.close();
            }
        }
    }


    public String readLine() throws IOException {
        synchronized (stream) {
            if (buffer == null) {
                throw new IOException(XorStringDecoder.decodeXor(new byte[]{}, 243));
            }

            if (pos >= end) {
                fillBuffer();
            }

            for (int i = pos; i != end; ++i) {
                if (buffer[i] == '\n') {
                    // Example: bytes a, b, CR, LF at pos 0 give lineEnd 2 and the line "ab", and
                    // pos moves to 4.
                    int lineEnd = (i != pos && buffer[i - 1] == '\r') ? i - 1 : i;
                    String res = new String(buffer, pos, lineEnd - pos,charset.name());
                    pos = i + 1;
                    return res;
                }
            }

            // Read more data from the stream
            ByteArrayOutputStream out = new ByteArrayOutputStream(end - pos + 80) {
                @Override
                public String toString() {
                    // Trims a CR left at the end of a line assembled across refills.
                    int length = (count > 0 && buf[count - 1] == '\r') ? count - 1 : count;
                    try {
                        return new String(buf, 0, length, charset.name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e); // Since we control the charset this will never happen.
                    }
                }
            };

            while (true) {
                //先将第一部分写入，再读取新的一部分数据
                out.write(buffer, pos, end - pos);
                // Mark unfilled so we detect EOF on next readLine.
                end = -1;
                // If this hits end of stream it throws EOFException, the partial line in out is
                // dropped, and end stays -1 so isEndOfStream returns true.
                fillBuffer();

                // Try to find LF in what we just read.
                for (int i = pos; i != end; ++i) {
                    //如果读取的新的部分有 换行符， 则将换行前面的数据写入 ，返回
                    if (buffer[i] == '\n') {
                        if (i != pos) {
                            out.write(buffer, pos, i - pos);
                        }
                        pos = i + 1;
                        return out.toString();
                    }
                }
            }
        }
    }

    public boolean isEndOfStream() {
        return end == -1;
    }

    /**
     * On success pos resets to 0 and end to the count read; at end of stream both keep their
     * values.
     */
    private void fillBuffer() throws IOException {
        int length = stream.read(buffer, 0, buffer.length);
        if (length == -1) {
            // line: 读完了
            throw new EOFException();
        }
        pos = 0;
        end = length;
    }

}
