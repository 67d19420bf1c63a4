/*
 * Models one manifest component that also carries a theme resource id and the intent filters
 * declared for it, building on the name held by ComponentInfo. The loader fills the theme and
 * filters after construction, and toString renders the name together with the filter list.
 */
package com.vivo.unionsdk.manifest;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.IntentFilter;

import java.util.ArrayList;

public class ActivityComponent extends ComponentInfo {

    private int theme;

    private ArrayList<IntentFilter> intentFilters = new ArrayList<IntentFilter>();

    public ActivityComponent(String activityName) {
        super(activityName);
    }

    public void setTheme(int theme) {
        this.theme = theme;
    }

    public ArrayList<IntentFilter> getIntentFilters() {
        return intentFilters;
    }

    public int getTheme() {
        return theme;
    }

    @Override
    public String toString() {
        // The empty list renders as [] between the decoded labels; the theme is not part of the
        // output.
        return ""
            + XorStringDecoder.decode(new byte[]{}, 51) + getName()
            + StringDecryptor.decode(new byte[]{}, 57) + intentFilters
            + XorStringDecoder.decode(new byte[]{}, 129);
    }

    /**
     * Null filters are dropped, so the list only ever holds real IntentFilter objects and callers
     * can iterate it without null checks.
     */
    public void addIntentFilter(IntentFilter intentFilter) {
        if (null != intentFilter) {
            intentFilters.add(intentFilter);
        }
    }


}
