/*
 * Holds two SDK start-up checks. One logs and then runs a ConfigChecker on a worker thread, but
 * only when self-check mode is on and the process is not a dynamic environment. The other compares
 * the canonical names of the two entry interfaces with expected decoded strings and fails fast on
 * a mismatch.
 */
package com.vivo.unionsdk.manifest;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkManager;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.ThreadUtils;

public class SdkBootstrap {

    public static void startDynamicEnvCheck(Context context) {
        if (SdkManager.getInstance().isSelfCheck() && !Helpers.isDynamicEnv()) {
            StringBuilder stringBuilder = new StringBuilder();
            // Inside this branch isDynamicEnv() has just returned false, so the logged value is
            // false.
            stringBuilder.append(XorStringDecoder.decode(new byte[]{}, 176)).append(Helpers.isDynamicEnv());
            LOG.i(XorStringDecoder.decode(new byte[]{}, 163), stringBuilder.toString());
            // The check runs off the calling thread, so this method returns before ConfigChecker
            // finishes.
            ThreadUtils.runOnWorkerThread(new ConfigChecker(context));
        }
    }

    /** 入口转发接口合法性检验 */
    public static void checkClientInterfaces() {
        // 入口类实现合法性校验
        boolean isCorrectSdkClient = TextUtils.equals(XorStringDecoder.decode(new byte[]{}, 49), ISdkClient.class.getCanonicalName());
        boolean isCorrectClientPolicy = TextUtils.equals(StringDecryptor.decode(new byte[]{}, 73),
                IClientPolicy.class.getCanonicalName());
        // If either interface's fully qualified name differs from the expected string, start-up
        // stops with an unchecked exception instead of continuing.
        if (!isCorrectSdkClient || !isCorrectClientPolicy) {
            throw new RuntimeException(XorStringDecoder.decode(new byte[]{}, 85));
        }
    }
}
