package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.Reader;
import java.net.NetworkInterface;
import java.util.Collections;

public class MacAddressHelper {
    private static final String logTag = StringDecryptor.decrypt2(new byte[]{}, 203);

    private static String getWifiMacAddress(Context context) {
        try {
            WifiManager wifiManager = (WifiManager) context.getApplicationContext().getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 194));
            if (wifiManager != null) {
                WifiInfo wifiInfo = wifiManager.getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            VOpenLog.w(logTag, "" + e.getMessage());
        }
        return "";
    }

    public static String getMacAddress(Context context) {
        String macAddress;
        if (Build.VERSION.SDK_INT < 23) {
            Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 21), XorStringDecoder.decodeXor(new byte[]{}, 125));
            return getWifiMacAddress(context);
        } else if (Build.VERSION.SDK_INT < 24 && Build.VERSION.SDK_INT >= 23) {
            Logger.logWarning(StringDecryptor.decrypt2(new byte[]{}, 65), XorStringDecoder.decodeXor(new byte[]{}, 213));
            macAddress = getMacAddressFromShell(context);
        } else if (Build.VERSION.SDK_INT >= 24) {
            Logger.logWarning(StringDecryptor.decrypt2(new byte[]{}, 31), StringDecryptor.decrypt2(new byte[]{}, 157));
            if (!TextUtils.isEmpty(getMacAddressFromShell(context))) {
                Logger.logWarning(StringDecryptor.decrypt2(new byte[]{}, 56), XorStringDecoder.decodeXor(new byte[]{}, 172));
                macAddress = getMacAddressFromShell(context);
            } else if (!TextUtils.isEmpty(getMacAddressFromInterface())) {
                Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 35), XorStringDecoder.decodeXor(new byte[]{}, 117));
                macAddress = getMacAddressFromInterface();
            } else {
                Logger.logWarning(XorStringDecoder.decodeXor(new byte[]{}, 65), XorStringDecoder.decodeXor(new byte[]{}, 169));
                macAddress = getMacAddressFromIpCommand();
            }
        } else {
            macAddress = null;
        }
        return macAddress;
    }

    private static String getMacAddressFromShell(Context context) {
        if (Build.VERSION.SDK_INT < 23) {
            String wifiMac = getMacAddressFromWifiManager(context);
            if (!TextUtils.isEmpty(wifiMac)) {
                return wifiMac;
            }
        }
        String macSerial = "";
        InputStreamReader ir = null;
        LineNumberReader input = null;
        try {
            Process process = Runtime.getRuntime().exec(StringDecryptor.decrypt2(new byte[]{}, 158));
            ir = new InputStreamReader(process.getInputStream());
            input = new LineNumberReader(ir);
            String line = "";
            // Only the first line of the command output is used
            while (line != null) {
                line = input.readLine();
                if (line != null) {
                    macSerial = line.trim();
                    break;
                }
            }
        } catch (Exception e) {
            Logger.logWarning(logTag, StringDecryptor.decrypt2(new byte[]{}, 178) + e.toString());
        } finally {
            IoUtils.close(ir);
            IoUtils.close(input);
        }
        if (TextUtils.isEmpty(macSerial)) {
            try {
                return readFileToString(StringDecryptor.decrypt2(new byte[]{}, 107)).toUpperCase().substring(0, 17);
            } catch (Exception e) {
                Logger.logWarning(logTag, StringDecryptor.decrypt2(new byte[]{}, 28) + e.toString());
                return macSerial;
            }
        }
        return macSerial;
    }

    private static String getMacAddressFromWifiManager(Context context) {
        try {
            if (hasWifiStatePermission(context)) {
                WifiInfo wifiInfo = ((WifiManager) context.getApplicationContext().getSystemService(XorStringDecoder.decodeXor(new byte[]{}, 116))).getConnectionInfo();
                if (wifiInfo != null) {
                    return wifiInfo.getMacAddress();
                }
            }
        } catch (Exception e) {
            Logger.logWarning(logTag, StringDecryptor.decrypt2(new byte[]{}, 221) + e.getMessage());
        }
        return "";
    }

    private static boolean hasWifiStatePermission(Context context) {
        boolean hasWifiState = false;
        if (context.checkCallingOrSelfPermission(StringDecryptor.decrypt2(new byte[]{}, 157)) == 0) {
            hasWifiState = true;
            Logger.logWarning(logTag + XorStringDecoder.decodeXor(new byte[]{}, 178), StringDecryptor.decrypt2(new byte[]{}, 27));
        }
        return hasWifiState;
    }

    private static String getMacAddressFromIpCommand() {
        String ipMacText = runCommandUntil(StringDecryptor.decrypt2(new byte[]{}, 128), StringDecryptor.decrypt2(new byte[]{}, 41));
        if (ipMacText == null) {
            return XorStringDecoder.decodeXor(new byte[]{}, 117);
        }
        String ip = ipMacText;
        if (ipMacText.length() > 0) {
            if (ipMacText.contains(XorStringDecoder.decodeXor(new byte[]{}, 156))) {
                ip = ipMacText.substring(ipMacText.indexOf(XorStringDecoder.decodeXor(new byte[]{}, 231)) + 6, ipMacText.length() - 1);
            }
        }
        return ip;
    }

    // Returns the first output line that contains the marker, or null when none does
    private static String runCommandUntil(String command, String index) {
        String ipAndMacText = "";
        InputStreamReader is = null;
        BufferedReader reader = null;
        try {
            Process process = Runtime.getRuntime().exec(command);
            is = new InputStreamReader(process.getInputStream());
            reader = new BufferedReader(is);
            String mLine;
            while (true) {
                mLine = reader.readLine();
                if (mLine == null || mLine.contains(index)) {
                    return mLine;
                }
                ipAndMacText = ipAndMacText + mLine;
            }
        } catch (Exception e) {
            Logger.logInfo(logTag, StringDecryptor.decrypt2(new byte[]{}, 221) + e);
            return ipAndMacText;
        } finally {
            IoUtils.close(reader);
            IoUtils.close(is);
        }
    }

    private static String getMacAddressFromInterface() {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (nif.getName().equalsIgnoreCase(StringDecryptor.decrypt2(new byte[]{}, 183))) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        return null;
                    }
                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        res1.append(String.format(XorStringDecoder.decodeXor(new byte[]{}, 35), Byte.valueOf(b)));
                    }
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                    }
                    return res1.toString();
                }
            }
            return null;
        } catch (Exception e) {
            Logger.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 242) + e);
            return null;
        }
    }

    private static String readFileToString(String filePath) throws Exception {
        FileReader scanner = null;
        String result;
        try {
            scanner = new FileReader(filePath);
            result = readStreamToString(scanner);
        } catch (Exception e) {
            Logger.logWarning(logTag, StringDecryptor.decrypt2(new byte[]{}, 212) + e.getMessage());
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (Exception e2) {
                    Logger.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 141) + e2.getMessage());
                }
            }
            return "";
        } catch (Throwable th) {
            if (scanner != null) {
                try {
                    scanner.close();
                } catch (Exception e) {
                    Logger.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 79) + e.getMessage());
                }
            }
            throw th;
        }
        try {
            scanner.close();
        } catch (Exception e) {
            Logger.logWarning(logTag, XorStringDecoder.decodeXor(new byte[]{}, 53) + e.getMessage());
        }
        return result;
    }

    private static String readStreamToString(Reader in) throws Exception {
        StringBuilder sb = new StringBuilder();
        char[] cb = new char[4096];
        for (int nRead = in.read(cb); nRead >= 0; nRead = in.read(cb)) {
            sb.append(cb, 0, nRead);
        }
        return sb.toString();
    }
}
