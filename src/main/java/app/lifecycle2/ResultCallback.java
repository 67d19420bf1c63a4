package app.lifecycle2;

public interface ResultCallback
{
    void onResult(ConfigSource conf);
}
