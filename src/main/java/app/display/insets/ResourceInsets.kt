/*
 * Checks support by reading a string through a reflected static (String, String) method and
 * comparing it with an expected decoded value. Insets come from a dimension resource, falling back
 * to the base provider's own lookup when that resource is missing or zero.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import app.codec.xor.StringDecryptor
import app.codec.xor.XorStringDecoder

internal class ResourceInsets : InsetsProvider() {
    @JvmField
    val className: String

    init {
        // Decoded once per instance, so every invokeStringMethod call reuses the same class name.
        this.className = StringDecryptor.decrypt2(ByteArray(0), 72)
    }

    override fun isSupported(context: Context): Boolean {
        return invokeStringMethod(
            XorStringDecoder.decodeXor(ByteArray(0), 45), StringDecryptor.decrypt2(ByteArray(0), 31)
        ) == XorStringDecoder.decodeXor(ByteArray(0), 85)
    }

    // Calls a static (String, String) -> String method by reflection; falls back to the default on any failure
    @SuppressLint("PrivateApi")
    fun invokeStringMethod(name: String, defaultValue: String): String {
        try {
            val clazz = Class.forName(className)
            return clazz.getMethod(
                StringDecryptor.decrypt2(ByteArray(0), 34),
                String::class.java,
                String::class.java
            )
                .invoke(clazz, name, defaultValue) as String
        } catch (e: Exception) {
            e.printStackTrace()
        } catch (ignored: Throwable) {
        }
        return defaultValue
    }

    override fun getInsets(context: Context): Rect {
        val id: Int = context.resources.getIdentifier(
            StringDecryptor.decrypt2(ByteArray(0), 48),
            XorStringDecoder.decodeXor(ByteArray(0), 194),
            XorStringDecoder.decodeXor(ByteArray(0), 118)
        )
        val size = if (id > 0) context.resources.getDimensionPixelSize(id) else 0
        // A size of 0, from a missing id or a zero-valued dimension, defers to
        // InsetsProvider.getInsets, which tries its own resource before mapping by rotation.
        return if (size == 0) {
            super.getInsets(context)
        } else insetsForRotation(context, size)
    }
}
