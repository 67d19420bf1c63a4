package app.event.bus.http;

import android.util.Log;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class HttpClient
{
    public interface ResponseCallback
    {
        void onResponse(HttpResponse rsp);
    }

    public HttpClient()
    {
        new HttpConfig();
        init();
    }

    public final void init()
    {
        HttpClientManager.getInstance();
    }

    public HttpResponse get(String url)
    {
        return request(url,null);
    }

    public HttpResponse post(String url, String body)
    {
        return executePost(url, RequestBody.create(MediaType.parse(XorStringDecoder.decodeXor(new byte[]{}, 168)), body));
    }

    public final HttpResponse executePost(String url, RequestBody request)
    {
        String msg = StringDecryptor.decrypt2(new byte[]{}, 222) + url + StringDecryptor.decrypt2(new byte[]{}, 201) + request.toString();
        Log.i(StringDecryptor.decrypt2(new byte[]{}, 30), msg);
        return HttpClientManager.getInstance().postForText(url,request);
    }

    public HttpResponse request(String url,Map<String ,String> params)
    {
        try
        {
            return HttpClientManager.getInstance().getWithParams(url,params);
        }
        catch(Exception e)
        {
            return new HttpResponse();
        }
    }
}
