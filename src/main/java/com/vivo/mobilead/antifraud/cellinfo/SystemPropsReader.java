/*
 * Loads a class by name through Context's class loader, finds a public method on it that takes one
 * String, and calls it for four property names to build a map from name to value. The class name,
 * the method name and each property name pass through two decoding steps: XorStringDecoder or
 * StringDecoder first, then TextCodec. Only non-null, non-empty values are stored. Any exception
 * ends collection and returns the entries added so far.
 */
package com.vivo.mobilead.antifraud.cellinfo;

import app.codec.xor.StringDecoder;
import app.codec.xor.XorStringDecoder;

import android.content.Context;

import com.vivo.mobilead.antifraud.util.TextCodec;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 系统属性信息读取工具类
 * <p>
 * 通过反射加载类并调用其静态方法，按名称读取若干属性。
 */
public final class SystemPropsReader {

    /**
     * 读取系统属性信息的核心方法
     *
     * @return 属性名与非空属性值的键值对集合
     */
    public static HashMap<String, String> readSystemProperties() {
        HashMap<String, String> propertiesMap = new HashMap<>();
        try {
            String className = TextCodec.decode(
                XorStringDecoder.decodeXor(new byte[]{}, 228)
            );
            // The lookup goes through the class loader that loaded Context itself, not the app's
            // loader.
            Class<?> loadedClass = Context.class.getClassLoader().loadClass(className);

            // 反射获取读取属性的方法
            String methodName = TextCodec.decode(
                XorStringDecoder.decodeXor(new byte[]{}, 163)
            );
            // getMethod finds only public methods, inherited ones included, and
            // setAccessible(true) is then applied before the method is invoked.
            Method getterMethod = loadedClass.getMethod(methodName, new Class[]{String.class});
            getterMethod.setAccessible(true);

            // 需要采集的系统属性集合
            List<String> propsList = new ArrayList<>();
            propsList.add(TextCodec.decode(
                XorStringDecoder.decodeXor(new byte[]{}, 241)
            ));
            propsList.add(TextCodec.decode(
                XorStringDecoder.decodeXor(new byte[]{}, 174)
            ));
            propsList.add(TextCodec.decode(
                StringDecoder.decode(new byte[]{}, 62)
            ));
            propsList.add(TextCodec.decode(
                XorStringDecoder.decodeXor(new byte[]{}, 212)
            ));

            // 遍历收集系统属性
            for (final String propName : propsList) {
                // The method must be static. For a static method the receiver argument is ignored,
                // while an instance method would reject the Class object and the catch would end
                // the loop.
                String propValue = (String) getterMethod.invoke(loadedClass, propName);
                // Empty values are skipped, so a property that is absent from the map looks the
                // same whether it is unset or empty.
                if (propValue != null && !propValue.isEmpty()) {
                    propertiesMap.put(propName, propValue);
                }
            }
        } catch (Exception ignored) {
            // 忽略异常
        }
        return propertiesMap;
    }
}
