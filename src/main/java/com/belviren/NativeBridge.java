/*
 * Exposes static native entry points plus one static listener slot through which load and
 * result-code events are forwarded. The class cannot be instantiated, so every member is reached
 * statically. Callers register a Listener with setListener, and notifyLoaded or notifyResult then
 * hand the event to whichever listener is registered at that moment. When none is registered, both
 * notify methods do nothing.
 */
package com.belviren;

public final class NativeBridge {
    /**
     * Nine plain int constants, each equal to its own suffix (0 through 8). As compile-time
     * constants, their values are inlined into any code that compares a result code against them.
     */
    public static final int CODE_0 = 0;
    public static final int CODE_1 = 1;
    public static final int CODE_2 = 2;
    public static final int CODE_3 = 3;
    public static final int CODE_4 = 4;
    public static final int CODE_5 = 5;
    public static final int CODE_6 = 6;
    public static final int CODE_7 = 7;
    public static final int CODE_8 = 8;
    /**
     * The one listener shared by the whole class. Each setListener call overwrites it, and null
     * means events are dropped.
     */
    private static Listener listener;

    /**
     * Private so the class is used only through its static members.
     */
    private NativeBridge() {
    }

    /**
     * Callback target for the two notify methods. Both callbacks run on whatever thread calls
     * notifyLoaded or notifyResult.
     */
    public interface Listener {
        void onLoaded();
        void onResult(int code);
    }

    /**
     * Replaces any earlier listener without telling it. Passing null turns forwarding off.
     */
    public static void setListener(Listener l) {
        listener = l;
    }

    /*
     * 以下方法由 native 实现。
     */
    public static native String APIEeYIHIujeVf(String text);
    /**
     * Calling any of these before a native implementation is bound throws UnsatisfiedLinkError, as
     * with every Java native method.
     */
    public static native boolean BxnwHt();
    public static native boolean DEiNyUwkFCKekWh(String text);
    public static native String EISVl(String text);
    public static native String EdpNGpMhNdtXqO(String text);
    public static native void HNWnNRXgQbhfNK();
    public static native void IZXgQwPCu(String text);
    public static native void JOxZQh();
    public static native int JTtFwzBFCCfZLwNBRccr();
    public static native String KYrliHMx(String text);
    public static native boolean LcXnTVONSP(String text);
    public static native void LxEGZ(int first, int second);
    public static native String LzGrbwQxXox(String text);
    public static native void MCdXDsx(String text);
    public static native boolean RKTwKU();
    public static native void RUUCdveISxKjiHF(int first, int second);
    public static native void SGgUSqzXLKYYJ(boolean enabled);
    public static native int UZJIiZ();
    public static native boolean VYVqEvNhcv(String text);
    public static native void VfJVtO(String text);
    public static native void VniJqA(int first, int second, int third, String text, int fourth);
    public static native int WAGAbRpeshXk(String text);
    public static native void WCrqVzye(int value);
    public static native void WdSvOBFNKbfFrew(String text, int first, int second);
    public static native void XJbzPx(int value, String text);
    public static native boolean YkYZmT(String text);
    public static native boolean ZSwWgo(String text);
    public static native int cHZQPd(String text, int first, int second);
    public static native boolean cRyfwRoezEKdyzW();
    public static native boolean dHynljzkPqOmEPoBKrE(String text);
    public static native String gCLmSQvTJdVy();
    public static native boolean gpQeFjYQBozPPOsTNGw(String first, String second);
    public static native void infpYyvNhrJGeyhk(int first, int second, int third);
    public static native boolean irfeFkReW(String text, int value);
    public static native String iwqBlstRhXG(String text, int first, int second, int third, int fourth, int fifth);
    public static native void kgOhuuXBpjFVNRO(int first, int second);
    public static native int mPnGdLimUNTx();
    public static native void nhtwJAdhTvrRuUBrIdv(int first, int second);
    public static native void oCzhvWhjZC(String text);
    public static native int oWJuihedPCtvimrL();
    public static native void pYXPGwMGYXRMPqWb();
    public static native void psZopN(int value);
    public static native void puiABx();
    public static native void qOsVIycTQtoRPzrKzd(int first, int second, int third, String text);
    public static native void qSJhhPUEoWwvtuBJd(int first, int second, int third);
    public static native void rsIinOvIrOrj(String text);
    public static native int tlRSoSBGUlvjGYGb(String text);
    public static native String ugWoioiBdZrDJcmCm(String text);
    public static native void unYxcqZOgNgGofRY(String text);
    public static native void vKFHAm();
    public static native void vlPQCY(String text);
    public static native String wdXnYx(String first, String second);
    public static native void yjVXlPSLVHFlDtbbzzHm(String text, int first, int second, int third, int fourth);
    public static native void yyonyOqrobtACPqkKQ(int value);
    public static native void zJMWdlVSNcXSC(String text);
    public static native boolean zROzJC(String text);
    public static native void zWfe(String text);

    // Forward to the registered listener, if any
    public static void notifyLoaded() {
        // Reading the field once into a local means the null check and the call see the same
        // reference, even if setListener runs between them.
        Listener l = listener;
        if (l != null) l.onLoaded();
    }

    public static void notifyResult(int code) {
        Listener l = listener;
        // The code is passed through unchanged, with no check against the CODE constants, so any
        // int reaches the listener.
        if (l != null) l.onResult(code);
    }
}
