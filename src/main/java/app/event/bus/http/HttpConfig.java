package app.event.bus.http;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.util.LinkedHashMap;
import java.util.Map;

public class HttpConfig
{
    public int connectTimeout = 60;
    public int readTimeout = 60;
    public int writeTimeout = 60;
    public Map<String, String> headers = new LinkedHashMap<String, String>();

    @Override
    public String toString()
    {
        return XorStringDecoder.decodeXor(new byte[]{}, 35) + connectTimeout +
                XorStringDecoder.decodeXor(new byte[]{}, 127) + headers +
                StringDecryptor.decrypt2(new byte[]{}, 205) + readTimeout +
                XorStringDecoder.decodeXor(new byte[]{}, 97) + writeTimeout +
                '}';
    }
}
