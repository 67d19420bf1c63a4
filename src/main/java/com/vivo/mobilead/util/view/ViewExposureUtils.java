/*
 * Static helpers that inspect a view and its chain of ViewGroup ancestors to report how visible it
 * is. Most of them walk upward through getParent() until the parent is no longer a ViewGroup, and
 * the overlap finders give up with null as soon as an ancestor is not VISIBLE. Alpha is reported
 * as a truncated whole percent, with an alpha of exactly 0 counted as 1. Overlaps are found by
 * intersecting the view's normalized global visible rectangle with those of later siblings at
 * every level.
 */
package com.vivo.mobilead.util.view;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.ad.model.AdConfigModel;
import com.vivo.ad.model.AdInfo;
import com.vivo.mobilead.model.AdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ViewExposureUtils {

    /**
     * Returns false only when slot info exists, reports no ratio and its tag style has reached the
     * limit. Null inputs, missing slot info or a limit of -1 all pass. With limit 3, a tag style
     * of 3 fails and 2 passes.
     */
    public static boolean isWithinShowLimit(AdInfo adInfo, AdConfig adConfig) {
        if (adInfo == null || adConfig == null) {
            return true;
        } else if (adConfig.limit == -1) {
            // a limit of -1 disables the check
            return true;
        }
        AdConfigModel model = adInfo.getSlotInfo();
        if (model != null && !model.hasRatio() && model.getTagStyle() >= adConfig.limit) {
            return false;
        }
        return true;
    }

    /**
     * The view's own name-and-alpha entry comes first, then one separator plus
     * class-name-and-alpha entry per ancestor, so the outermost ViewGroup ends the string. An
     * ancestor with alpha 0.5 adds 50, and one with alpha 0 adds 100. Only the view's own
     * visibility is checked.
     */
    public static String getViewPath(View bannerView) {
        if (bannerView == null) {
            return "";
        }
        if (bannerView.getVisibility() != View.VISIBLE) {
            return "";
        }
        StringBuilder path = new StringBuilder();
        path.append(getViewNameWithAlpha(bannerView));
        View currentView = bannerView;
        while (currentView.getParent() instanceof ViewGroup) {
            currentView = (ViewGroup) currentView.getParent();
            path.append(StringDecryptor.decrypt(new byte[]{}, 160));
            float alpha = currentView.getAlpha() == 0.0F ? 1.0F : currentView.getAlpha();
            path.append(currentView.getClass().getSimpleName() + StringDecryptor.decrypt(new byte[]{}, 156) + (int) (alpha * 100.0F));
        }
        return path.toString();
    }

    public static int getVisibleAlphaPercent(View bannerView) {
        if (bannerView == null) {
            return -1;
        }
        float alpha;
        try {
            // Gives -1 for a null view or if the ancestor walk throws. Otherwise alpha 0.3 gives
            // 30, and alpha 0 gives 100.
            alpha = bannerView.getAlpha() == 0.0F
                    ? 1.0F : bannerView.getAlpha();
            View currentView = bannerView;
            while (currentView.getParent() instanceof ViewGroup) {
                currentView = (ViewGroup) currentView.getParent();
                if (currentView.getAlpha() < alpha) {
                    return (int) (alpha * 100.0F);
                }
            }
        } catch (Exception e) {
            return -1;
        }
        return (int) (alpha * 100.0F);
    }

    /**
     * Looks only at the view itself. Because the cast truncates, alpha 0.999 gives 99.
     */
    public static int getSelfAlphaPercent(View bannerView) {
        if (bannerView == null || bannerView.getVisibility() != View.VISIBLE) {
            return -1;
        }
        float alpha = bannerView.getAlpha() == 0.0F ?
                1.0F : bannerView.getAlpha();
        return (int) (alpha * 100.0F);
    }

    /**
     * Null means the view is null, hidden, has no visible area on screen, or has a hidden
     * ancestor. Otherwise the method returns an array, possibly empty, with one single-entry
     * object per intersecting later sibling, taken from every level.
     */
    public static JSONArray getOverlappingSiblingsJson(View bannerView) {
        if (bannerView == null || bannerView.getVisibility() != View.VISIBLE
            || !bannerView.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect myRect = new Rect();
        bannerView.getGlobalVisibleRect(myRect);
        normalizeRect(myRect);
        JSONArray overlapping = new JSONArray();

        View current = bannerView;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) current.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }

            // Only children after the current one are compared; by default a ViewGroup draws these
            // over it. If the child is not found, indexOfChild returns the child count, so this
            // level checks nothing.
            int currentIndex = indexOfChild(current, parent);
            for (int i = currentIndex + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                normalizeRect(siblingRect);
                // Hidden siblings can still intersect here, but buildViewRectJson returns null for
                // them, so they are left out.
                if (Rect.intersects(myRect, siblingRect)) {
                    JSONObject item = buildViewRectJson(sibling);
                    if (item != null) {
                        overlapping.put(item);
                    }
                }
            }
            current = parent;
        }
        return overlapping;
    }

    /**
     * Keys the rectangle text by the view's simple class name. Each sibling gets its own object,
     * so two siblings of the same class do not collide. A JSON failure gives null, which the
     * caller skips.
     */
    private static JSONObject buildViewRectJson(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return null;
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        // A view at (10, 20) that is 100 wide and 50 tall gives right 110 and bottom 70.
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        String rect = left + StringDecryptor.decrypt(new byte[]{}, 139) + top + StringDecryptor.decrypt(new byte[]{}, 210) + right + StringDecryptor.decrypt(new byte[]{}, 102) + bottom;

        try {
            JSONObject item = new JSONObject();
            item.put(view.getClass().getSimpleName(), rect);
            return item;
        } catch (Exception e) {
            return null;
        }
    }

    public static String getViewRectString(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];
        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return left + XorStringDecoder.decode(new byte[]{91}, 119) + top + XorStringDecoder.decode(new byte[]{39}, 11) + right + XorStringDecoder.decode(new byte[]{28}, 48) + bottom;
    }

    /**
     * index counts only the entries actually appended. The separator therefore goes only between
     * kept entries, never before the first. A null list gives an empty string, and so does a list
     * of only empty entries.
     */
    public static String getOverlappingDescription(View bannerView) {
        List<String> descList = collectOverlappingDescriptions(bannerView);
        if (descList == null) {
            return "";
        }
        StringBuilder result = new StringBuilder();
        int index = 0;
        for (String desc : descList) {
            if (TextUtils.isEmpty(desc)) {
                continue;
            }
            if (index > 0) {
                result.append(StringDecryptor.decrypt(new byte[]{}, 21));
            }
            result.append(desc);
            index++;
        }
        return result.toString();
    }

    private static String describeViewRect(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return "";
        }

        int[] location = new int[2];
        view.getLocationOnScreen(location);
        int left = location[0];
        int top = location[1];

        int right = left + view.getWidth();
        int bottom = top + view.getHeight();
        return view.getClass().getSimpleName() + StringDecryptor.decrypt(new byte[]{}, 213) + left + StringDecryptor.decrypt(new byte[]{}, 206) + top + XorStringDecoder.decode(new byte[]{-5}, 215) + right + StringDecryptor.decrypt(new byte[]{}, 149) + bottom;
    }

    /**
     * Same walk and null rules as getOverlappingSiblingsJson. It adds every intersecting sibling,
     * including hidden ones whose description is empty, and leaves it to getOverlappingDescription
     * to drop those.
     */
    private static List<String> collectOverlappingDescriptions(View bannerView) {
        if (bannerView == null || bannerView.getVisibility() != View.VISIBLE
            || !bannerView.getGlobalVisibleRect(new Rect())) {
            return null;
        }

        Rect myRect = new Rect();
        bannerView.getGlobalVisibleRect(myRect);
        normalizeRect(myRect);
        List<String> overlapping = new ArrayList<>();

        View current = bannerView;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) current.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return null;
            }
            int currentIndex = indexOfChild(current, parent);
            for (int i = currentIndex + 1; i < parent.getChildCount(); i++) {
                View sibling = parent.getChildAt(i);
                Rect siblingRect = new Rect();
                sibling.getGlobalVisibleRect(siblingRect);
                normalizeRect(siblingRect);
                if (Rect.intersects(myRect, siblingRect)) {
                    overlapping.add(describeViewRect(sibling));
                }
            }
            current = parent;
        }
        return overlapping;
    }

    /**
     * Returns the first non-VISIBLE value found on the way up. A visible view whose parent is
     * INVISIBLE and whose grandparent is GONE reports INVISIBLE. A null view counts as GONE.
     */
    public static int getEffectiveVisibility(View view) {
        if (view == null) {
            return View.GONE;
        }

        int currentVisibilityInt = view.getVisibility();
        ViewGroup viewGroup = (ViewGroup) view;
        if (currentVisibilityInt != View.VISIBLE) {
            return view.getVisibility();
        }
        while (viewGroup.getParent() instanceof ViewGroup) {
            viewGroup = (ViewGroup) viewGroup.getParent();
            if (viewGroup.getVisibility() != View.VISIBLE) {
                return viewGroup.getVisibility();
            }
        }
        return View.VISIBLE;
    }

    /**
     * Alpha, size and position on screen are not considered.
     */
    public static boolean isViewShown(View view) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }

        View current = view;
        while (current.getParent() instanceof ViewGroup) {
            ViewGroup parent = (ViewGroup) current.getParent();
            if (parent.getVisibility() != View.VISIBLE) {
                return false;
            }
            current = parent;
        }
        return true;
    }

    private static String getViewNameWithAlpha(View view) {
        if (view == null) {
            return "";
        }
        float alpha = view.getAlpha() == 0.0F
                ? 1.0F : view.getAlpha();
        return view.getClass().getSimpleName() + XorStringDecoder.decode(new byte[]{-126}, 184) + (int) (alpha * 100.0F);
    }

    /**
     * Replaces every edge with its absolute value, so (-20, 10, 30, 40) becomes (20, 10, 30, 40).
     */
    private static void normalizeRect(Rect rect) {
        if (rect == null) {
            return;
        }
        rect.set(
                Math.abs(rect.left),
                Math.abs(rect.top),
                Math.abs(rect.right),
                Math.abs(rect.bottom)
        );
    }

    private static int indexOfChild(View child, ViewGroup parent) {
        int index = 0;
        while (index < parent.getChildCount()) {
            if (parent.getChildAt(index) == child) {
                return index;
            }
            index++;
        }
        return index;
    }
}
