/*
 * Decides whether an ad SDK variant can be used by combining three conditions: a per-family gate,
 * the presence of one or two classes on the classpath, and flags from the shared AdManager SDK
 * config. The three int dispatchers map the codes 1, 2, 3, 5, 9 and 51 to individual checks. Each
 * individual check runs its family gate first, then probes class names produced by StringDecoder
 * or SecondaryStringDecoder, and only then reads the config. Each gate pairs a class probe with a
 * version or name checker, and the last four methods probe classes alone, without gates or config.
 */
package com.vivo.mobilead.util;

import app.codec.xor.SecondaryStringDecoder;
import app.codec.xor.StringDecoder;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.util.sdkcheck.KsSdkVersionChecker;
import com.vivo.mobilead.util.sdkcheck.SdkNameChecker;
import com.vivo.mobilead.util.sdkcheck.TtSdkVersionChecker;

public class AdSdkChecker {
    // SDK availability checks
    // Each check uses a try-catch pattern: Class.forName() + AdManager flags

    public static boolean isSdkAvailableForTypeBeta(int sdkType) {
        // Maps a code to a Tt-family check. Any code outside 1, 2, 3, 5, 9 and 51 falls to
        // default, so for example 4 returns false without probing anything or touching AdManager.
        switch (sdkType) {
            case 1:
                return isTtThirdPartyAvailable();
            case 2:
                return isTtSdkBasicAvailable();
            case 3:
                return isTtSdkExtendedAvailable();
            case 5:
                return isTtSdkSecondaryAvailable();
            case 9:
                return isTtSdkQuaternaryAvailable();
            case 51:
                return isTtSdkTertiaryAvailable();
            default:
                return false;
        }
    }

    /**
     * Maps the same six codes to Gdt-family checks, and unlisted codes return false.
     */
    public static boolean isSdkAvailableForType(int sdkType) {
        switch (sdkType) {
            case 1:
                return isGdtThirdPartyDeltaAvailable();
            case 2:
                return isGdtThirdPartyAvailable();
            case 3:
                return isGdtThirdPartyBetaAvailable();
            case 5:
                return isGdtDualClassAvailable();
            case 9:
                return isGdtThirdPartyGammaAvailable();
            case 51:
                return isGdtDualClassAltAvailable();
            default:
                return false;
        }
    }

    /**
     * Uses the same mapping as isSdkAvailableForType except for code 3, which goes to
     * isKsSdkAltAvailable instead of isGdtThirdPartyBetaAvailable. For 3, the Ks gate and the isKs
     * flag therefore decide the result instead of the Gdt ones.
     */
    public static boolean isSdkAvailableForTypeAlt(int sdkType) {
        switch (sdkType) {
            case 1:
                return isGdtThirdPartyDeltaAvailable();
            case 2:
                return isGdtThirdPartyAvailable();
            case 3:
                return isKsSdkAltAvailable();
            case 5:
                return isGdtDualClassAvailable();
            case 9:
                return isGdtThirdPartyGammaAvailable();
            case 51:
                return isGdtDualClassAltAvailable();
            default:
                return false;
        }
    }

    // Individual SDK availability checks

