/*
 * Holds a message record that adds an enabled flag and an optional payload to the fields of
 * ReportParams, and converts it to and from a string map. fromMap reads the flag and the payload
 * under decoded keys, then lets parseFromMap fill the inherited fields. toMap writes the flag and
 * payload and then calls toParamMap for the rest. getId prefers customId and falls back to
 * defaultId, and MessageManager uses its result as the registry key.
 */
package com.vivo.sdkplugin.messages;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.utils.LOG;

import java.util.HashMap;
import java.util.Map;

public class Message2 extends ReportParams {

    private String payload;

    /**
     * Public and mutable, and fromMap leaves it false when the flag entry is missing or empty.
     */
    public boolean enabled = false;

    public boolean hasId() {
        return !TextUtils.isEmpty(customId);
    }

    public void setEnabled(boolean flag) {
        enabled = flag;
    }

    public static Message2 fromMap(Map<String, String> map) {
        // A null or empty map is logged and yields null instead of an empty message.
        if (map == null || map.size() <= 0) {
            LOG.e(StringDecryptor.decrypt(new byte[]{}, 191), StringDecryptor.decrypt(new byte[]{}, 207));
            return null;
        }

        Message2 message = new Message2();
        final String enabledStr = map.get(StringDecryptor.decrypt(new byte[]{}, 100));
        if (!TextUtils.isEmpty(enabledStr)) {
            // Only the exact text "1" sets the flag, so any other non-empty text, such as "true",
            // sets it false.
            message.setEnabled(String.valueOf(1).equals(enabledStr));
        }

        final String payload = map.get(StringDecryptor.decrypt(new byte[]{}, 244));
        // An empty payload is skipped, leaving the field null rather than an empty string.
        if (!TextUtils.isEmpty(payload)) {
            message.setPayload(payload);
        }

        parseFromMap(map, message);
        return message;
    }


    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        // The flag is always written, as "1" or "0", so a message built from a map with no flag
        // entry still produces "0" here.
        final String enabled = String.valueOf(this.enabled ? 1 : 0);
        map.put(XorStringDecoder.decode(new byte[]{}, 134), enabled);

        if (!TextUtils.isEmpty(payload)) {
            map.put(XorStringDecoder.decode(new byte[]{}, 175), payload);
        }
        toParamMap(map);
        return map;
    }

    public String getId() {
        if (!TextUtils.isEmpty(customId)) {
            return customId;
        }
        return defaultId;
    }

    public void setPayload(String payload) {
        this.payload = payload;
    }

    @Override
    public String toString() {
        // The field values are spelled out only when LOG.DEBUG is set; otherwise the inherited
        // text is returned.
        if (LOG.DEBUG) {
            return XorStringDecoder.decode(new byte[]{}, 34) + defaultId +
                    XorStringDecoder.decode(new byte[]{}, 81) + customId +
                    StringDecryptor.decrypt(new byte[]{}, 186) + detail +
                    XorStringDecoder.decode(new byte[]{}, 111) + enabled +
                    XorStringDecoder.decode(new byte[]{}, 176) + label +
                    StringDecryptor.decrypt(new byte[]{}, 51);
        }
        return super.toString();
    }
}
