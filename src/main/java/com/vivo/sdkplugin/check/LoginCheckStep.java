/*
 * A chain step that asks AuthManager whether the installed client app has a required ability. If
 * it does, the chain continues through context.proceed(); otherwise the user is sent to a client
 * page and this step never calls proceed. The context must be an SdkContext, because the jump path
 * casts it to reach the host Activity.
 */
package com.vivo.sdkplugin.check;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.app.Activity;

import com.vivo.sdkplugin.SdkContext;
import com.vivo.unionsdk.account.AuthManager;
import com.vivo.unionsdk.cmd.JumpUtils;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.util.HashMap;

/**
 * @Description 检查客户端能力，不满足时跳转到客户端页面
 */
public class LoginCheckStep implements Step {

    @Override
    public void execute(Context2 context) {
        LOG.d(XorStringDecoder.decode(new byte[]{}, 223), XorStringDecoder.decode(new byte[]{}, 115));
        AuthManager manager = AuthManager.getInstance();
        // The boolean from checkApkAbility2 is the only thing that decides between proceeding and
        // jumping.
        if (manager.checkApkAbility2(XorStringDecoder.decode(new byte[]{}, 254))) {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 208), XorStringDecoder.decode(new byte[]{}, 5));
            context.proceed();
        } else {
            LOG.d(XorStringDecoder.decode(new byte[]{}, 153), XorStringDecoder.decode(new byte[]{}, 54));
            launchClientActivity(context);
        }
    }

    /**
     * Builds extras holding the fixed code 1002 and one decoded pair, appends them as parameters
     * to a decoded base URL, and passes the same map to the jump along with the activity's own
     * package name.
     */
    private void launchClientActivity(Context2 context) {
        SdkContext sdkContext = (SdkContext) context;
        Activity activity = sdkContext.getActivity();
        HashMap<String, String> extraInfo = new HashMap<String, String>();
        extraInfo.put(StringDecryptor.decrypt(new byte[]{}, 69), String.valueOf(1002));
        extraInfo.put(StringDecryptor.decrypt(new byte[]{}, 151), StringDecryptor.decrypt(new byte[]{}, 192));
        JumpUtils.jumpToClientActivity(activity, UrlHelpers.appendParams(XorStringDecoder.decode(new byte[]{}, 51), extraInfo), activity.getPackageName(), extraInfo);
    }
}
