/*
 * Wraps android.util.Log, putting a decoded prefix before every tag and returning whatever Log
 * returns.
 */
package com.vivo.secboxsdk.codec;

import app.codec.xor.StringDecryptor;

import android.util.Log;

public final class SecLog {
   private static String withTag(String tag) {
      // String.valueOf turns a null tag into "null", so concat never gets a null argument.
      return StringDecryptor.decrypt2(new byte[]{}, 69).concat(String.valueOf(tag));
   }

   public static int logError(String tag, String msg) {
      return Log.e(withTag(tag), msg);
   }

   public static int logInfo(String tag, String msg) {
      return Log.i(withTag(tag), msg);
   }

   public static int logErrorWithCause(String tag, String msg, Throwable tr) {
      return Log.e(withTag(tag), msg, tr);
   }
}
