/*
 * Keeps a device identifier in several independent stores so that one can be recovered when others
 * are empty. init builds six IdSource objects: two SharedPreferences sources named by hashes of
 * the package name, one SharedPreferences source with decoded names, and three sources that keep
 * files under the external storage root. Each of them extends PrefsStorage or ExternalFileStorage,
 * which do the actual I/O under LockedStorage's per-instance read-write lock; subclasses only
 * supply names, paths or a transform on the value read. getFirstAvailable tries three preference
 * sources in a fixed order, populate copies every source into an IdentifierInfo, and saveAll
 * writes one value to the hash and base-dir sources.
 */
package com.vivo.mobilead.antifraud.identifier;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.text.TextUtils;

import com.vivo.mobilead.antifraud.VivoAntiFraud;
import com.vivo.mobilead.antifraud.dfp.SMSDK;
import com.vivo.mobilead.antifraud.runtime.AppContextHolder;
import com.vivo.mobilead.antifraud.util.StreamCloser;
import com.vivo.mobilead.antifraud.util.TextCodec;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * 设备系统唯一标识管理类
 */
public class DeviceIdentifier {
  /**
   * Fallback returned by the getters and by several read paths when no identifier is available.
   */
  private static String defaultValue = "";
  private static DeviceIdentifier instance;

  private IdSource hashSource;
  private IdSource fileSource;
  private IdSource constantSource;
  private IdSource pathSource;
  private IdSource packageSource;
  private IdSource listSource;

  private DeviceIdentifier() {
  }

  /**
   * Lazily creates the singleton with double-checked locking on the class object. init must run on
   * it before the getters return anything but defaultValue.
   */
  public static DeviceIdentifier getInstance() {
    if (instance == null) {
      synchronized (DeviceIdentifier.class) {
        if (instance == null) {
          instance = new DeviceIdentifier();
        }
      }
    }
    return instance;
  }

  /**
   * Replaces all six sources, so a second call discards the earlier ones. active seeds the hash
   * source and is the base-dir source's first argument, while appId becomes that source's suffix
   * and the multi-dir file suffix. If a constructor throws, the exception is swallowed: sources
   * assigned before it keep their new objects and later ones keep their previous value, which is
   * null on the first call.
   */
  public final synchronized void init(String appId, String active) {
    try {
      hashSource = new PackageHashSource(active);
      fileSource = new BaseDirFileSource(active, appId);
      constantSource = new DecodedPrefsSource();
      listSource = new DefaultPathSource();
      packageSource = new PackageNameSource();
      pathSource = new MultiDirFileSource(appId);
    } catch (Exception ignored) {
    }
  }

  public final synchronized String getHashId() {
    if (hashSource == null) {
      return defaultValue;
    }
    return hashSource.read();
  }

  public final synchronized String getFileId() {
    if (fileSource == null) {
      return defaultValue;
    }
    return fileSource.read();
  }

  /**
   * The order is hash prefs, then package-name prefs, then the decoded-name prefs source. A source
   * counts only if its read is non-empty, so null, "" and a read that timed out on its lock all
   * fall through. Example: hash source empty and package source holding "abc" gives "abc" without
   * reading the third source.
   */
  public final synchronized String getFirstAvailable() {
    List<IdSource> sources = new ArrayList<>();
    if (hashSource != null) {
      sources.add(hashSource);
    }
    if (packageSource != null) {
      sources.add(packageSource);
    }

    if (constantSource != null) {
      sources.add(constantSource);
    }

    for (IdSource src : sources) {
      String id = src.read();
      if (!TextUtils.isEmpty(id)) {
        return id;
      }
    }
    return defaultValue;
  }

  /**
   * Same first-non-empty scan as getFirstAvailable, but over a caller-supplied list, and a
   * Throwable from one source is swallowed so the next one is still tried.
   */
  private static String firstNonEmpty(List<IdSource> sources) {
    for (IdSource s : sources) {
      try {
        String v = s.read();
        if (!TextUtils.isEmpty(v)) {
          return v;
        }
      } catch (Throwable ignored) {
      }
    }
    return defaultValue;
  }

