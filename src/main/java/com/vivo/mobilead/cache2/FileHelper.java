/*
 * Extracts a zip stream into a directory and deletes file trees, directly or on a background task.
 * unzip creates the target directory with makeDirs, then walks the entries in order, building each
 * path from the target path, a decoded suffix and the entry name, and writes each file entry
 * through createFile. deleteAsync runs deleteRecursively on TaskExecutor under the FileHelper
 * class lock, so two async deletes never overlap.
 */
package com.vivo.mobilead.cache2;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.util.Logger;
import com.vivo.mobilead.util.thread.SafeRunnable;
import com.vivo.mobilead.util.thread.TaskExecutor;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件助手
 */
public class FileHelper {


    /**
     * Returns true after every entry is written, and false on a rejected entry name or any
     * exception, which is logged; files written before a failure stay on disk. Closing the
     * ZipInputStream in finally also closes zipStream.
     */
    public static boolean unzip(String unzipPath, InputStream zipStream) {

        OutputStream out = null;
        ZipInputStream zipInputStream = null;
        File unzip = new File(unzipPath);
        try {
            if (!unzip.exists()) {
                makeDirs(unzip);
            }
            String absolutePath = unzip.getAbsolutePath();
            String path = absolutePath + XorStringDecoder.decodeXor(new byte[]{}, 222);
            // The charset constructor exists only from API 24; older releases decode entry names
            // as UTF-8.
            if (Build.VERSION.SDK_INT >= 24) {
                Charset charset = Charset.forName(XorStringDecoder.decodeXor(new byte[]{}, 140));
                zipInputStream = new ZipInputStream(zipStream, charset);
            } else {
                zipInputStream = new ZipInputStream(zipStream);
            }
            byte[] buf = new byte[20 * 1024];
            while (true) {
                ZipEntry entry = zipInputStream.getNextEntry();
                if (entry == null) {
                    break;
                }
                File file = new File(path + entry.getName());
                // An entry name containing the decoded substring stops extraction with false
                // before anything is written for that entry.
                if (entry.getName().contains(XorStringDecoder.decodeXor(new byte[]{}, 12))) {
                    return false;
                }
                int readSize = 0;
                if (entry.isDirectory()) {
                    makeDirs(file);
                } else {
                    try {
                        // A failed delete is ignored: createNewFile then returns false and
                        // FileOutputStream truncates the old file.
                        if (file.exists()) {
                            file.delete();
                        }
                    } catch (Exception e) {
                    }
                    createFile(file);
                    out = new FileOutputStream(file);
                    while (true) {
                        // Reads at most 4 KB of the 20 KB buffer. One zero-length read is retried;
                        // a second zero closes the file and throws, and a negative result ends
                        // this entry.
                        readSize = zipInputStream.read(buf, 0, 1024 * 4);
                        if (readSize == 0) {
                            readSize = zipInputStream.read(buf, 0, 1024 * 4);
                        }
                        if (readSize < 0) {
                            break;
                        }
                        if (readSize == 0) {
                            closeQuietly(out);
                            throw new IOException(StringDecryptor.decrypt2(new byte[]{}, 16));
                        }
                        out.write(buf, 0, readSize);
                    }
                    // out still points at this closed stream, so the finally block flushes and
                    // closes it again, with any errors ignored.
                    closeQuietly(out);
                }
            }
            return true;
        } catch (Exception e) {
            Logger.logWarning(StringDecryptor.decrypt2(new byte[]{}, 138), e.getMessage());
            return false;
        } finally {
            if (out != null) {
                try {
                    out.flush();
                } catch (Exception e) {
                    //ignore
                }
                closeQuietly(out);
            }
            if (zipInputStream != null) {
                closeQuietly(zipInputStream);
            }
        }
    }

    /**
     * Children go first because File.delete fails on a non-empty directory; null or missing files
     * are skipped and delete results are not checked.
     */
    public static void deleteRecursively(File file) {
        if (file != null && file.exists()) {
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                if (files != null && files.length > 0) {
                    for (File sub : files) {
                        deleteRecursively(sub);
                    }
                }
            }
            file.delete();
        }
    }

    /**
     * (递归创建文件夹)
     *
     * @param file File
     * @return boolean
     */
    private static boolean makeDirs(File file) {
        try {
            // Pushes each missing directory up the parent chain, then pops so parents are made
            // before children. Example: for a/b/c with only a present, the stack holds c then b,
            // and mkdir runs on b then c. After a failed mkdir the rest are skipped and false is
            // returned.
            Stack<File> forCreates = new Stack<File>();
            File temp = file;
            while (temp != null && !temp.exists()) {
                forCreates.push(temp);
                temp = temp.getParentFile();
            }

            boolean isOk = true;
            while (forCreates.size() > 0) {
                File forCreate = forCreates.pop();

                if (isOk) {
                    isOk = forCreate.mkdir();
                }
            }
            return isOk;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Swallows every Throwable, unlike IoUtils.closeQuietly, which rethrows RuntimeException.
     */
    private static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns at once; a null or empty path does nothing, and any Throwable is logged instead of
     * thrown.
     */
    public static void deleteAsync(final String path) {
        TaskExecutor.execute(new SafeRunnable() {
            @Override
            public void safelyRun() {
                try {
                    if (!TextUtils.isEmpty(path)) {
                        synchronized (FileHelper.class) {
                            deleteRecursively(new File(path));
                        }
                    }
                } catch (Throwable e) {
                    String msg = e.getMessage();
                    Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 220), msg);
                }
            }
        });
    }

    /**
     * (创建文件)
     *
     * @param file File
     * @return boolean
     * @throws IOException 创建文件失败
     */
    private static boolean createFile(File file) throws IOException {
        // Returns true only if createNewFile made a new file; its IOException reaches the catch in
        // unzip.
        File parentFile = file.getParentFile();
        if (parentFile != null && !parentFile.exists()) {
            makeDirs(parentFile);
        }
        try {
            return file.createNewFile();
        } catch (IOException e) {
            throw e;
        }
    }
}
