/*
 * Uses a class loaded through the context's class loader for both answers: one no-argument method
 * decides isSupported, while getInsets asks a second for a Boolean flag and a third for an int
 * array whose second element becomes the inset size.
 */
package app.display.insets

import android.content.Context
import android.graphics.Rect
import app.codec.xor.StringDecryptor
import app.codec.xor.XorStringDecoder
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method

internal class ReflectiveInsets : InsetsProvider() {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    override fun isSupported(context: Context): Boolean {
        return readReflectFlag(context)
    }

    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    fun readReflectFlag(context: Context): Boolean {
        var clazz: Class<*>? = null
        try {
            clazz = context.classLoader.loadClass(StringDecryptor.decrypt2(ByteArray(0), 1))
            val method: Method = clazz!!.getMethod(StringDecryptor.decrypt2(ByteArray(0), 18))
            // The class object is passed as the receiver; for a static method Java ignores it.
            return method.invoke(clazz) as Boolean
        } catch (e: ClassNotFoundException) {
            e.printStackTrace()
        } catch (e: NoSuchMethodException) {
            e.printStackTrace()
        }
        return false
    }

    override fun getInsets(context: Context): Rect {
        var size = 0
        try {
            val clazz = context.classLoader.loadClass(
                XorStringDecoder.decodeXor(
                    ByteArray(0), 37
                )
            )
            val isRound: Boolean = clazz.getMethod(
                XorStringDecoder.decodeXor(
                    ByteArray(0), 46
                )
            ).invoke(clazz) as Boolean
            val wndSize = clazz.getMethod(
                XorStringDecoder.decodeXor(ByteArray(0), 199)
            ).invoke(clazz) as IntArray
            // The size is read only when the flag is true; otherwise it stays 0, and any
            // exception, such as a missing method or a one-element array, also leaves it 0 before
            // the rotation mapping.
            if (isRound) {
                // Example: an array [100, 80] gives size 80 via a round trip through its string
                // form.
                size = Integer.parseInt(wndSize[1].toString())
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return insetsForRotation(context, size)
    }
}
