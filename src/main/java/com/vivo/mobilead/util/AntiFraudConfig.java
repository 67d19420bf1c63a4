/*
 * Decides which device data items the anti-fraud component is told not to collect, then starts
 * that component and keeps the server-issued id it reports back. setCustomController installs a
 * host controller and reloads four allow/deny bitmask pairs from AdConfigManager. init then clears
 * and rebuilds the not-collect set and passes it in an option object to VivoAntiFraud.create. For
 * each numbered switch, applyPermission picks one mask pair from AdManager's collect flag and
 * privacy mode, and either the masks or the controller's answer decides whether addNotCollectFor
 * adds that switch's entries. Changes made through the save methods reach the set only on the next
 * init.
 */
package com.vivo.mobilead.util;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import com.vivo.mobilead.manager.AdConfigManager;
import com.vivo.mobilead.manager.AdManager;

import android.app.Application;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.model.VCustomController;
import com.vivo.mobilead.model.VLocation;

import java.util.HashSet;
import java.util.Set;

public class AntiFraudConfig {

    /**
     * Created lazily by getInstance, which is the only code that assigns it.
     */
    private static AntiFraudConfig instance;

    /**
     * Rebuilt on each init call and holds the names passed as not-collect; as a HashSet it drops
     * duplicates when two switches add the same entry.
     */
    private Set<String> notCollectSet = new HashSet<>();

    /**
     * Host-supplied controller, which may be null; controllerProxy consults it first and falls
     * back to built-in answers.
     */
    private VCustomController customController;

    /**
     * Last id delivered to the server-id callback registered in init, paired with its arrival time
     * in milliseconds; these stay null and zero until the first success.
     */
    private String serverSmid;

    private long serverSmidTime;

    /**
     * Each allow/deny pair is indexed from bit 1 upward, and a switch's set deny bit hands the
     * decision to the matching allow bit. The initial values equal the defaults
     * setCustomController uses when nothing is stored, and all deny masks start at 0, so the
     * caller's choice decides until masks are saved.
     */
    private volatile int wifiAllowBits = 3903;
    private volatile int wifiDenyBits = 0;

    private volatile int mobileAllowBits =3351;
    private volatile int mobileDenyBits = 0;

    private volatile int offlineAllowBits = 3903;
    private volatile int offlineDenyBits = 0;

    private volatile int defaultAllowBits = 3359;
    private volatile int defaultDenyBits = 0;

