/*
 * Turns the current process UID into a string and reports it to a DeviceInfoListener.
 * getProcessUid first runs a shell command through execCommand and parses a number from its
 * output. If that fails, it falls back to the UID in the application info. getPackageNameByUid
 * then maps the UID to a string: it formats uid - 10000 on API 28 and above, and uses a chain of
 * reflective calls below that. collectProcessUid also runs a second command and reports the UID
 * string only when that command's output is non-empty. execCommand and readStream together capture
 * a process's standard output, and every failure is swallowed.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.identifier.DeviceInfoListener;
import com.vivo.mobilead.antifraud.common.ContextHolder;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * 进程 UID 信息采集工具类
 */
public final class ProcessUidInfo {

    /**
     * 获取当前进程UID对应的信息
     *
     * @return 由 UID 得到的字符串，未取得 UID 时为 null
     */
    private static String getProcessUid() {
        // Zero means "not found" in both stages, so a real UID of 0 is treated as missing.
        int uid = 0;
        try {
            // 第一阶段：执行命令获取UID
            String cmd = StringDecoder.decode(new byte[]{72, 51, 52, 75, 75, 103, 86, 49, 66, 50,
                    103, 76, 74, 70, 99, 121, 88, 106, 103, 88,
                    100, 66, 78, 104, 68, 110, 115, 76, 10}, 124);
            String psResult = execCommand(cmd);

            // 空值检查
            if (!TextUtils.isEmpty(psResult)) {
                // Both markers are searched from the end of the output, so only their last
                // occurrences count.
                int index = psResult.lastIndexOf(XorStringDecoder.decodeXor(new byte[]{}, 180));
                int end = psResult.lastIndexOf(StringDecoder.decode(new byte[]{}, 35));

                if (index >= 0) {
                    // The slice starts 4 characters after the first marker and ends at the second
                    // marker, or at the end of the output when that marker is missing or at 0. For
                    // example, with index 10 and end -1 this is substring(14, length). An end that
                    // lies before index + 4 makes substring throw, and the catch leaves uid at 0.
                    String uidStr = psResult.substring(index + 4, end > 0 ? end : psResult.length());
                    // Every match of the decoded regex is removed before the digit check.
                    uidStr = uidStr.replaceAll(XorStringDecoder.decodeXor(new byte[]{}, 245), "");
                    // 判断是否为数字
                    boolean isNumber = isAllDigits(uidStr);
                    // Only an all-digit string reaches Integer.valueOf. A digit run too long for
                    // an int still throws NumberFormatException, which the catch absorbs.
                    if (isNumber) {
                        uid = Integer.valueOf(uidStr);
                    }
                }
            }
        } catch (Exception e) {
            // 忽略异常
        }

        // 第二阶段：通过Application获取UID
        if (uid == 0) {
            // This stage runs only when the command gave no usable number, or gave 0.
            try {
                Context context = ContextHolder.context;
                if (context != null) {
                    uid = context.getApplicationInfo().uid;
                }
            } catch (Exception e) {
                // 忽略异常
            }
        }

        // 未取得UID
        if (uid == 0) {
            return null;
        }

        // A non-zero UID from either stage is always mapped. The result can still be null when the
        // reflective chain finds a null.
        return getPackageNameByUid(uid);
    }

