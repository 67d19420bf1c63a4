/*
 * Keeps a lazily created shared instance that counts one kind of event in MMKV and can pass it on
 * to a single listener. dispatchEvent is the entry point. For the matching event name with a
 * non-null map, it calls countEvent, then incrementCount, and then forwards to the listener if the
 * name is also in allowedEvents. Counters are keyed by a decoded prefix plus the event name taken
 * from the map, so each distinct name gets its own count. Until a listener and an allowed list are
 * set, events are counted but not forwarded.
 */
package analytics.events;

import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class PayChannelRegistry {

    public static PayChannelRegistry instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static PayChannelRegistry getInstance() {
        if (instance == null) {
            instance = new PayChannelRegistry();
        }
        return instance;
    }

    public Placeholder.ResponseCallback listener;
    public ArrayList<String> allowedEvents;

    // Increments the stored counter for the event only when the second field is set and not the excluded value
    public final void incrementCount(HashMap<String, String> hashMap){
        LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 232), StringDecryptor.decrypt(new byte[]{}, 184) + hashMap);
        String eventName= hashMap.get(XorStringDecoder.decode(new byte[]{}, 229)); //事件名称


        String billingType = hashMap.get(StringDecryptor.decrypt(new byte[]{}, 203));

        if (TextUtils.isEmpty(billingType) ||
                StringDecryptor.decrypt(new byte[]{}, 194).equals(billingType)) {
            return;
        }
        // Reads with a default of 0, so the first qualifying event stores 1, and a stored 4
        // becomes 5. A null eventName becomes the text "null" in the key through concatenation.
        int count = MmkvUtils.getInt(StringDecryptor.decrypt(new byte[]{}, 64) + eventName, 0);
        count++;
        MmkvUtils.putInt(XorStringDecoder.decode(new byte[]{}, 115) + eventName, count);

    }


    public void setListener(Placeholder.ResponseCallback listener) {
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 224), StringDecryptor.decrypt(new byte[]{}, 110) + listener);
        // A null argument is ignored, so this method cannot clear a listener once it is set.
        if (listener != null) {
            this.listener = listener;
        }
    }

    public final void countEvent(HashMap<String, String> hashMap){
        LogUtils.logDebug(XorStringDecoder.decode(new byte[]{}, 138), StringDecryptor.decrypt(new byte[]{}, 67) + hashMap);
        // Unlike incrementCount, this method runs without any billing check.
        String eventName=hashMap.get(XorStringDecoder.decode(new byte[]{}, 174));
        int count=MmkvUtils.getInt(XorStringDecoder.decode(new byte[]{}, 233)+eventName, 0);
        count++;
        // Read, add one, write back: 0 becomes 1 on the first call.
        MmkvUtils.putInt(XorStringDecoder.decode(new byte[]{}, 196)+eventName, count);
    }
    
    public void setAllowedEvents(ArrayList<String> allowedEvents) {
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 184), StringDecryptor.decrypt(new byte[]{}, 93) + allowedEvents);
        // A null or empty list leaves the previous list in place. The list is stored by reference,
        // so later changes by the caller affect forwarding.
        if (allowedEvents != null && allowedEvents.size() > 0) {
            this.allowedEvents = allowedEvents;
        }
    }

    public void dispatchEvent(String eventName, HashMap<String, String> hashMap) {
        LogUtils.logDebug(StringDecryptor.decrypt(new byte[]{}, 110),
                StringDecryptor.decrypt(new byte[]{}, 178) + eventName + XorStringDecoder.decode(new byte[]{}, 239) + hashMap);
        // With the constant on the left, a null eventName just fails the test, and a null map
        // skips counting and forwarding alike.
        if (XorStringDecoder.decode(new byte[]{}, 8).equals(eventName) && hashMap != null) {
            countEvent(hashMap);
            incrementCount(hashMap);
            // Only events in the allowed list are forwarded to the listener
            if (allowedEvents != null && allowedEvents.contains(eventName)) {
                // A matching, allowed event is still dropped here when no listener has been set.
                if (listener != null) {
                    listener.onResponse(eventName, hashMap);
                }
            }
        }
    }
}
