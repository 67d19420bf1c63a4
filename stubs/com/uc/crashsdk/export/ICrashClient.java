/*
 * Stand-in for the UC crash SDK's client interface (com.uc.crashsdk.export.ICrashClient), which no registry
 * serves. The app only hands an instance of it to the crash SDK; no member of it is called here.
 */
package com.uc.crashsdk.export;

public interface ICrashClient {
}
