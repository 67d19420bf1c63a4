/*
 * Writes log messages to Android logcat and decides per message whether to print, using a force
 * flag, the platform's isLoggable checks and a static tag whitelist. On older Android versions an
 * over-long tag is replaced before printing. When the printer's own tag is loggable, the caller's
 * class, method and line are prepended to the message. A fixed prefix is then added to the tag,
 * and the priority selects the matching android.util.Log method.
 */
package app.logging;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogPrinter {

    /**
     * Static, so every instance and LogManager.addWhitelistTags share one set; only the keys
     * matter, and the values are always empty strings.
     */
    public static HashMap<String, String> tagWhitelist = new HashMap<>();

    // when false, only whitelisted or loggable tags are printed
    public boolean forceLog = true;

    /**
     * Decoded once per instance and prepended to every printed tag.
     */
    public String tagPrefix = StringDecryptor.decrypt2(new byte[]{}, 0xeb);

    /**
     * Tag whose isLoggable state turns on caller-location prefixes for all messages.
     */
    public String ownTag = XorStringDecoder.decodeXor(new byte[]{}, 0x2c);

    /**
     * A null or empty list is ignored, and a duplicate tag just overwrites the same key.
     */
    public static void addWhitelistTags(List<String> tags) {
        if (tags == null || tags.size() <= 0)
            return;
        for (int i = 0; i < tags.size(); i++) {
            tagWhitelist.put(tags.get(i), "");
        }
    }

    @Override
    public void println(int priority, String tag, String content, Throwable throwable) {
        // Empty tags are dropped before any other check.
        if (TextUtils.isEmpty(tag))
            return;

        // tags longer than 23 bytes are not accepted before API 26
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1 && tag.getBytes().length > 23) {
            tag = StringDecryptor.decrypt2(new byte[]{}, 0x42);
        }

        boolean isOwnLoggable = Log.isLoggable(ownTag, priority);
        boolean isTagLoggable = Log.isLoggable(tag, priority);
        // A null whitelist counts as whitelisting every tag.
        boolean isTagWhitelisted = tagWhitelist == null || tagWhitelist.containsKey(tag);
        // With forceLog at its default of true, every non-empty tag is printed; the other three
        // checks only matter after setForceLog(false).
        if (forceLog || isOwnLoggable || isTagLoggable || isTagWhitelisted) {
            if (isOwnLoggable) {
                // Index 5 is a fixed depth into the current stack, so the frame reported depends
                // on how many calls sit between the original caller and here; adding or removing a
                // wrapper layer shifts it.
                StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[5];
                String className = stackTraceElement.getClassName();
                String methodName = stackTraceElement.getMethodName();
                int line = stackTraceElement.getLineNumber();

                // Strips the package from the class name, and the full name is kept if the
                // separator is not found.
                int dot = className.lastIndexOf(XorStringDecoder.decodeXor(new byte[]{}, 0xe3));
                if (dot != -1) className = className.substring(dot + 1);

                // Prefix the message with the caller's class, method and line
                content = className + XorStringDecoder.decodeXor(new byte[]{}, 0x30) + methodName + StringDecryptor.decrypt2(new byte[]{}, 0x41) + line + XorStringDecoder.decodeXor(new byte[]{}, 0xef) + content;
            }
            // The prefix is added after the isLoggable and whitelist checks, so those checks see
            // the unprefixed tag.
            tag = tagPrefix + tag;
            switch (priority) {
                case Log.VERBOSE:
                    Log.v(tag, content, throwable);
                    break;
                case Log.DEBUG:
                    Log.d(tag, content, throwable);
                    break;
                case Log.INFO:
                    Log.i(tag, content, throwable);
                    break;
                case Log.WARN:
                    Log.w(tag, content, throwable);
                    break;
                case Log.ERROR:
                    Log.e(tag, content, throwable);
                    break;
                // Other priorities, such as Log.ASSERT, are logged at info level, and the
                // throwable is not printed.
                default:
                    Log.i(tag, content);
                    break;
            }
        }
    }

    public void setForceLog(boolean forceLog) {
        this.forceLog = forceLog;
    }
}
