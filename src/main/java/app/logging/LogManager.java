/*
 * Routes log calls to up to two printers: an optional pluggable LogPrinter held in printer, and a
 * LogcatPrinter created in the constructor that writes to Android logcat. getInstance lazily
 * creates one process-wide LogManager under a static lock. println hands the whole message to the
 * pluggable printer, but splits long messages into chunks before passing them to the logcat
 * printer. Whitelist and force-log settings are forwarded to LogcatPrinter, whose whitelist is
 * static and so shared by every instance.
 */
package app.logging;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {

    /**
     * Volatile, so a thread that sees a non-null instance in the unlocked first check also sees a
     * fully built object.
     */
    public static volatile LogManager instance;
    /**
     * Optional extra sink that is null by default and set directly by callers; it gets every
     * message unsplit.
     */
    public LogPrinter printer;
    public LogcatPrinter logcatPrinter;

    public static ReentrantLock lock = new ReentrantLock();

    public LogManager() {
        logcatPrinter = new LogcatPrinter();
    }

    /**
     * Double-checked locking: the first null test skips the lock once an instance exists, and the
     * second stops two threads that both passed the first test from each building one.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * The whitelist is static in LogcatPrinter, so tags added here apply to every LogcatPrinter
     * instance.
     */
    public void addWhitelistTags(List<String> tagWhitelists){
        LogcatPrinter.addWhitelistTags(tagWhitelists);
    }

    public void println(int priority, String tag, String content, Throwable throwable) {
        if (printer != null) {
            printer.println(priority, tag, content, throwable);
        }
        // Null or empty content reaches only the pluggable printer and never logcat.
        if (logcatPrinter != null && !TextUtils.isEmpty(content)) {
            int maxLength = 3000;
            int length = content.length();
            // count is the number of full 3000-character blocks, and the last chunk runs to the
            // end. For 7000 characters count is 2, giving chunks 0..3000 and 3000..7000 (4000
            // characters). Under 3000 characters count is 0 and the message goes out in one call.
            int count = length / maxLength;
            if (count >= 1) {
                for (int i = 0; i < count; i++) {
                    String con;
                    if (i == count - 1) {
                        con = content.substring(i * maxLength);
                    } else {
                        con = content.substring(i * maxLength, (i + 1) * maxLength);
                    }
                    // Every chunk carries the same throwable, so its stack trace is printed once
                    // per chunk.
                    logcatPrinter.println(priority, tag, con, throwable);
                }
            } else {
                logcatPrinter.println(priority, tag, content, throwable);
            }
        }
    }

    public void setForceLog(boolean forceLog){
        if(logcatPrinter != null){
            logcatPrinter.setForceLog(forceLog);
        }
    }
}
