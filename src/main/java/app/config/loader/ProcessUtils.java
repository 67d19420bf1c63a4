/*
 * Finds the current process's name in up to three ways, in order: a reflective static call, a file
 * read, and ActivityManager's list of running processes. getProcessName moves to the next way only
 * when the one before returns "". isMainProcess compares the result with the package name. Every
 * way reports failure as "" rather than throwing.
 */
package app.config.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;

import java.io.FileInputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.List;

public final class ProcessUtils {
    public static String getProcessName(Context context) {
        String procName = getProcessNameByReflection(context);
        // The assignment inside the condition means the file read runs only when reflection
        // returned "", and the ActivityManager lookup runs only when both returned "".
        if (procName.isEmpty() && (procName = getProcessNameFromProc()).isEmpty()) {
            procName = getRunningProcessName(context);
        }
        return procName;
    }

    /**
     * Matches on this process's pid. A null process list, or no matching entry, gives "".
     */
    public static String getRunningProcessName(Context context) {
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) context.getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 90));
        List<ActivityManager.RunningAppProcessInfo> procInfoList = am.getRunningAppProcesses();
        if (procInfoList == null) {
            return "";
        }
        Iterator<ActivityManager.RunningAppProcessInfo> it = procInfoList.iterator();
        while (it.hasNext()) {
            ActivityManager.RunningAppProcessInfo procInfo = it.next();
            if (procInfo.pid == pid) {
                return procInfo.processName;
            }
        }
        return "";
    }

    /**
     * The class is loaded without running its static initializers (initialize is false). The
     * no-argument method is invoked with a null receiver, so it must be static. Only a String
     * result is accepted, and any Throwable leaves "".
     */
    public static String getProcessNameByReflection(Context context) {
        String processName = "";
        try {
            Class<?> cls = Class.forName(StringDecryptor.decrypt2(new byte[]{}, 30), false, Application.class.getClassLoader());
            Method declaredMethod = cls.getDeclaredMethod(StringDecryptor.decrypt2(new byte[]{}, 200));
            declaredMethod.setAccessible(true);
            Object invoke = declaredMethod.invoke(null);
            if (invoke instanceof String) {
                processName = (String) invoke;
            }
        } catch (Throwable thr) {
            thr.printStackTrace();
        }
        return processName;
    }

    /**
     * An empty process name never counts as the main process, even though an empty package name is
     * impossible in practice.
     */
    public static boolean isMainProcess(Context context) {
        String pkgName = context.getPackageName();
        String procName = getProcessName(context);
        return pkgName.equals(procName) && procName.length() > 0;
    }

    /**
     * Reads byte by byte and stops at end of file (-1), at a zero byte, or after 256 bytes,
     * whichever comes first. The bytes read are decoded with a charset whose name is decoded at
     * call time.
     */
    public static String getProcessNameFromProc() {
        FileInputStream isr = null;
        try {
            int len = 0;
            isr = new FileInputStream(XorStringDecoder.decodeXor(new byte[]{}, 62));
            byte[] buffer = new byte[256];
            while (true) {
                int b = isr.read();
                if (b <= 0 || len >= buffer.length) {
                    break;
                }
                buffer[len] = (byte) b;
                len++;
            }
            return len <= 0 ? "" : new String(buffer, 0, len, XorStringDecoder.decodeXor(new byte[]{}, 210));
        } catch (Throwable e) {
            e.printStackTrace();
            return "";
        } finally {
            try {
                isr.close();
            } catch (Exception e3) {
                e3.printStackTrace();
            }
        }
    }
}
