package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

/** App信息类 */
public class DeviceInfo {
    private Context context;
    private int apiLevel;
    private String osVersionName;
    private int permissionState;
    private int carrierType;
    private String locale;
    private long initTime;
    private long storageSize;
    private String screenSize;
    private String deviceId;
    private String packageName;

    private DeviceInfo(Context context) {
        this.context = context;

        try {
            packageName = context.getPackageName();
            apiLevel = DeviceDisplayUtils.AppPackageInfo.getVersionCode();
            osVersionName = DeviceDisplayUtils.AppPackageInfo.getVersionName();

            permissionState = AppJumpUtils.getPackageVersionCode(this.context, StringDecryptor.decrypt2(new byte[]{}, 201));
            carrierType = AppJumpUtils.getPackageVersionCode(this.context, StringDecryptor.decrypt2(new byte[]{}, 165));

            String width = String.valueOf(DeviceDisplayUtils.getScreenWidth());
            String height = String.valueOf(DeviceDisplayUtils.getScreenHeight());
            screenSize = width + XorStringDecoder.decodeXor(new byte[]{}, 216) + height;
            initTime = System.currentTimeMillis();

            Locale locale1 = this.context.getResources().getConfiguration().locale;
            String lang = locale1.getLanguage();
            String country = locale1.getCountry();
            if (!TextUtils.isEmpty(country)) {
                locale = lang + StringDecryptor.decrypt2(new byte[]{}, 16) + country;
            } else {
                locale = lang;
            }
            DeviceDisplayUtils.getSystemSettingInt(context);

            deviceId = DeviceDisplayUtils.getVivoDeviceInfo();
            DeviceDisplayUtils.getBatteryCapacity(context);
            storageSize = DeviceDisplayUtils.getElapsedRealtime();
        } catch (Exception e) {
            Logger.logInfoWithThrowable(StringDecryptor.decrypt2(new byte[]{}, 82), XorStringDecoder.decodeXor(new byte[]{}, 238), e);
        }
    }

    private static DeviceInfo instance;

    public static synchronized DeviceInfo getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceInfo(context);
        }
        return instance;
    }

    public int getApiLevel() {
        return apiLevel;
    }

    public String getOsVersionName() {
        return osVersionName;
    }

    public int getPermissionState() {
        return permissionState;
    }

    public String getUniqueId() {
        return DeviceDisplayUtils.getBatteryCapacity(context);
    }

    public long getInitTime() {
        return initTime;
    }

    public long getStorageSize() {
        return storageSize;
    }

    public int getCarrierType() {
        return carrierType;
    }

    public String getLocale() {
        return locale;
    }

    public int getNetworkType() {
        return DeviceDisplayUtils.getSystemSettingInt(context);
    }

    public String getScreenSize() {
        return screenSize;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public String getPackageName() {
        return packageName;
    }
}
