package ad.manager;

import ad.embedded.view.EmbeddedAdController;
import app.ads.model.AdClickType;
import app.config.loader.LogUtils;
import app.lifecycle.bridge.SdkManager;
import ui.toast.DeviceInfo;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * The ad hub's face to the views: the app and its current activity, a layer over the activity's content for each
 * layout key, and the requests by id.
 */
public class AdManager2 {
    private static final String TAG = "AdManager2";
    private static final AdManager2 INSTANCE = new AdManager2();

    /**
     * One layer is kept per key and reused until the current activity changes.
     */
    private final HashMap<String, FrameLayout> layouts = new HashMap<>();

    public static AdManager2 getInstance() {
        return INSTANCE;
    }

    public static AdManager2 getInstance5() {
        return INSTANCE;
    }

    public Application getApplication() {
        return SdkManager.getInstance().getApplication();
    }

    public Activity getCurrentActivity() {
        return SdkManager.getInstance().getCurrentActivity();
    }

    /** The layer for key over the current activity's content; made, or moved to that activity, when needed. */
    public ViewGroup getLayout(String key) {
        Activity activity = getCurrentActivity();
        FrameLayout layout = layouts.get(key);
        // A layer made for another activity is taken off and rebuilt on the current one. With no
        // activity, an existing layer stays.
        if (layout == null || (activity != null && layout.getContext() != activity)) {
            DeviceInfo.removeView(layout);
            // With no activity, the layer is made on the application context and stays unattached
            // until an activity is current.
            layout = new FrameLayout(activity != null ? activity : getApplication());
            layouts.put(key, layout);
        }
        // The layer covers the whole content area. A layer that lost its parent is added back on
        // the next call.
        if (layout.getParent() == null && activity != null) {
            ViewGroup content = activity.findViewById(android.R.id.content);
            content.addView(layout, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        return layout;
    }

    public void showAdView(View view, String key) {
        // The view is taken off any parent first, since a view can have only one parent.
        DeviceInfo.removeView(view);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            // A view without layout params spans the full width and wraps its height.
            params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        getLayout(key).addView(view, params);
    }

    public AdItem getAdParamById(int id) {
        return AdItem.findById(id);
    }

    /** The native ad that the request was filled with; the native ad proxy keeps it for its views. */
    public AdClickType getAdView(AdItem item) {
        AdClickType data = item.getAdData();
        if (data != null) {
            // The data goes to the native ad proxy under the request's id every time it is asked
            // for.
            EmbeddedAdController.getInstance().putNativeData(item.getAdId(), data);
        }
        return data;
    }

    /** Requests from a JSON array of parameter objects; none when the text is no such array. */
    public List<AdItem> parseAdParams(String json) {
        List<AdItem> items = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(json);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.getJSONObject(i);
                HashMap<String, String> params = new HashMap<>();
                Iterator<String> keys = object.keys();
                while (keys.hasNext()) {
                    String key = keys.next();
                    // Every value is kept as text, so a nested object or array becomes its JSON
                    // text.
                    params.put(key, object.optString(key));
                }
                // Each parsed item registers under its id in AdItem, replacing the earlier request
                // with that id.
                items.add(new AdItem(params));
            }
        } catch (Exception e) {
            LogUtils.logDebug(TAG, "no ad params in " + json);
        }
        return items;
    }

    /** A host that shows the request's view in the hub's layer for its tag. */
    public AdHost createAdListener(final AdItem item) {
        return new AdHost() {
            @Override
            public void addADView(View view, String tag) {
                showAdView(view, tag);
            }

            @Override
            public Activity getActivity() {
                return getCurrentActivity();
            }
        };
    }
}
