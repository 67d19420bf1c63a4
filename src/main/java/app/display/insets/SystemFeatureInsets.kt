/*
 * Reports support when the package manager lists a system feature named by a decoded string;
 * insets come from InsetsProvider.
 */
package app.display.insets

import android.content.Context
import app.codec.xor.XorStringDecoder

internal class SystemFeatureInsets : InsetsProvider() {
    override fun isSupported(context: Context): Boolean {
        return context.packageManager.hasSystemFeature(
            XorStringDecoder.decodeXor(
                ByteArray(0), 11
            )
        )
    }
}
