/*
 * A singleton that obtains a channel string, stores it through ChannelStore, reports it, and then
 * asks DataRequester for a further result on behalf of waiting callers. init must run first. It
 * either loads the stored value or starts ChannelReader2, which reports back through onReadResult.
 * requestNetChannelInfo asks NetChannelReader instead when nothing is stored. Callbacks added
 * before a result is ready wait in a list. Once ready, fetchChannelInfo runs the request and
 * notifyCallbacks delivers the result on the main thread. The flags, state and channelInfo are
 * shared across these paths.
 */
package com.vivo.unionsdk.channel;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.vivo.unionsdk.ChannelStore;
import com.vivo.unionsdk.cmd.CommandClient;
import com.vivo.unionsdk.cmd.SendChannelInfoCommand;
import com.vivo.unionsdk.dynamic.client.internal.DynamicClientStatus;
import com.vivo.unionsdk.open.ChannelInfoCallback;
import com.vivo.unionsdk.report.PayStatReporter;
import com.vivo.unionsdk.utils.LOG;
import com.vivounion.ic.channelreader.NetChannelReader;

import java.util.List;
import java.util.Vector;
import java.util.concurrent.atomic.AtomicBoolean;

public class ChannelInfoLoader implements ChannelInfoCallback {
   private Context context;
   /**
    * Set when a network request starts. While set, requestNetChannelInfo returns without starting
    * another.
    */
   private AtomicBoolean requesting = new AtomicBoolean(false);
   /**
    * Set once a value is known. While it is set, further onReadResult calls are ignored.
    */
   private AtomicBoolean resultReady = new AtomicBoolean(false);
   /**
    * Set from the request's result code: 2 for code 0, 1 for code 1, and 0 otherwise. Only 1 is
    * persisted, and it makes delivery use channelInfo directly.
    */
   private int state = 0;
   private String channelInfo;
   private List<ChannelInfoCallback> callbacks = new Vector();
   private Handler mainHandler = new Handler(Looper.getMainLooper());
   private String cachedResult = null;

   /**
    * Private, so the only instance is the one Holder creates.
    */
   private ChannelInfoLoader() {
   }

   /**
    * Keeps the application context rather than the one passed in. With a stored value it marks the
    * result ready and restores the saved state without reading. Otherwise ChannelReader2 reads the
    * channel with this object as the callback.
    */
   public void init(Context context) {
      this.context = context.getApplicationContext();
      this.channelInfo = ChannelStore.getInstance(this.context).getChannelInfo();
      if (TextUtils.isEmpty(this.channelInfo)) {
         ChannelReader2.readChannel(this.context, this);
      } else {
         LOG.d(StringDecryptor.decrypt2(new byte[]{}, 94), StringDecryptor.decrypt2(new byte[]{}, 189));
         this.resultReady.set(true);
         this.state = ChannelStore.getInstance(this.context).getState();
      }
   }

   public static ChannelInfoLoader getInstance() {
      return ChannelInfoLoader.Holder.getInstance();
   }

   public String getChannelInfo() {
      return this.channelInfo;
   }

   /**
    * Returns early if a value already exists, if init has not run, or if a request is in flight.
    * Clearing resultReady lets the coming onReadResult be accepted.
    */
   public void requestNetChannelInfo() {
      if (!TextUtils.isEmpty(this.channelInfo)) {
         return;
      }
      if (this.context == null) {
         return;
      }
      if (this.requesting.get()) {
         return;
      }
      this.resultReady.set(false);
      this.requesting.set(true);
      Context appContext = this.context;
      NetChannelReader.getChannelInfo(appContext, appContext.getPackageName(), this);
   }

   /**
    * The callback is queued first so that notifyCallbacks includes it. In state 1 it is answered
    * at once, because notifyCallbacks substitutes channelInfo. Any other ready state starts a
    * fresh request. Before a result is ready, the callback waits for onReadResult.
    */
   public void addCallback(ChannelInfoCallback callback) {
      this.callbacks.add(callback);
      if (this.resultReady.get()) {
         if (this.state == 1) {
            this.notifyCallbacks(this.cachedResult);
         } else {
            this.fetchChannelInfo();
         }
      } else {
         LOG.d(StringDecryptor.decrypt2(new byte[]{}, 15), XorStringDecoder.decodeXor(new byte[]{}, 42));
      }
   }

