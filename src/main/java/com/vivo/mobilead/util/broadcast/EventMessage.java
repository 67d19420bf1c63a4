/*
 * Carries an integer event type and a string key, either passed directly or read from the extras
 * of a broadcast intent.
 */
package com.vivo.mobilead.util.broadcast;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Intent;

public class EventMessage {
    public int type;
    public String key;

    public int getType() {
        return type;
    }

    public String getKey() {
        return key;
    }

    public EventMessage(int type, String key) {
        this.type = type;
        this.key = key;
    }

    public EventMessage(Intent intent) {
        if (intent != null) {
            // A missing type extra gives 0. A null intent leaves type 0 and key null.
            this.type = intent.getIntExtra(StringDecryptor.decrypt(new byte[]{}, 239), 0);
            this.key = intent.getStringExtra(XorStringDecoder.decodeXor(new byte[]{}, 246));
        }
    }

}
