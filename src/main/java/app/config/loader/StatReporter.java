/*
 * Forwards a named event and its string map unchanged to EventReporter.reportX2Data.
 */
package app.config.loader;

import android.content.Context;

import java.util.HashMap;

public class StatReporter {
    public static void reportData(Context context, String name, HashMap<String, String> data) {
        EventReporter.reportX2Data(context, name, data);
    }
}
