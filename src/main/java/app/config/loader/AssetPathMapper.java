package app.config.loader;

import android.content.Context;

// Maps a config folder to the asset folder that holds it: this build ships its configs where they are named
final class AssetPathMapper {
    private static final AssetPathMapper INSTANCE = new AssetPathMapper();

    /**
     * Every caller shares one mapper, whatever context it passes.
     */
    static AssetPathMapper getInstance(Context context) {
        return INSTANCE;
    }

    String mapPath(String path) {
        return path;
    }

    boolean hasMapping() {
        return false;
    }
}
