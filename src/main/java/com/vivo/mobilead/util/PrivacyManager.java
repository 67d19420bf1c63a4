/*
 * Decides, for each privacy-sensitive device field, whether it may be read, and returns either the
 * real value or a fallback. Each field number maps to a bit. The AdManager switch and mode pick
 * one of four state/mask pairs: when the field's state bit is set the mask bit decides, otherwise
 * a default from the wrapping controller does. checkPermission returns that decision, while
 * resolveValue uses it to choose between fetchValue on DeviceInfoProvider and the supplied
 * fallback. The pairs start at fixed values, save*Policy replaces and persists them, and
 * setCustomController reloads them from AdConfigManager.
 */
package com.vivo.mobilead.util;

import app.codec.xor.PrimaryStringDecoder;
import app.codec.xor.SecondaryStringDecoder;

import android.text.TextUtils;

import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

public class PrivacyManager {

    private static volatile PrivacyManager instance;

    // 业务层注入的自定义 CustomController，默认 null
    private VCustomController customController;

    // 四组位掩码配置，每组由 mask 与 state 组成
    private volatile int primaryMask = 3903;
    /**
     * These starting values hold until setCustomController reloads them or a save*Policy call
     * replaces a pair. With every state at 0 no field is overridden, so the defaults passed by the
     * callers decide everything.
     */
    private volatile int primaryState = 0;
    private volatile int secondaryMask = 3351;
    private volatile int secondaryState = 0;
    private volatile int tertiaryMask = 3903;
    private volatile int tertiaryState = 0;
    private volatile int quaternaryMask = 3359;
    private volatile int quaternaryState = 0;

    private PrivacyManager() {
    }

    /**
     * The anonymous controller below uses this accessor to reach the injected controller; it
     * returns null until setCustomController has run.
     */
    public static VCustomController getCustomController(PrivacyManager privacyManager) {
        return privacyManager.customController;
    }

