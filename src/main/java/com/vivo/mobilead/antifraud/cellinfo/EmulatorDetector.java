/*
 * Builds a string of seven flags, each one of two decoded strings standing for the outcome of one
 * check on the runtime environment. The checks look for files at stored paths, for stored keywords
 * in one file's content, for a caller's board name or keyword matching stored values, and for
 * Build fields equal to decoded constants. collectDeviceInfo is the entry point: it runs the
 * private checks in a fixed order and joins their flags. The checks share static arrays that the
 * static initializer fills at class load. The file, board-name and keyword checks catch exceptions
 * and report false.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.mobilead.antifraud.util.StreamCloser;

import android.os.Build;

import java.io.File;
import java.io.FileInputStream;

public final class EmulatorDetector {
    private static String defaultText;
    /**
     * Paths tested by hasPrimaryPaths; any one that exists sets the first flag.
     */
    private static final String[] primaryPaths;
    /**
     * Substrings searched for in the file content that fileContainsKeyword reads.
     */
    private static final String[] keywords;
    private static final String[] secondaryPaths;
    /**
     * Names compared, ignoring case, with the board name passed to collectDeviceInfo.
     */
    private static final String[] boardNames;

    // Concatenates one encoded flag per check, in a fixed order.
    public static String collectDeviceInfo(String boardName, String keyword)
    {
        // The flag positions are: 1 primary paths, 2 file keyword, 3 secondary paths, 4 the
        // constant false flag, 5 board name, 6 Build fields, 7 keyword argument. For example, if
        // only the board name matches, the result is the false flag four times, then the true
        // flag, then the false flag twice. In the sixth check, || stops at the first Build field
        // that matches. equals is called on the decoded string, so a null Build field compares
        // false.
        return new StringBuilder().append(booleanToFlag(hasPrimaryPaths()))
                .append(booleanToFlag(fileContainsKeyword()))
                .append(booleanToFlag(hasSecondaryPaths()))
                .append(booleanToFlag(false))
                .append(booleanToFlag(matchesBoardName(boardName)))
                .append(booleanToFlag(
                        XorStringDecoder.decodeXor(new byte[]{}, 53)
                                .equals(Build.BOARD) ||
                                StringDecryptor.decrypt2(new byte[]{}, 29)
                                        .equals(Build.BOOTLOADER) ||
                                StringDecryptor.decrypt2(new byte[]{}, 98)
                                        .equals(Build.BRAND) ||
                                StringDecryptor.decrypt2(new byte[]{}, 100)
                                        .equals(Build.DEVICE) ||
                                StringDecryptor.decrypt2(new byte[]{}, 132)
                                        .equals(Build.MODEL) ||
                                XorStringDecoder.decodeXor(new byte[]{}, 213)
                                        .equals(Build.PRODUCT) ||
                                XorStringDecoder.decodeXor(new byte[]{}, 82)
                                        .equals(Build.HARDWARE)
                ))
                .append(booleanToFlag(matchesLowerCase(keyword)))
                .toString();
    }

    private static String booleanToFlag(boolean flag)
    {
        // Each call decodes its flag again; nothing is cached between calls.
        return flag
                ? XorStringDecoder.decodeXor(new byte[]{}, 171)
                : XorStringDecoder.decodeXor(new byte[]{}, 25);
    }

    private static boolean hasPrimaryPaths()
    {
        try
        {
            // Returns at the first path that exists. An exception from File stops the search and
            // gives false, and so does an empty array.
            for (String path : primaryPaths)
            {
                if (new File(path).exists())
                {
                    return true;
                }
            }
        } catch (Exception ignored)
        {
        }
        return false;
    }

    private static boolean matchesBoardName(String boardName)
    {
        try
        {
            for (String name : boardNames)
            {
                // equalsIgnoreCase is called on the stored name, so a null boardName compares
                // false instead of throwing.
                if (name.equalsIgnoreCase(boardName))
                {
                    return true;
                }
            }
        } catch (Exception ignored)
        {
        }
        return false;
    }

    private static boolean hasSecondaryPaths()
    {
        try
        {
            for (String path : secondaryPaths)
            {
                if (new File(path).exists())
                {
                    return true;
                }
            }
        } catch (Exception ignored)
        {
        }
        return false;
    }

    private static boolean isUnsupportedDevice()
    {
        return false;
    }

    // Reads the whole file and looks for any of the keywords in its content.
    private static boolean fileContainsKeyword()
    {
        try
        {
            // The path is decoded again on every call.
            File file = new File(StringDecryptor.decrypt2(new byte[]{}, 232));
            if (file.exists() && file.canRead())
            {
                // The buffer size comes from file.length(). One read call may fill less than the
                // buffer, leaving zero bytes at the end. A length beyond int range casts to a
                // negative size; the outer Throwable catch turns that into false.
                byte[] buffer = new byte[(int) file.length()];
                FileInputStream inputStream = null;
                try
                {
                    inputStream = new FileInputStream(file);
                    inputStream.read(buffer);
                    // Decodes the bytes with the platform default charset.
                    String content = new String(buffer);
                    for (String keyword : keywords)
                    {
                        if (content.contains(keyword))
                        {
                            return true;
                        }
                    }
                } catch (Exception ignored)
                {
                } finally
                {
                    // Runs on every exit, including the early return true. inputStream is still
                    // null if opening the file failed.
                    StreamCloser.close(inputStream);
                }
            }
        } catch (Throwable ignored)
        {
        }
        return false;
    }

    private static boolean matchesLowerCase(String keyword)
    {
        try
        {
            // A null keyword throws NullPointerException, which is caught and gives false.
            // toLowerCase uses the default locale.
            return keyword.toLowerCase().equals(
                    StringDecryptor.decrypt2(new byte[]{}, 220)
            );
        } catch (Exception ignored)
        {
        }
        return false;
    }

    private static boolean isSuspectBuild()
    {
        // Compares the same seven Build fields as the sixth flag, with its own decode keys. It has
        // no try block, unlike the other checks.
        return (XorStringDecoder.decodeXor(new byte[]{}, 182).equals(Build.BOARD) ||
                StringDecryptor.decrypt2(new byte[]{}, 65).equals(Build.BOOTLOADER) ||
                StringDecryptor.decrypt2(new byte[]{}, 162).equals(Build.BRAND) ||
                XorStringDecoder.decodeXor(new byte[]{}, 5).equals(Build.DEVICE) ||
                StringDecryptor.decrypt2(new byte[]{}, 138).equals(Build.MODEL) ||
                XorStringDecoder.decodeXor(new byte[]{}, 3).equals(Build.PRODUCT) ||
                StringDecryptor.decrypt2(new byte[]{}, 90).equals(Build.HARDWARE)
        );
    }

    static
    {
        // Runs once when the class loads, before any method reads these arrays.
        defaultText = "";
        primaryPaths = new String[]{
        };
        keywords = new String[]{
        };
        secondaryPaths = new String[]{
        };
        boardNames = new String[]{
        };
    }
}
