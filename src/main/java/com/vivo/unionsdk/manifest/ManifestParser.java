/*
 * Reads an XML description of components from a stream into an AppManifest by walking
 * XmlPullParser events and dispatching on each start tag's name. Component tags set a current
 * component. A filter tag attaches a new IntentFilter to that component. Action, category and data
 * tags then fill the latest filter, so nested tags rely on document order. Flags read through
 * Helpers.stringToBoolean decide whether a component or name goes into the primary, secondary or
 * tertiary list, and a placeholder in some values is swapped for the host package name.
 */
package com.vivo.unionsdk.manifest;

import app.codec.xor.StringDecoder;
import app.codec.xor.StringDecryptor;

import android.content.Context;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Xml;

import com.vivo.unionsdk.utils.Helpers;
import com.vivo.unionsdk.utils.LOG;

import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

public class ManifestParser {

    /**
     * Returns null only for a null stream. Otherwise the stream is closed and whatever was
     * collected before any parse error is returned.
     */
    public static AppManifest parse(Context context, InputStream inputStream) {
        if (inputStream == null) {
            return null;
        }
        AppManifest appManifest = new AppManifest();
        try {
            XmlPullParser newPullParser = Xml.newPullParser();
            newPullParser.setInput(inputStream, StringDecoder.decode(new byte[]{}, 147));
            int eventType = newPullParser.getEventType();
            // These two locals carry state across events: the most recent component and filter, so
            // that later child tags attach to them.
            ComponentInfo componentInfo = null;
            IntentFilter intentFilter = null;
            // 1 = END_DOCUMENT, 2 = START_TAG; only start tags are handled
            while (eventType != 1) {
                String name = newPullParser.getName();
                if (eventType == 2) {
                    if (StringDecoder.decode(new byte[]{}, 176).equals(name)) {
                        String attributeValue = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 121));
                        if (!TextUtils.isEmpty(attributeValue)) {
                            // Occurrences of a placeholder in the class name are replaced with the
                            // host package name.
                            attributeValue = attributeValue.replace(StringDecoder.decode(new byte[]{}, 37), context.getPackageName());
                        }
                        ActivityComponent activityComponent = new ActivityComponent(attributeValue);
                        componentInfo = activityComponent;
                        // With true passed as the fallback, the component goes to the secondary
                        // list when the flag yields false. Otherwise it is primary and gets a
                        // theme.
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 226)), true)) {
                            appManifest.addSecondaryComponent(activityComponent);
                        } else {
                            appManifest.addPrimaryComponent(activityComponent);
                            int theme = 0;
                            String attributeValue2 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 50));
                            if (!TextUtils.isEmpty(attributeValue2)) {
                                // Keeps the text after the last separator. If the separator sits
                                // at index 5 of a 9-character value, indices 6 to 8 remain. If it
                                // is absent, lastIndexOf gives -1 and the whole value is kept.
                                String substring = attributeValue2.substring(attributeValue2.lastIndexOf(StringDecryptor.decrypt(new byte[]{}, 195)) + 1, attributeValue2.length());
                                if (!TextUtils.isEmpty(substring)) {
                                    // getIdentifier returns 0 when no resource matches, so theme
                                    // stays 0 for unknown or missing names.
                                    theme = context.getResources().getIdentifier(substring, StringDecoder.decode(new byte[]{}, 139), StringDecryptor.decrypt(new byte[]{}, 131));
                                }
                            }
                            activityComponent.setTheme(theme);
                        }
                    } else if (StringDecryptor.decrypt(new byte[]{}, 232).equals(name)) {
                        ActivityComponent activityComponent = new ActivityComponent(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 53)));
                        componentInfo = activityComponent;
                        // This activity is stored, in the tertiary list, only when the flag yields
                        // false. It still becomes current, so its filters attach to it.
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 51)), true)) {
                            appManifest.addTertiaryComponent(activityComponent);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 72).equals(name)) {
                        ComponentInfo component = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 126)));
                        componentInfo = component;
                        // Unlike the first activity tag, a plain component is made primary when
                        // the flag yields false and is otherwise not stored.
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 189)), true)) {
                            appManifest.addPrimaryComponent(component);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 216).equals(name)) {
                        // The cast requires the current component to be an ActivityComponent. If
                        // it is not, or none exists yet, the exception ends parsing through the
                        // catch below.
                        IntentFilter intentFilter2 = new IntentFilter();
                        ((ActivityComponent) componentInfo).addIntentFilter(intentFilter2);
                        intentFilter = intentFilter2;
                    } else if (StringDecoder.decode(new byte[]{}, 37).equals(name)) {
                        // Action, category and data tags always go to the latest filter, even when
                        // a newer component without a filter has started.
                        intentFilter.addAction(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 63)));
                    } else if (StringDecryptor.decrypt(new byte[]{}, 153).equals(name)) {
                        intentFilter.addCategory(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 46)));
                    } else if (StringDecryptor.decrypt(new byte[]{}, 194).equals(name)) {
                        String attributeValue5 = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 80));
                        if (!TextUtils.isEmpty(attributeValue5)) {
                            intentFilter.addDataScheme(attributeValue5.replace(StringDecoder.decode(new byte[]{}, 12), context.getPackageName()));
                        }
                        String attributeValue3 = newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 62));
                        if (!TextUtils.isEmpty(attributeValue3)) {
                            // The authority is added with a null port.
                            intentFilter.addDataAuthority(attributeValue3, (String) null);
                        }
                        String attributeValue4 = newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 196));
                        if (!TextUtils.isEmpty(attributeValue4)) {
                            // Type 0 is PatternMatcher.PATTERN_LITERAL, so the path must match
                            // exactly.
                            intentFilter.addDataPath(attributeValue4, 0);
                        }
                    } else if (StringDecoder.decode(new byte[]{}, 70).equals(name)) {
                        ComponentInfo component = new ComponentInfo(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 38)));
                        // Added to the secondary list without any flag check.
                        appManifest.addSecondaryComponent(component);
                        componentInfo = component;
                    } else if (StringDecryptor.decrypt(new byte[]{}, 48).equals(name)) {
                        String valueName = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 214));
                        String value = newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 140));
                        // For one reserved name, the value attribute is ignored and replaced by a
                        // fixed decoded value.
                        if (StringDecoder.decode(new byte[]{}, 100).equals(valueName)) {
                            value = StringDecoder.decode(new byte[]{}, 191);
                        }
                        ValueComponent valueComponent = new ValueComponent(valueName, value);
                        componentInfo = valueComponent;
                        appManifest.addPrimaryComponent(valueComponent);
                    } else if (StringDecryptor.decrypt(new byte[]{}, 137).equals(name)) {
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 83)), true)) {
                            // Name tags store only a name string, and only when their flag yields
                            // false. They leave the current component unchanged.
                            appManifest.addPrimaryName(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 9)));
                        }
                    } else if (StringDecryptor.decrypt(new byte[]{}, 113).equals(name)) {
                        if (!Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecoder.decode(new byte[]{}, 32)), true)) {
                            appManifest.addSecondaryName(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 74)));
                        }
                    } else if (StringDecryptor.decrypt(new byte[]{}, 168).equals(name) && !Helpers.stringToBoolean(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 171)), true)) {
                        appManifest.addTertiaryName(newPullParser.getAttributeValue(null, StringDecryptor.decrypt(new byte[]{}, 127)));
                    }
                }
                // Text and end tags fall through to here, so the current component and filter are
                // not reset when their element closes.
                eventType = newPullParser.next();
            }
        } catch (Exception e) {
            // Any exception is logged and stops parsing, and the partly filled manifest is still
            // returned.
            LOG.d(StringDecryptor.decrypt(new byte[]{}, 192), StringDecryptor.decrypt(new byte[]{}, 206), e);
        } finally {
            try {
                // The stream is closed on every path, so callers cannot reuse it, and a failure to
                // close is ignored.
                inputStream.close();
            } catch (IOException unused) {
            }
        }
        return appManifest;
    }
}
