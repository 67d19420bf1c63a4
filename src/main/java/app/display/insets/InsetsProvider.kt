/*
 * Base provider that reports no support unless overridden and turns one inset size into a Rect on
 * the edge given by the display's rotation. Subclasses override isSupported with their own checks
 * and may override getInsets to find the size another way, then reuse insetsForRotation.
 */
package app.display.insets

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Rect
import android.view.Surface
import android.view.WindowManager
import app.codec.xor.StringDecryptor
import app.codec.xor.XorStringDecoder
import java.lang.reflect.InvocationTargetException

internal open class InsetsProvider {
    @Throws(IllegalAccessException::class, InvocationTargetException::class)
    open fun isSupported(context: Context): Boolean {
        return false
    }

    @SuppressLint("DiscouragedApi", "InternalInsetResource")
    open fun getInsets(context: Context): Rect {
        val id = context.resources.getIdentifier(
            XorStringDecoder.decodeXor(ByteArray(0), 216),
            XorStringDecoder.decodeXor(ByteArray(0), 2), XorStringDecoder.decodeXor(ByteArray(0), 129))
        // getIdentifier returns 0 when no resource matches, so the size falls back to 0 instead of
        // throwing.
        val size = if (id > 0) context.resources.getDimensionPixelOffset(id) else 0
        return insetsForRotation(context, size)
    }

    fun insetsForRotation(context: Context, size: Int): Rect {
        val windowManager =
            context.getSystemService(StringDecryptor.decrypt2(ByteArray(0), 103)) as WindowManager
        val rotation = windowManager.defaultDisplay.rotation

        // Example: size 80 at ROTATION_90 gives Rect(80, 0, 0, 0), the left edge; ROTATION_180 and
        // any unknown value give an empty Rect whatever the size.
        return when (rotation) {
            Surface.ROTATION_0 -> {
                Rect(0, size, 0, 0)
            }

            Surface.ROTATION_90 -> {
                Rect(size, 0, 0, 0)
            }

            Surface.ROTATION_180 -> {
                Rect(0, 0, 0, 0)
            }

            Surface.ROTATION_270 -> {
                Rect(0, 0, size, 0)
            }

            else -> {
                Rect(0, 0, 0, 0)
            }
        }
    }
}
