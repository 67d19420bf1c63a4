/*
 * Defines the contract every tracker implementation must meet: setup from a Context, a callback
 * for each Activity lifecycle stage and for activity results, three event overloads, and two
 * payment-reporting overloads.
 */
package analytics.events;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

public abstract class AbstractTracker {
    
    /**
     * The meaning of the returned boolean is left to each subclass.
     */
    public abstract boolean init(Context context);
    
    public abstract void onCreate(Activity activity);
    
    public abstract void onResume(Activity activity);
    
    public abstract void onPause(Activity activity);
    
    public abstract void onDestroy(Activity activity);
    
    public abstract void event(Context context, String eventName, HashMap<String, String> hashMap);
    
    public abstract void event(Context context, String eventName);
    
    public abstract void event(Context context, String eventName, String eventLabel);
    
    /**
     * This method alone is concrete, and its body is empty, so subclasses that do not override it
     * ignore the call.
     */
    public void trackEvent(Context context, String eventName,
                           HashMap<String, String> hashMap) {
    
    }
    
    public abstract void pay(double price, double pricehis, int quantity);
    
    public abstract void pay(double price, String orderid, int quantity, double priceHis, int psrcType);
    
    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);
    
}