  /**
   * Reads all six sources, including the three file-based ones, and hands each result to its
   * setter. It dereferences the fields directly, so init must have built them first.
   * getFirstAvailable then reads three of the sources a second time.
   */
  public final void populate(IdentifierInfo builder) {
    String prefPkg = hashSource.read();
    builder.setHashId(prefPkg);

    String marker = fileSource.read();
    builder.setFileId(marker);

    String prefConst = constantSource.read();
    builder.setConstantPrefsId(prefConst);

    String extList = listSource.read();
    builder.setDefaultPathId(extList);

    String prefPkgCompat = packageSource.read();
    builder.setPackagePrefsId(prefPkgCompat);

    String extMulti = pathSource.read();
    builder.setMultiDirFileId(extMulti);

    builder.setFirstAvailableId(getFirstAvailable());
  }

  /**
   * Only the hash prefs source and the base-dir file source are written. The base-dir source
   * stores an MD5 of the value rather than the value itself, so the two stores hold different
   * strings for the same input. Empty values are dropped by LockedStorage.write.
   */
  public final void saveAll(String value) {
    if (hashSource != null) {
      hashSource.write(value);
    }
    if (fileSource != null) {
      fileSource.write(value);
    }
  }

  public interface IdSource {
    String read();

    void write(String value);
  }

  /**
   * File source whose path list is built once in the constructor from searchDirs and relativeName
   * plus the suffix. On write it stores a hash instead of the raw value.
   */
  public static final class BaseDirFileSource extends ExternalFileStorage {
    private String baseDir;
    private List<String> paths;
    private static final String relativeName = com.vivo.mobilead.antifraud.util.TextCodec.decode(StringDecryptor.decrypt(new byte[]{}, 56));
    private static final String[] searchDirs = new String[]{};

    /**
     * The first argument is kept as the prefix mixed into the hash on write. The second is
     * appended to relativeName to form the file name placed under each search directory.
     */
    public BaseDirFileSource(String appId, String suffix) {
      baseDir = appId;
      String name = relativeName + suffix;

      paths = new ArrayList<>();
      String[] dirs = searchDirs;
      for (int i = 0; i < 4; i++) {
        String fullPath = dirs[i] + File.separator + name;
        paths.add(fullPath);
      }
    }

    @Override
    public List<String> getPaths() {
      return paths;
    }

    @Override
    public final void write(String value) {
      try {
        // The hash input is baseDir, a fixed decoded separator, then value. The hex digest goes
        // through super.write, so LockedStorage's empty check and write lock still apply. An
        // IOException from hashing skips the write.
        String message = baseDir + XorStringDecoder.decodeXor(new byte[]{}, 228) + value;

        String hash = StreamCloser.md5Hex(message.getBytes());

        super.write(hash);
      } catch (IOException ignored) {
      }
    }
  }

