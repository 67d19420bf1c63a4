/*
 * Loads configuration held as JSON text and turns it into groups of keyed items, entries and
 * rules. The text comes either from an app asset or from the text of an element inside an XML file
 * in the app's files directory. load reads and parses the asset first, and falls to the file when
 * the asset config is missing, fails to parse or is not enabled. parseConfig builds a fresh
 * instance and hands the text to parseJson, which fills the three lists through parseGroups,
 * parseEntries and parseRules. Lookups go through findItem, which matches a group name and then an
 * item key, both ignoring case.
 */
package app.launch.config;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.JsonUtils;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class RemoteConfig {
    /**
     * Filled only by parseGroups, which clears it first, so each parse replaces the previous
     * groups instead of adding to them.
     */
    public final ConfigGroupList groups = new ConfigGroupList();
    public final ConfigEntryList entries = new ConfigEntryList();

    public final ConfigRuleList rules = new ConfigRuleList();
    /**
     * Set only by parseConfig, and only after parseJson succeeds, so a non-null value is text that
     * yielded all three lists.
     */
    public String rawConfig;
    /**
     * True only when the JSON carries its flag with the integer value 1; any other number, or a
     * missing key, leaves it false.
     */
    public boolean enabled = false;
    /**
     * Static, so every instance shares one value and the most recent parseJson that reaches this
     * field overwrites it, even when that parse later fails.
     */
    public static String extraData = "";

    public RemoteConfig() {
        StringDecryptor.decode(new byte[]{}, 132);
    }

    /**
     * Returns null when no asset in the root folder has exactly the config name or when reading
     * throws; otherwise returns the whole asset decoded as UTF-8.
     */
    public static String readAssetConfig(@NonNull Context context) {
        String configFileName = XorStringDecoder.decode(new byte[]{}, 89);
        try {
            // Listing the asset root first lets a missing asset return null quietly, where opening
            // it directly would throw.
            String[] assets = context.getAssets().list("");
            boolean exists = false;

            if (assets != null)
                for (String asset : assets) {
                    if (asset.equals(configFileName)) {
                        exists = true;
                        break;
                    }
                }

            if (exists) {
                InputStream is = context.getAssets().open(configFileName);
                // The buffer is sized by available() and filled by one read call, so the result is
                // whatever that single read returns.
                byte[] buffer = new byte[is.available()];
                is.read(buffer);
                is.close();
                return new String(buffer, StandardCharsets.UTF_8);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Parses an XML file in the app's files directory and returns the text of the first element
     * with the configured tag; the result is then parsed as JSON by parseConfig.
     */
    public static String readFileConfig(@NonNull Context context) {
        String name = StringDecryptor.decode(new byte[]{}, 147);
        String filePath = context.getFilesDir().getAbsolutePath() + File.separator + name;
        File f = new File(filePath);
        DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
        try {
            // Refuse DTDs so the file cannot pull in external entities; not every parser supports this flag
            dbf.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (ParserConfigurationException ignored) {
        }
        try {
            FileInputStream fis = new FileInputStream(f);
            Document doc = dbf.newDocumentBuilder().parse(fis);
            Element element = doc.getDocumentElement();
            NodeList nodes = element.getElementsByTagName(StringDecryptor.decode(new byte[]{}, 35));
            // item(0) is null when no element has that tag, which leads to the null return below
            // instead of an exception.
            Element e1 = (Element) nodes.item(0);

            if (e1 != null) {
                return e1.getTextContent();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns null for null or empty text and for text that parseJson rejects, so a non-null
     * result always has rawConfig set.
     */
    public static RemoteConfig parseConfig(String configAsXml) {
        if (TextUtils.isEmpty(configAsXml)) {
            return null;
        }

        RemoteConfig config = new RemoteConfig();

        if (config.parseJson(configAsXml)) {
            config.rawConfig = configAsXml;
            return config;
        }

        return null;
    }

    // An enabled asset config wins; else the file config, falling back to the asset one
    public static RemoteConfig load(@NonNull Context context) {
        // parseConfig accepts null, so a missing asset simply makes rc null here.
        RemoteConfig rc = parseConfig(readAssetConfig(context));

        if (rc != null && rc.enabled) {
            return rc;
        }

        RemoteConfig fileConfig = parseConfig(readFileConfig(context));

        if (fileConfig != null) {
            return fileConfig;
        }

        // Reached when the file config is unusable; the asset config is returned even if it is not
        // enabled, and this is null when both sources failed.
        return rc;
    }

    /**
     * The result is true whenever the input array is non-empty, even if every element fails to
     * parse and the list ends up empty.
     */
    public final boolean parseRules(JSONArray rules) {
        this.rules.clear();

        for (int x = 0; x < rules.length(); x++) {
            try {
                ConfigRule rule = new ConfigRule();

                // An element that is not a JSON object throws, is logged and skipped, and the loop
                // continues with the next index.
                if (rule.parse(rules.getJSONObject(x))) {
                    this.rules.add(rule);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return rules.length() > 0;
    }

    /**
     * Same contract as parseRules: the list is replaced, and the result reflects the input array's
     * length, not how many entries were kept.
     */
    public final boolean parseEntries(JSONArray entries) {
        this.entries.clear();

        for (int x = 0; x < entries.length(); x++) {
            try {
                ConfigEntry entry = new ConfigEntry();

                if (entry.parse(entries.getJSONObject(x))) {
                    this.entries.add(entry);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return entries.length() > 0;
    }

    /**
     * Same contract again; a group is kept only when its own parse reports that it has an items
     * array.
     */
    public final boolean parseGroups(JSONArray groups) {
        this.groups.clear();

        for (int x = 0; x < groups.length(); x++) {
            try {
                ConfigGroup group = new ConfigGroup();

                if (group.parse(groups.getJSONObject(x))) {
                    this.groups.add(group);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return groups.length() > 0;
    }

    public String getExtraData() {
        return extraData;
    }

    public ConfigGroupList getGroups() {
        return groups;
    }

    public String getRawConfig() {
        return rawConfig;
    }

    /**
     * Returns null for an empty group list or an empty group or item name. Only the first group
     * whose lowercased name matches is searched, so an item that exists only in a later group with
     * the same name is not found.
     */
    public ConfigItem findItem(String group, String item) {
        if (groups.size() > 0 && !TextUtils.isEmpty(group) && !TextUtils.isEmpty(item)) {
            for (int x = 0; x < groups.size(); x++) {
                if (groups.get(x) != null && ConfigGroup.nameOf(groups.get(x)).toLowerCase().equals(group.toLowerCase())) {
                    return groups.get(x).findItem(item);
                }
            }
        }

        return null;
    }

    /**
     * Each section is read only when its key is present. A JSONException anywhere aborts the rest,
     * and the result is the three flags set so far, so a missing groups, entries or rules array
     * always makes this false.
     */
    public final boolean parseJson(String json) {
        boolean groupsParsed = false;
        boolean entriesParsed = false;
        boolean rulesParsed = false;
        try {
            JSONObject rootObject = new JSONObject(json);

            if (rootObject.has(XorStringDecoder.decode(new byte[]{}, 106))) {
                groupsParsed = parseGroups(rootObject.getJSONArray(StringDecryptor.decode(new byte[]{}, 245)));
            }

            if (rootObject.has(XorStringDecoder.decode(new byte[]{}, 72))) {
                entriesParsed = parseEntries(rootObject.getJSONArray(StringDecryptor.decode(new byte[]{}, 114)));
            }

            if (rootObject.has(StringDecryptor.decode(new byte[]{}, 10))) {
                rulesParsed = parseRules(rootObject.getJSONArray(StringDecryptor.decode(new byte[]{}, 104)));
            }

            if (rootObject.has(StringDecryptor.decode(new byte[]{}, 194))) {
                enabled = rootObject.getInt(XorStringDecoder.decode(new byte[]{}, 57)) == 1;
            }

            if (rootObject.has(StringDecryptor.decode(new byte[]{}, 139))) {
                rootObject.getString(XorStringDecoder.decode(new byte[]{}, 6));
            }

            if (rootObject.has(StringDecryptor.decode(new byte[]{}, 189))) {
                rootObject.getString(StringDecryptor.decode(new byte[]{}, 139));
            }

            if (rootObject.has(XorStringDecoder.decode(new byte[]{}, 219))) {
                rootObject.getString(XorStringDecoder.decode(new byte[]{}, 157));
            }

            if (rootObject.has(XorStringDecoder.decode(new byte[]{}, 92))) {
                String extra = rootObject.getString(XorStringDecoder.decode(new byte[]{}, 124));
                if (!TextUtils.isEmpty(extra)) {
                    // The extra value is itself a JSON string and is parsed a second time;
                    // optString gives an empty string when the inner key is absent.
                    JSONObject extraObject = new JSONObject(extra);
                    extraData = extraObject.optString(XorStringDecoder.decode(new byte[]{}, 144));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A failure in the optional fields keeps what the three lists already reported
        return groupsParsed && entriesParsed && rulesParsed;
    }

    /**
     * One keyed value inside a group; its groupName is filled in by the owning group before
     * parsing.
     */
    public static class ConfigItem {
        public String key;
        public String value;
        public int weight;
        public String groupName;
        public String description;
        public String label;

        public static String keyOf(ConfigItem item) {
            return item.key;
        }

        /**
         * Returns the name it stored, so a call can assign and pass it on in one expression.
         */
        public static String setGroupName(ConfigItem item, String groupName) {
            item.groupName = groupName;
            return groupName;
        }

        /**
         * Always returns true: missing string fields become empty strings and a missing weight
         * becomes -1, so an item is never rejected.
         */
        public boolean parse(JSONObject object) {
            key = JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 234), "");
            value = JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 238), "");
            JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 186), "");
            description = JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 88), "");
            JsonUtils.getInt(object, StringDecryptor.decode(new byte[]{}, 185), -1);
            weight = JsonUtils.getInt(object, StringDecryptor.decode(new byte[]{}, 165), -1);
            label = JsonUtils.getString(object, StringDecryptor.decode(new byte[]{}, 177), "");

            return true;
        }

        public String getLabel() {
            return label;
        }

        public int getWeight() {
            return weight;
        }

        public String getKey() {
            return key;
        }

        public String getGroupName() {
            return groupName;
        }

        public String getValue() {
            return value;
        }

        public String getDescription() {
            return description;
        }
    }

    /**
     * A named set of items, built from one object of the groups array.
     */
    public static class ConfigGroup {
        public String name;

        public final ArrayList<ConfigItem> items = new ArrayList<>();

        public static String nameOf(ConfigGroup group) {
            return group.name;
        }

        /**
         * Returns true only when the object has an items array; a failure while reading that array
         * is logged and the group is still accepted, possibly with no items.
         */
        public boolean parse(JSONObject object) {
            name = JsonUtils.getString(object, StringDecryptor.decode(new byte[]{}, 243), "");
            JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 239), "");
            JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 29), "");

            if (object.has(XorStringDecoder.decode(new byte[]{}, 230))) {
                try {
                    parseItems(object.getJSONArray(StringDecryptor.decode(new byte[]{}, 133)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return false;
        }

        /**
         * Appends without clearing, so calling it twice on the same group adds duplicate items.
         */
        public void parseItems(JSONArray items) {
            for (int x = 0; x < items.length(); x++) {
                try {
                    ConfigItem item = new ConfigItem();

                    // The group name is set before item parsing, so each item gets the name this
                    // group parsed just before.
                    ConfigItem.setGroupName(item, name);

                    if (item.parse(items.getJSONObject(x))) {
                        this.items.add(item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        public ArrayList<ConfigItem> getItems() {
            return items;
        }

        /**
         * Returns the first item whose key matches ignoring case; a null argument never matches,
         * so it gives null.
         */
        public ConfigItem findItem(String item) {
            if (items.size() > 0) {
                for (int x = 0; x < items.size(); x++) {
                    ConfigItem i = items.get(x);

                    if (ConfigItem.keyOf(i).equalsIgnoreCase(item)) {
                        return i;
                    }
                }
            }

            return null;
        }
    }

    /**
     * An entry whose fields are also copied into params as strings, so callers can read every
     * value from one map.
     */
    public static class ConfigEntry {
        public String variantId;
        public String value;
        public String type;
        public int percent;
        public final HashMap<String, String> params = new HashMap<>();
        public HashMap<String, String> overrides = null;
        public String[] tags = null;

        public boolean parse(JSONObject object) {
            variantId = JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 192), "");
            value = JsonUtils.getString(object, StringDecryptor.decode(new byte[]{}, 250), "");
            type = JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 177), "");

            // Defaults to 100 when the key is absent.
            percent = JsonUtils.getInt(object, StringDecryptor.decode(new byte[]{}, 229), 100);

            String tagString = JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 30), "");

            if (!TextUtils.isEmpty(tagString)) {
                // String.split treats its argument as a regular expression.
                tags = tagString.split(StringDecryptor.decode(new byte[]{}, 126));
            }

            params.put(XorStringDecoder.decode(new byte[]{}, 232), variantId);
            params.put(StringDecryptor.decode(new byte[]{}, 83), value);
            params.put(StringDecryptor.decode(new byte[]{}, 104), type);
            params.put(StringDecryptor.decode(new byte[]{}, 155), percent + "");

            // Rebuilds the tags with a separator after each one, then drops the final character;
            // for tags a and b the loop builds a, separator, b, separator, and the substring
            // removes that last separator.
            if (tags != null) {
                String s = "";

                for (String tag : tags) {
                    s += tag + XorStringDecoder.decode(new byte[]{}, 218);
                }

                params.put(XorStringDecoder.decode(new byte[]{}, 23), s.substring(0, s.length() - 1));
            }

            if (object.has(XorStringDecoder.decode(new byte[]{}, 171))) {
                try {
                    // overrides stays null unless the key is present; once created it keeps any
                    // pairs read before a JSONException stops the loop.
                    overrides = new HashMap<>();
                    JSONObject ov = object.getJSONObject(XorStringDecoder.decode(new byte[]{}, 148));
                    JSONArray names = ov.names();

                    if (names != null) {
                        for (int x = 0; x < names.length(); x++) {
                            overrides.put(names.getString(x), ov.getString(names.getString(x)));
                            // Overrides are written into params after the fixed keys, so an
                            // override with the same name replaces the fixed value.
                            params.put(names.getString(x), ov.getString(names.getString(x)));
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return true;
        }
    }

    /**
     * A rule holding a list of tag strings and an optional list of integer codes.
     */
    public static class ConfigRule {
        public final ArrayList<Integer> codes = new ArrayList<>();
        public final ArrayList<String> tags = new ArrayList<>();

        public boolean parse(JSONObject object) {
            JsonUtils.getString(object, XorStringDecoder.decode(new byte[]{}, 223), "");

            try {
                // The tags array is required: if it is missing, the exception skips the codes too,
                // and the rule is still accepted with empty lists.
                JSONArray groups = object.getJSONArray(XorStringDecoder.decode(new byte[]{23, 126, 26, 105}, 100));

                for (int x = 0; x < groups.length(); x++) {
                    String tag = groups.getString(x);
                    this.tags.add(tag);
                }

                if (object.has(XorStringDecoder.decode(new byte[]{}, 153))) {
                    JSONArray variants = object.getJSONArray(StringDecryptor.decode(new byte[]{}, 57));

                    for (int x = 0; x < variants.length(); x++) {
                        int variant = variants.getInt(x);
                        codes.add(variant);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Always true, so parseRules keeps every element that is a JSON object.
            return true;
        }
    }

    /**
     * Unlike the other two list types this is an inner class, so each instance holds a reference
     * to its enclosing RemoteConfig.
     */
    public class ConfigEntryList extends ArrayList<ConfigEntry> {
    }

    public static class ConfigRuleList extends ArrayList<ConfigRule> {
    }

    public static class ConfigGroupList extends ArrayList<ConfigGroup> {
    }
}