    /**
     * Lazy double-checked singleton; the volatile instance field makes the published object
     * visible to other threads.
     */
    public static PrivacyManager getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new PrivacyManager();
                }
            }
        }
        return instance;
    }

    public boolean checkPhoneState() {
        // Bit 4. The same controller answer is passed for all four branches, so only the selected
        // state/mask pair can change the result; the controller method is called four times per
        // check.
        return checkPermission(4,
                controller.isCanUsePhoneState(),
                controller.isCanUsePhoneState(),
                controller.isCanUsePhoneState(),
                controller.isCanUsePhoneState());
    }

    public boolean canUseIpAndMac() {
        // Short-circuits: when IP use is denied, the MAC check is never evaluated.
        return canUseIp() && canUseMac();
    }

    public boolean checkWriteExternal() {
        return checkPermission(6,
                controller.isCanUseWriteExternal(),
                controller.isCanUseWriteExternal(),
                controller.isCanUseWriteExternal(),
                controller.isCanUseWriteExternal());
    }

    /**
     * Updates the in-memory pair first, then persists mask and state through AdConfigManager under
     * separate keys; the other save*Policy methods follow the same pattern.
     */
    public void saveSecondaryPolicy(int mask, int state) {
        secondaryMask = mask;
        secondaryState = state;
        AdConfigManager.getInstance().putInt(PrimaryStringDecoder.decode(new byte[]{}, 90), mask);
        AdConfigManager.getInstance().putInt(PrimaryStringDecoder.decode(new byte[]{}, 140), state);
    }

    public void saveTertiaryPolicy(int mask, int state) {
        tertiaryMask = mask;
        tertiaryState = state;
        AdConfigManager.getInstance().putInt(SecondaryStringDecoder.decode(new byte[]{}, 225), mask);
        AdConfigManager.getInstance().putInt(PrimaryStringDecoder.decode(new byte[]{}, 167), state);
    }

    public void saveQuaternaryPolicy(int mask, int state) {
        quaternaryMask = mask;
        quaternaryState = state;
        AdConfigManager.getInstance().putInt(SecondaryStringDecoder.decode(new byte[]{}, 184), mask);
        AdConfigManager.getInstance().putInt(PrimaryStringDecoder.decode(new byte[]{}, 67), state);
    }

    /**
     * Goes through the wrapping controller, so it yields the injected controller's IMEI, or the
     * base VCustomController result when none is set or the call throws.
     */
    public String getImei2() {
        return controller.getImei();
    }

    public VLocation getLocation2() {
        return controller.getLocation();
    }

    // 以下 get*Value 方法按当前配置决定返回 DeviceInfoProvider 获取的值，还是传入的默认值
    public String getImeiValue() {
        // Field 4: when allowed, DeviceInfoProvider.getImei() is returned; when denied, the
        // controller's own IMEI from getImei2 is the fallback.
        return resolveValue(4, getImei2(),
                controller.isCanUsePhoneState(),
                controller.isCanUsePhoneState(),
                controller.isCanUsePhoneState(),
                controller.isCanUsePhoneState());
    }

    public String getLocationValue() {
        VLocation location = getLocation2();
        // When allowed, field 5 returns DeviceInfoProvider.getLocation(). Otherwise it returns
        // this string, built longitude first, then a separator, then latitude, from the
        // controller's location, or empty when there is none.
        String str = "";
        if (location != null) {
            str = location.getLng() + SecondaryStringDecoder.decode(new byte[]{}, 172) + location.getLat();
        }
        return resolveValue(5, str,
                controller.isCanUseLocation(),
                controller.isCanUseLocation(),
                controller.isCanUseLocation(),
                controller.isCanUseLocation());
    }

    public String getMacValue() {
        // Field 1 fetches DeviceInfoProvider.getDeviceId() when allowed; when denied it yields an
        // empty string.
        return resolveValue(1, "",
                controller.isCanUseMac(),
                controller.isCanUseMac(),
                controller.isCanUseMac(),
                controller.isCanUseMac());
    }

    public String getVersionInfo() {
        return resolveValue(13, "", true, true, true, true);
    }

    public String getOaidValue() {
        return resolveValue(10, "", true, true, true, true);
    }

    public String getUserIdValue() {
        // Field -101 shares bit 10 with the OAID field in isEnabled, so the OAID policy bits also
        // gate this value. When allowed it returns the provider's version as a string; when denied
        // it returns "-1".
        return resolveValue(-101, String.valueOf(-1), true, true, true, true);
    }

    public int getPersonalRecommendFlag() {
        // Reads the controller directly; the policy masks play no part here or in
        // canPersonalRecommend.
        return controller.isCanPersonalRecommend() ? 1 : 0;
    }

    /**
     * Unlike getImei2, these accessors bypass the wrapping controller: exceptions propagate, there
     * is no base fallback, and the result is empty only when nothing is injected.
     */
    public String getImeiOrEmpty() {
        return customController != null ? customController.getImei() : "";
    }

    public String getLocationString() {
        String loc = "";
        if (customController != null) {
            VLocation l = customController.getLocation();
            if (l != null) {
                // Ordered latitude first, the reverse of the order in getLocationValue.
                loc = l.getLat() + PrimaryStringDecoder.decode(new byte[]{}, 101) + l.getLng();
            }
        }
        return loc;
    }

    public String getOaidOrEmpty() {
        return customController != null ? customController.getOaid() : "";
    }

    public String getDeviceIdOrDefault() {
        // Two-stage fallback: an empty policy IMEI, or one equal to a fixed string, is replaced by
        // the cached device id. If that is still empty or equal to another fixed string, a fixed
        // default is returned.
        String id = getImeiValue();
        if (TextUtils.isEmpty(id) || SecondaryStringDecoder.decode(new byte[]{}, 186).equals(id)) {
            id = AdConfigManager.getInstance().getCachedDeviceId();
        }
        return TextUtils.isEmpty(id) || TextUtils.equals(PrimaryStringDecoder.decode(new byte[]{}, 207), id) ? PrimaryStringDecoder.decode(new byte[]{}, 181) : id;
    }

    public String getAndroidIdValue() {
        return resolveValue(12, "", true, true, true, true);
    }

    public String getAppTagValue() {
        // Only the secondary branch (switch off, mode 1) defaults to denial for field 11 when its
        // state bit is clear.
        return resolveValue(11, "", true, false, true, true);
    }

    public void prefetchAll() {
        // Each getter is called and its result discarded. getAndroidId (field 9) and
        // getAndroidIdValue (field 12) are separate fields, and both are included.
        getMacValue();
        getImeiValue();
        getLocationValue();
        getAndroidId();
        getOaidValue();
        getAppTagValue();
        getUserIdValue();
        getDeviceSerial();
        getVersionInfo();
        getAndroidIdValue();
    }

    public boolean canUseAppList() {
        return checkPermission(3,
                controller.isCanUseApplist(),
                controller.isCanUseApplist(),
                controller.isCanUseApplist(),
                controller.isCanUseApplist());
    }

    public boolean canUseIp() {
        return checkPermission(2,
                controller.isCanUseIp(),
                controller.isCanUseIp(),
                controller.isCanUseIp(),
                controller.isCanUseIp());
    }

    public boolean canUseLocation() {
        return checkPermission(5,
                controller.isCanUseLocation(),
                controller.isCanUseLocation(),
                controller.isCanUseLocation(),
                controller.isCanUseLocation());
    }

    public boolean canUseMac() {
        return checkPermission(1,
                controller.isCanUseMac(),
                controller.isCanUseMac(),
                controller.isCanUseMac(),
                controller.isCanUseMac());
    }

    public boolean canUseOaid() {
        // With every default true, OAID is denied only when the active state has bit 10 set and
        // the matching mask has bit 10 clear.
        return checkPermission(10, true, true, true, true);
    }

    // state 中对应位为 1 时由 mask 的对应位决定字段是否可用，否则使用 controller 的默认值
    private boolean isEnabled(int state, int field) {
        // Field -101 has no bit of its own; the remap keeps bitAt from shifting by a negative
        // distance.
        if (field == -101) field = 10; // -101 使用第 10 位
        return bitAt(state, field) != 0;
    }

    public boolean hasCustomController() {
        return customController != null;
    }

    public void setCustomController(VCustomController c) {
        // The injected controller is stored first, so the wrapping controller delegates to it from
        // this point on.
        this.customController = c;
        DeviceInfoProvider.getInstance().setContext(AdManager.getInstance().getContext());
        // Every mask/state pair is reloaded from AdConfigManager, which falls back to the same
        // values as the field initializers when nothing is stored there.
        primaryMask = AdConfigManager.getInstance().getInt(PrimaryStringDecoder.decode(new byte[]{}, 89), 3903);
        primaryState = AdConfigManager.getInstance().getInt(PrimaryStringDecoder.decode(new byte[]{}, 126), 0);
        secondaryMask = AdConfigManager.getInstance().getInt(PrimaryStringDecoder.decode(new byte[]{}, 117), 3351);
        secondaryState = AdConfigManager.getInstance().getInt(SecondaryStringDecoder.decode(new byte[]{}, 226), 0);
        tertiaryMask = AdConfigManager.getInstance().getInt(PrimaryStringDecoder.decode(new byte[]{}, 130), 3903);
        tertiaryState = AdConfigManager.getInstance().getInt(PrimaryStringDecoder.decode(new byte[]{}, 150), 0);
        quaternaryMask = AdConfigManager.getInstance().getInt(SecondaryStringDecoder.decode(new byte[]{}, 131), 3359);
        quaternaryState = AdConfigManager.getInstance().getInt(PrimaryStringDecoder.decode(new byte[]{}, 114), 0);
    }

    public String getAndroidId() {
        return resolveValue(9, "",
                controller.isCanUseAndroidId(),
                controller.isCanUseAndroidId(),
                controller.isCanUseAndroidId(),
                controller.isCanUseAndroidId());
    }

    public boolean canPersonalRecommend() {
        return controller.isCanPersonalRecommend();
    }

    public String getDeviceSerial() {
        return resolveValue(14, "", true, true, true, true);
    }

    public void savePrimaryPolicy(int mask, int state) {
        // In-memory fields change at once and persistence follows, as in the other save*Policy
        // methods.
        primaryMask = mask;
        primaryState = state;
        AdConfigManager.getInstance().putInt(SecondaryStringDecoder.decode(new byte[]{}, 11), mask);
        AdConfigManager.getInstance().putInt(PrimaryStringDecoder.decode(new byte[]{}, 206), state);
    }

    // 四路分发：按 AdManager 的开关与模式选择 Primary/Tertiary（开关开启）或 Secondary/Quaternary（开关关闭）
    private String resolveValue(int field, String aggregated,
                                boolean canUse1, boolean canUse2, boolean canUse3, boolean canUse4) {
        // The switch and mode are read from AdManager on every call, so a change takes effect on
        // the next lookup. Example: switch off and mode 2 selects the quaternary pair and canUse4.
        if (AdManager.getInstance().isSwitchOn()) {
            if (AdManager.getInstance().getMode() == 1) {
                return resolveByMask(primaryState, primaryMask, field, aggregated, canUse1);
            } else {
                return resolveByMask(tertiaryState, tertiaryMask, field, aggregated, canUse3);
            }
        } else {
            if (AdManager.getInstance().getMode() == 1) {
                return resolveByMask(secondaryState, secondaryMask, field, aggregated, canUse2);
            } else {
                return resolveByMask(quaternaryState, quaternaryMask, field, aggregated, canUse4);
            }
        }
    }

    private String resolveByMask(int stateMask, int filterMask, int field,
                                 String aggregated, boolean canUse) {
        // The state bit decides who rules: when set, the mask bit chooses between fetching and the
        // fallback; when clear, the caller's canUse flag chooses. Example for field 4 with state 8
        // and mask 3903: bitAt(8,4) is 1, and (3903>>3)&1 is 487&1, which is 1, so the real value
        // is fetched.
        if (isEnabled(stateMask, field)) {
            return isEnabled(filterMask, field) ? fetchValue(field) : aggregated;
        }
        return canUse ? fetchValue(field) : aggregated;
    }

    private String fetchValue(int field) {
        switch (field) {
            case 1:
                return DeviceInfoProvider.getInstance().getDeviceId();
            case 4:
                return DeviceInfoProvider.getInstance().getImei();
            case 5:
                return DeviceInfoProvider.getInstance().getLocation();
            case 9:
                return DeviceInfoProvider.getInstance().getAndroidId();
            case 10: {
                // An empty identifier from DeviceInfoProvider falls back to the controller's OAID.
                String id = DeviceInfoProvider.getInstance().getIdentifier();
                if (TextUtils.isEmpty(id)) {
                    id = controller.getOaid();
                }
                return id;
            }
            case 11:
                return DeviceInfoProvider.getInstance().getUdid();
            case 12:
                return DeviceInfoProvider.getInstance().getUserAgent();
            case 13:
                return DeviceInfoProvider.getInstance().getSimOperator();
            case 14:
                return DeviceInfoProvider.getInstance().getOperator();
            case -101:
                return String.valueOf(DeviceInfoProvider.getInstance().getVersion());
            default:
                // Unknown field numbers yield an empty string instead of failing.
                return "";
        }
    }

    public boolean checkPermission(int field, boolean primaryDefault, boolean secondaryDefault,
                                   boolean tertiaryDefault, boolean quaternaryDefault) {
        // Follows the same four-way branch as resolveValue but returns the decision itself. With
        // every state at its starting value of 0, the defaults passed in decide.
        if (AdManager.getInstance().isSwitchOn()) {
            if (AdManager.getInstance().getMode() == 1) {
                if (isEnabled(primaryState, field)) {
                    return isEnabled(primaryMask, field);
                }
                return primaryDefault;
            } else {
                if (isEnabled(tertiaryState, field)) {
                    return isEnabled(tertiaryMask, field);
                }
                return tertiaryDefault;
            }
        } else if (AdManager.getInstance().getMode() == 1) {
            if (isEnabled(secondaryState, field)) {
                return isEnabled(secondaryMask, field);
            }
            return secondaryDefault;
        } else {
            if (isEnabled(quaternaryState, field)) {
                return isEnabled(quaternaryMask, field);
            }
            return quaternaryDefault;
        }
    }

    // 例如 bitAt(0b10, 2) == 1 表示第2个bit（从右数）为1
    private int bitAt(int value, int index) {
        return (value >> (index - 1)) & 1;
    }

    /**
     * Every check goes through this wrapper. Each method forwards to the injected controller when
     * one is present and swallows any exception, then falls back to a fixed default. The defaults
     * are true for app list, phone state, external write and personal recommendation, and false
     * for IMSI and MAC. IP depends on the mode, while location and Android id depend on the
     * switch.
     */
    private VCustomController controller = new VCustomController() {

        @Override
        public boolean isCanUseApplist() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public String getImei() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseMac();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseIp();
                }
            } catch (Exception e) {
            }
            // With no injected controller, IP use is allowed unless the AdManager mode is 1.
            return AdManager.getInstance().getMode() != 1;
        }

        @Override
        public boolean isCanUseLocation() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseLocation();
                }
            } catch (Exception e) {
            }
            // The default follows the AdManager switch: allowed only while it is on.
            return AdManager.getInstance().isSwitchOn();
        }

        @Override
        public VLocation getLocation() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseAndroidId();
                }
            } catch (Exception e) {
            }
            return AdManager.getInstance().isSwitchOn();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).isCanPersonalRecommend();
                }
            } catch (Exception e) {

            }
            return true;
        }

        @Override
        public String getOaid() {
            try {
                if (getCustomController(PrivacyManager.this) != null) {
                    return getCustomController(PrivacyManager.this).getOaid();
                }
            } catch (Exception e) {
            }
            // Falls back to the base VCustomController OAID when nothing is injected or the call
            // throws.
            return super.getOaid();
        }
    };
}