    public static boolean isTtThirdPartyAvailable() {
        // The gate runs first, so when it fails no class is probed and AdManager is never reached.
        if (!isTtGateEnabled()) return false;
        try {
            // Class.forName loads and initializes the named class. Only ClassNotFoundException
            // becomes false here, so other throwables, such as an error from a static initializer
            // or an exception from the decoder, propagate to the caller.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 52));
            // Both flags must hold. Because && stops after isTt() when it is false, isThird() is
            // read only for a matching family, and each read fetches the config again from the
            // AdManager singleton.
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkBasicAvailable() {
        if (!isTtGateEnabled()) return false;
        try {
            // Uses the same decoder and key as the first probe of isTtSdkExtendedAvailable, so
            // that method requires this class plus one more.
            Class.forName(StringDecoder.decode(new byte[]{}, 4));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtThirdPartyAvailable() {
        if (!isGdtGateEnabled()) return false;
        try {
            // Gdt checks require both isGdt() and isThird() to be true once the class is found.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 222));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtThirdPartyAltAvailable() {
        // As in every Gdt check, a failing isGdtGateEnabled returns false before any class is
        // probed.
        if (!isGdtGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 104));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkTertiaryAvailable() {
        if (!isTtGateEnabled()) return false;
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 138));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkExtendedAvailable() {
        if (!isTtGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 4));
            // Reached only if the first class was found. A missing second class also ends in the
            // catch, so both classes must exist for the config to be read.
            Class.forName(StringDecoder.decode(new byte[]{}, 90));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsSdkAltAvailable() {
        if (!isKsGateEnabled()) return false;
        try {
            // This is the check isSdkAvailableForTypeAlt uses for code 3. It needs the Ks gate,
            // then isKs() and isThird().
            Class.forName(StringDecoder.decode(new byte[]{}, 105));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkAltAvailable() {
        if (!isTtGateEnabled()) return false;
        try {
            // The two probes here use different decoders, and a missing class from either one
            // yields false.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 213));
            Class.forName(StringDecoder.decode(new byte[]{}, 117));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtThirdPartyBetaAvailable() {
        if (!isGdtGateEnabled()) return false;
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 37));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtDualClassAvailable() {
        if (!isGdtGateEnabled()) return false;
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 161));
            // Both probes go through SecondaryStringDecoder with different keys, and both classes
            // are required.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 70));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtDualClassAltAvailable() {
        if (!isGdtGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 178));
            // Reached only after the StringDecoder probe succeeds, so the two classes from
            // different decoders must both exist.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 78));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkSecondaryAvailable() {
        if (!isTtGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 226));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtThirdPartyGammaAvailable() {
        if (!isGdtGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 191));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isGdtThirdPartyDeltaAvailable() {
        if (!isGdtGateEnabled()) return false;
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 144));
            return AdManager.getInstance().getSdkConfig().isGdt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isTtSdkQuaternaryAvailable() {
        if (!isTtGateEnabled()) return false;
        try {
            // Same shape as the other Tt checks: gate, one probe, then the isTt and isThird flags.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 164));
            return AdManager.getInstance().getSdkConfig().isTt() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsSdkAvailable() {
        if (!isKsGateEnabled()) return false;
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 176));
            // Both classes are required before the Ks flags are read.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 63));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsSdkBetaAvailable() {
        if (!isKsGateEnabled()) return false;
        try {
            // Uses the same decoder and key as the probe in isTtThirdPartyAvailable, so both
            // methods check the same class name, but under different gates and config flags.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 52));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsDualClassAvailable() {
        if (!isKsGateEnabled()) return false;
        try {
            // A single probe suffices here despite the method name; only one class is required.
            Class.forName(StringDecoder.decode(new byte[]{}, 136));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsSdkGammaAvailable() {
        if (!isKsGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 76));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isKsSdkDeltaAvailable() {
        if (!isKsGateEnabled()) return false;
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 37));
            return AdManager.getInstance().getSdkConfig().isKs() && AdManager.getInstance().getSdkConfig().isThird();
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    // SDK version gate checks
    private static boolean isGdtGateEnabled() {
        // The gate catches Exception, which is broader than the public checks, so a failure inside
        // the decoder or SdkNameChecker yields false instead of propagating. Errors still pass
        // through.
        try {
            Class.forName(StringDecoder.decode(new byte[]{}, 86));
            // The class must exist before SdkNameChecker is consulted, so a missing class means
            // the checker is never called.
            return SdkNameChecker.isSdkNameMatched();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isKsGateEnabled() {
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 127));
            // Once its probed class is present, this gate returns whatever KsSdkVersionChecker
            // reports. Every Ks check depends on this gate.
            return KsSdkVersionChecker.isVersionMatched();
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean isTtGateEnabled() {
        try {
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 14));
            // Follows the same pattern with TtSdkVersionChecker, and this gate guards every Tt
            // check.
            return TtSdkVersionChecker.isVersionMatched();
        } catch (Exception e) {
            return false;
        }
    }

    // Class presence checks; the paired ones are true only when the first class exists and the second does not

    public static boolean isSdkClassPresent() {
        try {
            // Catches Exception, so decoder failures as well as a missing class return false. The
            // paired checks below catch only ClassNotFoundException.
            Class.forName(StringDecoder.decode(new byte[]{}, 108));
            return true;
        } catch (Exception ignored) {
            return false;
        }
    }

    public static boolean isLegacySdkOnly() {
        try {
            // A missing first class is caught by the outer handler and returns false. The inner
            // handler only ever sees the second probe.
            Class.forName(StringDecoder.decode(new byte[]{}, 127));
            try {
                Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 19));
                return false;
            } catch (ClassNotFoundException e) {
                return true;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isNewSdkOnly() {
        try {
            // Only ClassNotFoundException is handled at either level, so any other exception from
            // the decoders or class initialization propagates out.
            Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 151));
            try {
                Class.forName(StringDecoder.decode(new byte[]{}, 140));
                return false;
            } catch (ClassNotFoundException e) {
                // The first class is present and the second is absent.
                return true;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isSdkAbsentAlt() {
        try {
            // Example trace: if this class is missing, the outer catch returns false at once, and
            // the second probe never runs.
            Class.forName(StringDecoder.decode(new byte[]{}, 72));
            try {
                Class.forName(SecondaryStringDecoder.decode(new byte[]{}, 248));
                return false;
            } catch (ClassNotFoundException e) {
                // The first class exists without the second, which is the only combination that
                // yields true.
                return true;
            }
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
