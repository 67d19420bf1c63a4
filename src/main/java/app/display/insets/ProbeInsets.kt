/*
 * Decides support by calling, through reflection, a static int-taking method on a class named by a
 * decoded string, once with 32 and once with 8.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import app.codec.xor.StringDecryptor
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class ProbeInsets : InsetsProvider() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isSupported(context: Context): Boolean {
        // Non-short-circuit or, so both probes always run even when the first returns true.
        return probeFeature(32) or probeFeature(8)
    }

    @SuppressLint("PrivateApi")
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun probeFeature(value: Int): Boolean {
        var clazz: Class<*>? = null
        try {
            clazz = Class.forName(StringDecryptor.decrypt2(ByteArray(0), 36))
            val method: Method = clazz!!.getMethod(
                StringDecryptor.decrypt2(ByteArray(0), 209), Int::class.javaPrimitiveType
            )
            return method.invoke(clazz, value) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        // A missing class or method counts as unsupported; access errors and exceptions thrown by
        // the invoked method reach the caller as declared.
        return false
    }
}
