package app.crypto.text.codec.decode

import app.codec.xor.Base64Codec as Base64Decoder
import app.codec.xor.StringDecoder

/** Base-64 decodes input bytes and decrypts the result into a string. */
object StringDecryptor {

    /** Base-64 decodes [src] (flags 0) and decrypts the decoded bytes with key [i]. */
    @JvmStatic
    fun decryptString(src: ByteArray, i: Int): String {
        // Decoding runs first, so the key applies to the decoded bytes, not the Base-64 text.
        return StringDecoder.decrypt(Base64Decoder.decode(src, 0), i)
    }
}
