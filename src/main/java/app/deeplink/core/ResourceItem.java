/*
 * Holds one resource's attributes twice, as typed fields and as entries in a string-keyed map that
 * serves as its JSON form. Either constructor fills both views: one copies its arguments into the
 * map, and the other reads the fields back out of a supplied map. Each then calls
 * buildDisplayName, which derives a display name from mode, level and format and writes it into
 * the map too. toString serializes only the map, so direct field changes made later do not show up
 * in its output.
 */
package app.deeplink.core;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

import ad.manager.AdItem;
import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

public class ResourceItem {
    /**
     * Backing store for toString, keyed by strings from the decoder calls; the map constructor
     * replaces this instance with the caller's own map object.
     */
    public Map<String,Object> values = new HashMap<>();

    public int level;
    public int quality;
    /**
     * Kept as the int 1 or 0 rather than a boolean, and 1 until a constructor assigns it.
     */
    public int enabled = 1;

    public String extension;
    public String displayName;
    public String title;
    public String path;
    public String format;
    public String note;
    public String url;
    public int typeCode;
    public int mode;

    public String getTitle() {
        return title;
    }

    public int getEnabled() {
        return enabled;
    }

    public int getQuality() {
        return quality;
    }

    public String getFormat() {
        return format;
    }

    public int getExtension() {
        return typeCode;
    }

    public String getPath() {
        return path;
    }

    public String getTypeCode() {
        return extension;
    }

    // In mode 0 the display name is chosen by level and wrapped in a format-specific prefix and suffix
    public void buildDisplayName() {
        // Any mode other than 0 skips derivation and keeps whatever displayName already holds,
        // which right after either constructor is null.
        if (mode == 0) {

            // Only a level equal to AdItem.TYPE_PRIMARY gets the first base name; every other
            // level gets the second.
            if (level == AdItem.TYPE_PRIMARY)
                displayName = StringDecryptor.decrypt2(new byte[]{}, 146);
            else
                displayName = XorStringDecoder.decodeXor(new byte[]{}, 12);

            // format is dereferenced here, so mode 0 needs a non-null format or this throws
            // NullPointerException. Branches are tested in order and only the first match wraps
            // the base name; with no match the base name stays unwrapped.
            if (format.equals(XorStringDecoder.decodeXor(new byte[]{}, 34))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 67)+ displayName + StringDecryptor.decrypt2(new byte[]{}, 164);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 117))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 55) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 63);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 79))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 29) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 61);
            } else if (format.equals(XorStringDecoder.decodeXor(new byte[]{}, 236))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 33) + displayName + StringDecryptor.decrypt2(new byte[]{}, 61);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 65))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 110) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 80);
            } else if (format.equals(XorStringDecoder.decodeXor(new byte[]{}, 128))) {
                displayName = XorStringDecoder.decodeXor(new byte[]{}, 66) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 163);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 131))) {
                displayName = XorStringDecoder.decodeXor(new byte[]{}, 41) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 22);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 96))) {
                displayName = XorStringDecoder.decodeXor(new byte[]{}, 179) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 53);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 110))) {
                displayName = XorStringDecoder.decodeXor(new byte[]{}, 88) + displayName + StringDecryptor.decrypt2(new byte[]{}, 111);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 83))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 113) + displayName + StringDecryptor.decrypt2(new byte[]{}, 88);
            } else if (format.equals(StringDecryptor.decrypt2(new byte[]{}, 28))) {
                displayName = StringDecryptor.decrypt2(new byte[]{}, 207) + displayName + XorStringDecoder.decodeXor(new byte[]{}, 112);
            }
        }

        // Runs for every mode, so the map always receives the current displayName, null included
        // when mode is nonzero and nothing set it.
        values.put(XorStringDecoder.decodeXor(new byte[]{}, 179), displayName);
    }

    public int getLevel() {
        return level;
    }

    /**
     * Updates only the field; the map and toString keep the old name until buildDisplayName runs
     * again, which in mode 0 overwrites this value.
     */
    public void setDisplayName(String v) {
        displayName = v;
    }

    public String getNote() {
        return note;
    }

    public String getUrl() {
        return url;
    }

    public int getMode() {
        return mode;
    }

    /**
     * The int vm argument is stored as mode.
     */
    public ResourceItem(String title, int typeCode, String url, String path,
                        String extension, String format, int vm, int quality, int level, String note, boolean disabled) {
        this.title = title;
        this.typeCode = typeCode;
        this.url = url;
        this.path =path;
        this.extension = extension;
        this.format = format;
        this.mode = vm;
        this.quality = quality;
        this.level = level;
        this.note = note;
        // The boolean is inverted into the int flag: disabled true gives 0, false gives 1.
        this.enabled  = (disabled ? 0 : 1);

        values.put(StringDecryptor.decrypt2(new byte[]{}, 37), this.title);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 139), this.typeCode);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 47), this.url);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 96), this.path);
        values.put(XorStringDecoder.decodeXor(new byte[]{}, 234), this.extension);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 166), this.format);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 171), this.mode);
        values.put(XorStringDecoder.decodeXor(new byte[]{}, 93), this.quality);
        values.put(XorStringDecoder.decodeXor(new byte[]{}, 234), this.level);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 97), this.note);
        values.put(StringDecryptor.decrypt2(new byte[]{}, 157), this.enabled);

        // Must come after the assignments above because it reads mode, level and format.
        buildDisplayName();
    }

    @Override
    public String toString() {
        // Builds the JSON from the map alone, so a field assigned directly after construction is
        // not reflected.
        JSONObject jo = new JSONObject(values);
        return jo.toString();
    }

    /**
     * Expects every key present with the right type: the (int) casts unbox Integer values, so a
     * missing int entry throws NullPointerException and a non-Integer one such as Long throws
     * ClassCastException.
     */
    public ResourceItem(Map<String,Object> _values) {
        values = _values;
        this.title = (String)values.get(XorStringDecoder.decodeXor(new byte[]{}, 223));
        this.typeCode = (int)values.get(XorStringDecoder.decodeXor(new byte[]{}, 84));
        this.url = (String)values.get(StringDecryptor.decrypt2(new byte[]{}, 112));
        this.path = (String)values.get(StringDecryptor.decrypt2(new byte[]{}, 211));
        this.extension = (String)values.get(StringDecryptor.decrypt2(new byte[]{}, 197));
        this.format = (String)values.get(StringDecryptor.decrypt2(new byte[]{}, 206));
        this.mode = (int)values.get(StringDecryptor.decrypt2(new byte[]{}, 217));
        this.quality = (int)values.get(StringDecryptor.decrypt2(new byte[]{}, 95));
        this.level = (int)values.get(XorStringDecoder.decodeXor(new byte[]{}, 202));
        this.note = (String)values.get(StringDecryptor.decrypt2(new byte[]{}, 65));
        this.enabled = (int)values.get(XorStringDecoder.decodeXor(new byte[]{}, 44));

        // Because values is the caller's map, this writes the derived display name into that map
        // as well.
        buildDisplayName();
    }
}
