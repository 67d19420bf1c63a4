package app.lifecycle2;

import java.util.HashMap;

public class ConfigSource
{
    public void setHeaders(HashMap<String, String> headers)
    {
        throw null;
    }

    public int getRetryCount()
    {
        throw null;
    }

    public String getBaseUrl()
    {
        throw null;
    }

    public void fillMap(HashMap<String, String> map)
    {
        throw null;
    }
}
