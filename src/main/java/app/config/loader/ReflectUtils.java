/*
 * Invokes a static method chosen by class and method name, and logs and returns null on any
 * failure.
 */
package app.config.loader;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.lang.reflect.Method;

public class ReflectUtils {
    /**
     * Parameter types come from each argument's runtime class, so a method declared with int
     * parameters is not matched by an Integer argument, and a null argument throws. A failure
     * returns null, which callers cannot tell apart from a method that returned null.
     */
    public static Object invokeStaticMethod(String cls, String method, Object... args) {
        try {
            Class targetClass = Class.forName(cls);
            Class[] parameterTypes = new Class[args.length];
            for (int i = 0; i < args.length; i++) {
                parameterTypes[i] = args[i].getClass();
            }
            Method declaredMethod = targetClass.getDeclaredMethod(method, parameterTypes);
            declaredMethod.setAccessible(true);
            return declaredMethod.invoke(targetClass, args);
        } catch (Exception e) {
            LogUtils.logThrowable(XorStringDecoder.decodeXor(new byte[]{}, 6), StringDecryptor.decrypt2(new byte[]{}, 120) + cls + StringDecryptor.decrypt2(new byte[]{}, 18) + method + XorStringDecoder.decodeXor(new byte[]{}, 251), e);
            return null;
        }
    }
}
