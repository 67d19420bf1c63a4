/*
 * Builds a view for two native ads. The constructor parses a payload into AdInfo entries, creates
 * a NativeAd from each of the first two, wraps each in an AdItemView and inflates a layout that
 * supplies a click area, an info bar and a close icon. The close icon starts invisible and appears
 * either at once or after a Handler delay computed from the first entry. The nested listener,
 * callback and pre-draw classes keep a reference back to the layout, while showing, binding,
 * clicking and hiding are native methods.
 */
package ad.sdk.internal.ui.splash;

import app.codec.xor.StringCodec;
import ad.host.AdContainer;
import ad.host.AdInfo;
import ad.sdk.internal.host.AdManager;
import ad.nativead.NativeAd;
import ad.sdk.internal.ui.view.AdViewListener;
import ad.nativead.view.NativeAdView;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.support.util.iUtaV;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.sf.hcrdph.vivo.R;

import java.util.List;

public class AdLayout extends FrameLayout implements NativeAdView {
    public View rootView;
    public LinearLayout clickArea;
    public AdItemView firstView;
    public AdItemView secondView;
    public ImageView closeIcon;
    /**
     * The constructor reads indices 0 and 1, so the payload must parse to at least two entries or
     * get throws IndexOutOfBoundsException.
     */
    public List<AdInfo> items;
    public NativeAd primaryItem;
    public NativeAd secondItem;
    /**
     * firstDelay and secondDelay are copied once, in the constructor, from getDelay of entries 0
     * and 1.
     */
    public int firstDelay;
    public int secondDelay;
    public LinearLayout infoBar;
    public AdLayout owner;
    public int remainingTime;

    static {
        iUtaV.classes3Init0(403);
    }

    public AdLayout(@NonNull Context context, String payload) {
        super(context);
        this.items = AdManager.getInstance().parseAdList(payload);
        primaryItem = (NativeAd) AdManager.getInstance().createAd(this.items.get(0));
        firstDelay = items.get(0).getDelay();
        secondDelay = items.get(1).getDelay();
        secondItem = (NativeAd) AdManager.getInstance().createAd(items.get(1));
        // Each ad's info gets one extra key/value pair before its AdItemView is built.
        primaryItem.getAdInfo().addExtra(StringCodec.decode(new byte[]{}, 117), StringCodec.decode(new byte[]{}, 1));
        secondItem.getAdInfo().addExtra(StringCodec.decode(new byte[]{}, 50), StringCodec.decode(new byte[]{}, 163));
        // firstView always wraps entry 0 and secondView entry 1.
        firstView = new AdItemView(context, primaryItem);
        secondView = new AdItemView(context, secondItem);
        // A null parent means the XML root's layout params are not applied, and the constructor
        // does not add rootView to this FrameLayout.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.oms, null);
        clickArea = rootView.findViewById(R.id.k5k);
        infoBar = rootView.findViewById(R.id.pt0);
        // Color.parseColor throws IllegalArgumentException if the decoded string is not a valid
        // color, which would abort construction.
        firstView.setBackgroundColor(Color.parseColor(StringCodec.decode(new byte[]{}, 62)));
        secondView.setBackgroundColor(Color.parseColor(StringCodec.decode(new byte[]{}, 151)));
        setBackgroundColor(Color.parseColor(StringCodec.decode(new byte[]{}, 229)));
        closeIcon = rootView.findViewById(R.id.sf4);
        closeIcon.setOnClickListener(new View.OnClickListener() {
            static {
                iUtaV.classes3Init0(405);
            }

            @Override
            public native void onClick(View view);
        });
        this.clickArea.setOnClickListener(new View.OnClickListener() {
            static {
                iUtaV.classes3Init0(72);
            }

            @Override
            public native void onClick(View view);
        });
        // The close icon stays hidden until the delay below has passed.
        this.closeIcon.setVisibility(INVISIBLE);
        // The offset is in milliseconds for postDelayed: 3000 posts the runnable to fire after 3
        // s, while 0 or a negative value takes the else branch and shows the icon at once.
        int offset = computeDelay(this.items.get(0));
        if (offset > 0) {
            // A no-argument Handler binds to the calling thread's Looper, so this constructor must
            // run on a thread that has one, such as the main thread.
            new Handler().postDelayed(new Runnable() {
                static {
                    iUtaV.classes3Init0(987);
                }

                @Override
                public native void run();
            }, offset);
        } else if (closeIcon != null) {
            closeIcon.setVisibility(VISIBLE);
        }
    }

    public static class DelayedShow implements Runnable {
        static {
            iUtaV.classes3Init0(294);
        }

        /**
         * The layout argument is not stored, so this runnable holds no reference to it.
         */
        public DelayedShow(AdLayout layout) {
        }

        @Override
        public native void run();
    }

    public static class ClickListener implements View.OnClickListener {
        static {
            iUtaV.classes3Init0(1023);
        }

        /**
         * As with DelayedShow, the layout argument is dropped here.
         */
        public ClickListener(AdLayout layout) {
        }

        @Override
        public native void onClick(View v);
    }

    public native int computeDelay(AdInfo adInfo);

    /**
     * Gives AdItemView a per-item delay through DelayCallback and keeps the owning layout for that
     * lookup.
     */
    public static class FirstItemCallback implements AdItemView.DelayCallback {
        public final AdLayout layout;

        static {
            iUtaV.classes3Init0(625);
        }

        public FirstItemCallback(AdLayout layout) {
            this.layout = layout;
        }

        @Override
        public native int delayFor(AdInfo info);
    }

    /**
     * The counterpart of FirstItemCallback, meant for the second item's view.
     */
    public static class SecondItemCallback implements AdItemView.DelayCallback {
        public final AdLayout layout;

        static {
            iUtaV.classes3Init0(84);
        }

        public SecondItemCallback(AdLayout layout) {
            this.layout = layout;
        }

        @Override
        public native int delayFor(AdInfo info);
    }

    /**
     * On Android, onPreDraw returning true lets the pending draw go ahead and false cancels that
     * frame.
     */
    public static class PreDrawFirst implements ViewTreeObserver.OnPreDrawListener {
        public final AdLayout layout;

        static {
            iUtaV.classes3Init0(297);
        }

        public PreDrawFirst(AdLayout layout) {
            this.layout = layout;
        }

        @Override
        public native boolean onPreDraw();
    }

    /**
     * A pre-draw hook like PreDrawFirst, kept as a separate class for the second view.
     */
    public static class PreDrawSecond implements ViewTreeObserver.OnPreDrawListener {
        public final AdLayout layout;

        static {
            iUtaV.classes3Init0(473);
        }

        public PreDrawSecond(AdLayout layout) {
            this.layout = layout;
        }

        @Override
        public native boolean onPreDraw();
    }

    public native boolean matchesCondition(String json, String pattern);

    public native boolean hasAction(String payload);

    @Override
    public native void showAd();

    @Override
    public native void bindAd(AdViewListener listener);

    @Override
    public native void onClick();

    @Override
    public native void onItemLoaded(AdContainer container);

    /**
     * Declared final, so subclasses cannot override how the ad is hidden.
     */
    public final native void hideAd();
}
