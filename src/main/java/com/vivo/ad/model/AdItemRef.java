/*
 * Holds an index, a name and a count that are set at construction. Index and name can be changed
 * later, but count has no setter.
 */
package com.vivo.ad.model;

import java.io.Serializable;

public class AdItemRef implements Serializable {
    private int count;
    private int index;
    private String name;

    public AdItemRef(int index, String name, int count) {
        this.index = index;
        this.name = name;
        this.count = count;
    }

    public String getName() {
        return this.name;
    }

    public int getCount() {
        return this.count;
    }

    public int getIndex() {
        return this.index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setName(String name) {
        this.name = name;
    }
}
