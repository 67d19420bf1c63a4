/*
 * Static helpers that pass content description and tooltip text to the given SupportMenuItem and
 * return whatever that item's own setter returns.
 */
package app.menu.compat;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * SupportMenuItem の既定メソッドの実装。
 */
public final class MenuItemCompat {
    public static MenuItem $default$setContentDescription(SupportMenuItem menuItem, CharSequence charSequence) {
        return menuItem.setContentDescription(charSequence);
    }

    public static MenuItem $default$setTooltipText(SupportMenuItem menuItem, CharSequence charSequence) {
        return menuItem.setTooltipText(charSequence);
    }
}
