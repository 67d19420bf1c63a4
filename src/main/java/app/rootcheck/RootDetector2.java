/*
 * Combines several file and shell-output checks into one boolean. isRooted runs hasRootTraces (a
 * shell command, then a directory scan), then a fixed path list, then a second shell command,
 * stopping at the first positive through short-circuit ||. Each positive logs a decoded prefix
 * with what it found.
 */
package app.rootcheck;

import android.text.TextUtils;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RootDetector2 {

    public static boolean isRooted() {
        return hasRootTraces() || hasRootFileOnDisk() || hasRootToolOutput();
    }

    public static boolean hasRootTraces() {
        return hasRootProperty() || hasRootFileInDirectory();
    }

    public static boolean hasRootProperty() {
        try {
            String result = ShellExecutor.runShell(StringDecryptor.decrypt2(new byte[]{}, 182));
            // TextUtils.isEmpty is true for null or zero-length text, so only non-empty output
            // counts as a hit.
            if (!TextUtils.isEmpty(result)) {
                SecurityLogger.logError(StringDecryptor.decrypt2(new byte[]{}, 74) + result);
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        // Reached when the output is empty or runShell throws; a failing command is treated as not
        // detected.
        return false;
    }

    public static boolean hasRootFileInDirectory() {
        File dir = new File(StringDecryptor.decrypt2(new byte[]{}, 116));
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            // listFiles returns null when the directory cannot be read, which is treated as no
            // match.
            if (files != null) {
                for (File file : files) {
                    // Only the entry name is tested, by substring, so the first entry whose name
                    // contains the decoded text returns true.
                    if (file.getName().contains(StringDecryptor.decrypt2(new byte[]{}, 140))) {
                        SecurityLogger.logError(StringDecryptor.decrypt2(new byte[]{}, 243) + file.getName());
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public static boolean hasRootToolOutput() {
        try {
            String result = ShellExecutor.runShell(StringDecryptor.decrypt2(new byte[]{}, 96));
            if (!TextUtils.isEmpty(result)) {
                SecurityLogger.logError(XorStringDecoder.decodeXor(new byte[]{}, 16) + result);
                return true;
            }
        } catch (Exception e) {
            // ignore
        }
        return false;
    }

    public static boolean hasRootFileOnDisk() {
        // Paths are checked in list order and only existence matters, for files and directories
        // alike.
        for (String path : getRootFilePaths()) {
            File file = new File(path);
            if (file.exists()) {
                SecurityLogger.logError(StringDecryptor.decrypt2(new byte[]{}, 222) + path);
                return true;
            }
        }
        return false;
    }

    /**
     * Builds a new list of nine decoded paths on every call; nothing is cached.
     */
    public static List<String> getRootFilePaths(){
        List<String> paths = new ArrayList<>();
        paths.add(XorStringDecoder.decodeXor(new byte[]{}, 101));
        paths.add(StringDecryptor.decrypt2(new byte[]{}, 168));
        paths.add(StringDecryptor.decrypt2(new byte[]{}, 79));
        paths.add(XorStringDecoder.decodeXor(new byte[]{}, 102));
        paths.add(XorStringDecoder.decodeXor(new byte[]{}, 117));
        paths.add(XorStringDecoder.decodeXor(new byte[]{}, 24));
        paths.add(StringDecryptor.decrypt2(new byte[]{}, 91));
        paths.add(StringDecryptor.decrypt2(new byte[]{}, 19));
        paths.add(StringDecryptor.decrypt2(new byte[]{}, 230));
        return paths;
    }
}
