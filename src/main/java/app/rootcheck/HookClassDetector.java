/*
 * Reports whether any class named in a decoded list loads in the current runtime. hasHookClass,
 * reached through isHookPresent, rebuilds the list via getHookClassNames on each call and tries
 * the names in order, returning true at the first one that loads.
 */
package app.rootcheck;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.util.ArrayList;
import java.util.List;

public class HookClassDetector {

    public static boolean isHookPresent() {
        return hasHookClass();
    }

    public static boolean hasHookClass() {
        for (String className : getHookClassNames()) {
            try {
                // Class.forName(String) also initializes the class it loads.
                Class.forName(className);
                return true;
            } catch (ClassNotFoundException e) {
                // Each miss is logged, then the next name is tried.
                SecurityLogger.logError(StringDecryptor.decrypt2(new byte[]{}, 93) + className);
            }
        }
        return false;
    }

    public static List<String> getHookClassNames() {
        List<String> hookClasses = new ArrayList<>();
        hookClasses.add(XorStringDecoder.decodeXor(new byte[]{}, 221));
        hookClasses.add(XorStringDecoder.decodeXor(new byte[]{}, 22));
        hookClasses.add(XorStringDecoder.decodeXor(new byte[]{}, 233));
        hookClasses.add(XorStringDecoder.decodeXor(new byte[]{}, 139));
        hookClasses.add(StringDecryptor.decrypt2(new byte[]{}, 15));
        hookClasses.add(XorStringDecoder.decodeXor(new byte[]{}, 154));
        return hookClasses;
    }
}
