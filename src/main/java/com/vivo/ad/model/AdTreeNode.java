/*
 * Parses a tree of titled nodes from nested JSON. Each node reads its title, description and icon
 * URL and then builds its children recursively from an array, so the tree is as deep as the JSON
 * nesting. name is never read from JSON and can only be set through setName.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdTreeNode implements Serializable {
    private ArrayList<AdTreeNode> children;
    private String description;
    private String iconUrl;
    private String name;
    private String title;

    public AdTreeNode(JSONObject json) {
        this.title = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 231), json);
        this.description = JsonParserUtil.getString(StringDecryptor.decrypt2(new byte[]{}, 7), json);
        this.iconUrl = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 0), json);
        JSONArray array = JsonParserUtil.getJSONArray(XorStringDecoder.decodeXor(new byte[]{}, 122), json);
        // children stays null, not empty, when the array is missing or has no entries, so callers
        // of getChildren must handle null.
        if (array != null && array.length() > 0) {
            this.children = new ArrayList();
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                // Array entries that are not JSON objects are skipped, so children can hold fewer
                // nodes than the array has entries.
                if (object != null) {
                    this.children.add(new AdTreeNode(object));
                }
            }
        }
    }

    public AdTreeNode() {
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public ArrayList<AdTreeNode> getChildren() {
        return this.children;
    }

    public String getTitle() {
        return this.title;
    }

    public String getName() {
        return this.name;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return this.description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setChildren(ArrayList<AdTreeNode> children) {
        this.children = children;
    }
}
