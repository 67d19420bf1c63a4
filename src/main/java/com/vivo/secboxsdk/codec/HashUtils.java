/*
 * Provides small helpers: it turns a class loader's text form into path strings, checks arrays and
 * strings for null or empty, and hex-encodes message digests of files and byte arrays. Both digest
 * methods pass the MessageDigest output through toHex. They log failures through SecLog and return
 * an empty string instead of throwing a checked exception. Algorithm names, markers and separators
 * all come from decoded strings.
 */
package com.vivo.secboxsdk.codec;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
   /**
    * Returns null when there is no class loader or when its text lacks the decoded marker.
    * Otherwise it keeps the text from the marker onward, removes one literal pattern, then removes
    * a second pattern and splits on a third. replaceAll and split treat their arguments as regular
    * expressions.
    */
   public static String[] getClassLoaderPaths() {
      ClassLoader loader = HashUtils.class.getClassLoader();
      if (loader == null) {
         return null;
      } else {
         String text = loader.toString();
         int index = text.indexOf(StringDecryptor.decrypt2(new byte[]{}, 158));
         return index != -1
            ? text
               .substring(index)
               .replace(XorStringDecoder.decodeXor(new byte[]{}, 42), "")
               .replaceAll(StringDecryptor.decrypt2(new byte[]{}, 113), "")
               .split(StringDecryptor.decrypt2(new byte[]{}, 231))
            : null;
      }
   }

   /**
    * A null array and a zero-length array both count as empty.
    */
   public static boolean isEmpty(byte[] bytes) {
      boolean empty;
      if (bytes != null && bytes.length != 0) {
         empty = false;
      } else {
         empty = true;
      }

      return empty;
   }

   /**
    * Each byte is masked with 255, so a negative byte maps into 0 to 255: byte -1 becomes 255,
    * then "ff", then "FF" after upper-casing. Values 0 to 15 give a single hex digit, so a decoded
    * prefix goes before them. The bytes argument must not be null.
    */
   private static String toHex(byte[] bytes) {
      StringBuffer buffer = new StringBuffer();

      for (int i = 0; i < bytes.length; i++) {
         String hex = Integer.toHexString(bytes[i] & 255);
         if (hex.length() == 1) {
            buffer.append(StringDecryptor.decrypt2(new byte[]{}, 40));
         }

         buffer.append(hex);
      }

      return buffer.toString().toUpperCase();
   }

   /**
    * Returns an empty string for a path that is not a regular file, such as a directory or a
    * missing path. The file is read in 20480-byte chunks, so it is never held in memory all at
    * once.
    */
   public static String fileDigest(File file) {
      if (!file.isFile()) {
         return "";
      } else {
         byte[] buffer = new byte[20480];
         FileInputStream stream = null;
         MessageDigest messageDigest = null;
         // Keeps a caught Exception so the stream can be closed after the try, and the method can
         // then return an empty string.
         Exception failure = null;

         try {
            try {
               messageDigest = MessageDigest.getInstance(XorStringDecoder.decodeXor(new byte[]{}, 229));
               stream = new FileInputStream(file);

               while (true) {
                  // A read may return fewer bytes than the buffer holds, so only the first read
                  // bytes go to the digest.
                  int read = stream.read(buffer);
                  if (read == -1) {
                     break;
                  }

                  messageDigest.update(buffer, 0, read);
               }
            } catch (Exception e) {
               failure = e;
               SecLog.logErrorWithCause(
                  StringDecryptor.decrypt2(new byte[]{}, 215),
                  new StringBuilder().append(XorStringDecoder.decodeXor(new byte[]{}, 124)).append(e.getMessage()).toString(),
                  e
               );
            }
         } catch (Throwable t) {
            // unexpected error: close the stream and pass the error on
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException closeError) {
                  SecLog.logErrorWithCause(
                     XorStringDecoder.decodeXor(new byte[]{}, 117),
                     new StringBuilder().append(StringDecryptor.decrypt2(new byte[]{}, 253)).append(closeError.getMessage()).toString(),
                     closeError
                  );
               }
            }
            // Only throwables the inner catch does not take, such as Errors or a throw from the
            // logging call, get this far. They are rethrown after the stream is closed.
            throw t;
         }

         // Failure path: the stream exists only if opening it succeeded, hence the null check.
         if (failure != null) {
            if (stream != null) {
               try {
                  stream.close();
               } catch (IOException closeError) {
                  SecLog.logErrorWithCause(
                     StringDecryptor.decrypt2(new byte[]{}, 183),
                     new StringBuilder().append(XorStringDecoder.decodeXor(new byte[]{}, 224)).append(closeError.getMessage()).toString(),
                     closeError
                  );
               }
            }
            return "";
         }

         // With no failure, getInstance and the FileInputStream constructor both succeeded, so
         // stream is not null here.
         try {
            stream.close();
         } catch (IOException closeError) {
            SecLog.logErrorWithCause(
               StringDecryptor.decrypt2(new byte[]{}, 78),
               new StringBuilder().append(StringDecryptor.decrypt2(new byte[]{}, 10)).append(closeError.getMessage()).toString(),
               closeError
            );
         }

         return toHex(messageDigest.digest());
      }
   }

   /**
    * Hashes the whole array in one update. A missing algorithm is logged apart from any other
    * exception.
    */
   public static String digest(byte[] data) {
      try {
         MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt2(new byte[]{}, 91));
         messageDigest.update(data);
         return toHex(messageDigest.digest());
      } catch (NoSuchAlgorithmException e) {
         SecLog.logErrorWithCause(
            StringDecryptor.decrypt2(new byte[]{}, 214),
            new StringBuilder().append(StringDecryptor.decrypt2(new byte[]{}, 46)).append(e.getMessage()).toString(),
            e
         );
      } catch (Exception e) {
         SecLog.logErrorWithCause(
            XorStringDecoder.decodeXor(new byte[]{}, 81),
            new StringBuilder().append(StringDecryptor.decrypt2(new byte[]{}, 0)).append(e.getMessage()).toString(),
            e
         );
      }

      // Reached only after a logged failure. The empty string is the sole signal of that failure.
      return "";
   }

   /**
    * Null and a zero-length string both count as empty.
    */
   public static boolean isEmpty(String text) {
      boolean empty;
      if (text != null && text.length() != 0) {
         empty = false;
      } else {
         empty = true;
      }

      return empty;
   }
}
