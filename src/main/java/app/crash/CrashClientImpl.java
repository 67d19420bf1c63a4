package app.crash;

import com.uc.crashsdk.export.ICrashClient;

// The app's client that UmengAnalytics hands to the crash SDK
public class CrashClientImpl implements ICrashClient {
}
