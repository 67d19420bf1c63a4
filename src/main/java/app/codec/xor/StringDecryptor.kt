/*
 * Runs src through Base64Codec.decode with Base64.DEFAULT, then hands that result and i to
 * XorStringDecoder.decodeXor; decrypt, decode and decodeXor all delegate to decrypt2.
 */
package app.codec.xor

import android.util.Base64

internal object StringDecryptor {
    @JvmStatic
    fun decrypt2(src: ByteArray, i: Int): String {
        val base64Str = Base64Codec.decode(src, Base64.DEFAULT)
        return XorStringDecoder.decodeXor(base64Str, i)
    }

    @JvmStatic
    fun decrypt(src: ByteArray, i: Int): String = decrypt2(src, i)

    @JvmStatic
    fun decode(src: ByteArray, i: Int): String = decrypt2(src, i)

    @JvmStatic
    fun decodeXor(src: ByteArray, i: Int): String = decrypt2(src, i)
}
