/*
 * Keeps a process-wide registry of Message2 objects keyed by their id, plus a map from package
 * name to the id registered for that package. init must run before register, because register
 * reads the stored application context and accepts only the app's own package name.
 * getMessageByPackage resolves a package through both maps, while getMessageById reads the message
 * map directly.
 */
package com.vivo.sdkplugin.messages;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;

public class MessageManager {
    private static MessageManager instance;
    private HashMap<String, String> packageIds = new HashMap<>();
    private HashMap<String, Message2> messages = new HashMap<>();
    private Context context;
    private String sessionId;

    private MessageManager() {

    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized MessageManager getInstance() {
        if (instance == null) {
            instance = new MessageManager();
        }
        return instance;
    }

    public Message2 getMessageById(String messageId) {
        return messages.get(messageId);
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionId() {
        return sessionId;
    }

    public void init(Context context) {
        // Only the first call takes effect and later contexts are ignored; storing the application
        // context avoids holding on to the caller's context.
        if (this.context != null) {
            return;
        }
        this.context = context.getApplicationContext();
    }


    public void register(String packageName, Message2 msg, Message2 fallbackMsg) {
        LOG.i(XorStringDecoder.decode(new byte[]{}, 43),
                StringDecryptor.decrypt(new byte[]{}, 198) + packageName + StringDecryptor.decrypt(new byte[]{}, 89) + context
                        .getPackageName());
        // Registrations for any other package are dropped, so packageIds only ever holds this
        // app's package name as a key.
        if (!context.getPackageName().equals(packageName)) {
            return;
        }

        synchronized(messages) {
            // A message with an existing id replaces the earlier one; the fallback message is
            // stored under its own id but is not linked to the package.
            messages.put(msg.getId(), msg);
            if (fallbackMsg != null) {
                messages.put(fallbackMsg.getId(), fallbackMsg);
            }
        }
        packageIds.put(packageName, msg.getId());
    }

    public void unregister(String packageName, int id) {
        // Only the package link is removed, so the message objects stay in messages and can still
        // be found by id.
        packageIds.remove(packageName);
    }

    public Message2 getMessageByPackage(String packageName) {
        if (TextUtils.isEmpty(packageName) || packageIds.size() <= 0) {
            return null;
        }

        String messageId = packageIds.get(packageName);
        if (TextUtils.isEmpty(messageId)) {
            return null;
        }
        return messages.get(messageId);
    }
}