   @Override
   public void onReadResult(String result) {
      LOG.d(
         XorStringDecoder.decodeXor(new byte[]{}, 113),
         StringDecryptor.decrypt2(new byte[]{}, 118) + this.callbacks.size()
      );
      if (this.resultReady.get()) {
         LOG.d(StringDecryptor.decrypt2(new byte[]{}, 122), XorStringDecoder.decodeXor(new byte[]{}, 171));
      } else {
         this.resultReady.set(true);
         this.channelInfo = result;
         ChannelStore.getInstance(this.context).saveChannelInfo(result);
         this.reportChannelInfo();
         if (this.callbacks.size() > 0) {
            this.fetchChannelInfo();
         }
      }
   }

   private void reportChannelInfo() {
      // Sent only when a value exists and the dynamic client is not active.
      if (!TextUtils.isEmpty(this.channelInfo) && !DynamicClientStatus.getInstance().isActive()) {
         SendChannelInfoCommand command = new SendChannelInfoCommand();
         command.setParams(this.channelInfo);
         CommandClient.getInstance().sendCommandToServer(this.context.getPackageName(), command);
         LOG.d(
            XorStringDecoder.decodeXor(new byte[]{}, 253),
            XorStringDecoder.decodeXor(new byte[]{}, 118) + this.channelInfo
         );
      }
   }

   /**
    * With no value, the callbacks get an empty string through notifyCallbacks. Otherwise code 0
    * sets state 2, and code 1 sets state 1 and saves it. Any other code, say 5, sets state 0 and
    * reports an event carrying "5". Every branch then notifies with the result.
    */
   private void fetchChannelInfo() {
      if (TextUtils.isEmpty(this.channelInfo)) {
         this.notifyCallbacks(null);
      } else {
         DataRequester.requestData(this.context.getPackageName(), this.channelInfo, new ChannelInfoLoader.ResultCallback() {
            @Override
            public void onResult(int code, String result) {
               if (code != 0) {
                  if (code != 1) {
                     ChannelInfoLoader.this.state = 0;
                     PayStatReporter.reportEvent(
                        ChannelInfoLoader.this.context,
                        StringDecryptor.decrypt2(new byte[]{}, 4),
                        new String[]{String.valueOf(code)}
                     );
                  } else {
                     ChannelInfoLoader.this.state = 1;
                     ChannelStore.getInstance(ChannelInfoLoader.this.context).saveState(1);
                  }
               } else {
                  ChannelInfoLoader.this.state = 2;
               }

               ChannelInfoLoader.this.notifyCallbacks(result);
            }
         });
      }
   }

   /**
    * Posts to the main looper, so callbacks run on the main thread. With an empty list nothing is
    * posted. A null result becomes an empty string, and state 1 replaces it with channelInfo.
    */
   private void notifyCallbacks(String result) {
      if (this.callbacks.size() != 0) {
         this.mainHandler.post(new Runnable() {
            public void run() {
               String value = result;
               if (value == null) {
                  value = "";
               }

               if (ChannelInfoLoader.this.state == 1) {
                  value = ChannelInfoLoader.this.channelInfo;
               }

               int i = 0;

               while (true) {
                  if (i >= ChannelInfoLoader.this.callbacks.size()) {
                     // The list is cleared only after every callback has run, so each callback
                     // fires once and later results do not reach it again.
                     ChannelInfoLoader.this.callbacks.clear();
                     LOG.d(XorStringDecoder.decodeXor(new byte[]{}, 132), StringDecryptor.decrypt2(new byte[]{}, 249) + value);
                     break;
                  }

                  ((ChannelInfoCallback)ChannelInfoLoader.this.callbacks.get(i)).onReadResult(value);
                  i++;
               }
            }
         });
      }
   }

   public static class Holder {
      /**
       * Created when Holder is first initialized, which happens on the first getInstance call.
       */
      private static final ChannelInfoLoader instance = new ChannelInfoLoader();

      public static ChannelInfoLoader getInstance() {
         return instance;
      }
   }

   /**
    * Receives the DataRequester outcome. fetchChannelInfo reads code 0 and code 1 as distinct
    * states, and treats any other code as a failure it reports.
    */
   public interface ResultCallback {
      void onResult(int code, String result);
   }
}