  /**
   * Builds one relative path per searchDirs entry. The first entry is empty, so one copy sits
   * directly under the external root.
   */
  public static final class MultiDirFileSource extends ExternalFileStorage {
    private List<String> paths;
    private String fileName;
    private static final String baseName = com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 13));
    private static final String[] searchDirs = new String[]{
            "",
            com.vivo.mobilead.antifraud.util.TextCodec.decode(StringDecryptor.decrypt(new byte[]{}, 235)),
            com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 70)),
            com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 85)),
            com.vivo.mobilead.antifraud.util.TextCodec.decode(StringDecryptor.decrypt(new byte[]{}, 14))
    };

    /**
     * fileName is kept because doRead later passes it to SMSDK.xx6 as the second argument.
     */
    public MultiDirFileSource(String suffix) {
      fileName = baseName + suffix;

      paths = new ArrayList<>();
      int count = searchDirs.length;
      for (int i = 0; i < count; i++) {
        String fullPath = searchDirs[i] + File.separator + fileName;
        paths.add(fullPath);
      }
    }

    @Override
    public List<String> getPaths() {
      return paths;
    }

    /**
     * Raw content comes from ExternalFileStorage.doRead. Null or empty content returns
     * defaultValue without calling xx6; otherwise the content and fileName go to SMSDK.xx6 and its
     * result is returned. write is not overridden, so values are stored as given.
     */
    @Override
    public String doRead() {
      String encoded = super.doRead();
      if (TextUtils.isEmpty(encoded)) {
        return defaultValue;
      }
      String key = fileName;
      return com.vivo.mobilead.antifraud.dfp.SMSDK.xx6(encoded, key);
    }
  }

  /**
   * A single fixed path under the external root. Read and write are inherited unchanged.
   */
  public static final class DefaultPathSource extends ExternalFileStorage {

    private List<String> paths = new ArrayList<>();

    private static final String defaultPath = com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 233));

    public DefaultPathSource() {
      paths.add(defaultPath);
    }

    @Override
    public List<String> getPaths() {
      return paths;
    }
  }

  public static final class PackageHashSource extends PrefsStorage {
    private String storedId;

    /**
     * The hash is MD5 of the constructor argument, a decoded separator and the package name, and
     * it is used as both the preferences file name and the key. Without an app context, storedId
     * stays null, so PrefsStorage reads return null and writes are skipped.
     */
    public PackageHashSource(String appId) {
      Context context = AppContextHolder.appContext;
      if (context == null) {
        return;
      }

      try {
        String pkg = context.getPackageName();
        String raw = appId 
            + XorStringDecoder.decodeXor(new byte[]{}, 125)
            + pkg;
        String hash = com.vivo.mobilead.antifraud.util.StreamCloser.md5(raw);
        storedId = hash;
      } catch (Exception ignored) {
      }
    }

    @Override
    public String getPrefsName() {
      return storedId;
    }

    @Override
    public String getKey() {
      return storedId;
    }
  }

  public static final class PackageNameSource extends PrefsStorage {
    private static final String packageSuffix =com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 121));

    /**
     * Recomputed on every call from the current package name plus packageSuffix. It returns null
     * without a context, which makes doRead and doWrite stop at their empty-name check.
     */
    @Override
    public String getPrefsName() {
      Context context = AppContextHolder.appContext;
      if (context == null) {
        return null;
      }
      String pkg = context.getPackageName();
      String raw = pkg + packageSuffix;
      String hash = com.vivo.mobilead.antifraud.util.StreamCloser.md5(raw);
      return hash;
    }

    @Override
    public String getKey() {
      return getPrefsName();
    }

    /**
     * A stored value is passed through SMSDK.xx6 with the prefs name as the second argument. Null
     * or empty content yields defaultValue.
     */
    @Override
    public String doRead() {
      String encoded = super.doRead();
      if (TextUtils.isEmpty(encoded)) {
        return defaultValue;
      }
      String raw = encoded;
      String name = getPrefsName();
      return com.vivo.mobilead.antifraud.dfp.SMSDK.xx6(raw, name);
    }
  }

  /**
   * Name and key are decoded once, when the class loads.
   */
  public static final class ConstantPrefsSource extends PrefsStorage {
    private static final String prefsName = com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 27));
    private static final String prefsKey = com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 89));

    @Override
    public String getPrefsName() {
      return prefsName;
    }

    @Override
    public String getKey() {
      return prefsKey;
    }
  }

  /**
   * Unlike ConstantPrefsSource, it decodes its name and key again on each call.
   */
  public static final class DecodedPrefsSource extends PrefsStorage {

    @Override
    public String getPrefsName() {
      return com.vivo.mobilead.antifraud.util.TextCodec.decode(StringDecryptor.decrypt(new byte[]{}, 201));
    }

    @Override
    public String getKey() {
      return com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 158));
    }
  }

  /**
   * Shared SharedPreferences logic: subclasses supply only the file name and the key.
   */
  public static abstract class PrefsStorage extends LockedStorage {
    public abstract String getPrefsName();

    /**
     * apply() queues the disk write asynchronously, so the method can return before the value is
     * persisted. A missing name, key or context silently drops the value.
     */
    @Override
    public final void doWrite(String value) {
      try {
        String prefsName = getPrefsName();
        String key = getKey();
        if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
          return;
        }
        SharedPreferences prefs = getPrefs(prefsName);
        if (prefs == null) {
          return;
        }

        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        editor.apply();
      } catch (Exception ignored) {
      }
    }

    public abstract String getKey();

    /**
     * There are three outcomes: null when the name, key or context is missing; "" when the key is
     * absent or an exception is thrown; otherwise the stored string. Callers test with
     * TextUtils.isEmpty, so null and "" are treated alike.
     */
    @Override
    public String doRead() {
      try {
        String prefsName = getPrefsName();
        String key = getKey();
        if (TextUtils.isEmpty(prefsName) || TextUtils.isEmpty(key)) {
          return null;
        }
        SharedPreferences prefs = getPrefs(prefsName);
        if (prefs == null) {
          return null;
        }
        return prefs.getString(key, "");
      } catch (Exception e) {
        return "";
      }
    }

    /**
     * With MODE_PRIVATE the preferences file is accessible only to the calling app. The context is
     * looked up on every call.
     */
    private static SharedPreferences getPrefs(String name) {
      Context context = AppContextHolder.appContext;
      if (context == null) {
        return null;
      }
      return context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }
  }

  /**
   * File storage rooted at the external storage directory; subclasses supply the relative paths.
   */
  public static abstract class ExternalFileStorage extends LockedStorage {

    public abstract List<String> getPaths();

    /**
     * Writes the value to every listed path that does not exist yet. Existing files are never
     * overwritten, so the first value written to a path stays. It returns early if the
     * availability check fails, if the option's excluded-keys set contains a decoded entry, or if
     * there are no paths.
     */
    @Override
    public final void doWrite(String value) {
      String filePath;

      try {
        String availabilityKey = XorStringDecoder.decodeXor(new byte[]{}, 140);
        if (!StreamCloser.isAvailable(availabilityKey)) {
          return;
        }

        Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
        if (excludedKeys != null && excludedKeys.contains(com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 16)))) {
          return;
        }

        List<String> files = getPaths();
        if (files == null || files.size() == 0) {
          return;
        }

        File targetFile;
        String externalRoot = getExternalRoot();
        Iterator<String> iterator = files.iterator();
        while (iterator.hasNext()) {
          String filePathPart = iterator.next();
          filePath = externalRoot + File.separator + filePathPart;
          targetFile = new File(filePath);
          // a failure on one path does not stop the remaining paths
          try {
            if (targetFile.exists()) {
              continue;
            }

            // Parent directories are created so nested paths can be written. The mkdirs result is
            // ignored; a failure shows up as a writer exception caught for this path.
            targetFile.getParentFile().mkdirs();
            // The temporary file is the target path plus a decoded suffix, in the same directory
            // as the target.
            String tempPath = targetFile.getPath() + StringDecryptor.decrypt(new byte[]{}, 120);
            File tempFile = new File(tempPath);

            // An empty value raises an IOException that the per-path handler catches, so nothing
            // is created for that path.
            if (TextCodec.isEmpty(value)) {
              throw new IOException(XorStringDecoder.decodeXor(new byte[]{(byte) 0x2F, (byte) 0x46, (byte) 0x2A, (byte) 0x4F, (byte) 0x6F, (byte) 0x00, (byte) 0x72, (byte) 0x52, (byte) 0x30, (byte) 0x49, (byte) 0x3D, (byte) 0x58, (byte) 0x2B, (byte) 0x0B, (byte) 0x6E, (byte) 0x03, (byte) 0x73, (byte) 0x07, (byte) 0x7E}, 73));
            }

            FileWriter writer = null;
            try {
              writer = new FileWriter(tempFile);
              writer.write(value);
            } finally {
              // Closing in finally releases the file handle even when write throws. An exception
              // from either step skips the rename for this path.
              if (writer != null) {
                writer.close();
              }
            }
            // the content is written to a temporary file first and then moved into place
            tempFile.renameTo(targetFile);
          } catch (Exception ignored) {
          }
        }
      } catch (Exception ignored) {
      }
    }

    /**
     * Returns the content of the first listed path that exists, in getPaths order; a failure
     * reading one file moves on to the next. It returns null when the availability check fails or
     * there are no paths, and defaultValue when the excluded-keys option matches or no file
     * exists.
     */
    @Override
    public String doRead() {
      String fileChars = defaultValue;
      try {
        String availabilityKey = XorStringDecoder.decodeXor(new byte[]{(byte) 0x5D, (byte) 0x33, (byte) 0x57, (byte) 0x25, (byte) 0x4A, (byte) 0x23, (byte) 0x47, (byte) 0x69, (byte) 0x19, (byte) 0x7C, (byte) 0x0E, (byte) 0x63, (byte) 0x0A, (byte) 0x79, (byte) 0x0A, (byte) 0x63, (byte) 0x0C, (byte) 0x62, (byte) 0x4C, (byte) 0x1E, (byte) 0x5B, (byte) 0x1A, (byte) 0x5E, (byte) 0x01, (byte) 0x44, (byte) 0x1C, (byte) 0x48, (byte) 0x0D, (byte) 0x5F, (byte) 0x11, (byte) 0x50, (byte) 0x1C, (byte) 0x43, (byte) 0x10, (byte) 0x44, (byte) 0x0B, (byte) 0x59, (byte) 0x18, (byte) 0x5F, (byte) 0x1A}, 60);
        if (!StreamCloser.isAvailable(availabilityKey)) {
          return null;
        }

        Set<String> excludedKeys = VivoAntiFraud.option.getExcludedKeys();
        if (excludedKeys != null && excludedKeys.contains(com.vivo.mobilead.antifraud.util.TextCodec.decode(XorStringDecoder.decodeXor(new byte[]{}, 108)))) {
          return defaultValue;
        }

        String externalRoot;

        List<String> files = getPaths();
        if (files == null || files.size() == 0) {
          return null;
        }

        externalRoot = getExternalRoot();

        Iterator<String> iterator = files.iterator();
        File file;

        while (iterator.hasNext()) {
          String path = iterator.next();
          String fullPath = externalRoot + File.separator + path;
          file = new File(fullPath);
          try {
            if (!file.exists()) {
              continue;
            }
            return StreamCloser.readFile(file);
          } catch (Exception ignored) {
          }
        }
      } catch (Exception ignored) {
      }
      return fileChars;
    }

    /**
     * The root is resolved on every read and write rather than cached.
     */
    private static String getExternalRoot() {
      return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
  }

  /**
   * Wraps each source's doRead and doWrite in a fair ReentrantReadWriteLock, so reads can overlap
   * while a write excludes them. Each source instance has its own lock, so different sources never
   * block each other.
   */
  public static abstract class LockedStorage implements IdSource {
    private ReadWriteLock lock = new ReentrantReadWriteLock(true);

    public abstract String doRead();

    @Override
    public final String read() {
      try {
        // A read waits at most 50 ms for the read lock. On timeout or interruption it returns
        // defaultValue instead of blocking, and callers cannot tell this apart from an empty
        // store.
        if (this.lock.readLock().tryLock(50, TimeUnit.MILLISECONDS)) {
          try {
            return doRead();
          } finally {
            this.lock.readLock().unlock();
          }
        }
      } catch (Exception ignored) {
      }
      return defaultValue;
    }

    public abstract void doWrite(String value);

    @Override
    public void write(String value) {
      // Null or empty values are dropped before locking. Otherwise the call blocks until the write
      // lock is free, and any exception from doWrite is swallowed, so callers get no failure
      // signal.
      if (TextUtils.isEmpty(value)) {
        return;
      }
      try {
        this.lock.writeLock().lock();
        doWrite(value);
      } catch (Exception ignored) {
      } finally {
        this.lock.writeLock().unlock();
      }
    }
  }
}
