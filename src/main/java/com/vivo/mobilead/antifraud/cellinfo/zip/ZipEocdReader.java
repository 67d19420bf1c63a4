/*
 * Finds the ZIP end-of-central-directory (EOCD) record near the end of a file and reads the
 * central directory's offset and size from it. findEocd first reads only the last 22 bytes, which
 * covers a record with an empty comment. Only if that fails does it read up to 65535 more bytes so
 * that a trailing comment fits. searchEocd loads that tail into a little-endian buffer, and
 * findEocdOffset scans it backward. The result is a slice that starts at the record, paired with
 * the record's absolute file offset, and the getters read fields relative to that slice's
 * position.
 */
package com.vivo.mobilead.antifraud.cellinfo.zip;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class ZipEocdReader
{
  private static final int COMMENT_LENGTH_OFFSET = 20;
  private static final int CD_OFFSET_FIELD_OFFSET = 16;
  private static final int CD_SIZE_FIELD_OFFSET = 12;
  private static final int EOCD_SIGNATURE = 101010256;
  private static final int MAX_COMMENT_LENGTH = 65535;
  private static final int MIN_EOCD_SIZE = 22;
  private static final int ZIP64_LOCATOR_SIGNATURE = 1347094023;
  private static final int ZIP64_LOCATOR_SIZE = 20;

  private static void checkLittleEndian(ByteBuffer buffer)
  {
    // ZIP stores multi-byte fields little-endian, so a buffer in any other order would give wrong
    // field values.
    if (buffer.order() != ByteOrder.LITTLE_ENDIAN)
      throw new IllegalArgumentException(StringDecryptor.decrypt2(new byte[]{}, 192));
  }

  private static int findEocdOffset(ByteBuffer buffer)
  {
    checkLittleEndian(buffer);
    int capacity = buffer.capacity();
    if (capacity < 22)
      return -1;
    int lastStart = capacity - 22;
    // The comment length is capped by the bytes before the last possible start and by its 16-bit
    // field; for a capacity of 30, lastStart is 8, so lengths 0 to 8 are tried.
    int maxCommentLength = Math.min(lastStart, 65535);
    // Starting at length 0 checks the position nearest the end first, so the last matching record
    // wins.
    for (int commentLength = 0; commentLength <= maxCommentLength; commentLength++)
    {
      int start = lastStart - commentLength;
      // the record's comment length field must match the bytes that follow it
      if ((buffer.getInt(start) == 101010256) && ((buffer.getShort(start + 20) & 0xFFFF) == commentLength))
        return start;
    }
    return -1;
  }

  public static Pair<ByteBuffer, Long> findEocd(RandomAccessFile file) throws IOException
  {
    if (file.length() < 22L)
      return null;
    Pair<ByteBuffer, Long> pair = searchEocd(file, 0);
    if (pair != null)
      return pair;
    // The larger read happens only when no comment-free record sits at the very end.
    return searchEocd(file, 65535);
  }

  public static long getCentralDirectoryOffset(ByteBuffer buffer)
  {
    checkLittleEndian(buffer);
    // Offsets are relative to the buffer's position, so the slice from findEocd, positioned at the
    // record start, is expected; the value is an unsigned 32-bit number.
    return readUnsignedInt(buffer, buffer.position() + 16);
  }

  public static long getCentralDirectorySize(ByteBuffer buffer)
  {
    checkLittleEndian(buffer);
    return readUnsignedInt(buffer, buffer.position() + 12);
  }

  // looks for the ZIP64 end of central directory locator right before the EOCD record
  public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset) throws IOException
  {
    long locatorOffset = eocdOffset - 20L;
    if (locatorOffset < 0L)
      return false;
    file.seek(locatorOffset);
    // RandomAccessFile.readInt reads big-endian, unlike the little-endian buffer reads elsewhere
    // here.
    return file.readInt() == 1347094023;
  }

  private static long readUnsignedInt(ByteBuffer buffer, int offset)
  {
    // Masking keeps the result in 0 to 4294967295 instead of letting it go negative.
    return 0xFFFFFFFFL & buffer.getInt(offset);
  }

  private static int readUnsignedShort(ByteBuffer buffer, int offset)
  {
    return 0xFFFF & buffer.getShort(offset);
  }

  private static Pair<ByteBuffer, Long> searchEocd(RandomAccessFile file, int maxCommentSize) throws IOException
  {
    if ((maxCommentSize < 0) || (maxCommentSize > 65535))
      throw new IllegalArgumentException(XorStringDecoder.decodeXor(new byte[]{}, 105) + maxCommentSize);
    long fileLength = file.length();
    if (fileLength < 22L)
      return null;
    // For a 100-byte file, a size of 0 gives a 22-byte buffer at offset 78, and 65535 gives
    // min(65535, 78) + 22 = 100, which is the whole file.
    ByteBuffer buffer = ByteBuffer.allocate((int) Math.min(maxCommentSize, fileLength - 22L) + 22);
    buffer.order(ByteOrder.LITTLE_ENDIAN);
    long bufferOffset = fileLength - buffer.capacity();
    file.seek(bufferOffset);
    // readFully either fills the whole buffer or throws EOFException.
    file.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());
    int eocdOffset = findEocdOffset(buffer);
    if (eocdOffset == -1)
      return null;
    ((Buffer) buffer).position(eocdOffset);
    // The slice shares the content and starts at the record, but a slice's byte order resets to
    // big-endian, so it is set again.
    ByteBuffer eocd = buffer.slice();
    eocd.order(ByteOrder.LITTLE_ENDIAN);
    return Pair.create(eocd, Long.valueOf(bufferOffset + eocdOffset));
  }
}
