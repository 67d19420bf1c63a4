/*
 * Turns JSON arrays into cached ApiResponse entries, each holding a list of ResourceNode objects,
 * and keeps groups in a static registry by key. loadItems walks the outer array and builds one
 * ApiResponse per object. It hands each object's inner array to parseItems, which calls readExtras
 * for some nodes. The loaded and loading fields record progress, and onFinished passes a result to
 * the ActionLimiter for a token.
 */
package app.cache.store;

import app.codec.xor.StringDecoder;
import app.codec.xor.TextDecoder;
import app.config.loader.LogUtils;
import app.data.response.ApiResponse;
import app.data.response.ApiResponse.ResourceNode;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class DownloadGroup {


    /**
     * loadItems clears and refills this list. The copy-on-write list lets other threads iterate
     * over it while it is rewritten.
     */
    public CopyOnWriteArrayList<ApiResponse> items = new CopyOnWriteArrayList<>();
    public boolean loaded = false;
    /**
     * Only mode 2 sets this here. While it is true, loadItems logs and leaves items unchanged.
     */
    public boolean loading = false;

    /**
     * Shared by all instances and keyed by a string the caller chooses.
     */
    public static final HashMap<String, DownloadGroup> registry = new HashMap<>();

    public static DownloadGroup findGroup(String key) {
        return registry.get(key);
    }

    /**
     * The first registration for a key wins. A later call with the same key is ignored, even when
     * it passes a different instance.
     */
    public static void register(String key, DownloadGroup downloadGroup) {
        if (!registry.containsKey(key)) {
            registry.put(key, downloadGroup);
        }
    }


    /**
     * Returns the nodes in array order. Returns null for an empty array or when anything throws,
     * so callers get null rather than an empty list.
     */
    public final List<ResourceNode> parseItems(JSONArray array) {
        try {
            List<ResourceNode> items = null;
            if (array.length() > 0) {
                items = new CopyOnWriteArrayList<>();
                // These collections exist for one call only. Every node from the same array shares
                // the same instances.
                ConcurrentHashMap<String, ResourceNode> siblings = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, ResourceNode> parents = new ConcurrentHashMap<>();
                CopyOnWriteArrayList<ResourceNode> items_depth_one = new CopyOnWriteArrayList<>();
                ConcurrentHashMap<String, ResourceNode> descendants = new ConcurrentHashMap<>();
                ConcurrentHashMap<String, ResourceNode> children = new ConcurrentHashMap<>();
                for (int i = 0; i < array.length(); i++) {
                    // An element that is not an object makes getJSONObject throw, and the whole
                    // result then becomes null.
                    JSONObject jsonObject = array.getJSONObject(i);
                    if (jsonObject != null) {
                        ResourceNode node = new ResourceNode();
                        // The opt getters return "" or 0 when a key is missing, so an absent field
                        // does not stop parsing.
                        node.setTitle(jsonObject.optString(StringDecoder.decode(new byte[]{}, 82)));
                        node.setOrder(jsonObject.optInt(TextDecoder.decode(new byte[]{}, 96)));
                        node.setFlags(jsonObject.optInt(StringDecoder.decode(new byte[]{}, 170)));
                        node.setLevel(jsonObject.optInt(StringDecoder.decode(new byte[]{}, 202)));
                        node.setUrl(jsonObject.optString(StringDecoder.decode(new byte[]{}, 149)));
                        int childCount = jsonObject.optInt(TextDecoder.decode(new byte[]{}, 27));
                        node.setChildCount(childCount);
                        // 값이 4인 항목만 추가 속성 목록을 함께 읽습니다.
                        if (childCount == 4) {
                            this.readExtras(node, jsonObject);
                        }
                        String label = jsonObject.optString(StringDecoder.decode(new byte[]{}, 198));
                        node.setLabel(label);
                        node.noteSummary(jsonObject.optString(TextDecoder.decode(new byte[]{}, 63)));
                        node.setRank(jsonObject.optInt(TextDecoder.decode(new byte[]{}, 138)));
                        node.setSummary(jsonObject.optString(StringDecoder.decode(new byte[]{}, 199)));
                        String type = jsonObject.optString(TextDecoder.decode(new byte[]{}, 94));
                        node.setType(type);
                        node.setChecksum(jsonObject.optString(StringDecoder.decode(new byte[]{}, 111)));
                        node.setVersion(jsonObject.optInt(TextDecoder.decode(new byte[]{}, 135)));
                        node.setLength(jsonObject.optInt(TextDecoder.decode(new byte[]{}, 46)));
                        node.setDepth(jsonObject.optInt(StringDecoder.decode(new byte[]{}, 113)));
                        node.setOffset(jsonObject.optInt(TextDecoder.decode(new byte[]{}, 225)));
                        // Each node with value 1 holds the same growing list. If elements 0 and 3
                        // both have 1, both nodes reference a list that ends up holding both.
                        if (childCount == 1) {
                            items_depth_one.add(node);
                            node.attachList(items_depth_one);
                        }
                        // 유형에 따라 노드를 label 기준으로 서로 다른 맵에 모읍니다.
                        if (StringDecoder.decode(new byte[]{}, 0).equals(type)) {
                            // optString never gives null, so an empty label is a valid key. A
                            // later node with the same label replaces the earlier one in the map,
                            // but both nodes stay in items.
                            siblings.put(label, node);
                            node.setSiblings(siblings);
                        } else {
                            parents.put(label, node);
                            node.setParents(parents);
                        }
                        // These two maps start empty and are shared by every node; nothing in this
                        // method fills them.
                        node.setDescendants(descendants);
                        node.setChildren(children);
                        items.add(node);
                    }
                }
            }
            return items;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * optJSONArray gives null when the key is absent. The length call then throws, and the catch
     * leaves the node without attributes.
     */
    public final void readExtras(ResourceNode node, JSONObject jsonObject) {
        try {
            byte[] encoded = new byte[]{71, 110, 107, 78, 90, 65, 116, 108, 79, 107, 111, 114, 87, 84, 104, 86, 74, 103, 61, 61, 10};
            JSONArray jsonArray = jsonObject.optJSONArray(StringDecoder.decode(encoded, 123));
            if (jsonArray.length() > 0) {
                HashMap<String, String> attributes = new HashMap<>();
                // Keys from all objects merge into one map, and a later object overwrites an
                // earlier one with the same key. Values become strings, for example the number 5
                // becomes "5".
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject obj = jsonArray.getJSONObject(i);
                    Iterator<String> iter = obj.keys();
                    while (iter.hasNext()) {
                        String key = iter.next();
                        attributes.put(key, String.valueOf(obj.get(key)));
                    }
                }
                node.setAttributes(attributes);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    /**
     * Does nothing when no ActionLimiter is found for the token. The third argument is always
     * passed as null.
     */
    public void onFinished(String token, boolean bool) {
        ActionLimiter controller = ActionLimiter.find(token);
        if (controller != null) {
            controller.reportStatus(token, bool, null);
        }
    }

    public void loadItems(String key, JSONArray array, int mode) {
        LogUtils.logDebug(TextDecoder.decode(new byte[]{}, 230),
                key + TextDecoder.decode(new byte[]{}, 99) + mode + TextDecoder.decode(new byte[]{}, 224) + array);
        try {
            // An empty array leaves items and loaded untouched. Only mode 1 reports success before
            // returning.
            if (array.length() <= 0) {
                if (mode == 1) {
                    onFinished(key, true);
                    return;
                }
                return;
            }
            // 이미 로딩 중이면 로그만 남기고 목록은 건드리지 않습니다.
            if (this.loading) {
                LogUtils.logDebug(StringDecoder.decode(new byte[]{}, 25), key + TextDecoder.decode(new byte[]{}, 133));
            } else {
                if (mode == 2) {
                    this.loading = true;
                }
                // Clearing happens before parsing. If an entry fails later, items keeps only the
                // entries added before the failure and loaded stays false.
                CopyOnWriteArrayList<ApiResponse> current = this.items;
                if (current != null && current.size() > 0) {
                    this.items.clear();
                }
                for (int index = 0; index < array.length(); index++) {
                    JSONObject jsonObject = array.getJSONObject(index);
                    if (jsonObject != null) {
                        ApiResponse hmsgResourcesData = new ApiResponse();
                        // The get getters throw on a missing or mistyped key, unlike the opt
                        // getters in parseItems. One bad entry therefore ends the whole load.
                        hmsgResourcesData.setId(jsonObject.getInt(TextDecoder.decode(new byte[]{}, 105)));
                        hmsgResourcesData.setCount(jsonObject.getInt(TextDecoder.decode(new byte[]{}, 147)));
                        hmsgResourcesData.setName(jsonObject.getString(TextDecoder.decode(new byte[]{}, 240)));
                        hmsgResourcesData.setItems(parseItems(jsonObject.getJSONArray(TextDecoder.decode(new byte[]{}, 45))));
                        hmsgResourcesData.setJsonData(jsonObject);
                        this.items.add(hmsgResourcesData);
                    }
                }
                LogUtils.logDebugTraced(StringDecoder.decode(new byte[]{}, 245), key + StringDecoder.decode(new byte[]{}, 82));
                // Set only after every entry has been parsed and added.
                this.loaded = true;
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }
}