    /**
     * 通过UID获取对应信息
     *
     * @param uid 进程UID
     * @return 结果字符串
     */
    private static String getPackageNameByUid(int uid) {
        String packageName = null;

        // SDK_INT > O_MR1 means API 28 and above, where the result is pure formatting. For
        // example, UID 10057 passes 57 to the decoded pattern.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.O_MR1) {
            // Android P及以上版本处理
            packageName = String.format(Locale.CHINA, XorStringDecoder.decodeXor(new byte[]{}, 173), uid - 10000);
        } else {
            try {
                // 反射读取静态字段
                String className = XorStringDecoder.decodeXor(new byte[]{}, 63);
                // The chain reads a static field of a named class, then calls a public int-taking
                // method on that object, then reads a declared field of the return value. A null
                // at any step leaves packageName null without reaching the catch. A thrown
                // exception instead formats uid - 10000 with another decoded pattern.
                Class<?> holderClass = Class.forName(className);
                String fieldName = XorStringDecoder.decodeXor(new byte[]{}, 50);
                Field field = holderClass.getDeclaredField(fieldName);
                if (!field.isAccessible()) {
                    field.setAccessible(true);
                }
                Object holder = field.get(null);

                if (holder != null) {
                    Class<?> holderType = holder.getClass();
                    String methodName = XorStringDecoder.decodeXor(new byte[]{}, 37);
                    Method method = holderType.getMethod(methodName, int.class);

                    if (method != null) {
                        if (!method.isAccessible()) {
                            method.setAccessible(true);
                        }
                        Object ret = method.invoke(holder, uid);

                        if (ret != null) {
                            Class<?> resultClass = ret.getClass();
                            String resultFieldName = XorStringDecoder.decodeXor(new byte[]{}, 251);
                            Field resultField = resultClass.getDeclaredField(resultFieldName);

                            if (!resultField.isAccessible()) {
                                resultField.setAccessible(true);
                            }
                            packageName = (String) resultField.get(ret);
                        }
                    }
                }
            } catch (Exception e) {
                // 反射失败时按 UID 格式化
                packageName = String.format(Locale.CHINA, XorStringDecoder.decodeXor(new byte[]{}, 200), uid - 10000);
            }
        }
        return packageName;
    }

    /**
     * 将 BufferedInputStream 里的信息读取出来
     *
     * @param paramBufferedReader IO 流对象
     * @return String
     */
    private static String readStream(final BufferedInputStream paramBufferedReader) {
        // The stream is read in chunks of 512 bytes until read returns 0 or -1. Each chunk is
        // turned into text on its own and appended.
        byte[] buffer = new byte[512];
        StringBuilder builder = new StringBuilder();
        int length;
        try {
            do {
                length = paramBufferedReader.read(buffer);

                if (length > 0) {
                    builder.append(new String(buffer, 0, length));
                }
            } while (length > 0);
        } catch (Exception e) {
            // When a read fails, the text collected so far is returned rather than null.
            return builder.toString();
        }
        return builder.toString();
    }

    /**
     * 执行系统命令
     *
     * @param command 命令行
     * @return 命令执行结果，失败时为 null
     */
    private static String execCommand(final String command) {
        Process process = null;
        BufferedInputStream reader = null;
        String line = null;
        try {
            // All output is read before waitFor. This keeps the child from blocking on a full pipe
            // while this thread waits.
            process = Runtime.getRuntime().exec(command);
            reader = new BufferedInputStream(process.getInputStream());

            // 读取信息
            line = readStream(reader);
            // 等待命令执行完成
            process.waitFor();
        } catch (Exception e) {
            // ignore
        } finally {
            // The stream is closed and the process destroyed on both success and failure. line
            // stays null if exec itself throws.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    // do nothing
                }
            }
            if (process != null) {
                process.destroy();
            }
        }
        return line;
    }

    /**
     * 进程 UID 信息读取
     *
     * @param listener Listener
     */
    public static void collectProcessUid(DeviceInfoListener listener) {
        try {
            String uid = getProcessUid();
            // A null or empty UID string ends the call with no listener call.
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            // 执行命令
            String result = execCommand(StringDecoder.decode(new byte[]{}, 227));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            // The parts are only counted, never read. Output made only of separators gives zero
            // parts and stops here.
            String[] children = result.split(StringDecoder.decode(new byte[]{}, 173));
            if (children.length <= 0) {
                return;
            }
            // The value reported is the UID string from getPackageNameByUid, not the command
            // output.
            listener.setProcessUid(uid);
        } catch (Exception e) {
        }
    }

    /**
     * 使用另一条命令采集进程 UID 信息
     *
     * @param listener 设备信息监听器
     */
    private static void collectProcessUidFallback(DeviceInfoListener listener) {
        // Follows the same flow as collectProcessUid and differs only in the decoded command and
        // separator.
        try {
            String uid = getProcessUid();
            if (TextUtils.isEmpty(uid)) {
                return;
            }
            // 执行命令
            String result = execCommand(StringDecoder.decode(new byte[]{}, 231));
            if (TextUtils.isEmpty(result)) {
                return;
            }
            String[] children = result.split(StringDecoder.decode(new byte[]{}, 192));
            if (children.length <= 0) {
                return;
            }
            listener.setProcessUid(uid);
        } catch (Exception ignored) {
            // 忽略异常
        }
    }

    /**
     * 判断字符串是否全为数字
     *
     * @param str 要判断的字符串
     * @return 是否为数字
     */
    private static boolean isAllDigits(String str) {
        // Null and empty input return false, so an empty slice never reaches Integer.valueOf.
        if (str == null || str.length() == 0) {
            return false;
        }

        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Character.isDigit also accepts non-ASCII Unicode digits, and Integer.valueOf parses
            // those as well.
            if (!Character.isDigit(c)) {
                return false;
            }
        }

        return true;
    }
}
