/*
 * Plain mutable holder of three strings and four integers, with a getter and setter for each.
 * Setters store what they are given without checks, so strings stay null and integers zero until
 * set, and any value, negatives included, is accepted. Nothing here orders or compares instances;
 * any meaning of the integers lies with the code that fills and reads them.
 */
package app.model.item;

// One notice of the login/game notice list: its name, text, title, order, show rule and button
public class ItemInfo {
    private String name;
    private String tag;
    private String url;
    private int size;
    private int count;
    private int level;
    private int index;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