    /**
     * Every method first asks customController and returns its answer; if none is set or the call
     * throws, the exception is swallowed and a fixed default is used instead.
     */
    private VCustomController controllerProxy = new VCustomController() {
        @Override
        public String getImei() {
            try {
                if (customController != null) {
                    return customController.getImei();
                }
            } catch (Exception e) {
            }
            return super.getImei();
        }

        @Override
        public boolean isCanUseIp() {
            try {
                if (customController != null) {
                    return customController.isCanUseIp();
                }
            } catch (Exception e) {
            }
            // With no controller answer, IP use is allowed unless the privacy mode is 1.
            return AdManager.getInstance().getPrivacyMode() != 1;
        }

        @Override
        public boolean isCanUsePhoneState() {
            try {
                if (customController != null) {
                    return customController.isCanUsePhoneState();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public VLocation getLocation() {
            try {
                if (customController != null) {
                    return customController.getLocation();
                }
            } catch (Exception e) {
            }
            return super.getLocation();
        }

        @Override
        public boolean isCanUseLocation() {

            try {
                if (customController != null) {
                    return customController.isCanUseLocation();
                }
            } catch (Exception e) {
            }
            // Location, like Android id below, follows AdManager's collect flag when no controller
            // answers.
            return AdManager.getInstance().isCollectAllowed();
        }

        @Override
        public boolean isCanUseWriteExternal() {
            try {
                if (customController != null) {
                    return customController.isCanUseWriteExternal();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseAndroidId() {
            try {
                if (customController != null) {
                    return customController.isCanUseAndroidId();
                }
            } catch (Exception e) {
            }
            return AdManager.getInstance().isCollectAllowed();
        }

        @Override
        public boolean isCanUseMac() {
            try {
                if (customController != null) {
                    return customController.isCanUseMac();
                }
            } catch (Exception e) {
            }
            // MAC and IMSI default to denied, while the remaining capability checks default to
            // allowed.
            return false;
        }

        @Override
        public boolean isCanUseApplist() {
            try {
                if (customController != null) {
                    return customController.isCanUseApplist();
                }
            } catch (Exception e) {
            }
            return true;
        }

        @Override
        public boolean isCanUseImsi() {
            try {
                if (customController != null) {
                    return customController.isCanUseImsi();
                }
            } catch (Exception e) {
            }
            return false;
        }

        @Override
        public boolean isCanPersonalRecommend() {
            try {
                if (customController != null) {
                    return customController.isCanPersonalRecommend();
                }
            } catch (Exception e) {
            }
            return true;
        }
    };

    /**
     * Each save method updates the in-memory pair and persists both values, but the not-collect
     * set is not rebuilt until init runs again.
     */
    public void saveWifiBits(int allowBits, int denyBits) {
        this.wifiAllowBits = allowBits;
        this.wifiDenyBits = denyBits;
        AdConfigManager.getInstance().putInt(StringDecryptor.decrypt(new byte[]{}, 28), allowBits);
        AdConfigManager.getInstance().putInt(StringDecryptor.decrypt(new byte[]{}, 113), denyBits);
    }

    public void saveMobileBits(int allowBits, int denyBits) {
        this.mobileAllowBits = allowBits;
        this.mobileDenyBits = denyBits;
        AdConfigManager.getInstance().putInt(XorStringDecoder.decodeXor(new byte[]{}, 164), allowBits);
        AdConfigManager.getInstance().putInt(XorStringDecoder.decodeXor(new byte[]{}, 42), denyBits);
    }

    public void saveOfflineBits(int allowBits, int denyBits) {
        this.offlineAllowBits = allowBits;
        this.offlineDenyBits = denyBits;
        AdConfigManager.getInstance().putInt(StringDecryptor.decrypt(new byte[]{}, 10), allowBits);
        AdConfigManager.getInstance().putInt(StringDecryptor.decrypt(new byte[]{}, 246), denyBits);
    }

    public void saveDefaultBits(int allowBits, int denyBits) {
        this.defaultAllowBits = allowBits;
        this.defaultDenyBits = denyBits;
        AdConfigManager.getInstance().putInt(XorStringDecoder.decodeXor(new byte[]{}, 112), allowBits);
        AdConfigManager.getInstance().putInt(StringDecryptor.decrypt(new byte[]{}, 120), denyBits);
    }

    /**
     * Double-checked creation guarded by a class-level monitor, so concurrent first calls build
     * one instance.
     */
    public static AntiFraudConfig getInstance() {
        if (instance == null) {
            synchronized (PrivacyManager.class) {
                if (instance == null) {
                    instance = new AntiFraudConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Asks applyPermission about seven switches, each paired with the proxy's verdict, then adds
     * two entries unconditionally.
     */
    private void initNotCollect() {
        applyPermission(1, controllerProxy.isCanUseMac());
        applyPermission(2, controllerProxy.isCanUseIp());
        // Switches 10 and 13 pass true, so they are excluded only when the chosen deny mask has
        // their bit set and the allow mask does not.
        applyPermission(10, true);
        applyPermission(9, controllerProxy.isCanUseAndroidId());
        applyPermission(13, true);
        applyPermission(5, controllerProxy.isCanUseLocation());
        applyPermission(6, controllerProxy.isCanUseWriteExternal());
        notCollectSet.add(StringDecryptor.decrypt(new byte[]{}, 202));
        notCollectSet.add(XorStringDecoder.decodeXor(new byte[]{}, 167));
    }

    public String getServerSmid() {
        return serverSmid;
    }

    public long getServerSmidTime() {
        return serverSmidTime;
    }

    public void init(Application application){
        // Clearing first keeps entries from an earlier init from lingering after permissions have
        // since been granted.
        notCollectSet.clear();
        initNotCollect();
        VivoAntiFraud.VivoOption vivoOption = new VivoAntiFraud.VivoOption();
        vivoOption.setOrganization(XorStringDecoder.decodeXor(new byte[]{}, 194));
        vivoOption.setAppId(StringDecryptor.decrypt(new byte[]{}, 34));
        vivoOption.setPublicKey(XorStringDecoder.decodeXor(new byte[]{}, 114));
        vivoOption.setUrl(StringDecryptor.decrypt(new byte[]{}, 207));
        vivoOption.setConfUrl(XorStringDecoder.decodeXor(new byte[]{}, 107));
        // The option receives this same set object after it has been fully built.
        vivoOption.setNotCollect(notCollectSet);
        // The result of create is only logged, and the callback below is registered whether or not
        // it succeeded.
        boolean create = VivoAntiFraud.create(application, vivoOption);
        String msg=XorStringDecoder.decodeXor(new byte[]{}, 66) + create;
        LogUtil.logInfo(XorStringDecoder.decodeXor(new byte[]{}, 85), msg);

        // A success overwrites the stored id and stamps the current time, while errors leave the
        // previous id and time unchanged.
        VivoAntiFraud.registerServerIdCallback(new VivoAntiFraud.IServerSmidCallback() {
            @Override
            public void onSuccess(String smId) {
                serverSmid = smId;
                serverSmidTime = System.currentTimeMillis();
            }

            @Override
            public void onError(int errcode) {
            }
        });
    }


    /**
     * Besides storing the controller, this reloads all eight masks from stored config, falling
     * back to the field defaults; calling it before init lets initNotCollect see both the
     * controller and the stored masks.
     */
    public void setCustomController(VCustomController customController) {
        this.customController = customController;
        wifiAllowBits = AdConfigManager.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, 247), 3903);
        wifiDenyBits = AdConfigManager.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, 139), 0);
        mobileAllowBits = AdConfigManager.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, 53), 3351);
        mobileDenyBits = AdConfigManager.getInstance().getInt(XorStringDecoder.decodeXor(new byte[]{}, 97), 0);
        offlineAllowBits = AdConfigManager.getInstance().getInt(StringDecryptor.decrypt(new byte[]{}, 13), 3903);
        offlineDenyBits = AdConfigManager.getInstance().getInt(XorStringDecoder.decodeXor(new byte[]{}, 117), 0);
        defaultAllowBits = AdConfigManager.getInstance().getInt(XorStringDecoder.decodeXor(new byte[]{}, 69), 3359);
        defaultDenyBits = AdConfigManager.getInstance().getInt(XorStringDecoder.decodeXor(new byte[]{}, 17), 0);
    }

    /**
     * 根据开关和用户选择构建不采集的集合
     * 掩码位为 1 时由配置位决定，否则由用户选择决定
     */
    public void applyPermission(int sw, boolean allow) {
        // The branch picks one mask pair: collect allowed with privacy mode 1 uses the wifi pair,
        // collect allowed otherwise uses the offline pair, collect not allowed with mode 1 uses
        // the mobile pair, and anything else uses the default pair. Inside, a set deny bit means
        // the allow bit alone decides and the allow argument is ignored; a clear deny bit means
        // the allow argument decides.
        if (AdManager.getInstance().isCollectAllowed()) {
            if (AdManager.getInstance().getPrivacyMode() == 1) {
                // Example: take wifiDenyBits 32 and wifiAllowBits 3903 for switch 6. Deny bit 6 is
                // set, and 3903 shifted right by 5 gives 121, which is odd, so the allow bit is
                // set and nothing is added even if allow is false.
                if (isBitSet(wifiDenyBits, sw)) {
                    if (!isBitSet(wifiAllowBits, sw)) {
                        addNotCollectFor(sw);
                    }
                } else {
                    if (!allow) {
                        addNotCollectFor(sw);
                    }
                }

            } else {
                if (isBitSet(offlineDenyBits, sw)) {
                    if (!isBitSet(offlineAllowBits, sw)) {
                        addNotCollectFor(sw);
                    }
                } else {
                    if (!allow) {
                        addNotCollectFor(sw);
                    }
                }
            }

        } else {
            if (AdManager.getInstance().getPrivacyMode() == 1) {
                if (isBitSet(mobileDenyBits, sw)) {
                    if (!isBitSet(mobileAllowBits, sw)) {
                        addNotCollectFor(sw);
                    }
                } else {
                    if (!allow) {
                        addNotCollectFor(sw);
                    }
                }
            } else {
                // With the default masks unchanged, defaultDenyBits is 0, so this test fails for
                // every switch and the caller's allow value decides.
                if (isBitSet(defaultDenyBits, sw)) {
                    if (!isBitSet(defaultAllowBits, sw)) {
                        addNotCollectFor(sw);
                    }
                } else {
                    if (!allow) {
                        addNotCollectFor(sw);
                    }
                }
            }
        }
    }

    /**
     * Switch 1 adds three entries and the other switches one each; an unlisted switch adds
     * nothing, so a new switch needs both a case here and a call in initNotCollect.
     */
    private void addNotCollectFor(int value) {
        switch (value) {
            case 1:
                notCollectSet.add(XorStringDecoder.decodeXor(new byte[]{}, 245));
                notCollectSet.add(XorStringDecoder.decodeXor(new byte[]{}, 54));
                notCollectSet.add(XorStringDecoder.decodeXor(new byte[]{}, 68));
                break;
            case 2:
                notCollectSet.add(StringDecryptor.decrypt(new byte[]{}, 238));
                break;
            case 5:
                notCollectSet.add(StringDecryptor.decrypt(new byte[]{}, 122));
                break;
            case 6:
                notCollectSet.add(XorStringDecoder.decodeXor(new byte[]{}, 189));
                break;
            case 9:
                notCollectSet.add(StringDecryptor.decrypt(new byte[]{}, 24));
                break;
            case 10:
                notCollectSet.add(XorStringDecoder.decodeXor(new byte[]{}, 104));
                break;
            case 13:
                notCollectSet.add(StringDecryptor.decrypt(new byte[]{}, 33));
                break;

        }
    }

    /**
     * 第 swAt 位（从 1 开始）是否为 1
     */
    private boolean isBitSet(int src, int swAt) {
        // Treats any nonzero result as set, though getBit only returns 0 or 1.
        return getBit(src, swAt) != 0;
    }
    
    /**
     * 取出 src 中第 swAt 位（从 1 开始）的值
     */
    private int getBit(int src, int swAt) {
        // Bits count from 1, so swAt 1 reads the lowest bit. For example, getBit(3351, 6) shifts
        // by 5 to 104 and masks to 0, while getBit(3351, 5) shifts by 4 to 209 and gives 1. A swAt
        // of 0 would shift by -1, which Java treats as a shift of 31.
        return (src >> (swAt - 1)) & 0x01;
    }

}
