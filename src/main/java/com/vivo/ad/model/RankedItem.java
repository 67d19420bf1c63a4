/*
 * Holds a rank, score and name parsed from JSON and orders items by score alone, so the rank plays
 * no part in sorting. toString joins the three values with labels taken from decoder calls.
 */
package com.vivo.ad.model;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import com.vivo.ic.jsonparser.JsonParserUtil;

import java.io.Serializable;

import org.json.JSONObject;

public class RankedItem implements Comparable<RankedItem>, Serializable {
    private int rank;
    private int score;
    private String name;

    public RankedItem(JSONObject json) {
        rank = JsonParserUtil.getInt(XorStringDecoder.decodeXor(new byte[]{}, 109), json);
        score = JsonParserUtil.getInt(StringDecryptor.decrypt(new byte[]{}, 23), json);
        name = JsonParserUtil.getString(XorStringDecoder.decodeXor(new byte[]{}, 254), json);
    }

    public int getScore() {
        return score;
    }

    public int getRank() {
        return rank;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        // A single quote follows both the score and the name, and a closing brace ends the text.
        return XorStringDecoder.decodeXor(new byte[]{}, 87) + rank +
                StringDecryptor.decrypt(new byte[]{}, 47) + score +
                '\'' +
                XorStringDecoder.decodeXor(new byte[]{}, 145) + name + '\'' +
                '}';
    }

    @Override
    public int compareTo(RankedItem another) {
        // Sorts in ascending order of score: scores 3 and 7 give -4, so the item with 3 comes
        // first. Equal scores give 0 whatever the ranks or names.
        return getScore() - another.getScore();
    }
}
