/*
 * Reads the install channel recorded in the app's own APK and hands it to a ChannelInfoCallback
 * away from the caller. readChannel wraps the context, its package name and the callback in a
 * ChannelReadTask and passes it to ThreadUtils.runOnWorkerThread. The task's doTask locates the
 * APK, picks a reader by the mode ChannelReaderUtil reports, and reports either the channel string
 * or an empty string.
 */
package com.vivo.unionsdk.channel;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.unionsdk.account.SdkSetup;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;
import com.vivounion.ic.channelreader.ChannelReaderUtil;
import com.vivounion.ic.channelreader.V1ChannelReader;
import com.vivounion.ic.channelreader.V2ChannelReader;
import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;

public class ChannelReader2 {
    /**
     * Returns at once; the channel arrives later through the callback, on whatever thread runs the
     * task.
     */
    public static void readChannel(Context context, ChannelInfoCallback callback) {
        ThreadUtils.runOnWorkerThread(new ChannelReadTask(context, context.getPackageName(), callback));
    }

    public static class ChannelReadTask extends SafetyTask {

        /**
         * Captured at construction so the task can run later on another thread without needing the
         * caller.
         */
        private final Context context;
        private final String packageName;
        private final ChannelInfoCallback callback;

        public ChannelReadTask(Context context, String packageName, ChannelInfoCallback callback) {
            this.context = context;
            this.packageName = packageName;
            this.callback = callback;
        }

        @Override
        public void doTask() {
            // With no callback there is nobody to report to, so the APK is not read at all.
            if (callback == null) {
                return;
            }

            try {
                // sourceDir is the path of the installed base APK; a package that cannot be found
                // throws here and ends in the catch below, which reports an empty channel.
                String path = context.getPackageManager().getApplicationInfo(packageName, 0).sourceDir;
                File file = new File(path);
                int mode = ChannelReaderUtil.getMode(file, packageName);

                // The generic reader's result is kept only when the mode is neither 1 nor 2; for
                // those two modes it is replaced by the V1 or V2 reader's result.
                ChannalInfo result = ChannelReaderUtil.readChannel(file, packageName);
                if (mode == 1) {
                    result = V1ChannelReader.readChannel(file, packageName);
                } else if (mode == 2) {
                    result = V2ChannelReader.readChannl(file, packageName);
                }

                // A null result from any reader throws here and is handled by the catch as an
                // empty channel.
                boolean isRight = result.isRight();
                String nonsdkchannel = "";
                // An invalid result yields an empty channel only while SdkSetup reports enabled;
                // otherwise execution falls through and getChannel() is reported for that result
                // too.
                if (!isRight && SdkSetup.getInstance().isEnabled()) {
                    if (result.mException != null) {
                        LOG.i(StringDecryptor.decrypt(new byte[]{}, 140), XorStringDecoder.decode(new byte[]{}, 154), result.mException);
                    } else {
                        LOG.i(XorStringDecoder.decode(new byte[]{}, 248), StringDecryptor.decrypt(new byte[]{}, 253));
                    }
                    callback.onReadResult(nonsdkchannel);
                    return;
                }

                nonsdkchannel = result.getChannel();
                LOG.i(XorStringDecoder.decode(new byte[]{}, 223), StringDecryptor.decrypt(new byte[]{}, 19) + nonsdkchannel);
                callback.onReadResult(nonsdkchannel);
            } catch (Exception e) {
                // Any exception, whether from the package lookup or a reader, still answers the
                // callback with an empty string.
                LOG.e(StringDecryptor.decrypt(new byte[]{}, 142), XorStringDecoder.decode(new byte[]{}, 162), e);
                callback.onReadResult("");
            }

        }

    }
}
