/*
 * Produces an ISdkClient for a Listener, preferring a client built from a downloaded plugin and
 * falling back to the built-in ClientPolicyImpl. load posts a 5-second timeout on the UI thread
 * and runs loadClient on a worker thread. Each path calls the listener only if the field is still
 * non-null, then sets it to null. Both creation paths also store a degrade client, which getClient
 * returns. Result codes are 0 when the plugin path returned a client, 2 when it returned null, 1
 * when no plugin was tried, and 3 on timeout.
 */
package com.vivo.unionsdk.clientload;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.SparseArray;

import com.vivo.unionsdk.config.ConfigManager;
import com.vivo.unionsdk.dynamic.client.internal.ClientPolicyImpl;
import com.vivo.unionsdk.dynamic.stability.SdkStabilityManager;
import com.vivo.unionsdk.dynamic.stability.StabilityReporter;
import com.vivo.unionsdk.plugin.PluginLoader;
import com.vivo.unionsdk.module.update.PluginManager;
import com.vivo.unionsdk.module.update.UpdateInfo;
import com.vivo.unionsdk.module.update.check.UpdateChecker;
import com.vivo.unionsdk.open.shared.ActivityInfo;
import com.vivo.unionsdk.open.shared.IClientPolicy;
import com.vivo.unionsdk.open.shared.ISdkClient;
import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.ThreadUtils;

public class ClientLoader {

    public interface Listener {
        void onClientReady(ISdkClient client, int resultCode);
    }
    
    /**
     * Read and cleared by both the UI-thread timeout task and the worker thread; it is non-null
     * only until one of them delivers a client.
     */
    private Listener listener;
    /**
     * Overwritten as a side effect of every client creation, so the last creation determines the
     * stored value.
     */
    private ISdkClient degradeClient;
    /**
     * Stores the listener for both tasks; calling load again replaces any listener that has not
     * yet been served.
     */
    public void load(final Context context, Listener listener, int appid) {
        this.listener = listener;

        // if loading has not finished after 5 seconds, hand out the built-in client
        final SafetyTask uiTask = new SafetyTask() {
            @Override
            public void doTask() {
                if (ClientLoader.this.listener != null) {
                    // Code 3 marks the timeout path; the client handed out is the built-in one,
                    // created here on the UI thread.
                    ClientLoader.this.listener.onClientReady(createDefaultClient(context, appid), 3);
                    ClientLoader.this.listener = null;
                }
            }
        };
        // The 5000 ms delay gives loadClient that long to deliver before the built-in client is
        // handed out.
        ThreadUtils.runOnUiThread(5000L, uiTask);

        ThreadUtils.runOnWorkerThread(new SafetyTask() {
            @Override
            public void doTask() {
                loadClient(context, appid);
                // Removal runs after loadClient has already delivered and nulled the listener, so
                // a task that fires in between finds nothing to deliver.
                ThreadUtils.removeFromUiThread(uiTask);
            }
        });
    }

   /**
    * Builds the client from the bundled ClientPolicyImpl and, as a side effect, replaces
    * degradeClient with that policy's degrade client.
    */
   private ISdkClient createDefaultClient(final Context context, int appid) {
       IClientPolicy policy = new ClientPolicyImpl();
       degradeClient = policy.createDegradeClient(context);
       SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().takeActivityInfos(context);
       return policy.createClient(context, StringDecryptor.decrypt(new byte[]{}, 107), activityInfos, appid);
   }

   /**
    * Returns null when installPlugin fails; class lookup and instantiation exceptions propagate to
    * createClientSafely.
    */
   private ISdkClient createPluginClient(Context context, UpdateInfo info, int appid) throws ClassNotFoundException, IllegalAccessException, InstantiationException {
       //load plugin
       if (!PluginLoader.installPlugin(context, info)) {
           return null;
       }
       ClassLoader classLoader = PluginLoader.loadPlugin(context, info);
       //create client
       IClientPolicy policy = (IClientPolicy) Class.forName(StringDecryptor.decrypt(new byte[]{}, 85), false, classLoader).newInstance();
       // If anything after this throws, the catch in createClientSafely overwrites this degrade
       // client with the built-in one.
       degradeClient = policy.createDegradeClient(context);
       SparseArray<ActivityInfo> activityInfos = SdkInitManager.getInstance().takeActivityInfos(context);
       return policy.createClient(context, XorStringDecoder.decodeXor(new byte[]{}, 129), activityInfos, appid);
   }


   private void loadClient(final Context context, int appid) {

       // The plugin path is enabled only when the config value under this key equals a fixed
       // string; TextUtils.equals gives false for a null value instead of throwing.
       boolean isEnable = TextUtils.equals(ConfigManager.getInstance().getConfig(XorStringDecoder.decodeXor(new byte[]{}, 0), StringDecryptor.decrypt(new byte[]{}, 238)), StringDecryptor.decrypt(new byte[]{}, 212));
       // 23 is both the config default and the fallback passed to stringToInt, making it the
       // minimum API level for plugins unless the config says otherwise.
       int sdkVersion = Helpers.stringToInt(ConfigManager.getInstance().getConfig(StringDecryptor.decrypt(new byte[]{}, 206), String.valueOf(23)), 23);
       boolean isSupportDynamic = (Build.VERSION.SDK_INT >= sdkVersion);

       // Stays 1 whenever no update info is used, including when the plugin path is disabled.
       int resultCode = 1;
       ISdkClient client = null;
       //load client from plugin
       if (Helpers.isThirdApp() && isEnable && isSupportDynamic) {
           // The update check runs only when isVivoMobile() is false; otherwise the stored update
           // info is used as is.
           if (!Helpers.isVivoMobile()) {
               UpdateChecker.checkUpdate(context);
           }
           UpdateInfo info = PluginManager.getInstance(context).getUpdateInfo();
           if (info != null) {
               LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 118), (XorStringDecoder.decodeXor(new byte[]{}, 252) + info.packageName));
               client = createClientSafely(context, info, appid);
               // 0 means createClientSafely returned a client, which is the built-in one if plugin
               // creation threw; 2 means it returned null, which happens when installPlugin fails.
               int pluginResult = 0;
               if (client == null) {
                   pluginResult = 2;
               }
               
               // The outcome is reported with the plugin package name before any fallback runs.
               StabilityReporter.reportClientLoad(context, pluginResult, info.packageName, 1);
               resultCode = pluginResult;
           }
       }

       //fall back to the built-in client
       if (client == null) {
           // Reached when the plugin path was skipped or yielded null; resultCode keeps 1 or 2
           // respectively.
           LOG.d(StringDecryptor.decrypt(new byte[]{}, 7), StringDecryptor.decrypt(new byte[]{}, 142));
           client = createDefaultClient(context, appid);
       }

       // Delivery is skipped if the timeout task already handed out a client.
       if (listener != null) {
           listener.onClientReady(client, resultCode);
           listener = null;
       }
   }

   private ISdkClient createClientSafely(Context context, UpdateInfo info, int appid) {
       try {
           return createPluginClient(context, info, appid);
       } catch (Throwable t) {
           // Any Throwable, including Errors, is reported and answered with the built-in client,
           // so the caller gets a non-null client and code 0.
           SdkStabilityManager.getInstance().report(t, false);
           return createDefaultClient(context, appid);
       }
   }

   /**
    * Returns the degrade client from the most recent creation, or null if no client has been
    * created yet.
    */
   public ISdkClient getClient() {
       return degradeClient;
   }
}
