package app.event.bus.http;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

public class HttpResponse
{
    public int statusCode = 500;
    public String reason = "";
    public byte[] body;
    public String contentType = "";
    public long durationMs = 0;


    public String getContentType()
    {
        return contentType;
    }

    public void setBody(byte[] body)
    {
        this.body = body;
    }

    public String getReason()
    {
        return reason;
    }

    public int getStatusCode()
    {
        return statusCode;
    }

    public void setContentType(String contentType)
    {
        this.contentType = contentType;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }

    public void setStatusCode(int statusCode)
    {
        this.statusCode = statusCode;
    }

    public byte[] getBody()
    {
        return body;
    }
    @Override
    public String toString()
    {
        return StringDecryptor.decrypt2(new byte[]{}, 229) + contentType + '\'' +
                XorStringDecoder.decodeXor(new byte[]{}, 103) + statusCode +
                XorStringDecoder.decodeXor(new byte[]{}, 3) + durationMs +
                XorStringDecoder.decodeXor(new byte[]{}, 119) + reason + '\'' +
                '}';
    }

}
