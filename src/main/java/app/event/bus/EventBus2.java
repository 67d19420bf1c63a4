package app.event.bus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import app.codec.xor.StringDecryptor;

import java.util.Vector;

public class EventBus2 extends Handler
{
    public static final String TAG = EventBus2.class
            .getSimpleName();

    public Vector<EventListener2> listeners = new Vector<>();

    public static class InstanceHolder
    {
        public static final EventBus2 INSTANCE = new EventBus2();

        public static EventBus2 getInstance()
        {
            return INSTANCE;
        }
    }
    public EventBus2()
    {
        super(Looper.getMainLooper());
        Log.e(TAG,StringDecryptor.decrypt2(new byte[]{}, 41));
    }
    public static EventBus2 getInstance()
    {
        return InstanceHolder.getInstance();
    }

    public interface EventListener2
    {
        void onMessage(Message msg);
    }
    synchronized public int getListenerCount()
    {
        return listeners.size();
    }
    public final void dispatchToListeners(Message msg)
    {
        final Object listeners[] = this.listeners.toArray();
        for(int i = listeners.length - 1; i >= 0; i--)
            ((EventListener2)listeners[i]).onMessage(msg);
    }
    @Override
    public void handleMessage(Message msg)
    {
        super.handleMessage(msg);
        if(getListenerCount() > 0)
        {
            dispatchToListeners(msg);
        }
        else
        {
            Log.e(TAG,StringDecryptor.decrypt2(new byte[]{}, 139));
        }
    }
}
