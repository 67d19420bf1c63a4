/*
 * Parses one JSON object into a settings model. The model holds a version, a sample rate, two
 * optional Rule objects, an optional RuleGroup of EventRule entries, and a list of ConfigItem
 * entries that is also indexed by key. Every field name is produced by decoding a byte array at
 * the moment it is read. Missing numbers read as 0 through optInt unless a default is passed, and
 * missing nested objects leave their fields null. A null input, or an exception partway through,
 * ends parsing and leaves the later fields at their Java defaults.
 */
package app.stats.config;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatsConfig {
    /**
     * Holds the same instances as items, keyed by ConfigItem.key. A later item with an equal key
     * replaces the earlier one here, while both remain in items.
     */
    public HashMap<String, ConfigItem> itemsByKey;
    public List<ConfigItem> items;
    public int version;
    public Rule primaryRule;
    public Rule secondaryRule;
    public RuleGroup groups;
    public int sampleRate;
    public String logTag = StatsConfig.class.getSimpleName();

    public StatsConfig(JSONObject jSONObject) {
        // A null input logs and returns before anything is assigned, so items and itemsByKey stay
        // null rather than empty.
        if (jSONObject == null) {
            byte[] bArr = new byte[]{};
            LogUtils.logDebug(this.logTag, StringDecryptor.decrypt2(bArr, 154));
            return;
        }
        try {
            byte[] key = new byte[]{-21, -76, -31, -57, -79, -93, -83, -106};
            this.version = jSONObject.optInt(XorStringDecoder.decodeXor(key, 148));
            this.sampleRate = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 229));
            // Each nested value is looked up twice, once to test that it is present and once to
            // build it, and each lookup uses its own decode call.
            if (jSONObject.optJSONObject(XorStringDecoder.decodeXor(new byte[]{}, 50)) != null) {
                this.primaryRule = new Rule(jSONObject.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 95)));
            }
            if (jSONObject.optJSONObject(XorStringDecoder.decodeXor(new byte[]{}, 44)) != null) {
                this.secondaryRule = new Rule(jSONObject.optJSONObject(StringDecryptor.decrypt2(new byte[]{}, 90)));
            } else {
                key = new byte[]{};
                LogUtils.logDebug(this.logTag, StringDecryptor.decrypt2(key, 50));
            }
            if (jSONObject.optJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 231)) != null) {
                this.groups = new RuleGroup(jSONObject.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 27)));
            }
            JSONArray optJSONArray = jSONObject.optJSONArray(StringDecryptor.decrypt2(new byte[]{}, 165));
            // These collections are created after the rules, so if anything before this line
            // throws, both remain null.
            this.items = new ArrayList();
            this.itemsByKey = new HashMap<>();
            // An absent or empty array leaves both collections empty but non-null.
            if (optJSONArray != null && optJSONArray.length() > 0) {
                for (int i = 0; i < optJSONArray.length(); i++) {
                    // getJSONObject throws on an element that is not an object. The catch below
                    // then ends the loop, and the items added before it are kept.
                    JSONObject jSONObject2 = optJSONArray.getJSONObject(i);
                    ConfigItem configItem = new ConfigItem(jSONObject2);
                    this.itemsByKey.put(ConfigItem.getKey(configItem), configItem);
                    this.items.add(configItem);
                }
            }
        } catch (Exception e) {
            // Failures are only printed, and the instance keeps whatever had been parsed up to
            // that point.
            e.printStackTrace();
        }
    }

    public int getSampleRate() {
        return this.sampleRate;
    }

    public Rule getSecondaryRule() {
        return this.secondaryRule;
    }

    public Rule getPrimaryRule() {
        return this.primaryRule;
    }

    public int getVersion() {
        return this.version;
    }

    public RuleGroup getGroups() {
        return this.groups;
    }

    /**
     * This is an inner, non-static class, so each instance keeps a reference to its enclosing
     * StatsConfig.
     */
    public class Rule {
        public int delay;
        public int mode;
        public int repeat;
        public int threshold;

        public Rule(JSONObject jSONObject) {
            this.mode = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 85));
            this.threshold = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 4));
            // Read but not kept
            jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 143));
            this.delay = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 191));
            this.repeat = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 58));
            // This value is also discarded, so only the four assigned fields survive construction.
            jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 88));
        }
    }

    public class RuleGroup {
        public HashMap<String, EventRule> rulesByName = new HashMap<>();
        public List<EventRule> rules = new ArrayList();

        /**
         * A bad element stops the loop, and the entries read before it stay in both rules and
         * rulesByName.
         */
        public RuleGroup(JSONArray jSONArray) {
            try {
                for (int i = 0; i < jSONArray.length(); i++) {
                    JSONObject jSONObject = jSONArray.getJSONObject(i);
                    EventRule eventRule = new EventRule(jSONObject);
                    this.rules.add(eventRule);
                    // With duplicate names the map keeps the last entry, while the list keeps all
                    // of them in order.
                    this.rulesByName.put(eventRule.name, eventRule);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class EventRule {
        public int dailyLimit;
        public int endTime;
        public String name;
        public int retryLimit;
        public int sampleWeight;
        public int startTime;
        public int timeout;
        public int minLevel;
        public int maxLevel;

        public EventRule(JSONObject jSONObject) {
            this.name = jSONObject.optString(XorStringDecoder.decodeXor(new byte[]{}, 24));
            this.minLevel = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 134));
            this.maxLevel = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 147));
            this.startTime = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 178));
            this.endTime = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 172));
            this.dailyLimit = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 123));
            this.sampleWeight = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 220));
            this.timeout = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 229));
            // retryLimit falls back to -1 when absent, while every other number here falls back to
            // 0.
            this.retryLimit = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 1), -1);
        }
    }

    public class ConfigItem {
        public int itemStart;
        public int itemEnd;
        public String key;
        public int itemType;
        public int itemPriority;

        public ConfigItem(JSONObject jSONObject) {
            this.key = jSONObject.optString(XorStringDecoder.decodeXor(new byte[]{}, 129));
            // itemType and itemPriority default to -1 when missing, while itemStart and itemEnd
            // default to 0.
            this.itemType = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 58), -1);
            this.itemStart = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 242));
            this.itemEnd = jSONObject.optInt(StringDecryptor.decrypt2(new byte[]{}, 102));
            this.itemPriority = jSONObject.optInt(XorStringDecoder.decodeXor(new byte[]{}, 93), -1);
        }

        /**
         * Used by the StatsConfig constructor to key each item in itemsByKey.
         */
        public static String getKey(ConfigItem configItem) {
            return configItem.key;
        }
    }
}
