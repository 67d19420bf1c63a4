/*
 * Works out the app's install channel by asking three sources in turn: HumeSDK, then TurboHelper,
 * then a channel read from the installed APK with ChannelReader (V2 signing block first, then V1).
 * resolveChannel keeps the first non-empty result in channel and does not recompute it once set.
 * Each source that finds an acceptable value also writes its raw text to cachedChannel. getChannel
 * returns that raw value and calls resolveChannel only while cachedChannel is still null.
 * getSharedInstance casts whatever ServiceLocator.getInstance returns for this class.
 */
package app.adchannel;

import app.crypto.LogUtil;
import app.registry2.ServiceLocator;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import com.bytedance.ads.convert.hume.readapk.HumeSDK;
import com.kwai.monitor.payload.TurboHelper;
import com.leon.channel.reader.ChannelReader;

import java.io.File;

public class ChannelResolver extends ServiceLocator {
    /**
     * Resolved channel with any numeric suffix removed; null means resolveChannel has not run yet,
     * and after the first run it is never null.
     */
    public String channel = null;
    /**
     * Raw text last stored by a source, before suffix removal; it stays null until a source stores
     * a value or getChannel sets it to "".
     */
    public String cachedChannel = null;

    public static ChannelResolver getSharedInstance() {
        return (ChannelResolver) getInstance(ChannelResolver.class);
    }

    // 获取 apk 包目录
    public static String getSourceDir(Context context) {
        // Returns null when there is no ApplicationInfo or when reading it throws; getGdtChannel
        // treats null as no channel.
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo == null) {
                return null;
            }
            sourceDir = applicationInfo.sourceDir;
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return sourceDir;
    }

    // 读取腾讯广点通渠道号
    public final String readChannelFromFile(File file) {
        String result = "";
        String rawChannel;
        // If the V2 reader throws, the lookup ends with an empty result. The V1 reader is tried
        // only when V2 returns null without throwing.
        try {
            rawChannel = ChannelReader.getChannelByV2(file);
        } catch (Throwable e) {
            e.printStackTrace();
            return result;
        }
        try {
            if (rawChannel == null)
                rawChannel = ChannelReader.getChannelByV1(file);
            if (TextUtils.isEmpty(rawChannel))
                return "";
            // Values of ten or more characters are rejected as an empty result and leave
            // cachedChannel unchanged.
            if (rawChannel.length() >= 10)
                return result;
            cachedChannel = rawChannel;
            result = parseChannelName(rawChannel);
            return result;
        } catch (Throwable e) {
            e.printStackTrace();
            // If a later step throws, the raw text is returned without suffix removal.
            return rawChannel;
        }
    }

    // 形如 "名称_数字" 时只取下划线前的部分
    private String parseChannelName(String input) {
        // Removes a trailing integer part: "abc_12" becomes "abc", while "abc_x" (not an integer),
        // "a_b_1" (three parts), "abc_99999999999" (int overflow) and "abc" come back unchanged.
        final String separator = "_";
        if (!input.contains(separator)) return input;
        String[] parts = input.split(separator);
        if (parts.length != 2) {
            return input;
        }
        try {
            Integer.parseInt(parts[1]);
            return input.split(separator)[0];
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return input;
    }

    public final String getHumeChannel(Context context) {
        String humeChannel = "";
        if (context != null) {
            try {
                // Applies the same suffix rule as parseChannelName, written inline. Values over 30
                // characters give "error_csj" and do not touch cachedChannel. If HumeSDK throws,
                // the result is "".
                humeChannel = HumeSDK.getChannel(context);
                if (TextUtils.isEmpty(humeChannel)) {
                    return "";
                }
                if (humeChannel != null && humeChannel.length() > 0) {
                    if (humeChannel.length() > 30) {
                        return "error_csj";
                    }
                    cachedChannel = humeChannel;
                    if (humeChannel.contains("_")) {
                        String[] parts = humeChannel.split("_");
                        if (parts.length == 2) {
                            try {
                                Integer.parseInt(parts[1]);
                                humeChannel = humeChannel.split("_")[0];
                            } catch (Exception e) {
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return humeChannel;
    }

    // 获取渠道号
    public String resolveChannel(Context context) {
        // The order of the calls sets priority: a non-empty Hume value wins even if the other
        // sources have one. The text "null" and any empty or null result are turned into "", so
        // later calls only log and return the stored value.
        if (channel == null) {
            channel = getHumeChannel(context);
            LogUtil.trace("", "csj_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getKuaishouChannel(context);
            }
            LogUtil.trace("", "kuaishou_channel: " + channel);
            if (TextUtils.isEmpty(channel)) {
                channel = getGdtChannel(context);
            }
            LogUtil.trace("", "gdt_channel: " + channel);
            if (!TextUtils.isEmpty(channel) && "null".equals(channel)) {
                channel = "";
            }
            if (TextUtils.isEmpty(channel)) {
                channel = "";
            }
        }
        LogUtil.trace("", "channel: " + channel);
        return channel;
    }

    public final String getKuaishouChannel(Context context) {
        String kuaishouChannel = "";
        if (context != null) {
            try {
                kuaishouChannel = TurboHelper.getChannel(context);
                if (TextUtils.isEmpty(kuaishouChannel)) {
                    return "";
                }
                if (kuaishouChannel != null && kuaishouChannel.length() > 0) {
                    // Over 30 characters gives "error_kuaishou". Otherwise the raw value goes to
                    // cachedChannel and its suffix is removed by parseChannelName.
                    if (kuaishouChannel.length() > 30) {
                        return "error_kuaishou";
                    }
                    cachedChannel = kuaishouChannel;
                    kuaishouChannel = parseChannelName(kuaishouChannel);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return kuaishouChannel;
    }

    // 获取腾讯广点通渠道号
    public final String getGdtChannel(Context context) {
        // Reads the channel from the APK file at the app's source directory; with no directory the
        // result is "".
        String sourceDir = getSourceDir(context);
        if (sourceDir != null)
            return readChannelFromFile(new File(sourceDir));
        return "";
    }

    public String getChannel(Context context) {
        // Returns the raw value, not channel. If no source stored one, it is set to "", so this
        // method does not trigger resolution again.
        if (cachedChannel == null) {
            resolveChannel(context);
            if (TextUtils.isEmpty(cachedChannel)) {
                cachedChannel = "";
            }
        }
        return cachedChannel;
    }
}
