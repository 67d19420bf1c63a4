/*
 * Stores downloaded content on disk in a process-wide singleton that keeps three DiskLruCache
 * stores plus a plain directory tracked by an in-memory LruCache of paths. The init method must
 * run before anything else, because every store stays null until openCache fills it, and each
 * method checks for null and gives back an empty result when its store is missing. Every caller
 * key is first turned into a hex digest by hashKey, so callers pass the same key to write and to
 * read. Writes copy a stream into an entry; reads decode bitmaps, read their bounds, return bytes
 * or build file paths.
 */
package com.vivo.mobilead.cache2;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.LruCache;

import com.vivo.mobilead.unified.base.callback.BitmapCallback;
import com.vivo.mobilead.util.BitmapLoadTask;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;
import com.vivo.mobilead.util.TaskExecutor2;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;

public class DiskCache {

	private static final String TAG = StringDecryptor.decrypt2(new byte[]{}, 253);

	/**
	 * Selector values that openCache uses to decide which field receives the opened store.
	 */
	private static final int CACHE_DEFAULT = 1;
	private static final int CACHE_IMAGE = 2;
	private static final int CACHE_FILE = 3;
	private static final int CACHE_INDEX = 4;

	/**
	 * Passed to DiskLruCache.open as the appVersion.
	 */
	private static final int DISK_CACHE_VERSION = 1;
	/**
	 * Passed as valueCount, so each entry holds one value, and every read and write here uses
	 * value index 0.
	 */
	private static final int VERSION_ONE = 1;

	/**
	 * Size limit passed to DiskLruCache.open for the default store: 20971520 is 20 × 1024 × 1024.
	 */
	private static final long DISK_MAX_DEFAULT = 20971520L;
	/**
	 * 10485760 is 10 × 1024 × 1024, shared as the limit for both the image store and the file
	 * store.
	 */
	private static final long DISK_MAX_BITMAP = 10485760L;
	// for the path index this is the maximum number of entries
	private static final long DISK_MAX_PATH = 50L;

	/**
	 * Buffer size for both sides of the byte copy in writeStream.
	 */
	private static final int IO_BUFFER_SIZE = 8192;

	/**
	 * Directory behind pathIndex; it is set only in the CACHE_INDEX branch of openCache and is
	 * read by saveToDir and getFilePath.
	 */
	private File cacheDir;

	private DiskLruCache defaultCache;

	/**
	 * Maps a hashed key to an absolute file path in cacheDir; the Android LruCache counts each
	 * entry as 1, so it holds at most DISK_MAX_PATH entries.
	 */
	private LruCache<String,String> pathIndex;

	private DiskLruCache bitmapCache;

	private DiskLruCache fileCache;


	public static DiskCache getInstance() {
		// The instance is built when InstanceHolder is first initialized, which the JVM does once,
		// so every call returns the same object.
		return InstanceHolder.get();
	}

	public static class InstanceHolder {

		private static final DiskCache INSTANCE = new DiskCache();

		public static DiskCache get() {
			return INSTANCE;
		}
	}

	private DiskCache() {
	}


	public void init(Context context) {
		// Opens the four stores in a fixed order; each failure is logged inside openCache and
		// leaves its field null without stopping the rest.
		openCache(CACHE_DEFAULT, context, XorStringDecoder.decodeXor(new byte[]{}, 8), DISK_CACHE_VERSION, VERSION_ONE, DISK_MAX_DEFAULT);
		openCache(CACHE_IMAGE, context, StringDecryptor.decrypt2(new byte[]{}, 224), DISK_CACHE_VERSION, VERSION_ONE, DISK_MAX_BITMAP);
		openCache(CACHE_FILE, context, XorStringDecoder.decodeXor(new byte[]{}, 107), DISK_CACHE_VERSION, VERSION_ONE, DISK_MAX_BITMAP);
		openCache(CACHE_INDEX, context, StringDecryptor.decrypt2(new byte[]{}, 51), DISK_CACHE_VERSION, VERSION_ONE, DISK_MAX_PATH);
	}

	private void openCache(int type, Context context, String dirName, int appVersion, int valueCount, long maxSize) {
		// No separator is inserted between the cache directory and dirName, so any separator comes
		// from dirName itself.
		String dirPath = context.getCacheDir().getAbsolutePath() + dirName;
		File dir = new File(dirPath);
		if (!dir.exists()) {
			// mkdir creates one level only; if it fails, the exists check below skips opening and
			// the field stays null.
			dir.mkdir();
		}
		if (dir.exists()) {
			try {
				if (type == CACHE_DEFAULT) {
					defaultCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
				} else if (type == CACHE_IMAGE) {
					bitmapCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
				} else if (type == CACHE_FILE) {
					fileCache = DiskLruCache.open(dir, appVersion, valueCount, maxSize);
				} else if (type == CACHE_INDEX) {
					cacheDir = dir;
					// maxSize here is an entry count: with the limit of 50, putting a 51st path
					// evicts the least recently used one.
					pathIndex = new LruCache<String, String>((int) maxSize) {
						@Override
						public void entryRemoved(boolean evicted, String key, String oldValue, String newValue) {
							LogUtil.logWarning(TAG, key + StringDecryptor.decrypt2(new byte[]{}, 172) + oldValue
									+ StringDecryptor.decrypt2(new byte[]{}, 184) + newValue);
							// an evicted entry also loses its file on disk
							if (evicted) {
								// Only evictions delete files; an entry replaced by put with the
								// same key calls this with evicted false and keeps its file.
								FileHelper.deleteFile(oldValue);
							}
						}
					};
					// Rebuilds the index from files already on disk; if the directory holds more
					// than 50 files, the surplus is evicted during this loop and their files are
					// deleted.
					for (File file : dir.listFiles()) {
						pathIndex.put(file.getName(), file.getAbsolutePath());
					}
				}
			} catch (IOException e) {
				LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 119) + e.getMessage());
			} catch (Exception e) {
				LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 186) + e.getMessage());
			}
		}
	}

	public boolean putDefault(String key, InputStream intputStream) {
		// Returns false when the default store was never opened, because writeStream checks for a
		// null store.
		return writeStream(defaultCache, key, intputStream);
	}

	public boolean putFile(String key, InputStream intputStream) {
		return writeStream(fileCache, key, intputStream);
	}

	public boolean putImage(String key, InputStream intputStream) {
		return writeStream(bitmapCache, key, intputStream);
	}

	public boolean writeStream(DiskLruCache diskLruCache, String key, InputStream inputStream) {
		boolean status = false;
		if (diskLruCache == null) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 70));
			return status;
		}
		// The entry is stored under the digest of the key, never under the raw key, so reads must
		// hash the same way.
		String url = hashKey(key);
		OutputStream outputStream = null;
		BufferedOutputStream bufferedOutputStream = null;
		BufferedInputStream bufferedInputStream = null;
		DiskLruCache.Editor editor = null;
		try {
			// When edit returns null, nothing is written and status stays false, but the store is
			// still flushed below.
			editor = diskLruCache.edit(url);
			if (editor != null) {
				outputStream = editor.newOutputStream(0);
				bufferedOutputStream = new BufferedOutputStream(outputStream, IO_BUFFER_SIZE);
				bufferedInputStream = new BufferedInputStream(inputStream, IO_BUFFER_SIZE);
				int oneByte = -1;
				// Copies one byte at a time; both buffered wrappers keep this from turning into
				// one disk call per byte.
				while ((oneByte = bufferedInputStream.read()) != -1) {
					bufferedOutputStream.write(oneByte);
				}
				// The buffered bytes must reach the editor stream before commit, or the entry
				// could be committed short.
				bufferedOutputStream.flush();
				editor.commit();
				status = true;
			}
			diskLruCache.flush();
		} catch (IOException io) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 77) + io.getMessage());
			try {
				if (editor != null) {
					// Aborting discards the partly written value so that a failed copy does not
					// leave a committed entry.
					editor.abort();
				}
			} catch (Exception exx) {
				LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 102) + io.getMessage());
			}
		}catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 128) + e.getMessage());
		}finally {
			try {
				// The input wrapper is closed as well, so the caller's stream is consumed and
				// handed over to this method.
				IoUtils.closeQuietly(bufferedOutputStream);
				IoUtils.closeQuietly(bufferedInputStream);
			} catch (Exception e) {
				LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 23) + e.getMessage());
			}
		}
		return status;
	}

	public boolean hasDefault(String key) {
		return exists(defaultCache,key);
	}

	public boolean hasImage(String key) {
		return exists(bitmapCache,key);
	}

	public boolean hasFile(String key) {
		return exists(fileCache,key);
	}

	public boolean exists(DiskLruCache diskLruCache,String key){
		// An empty key returns false before any hashing or store access.
		if (TextUtils.isEmpty(key)) {
			return false;
		}
		if (diskLruCache == null) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 198));
			return false;
		}
		DiskLruCache.Snapshot diskLruCacheSnapshot = null;
		try {
			String url = hashKey(key);
			if (TextUtils.isEmpty(url)) {
				return false;
			}
			// A non-null snapshot means the entry is readable; it is opened only to test presence
			// and is closed in finally.
			diskLruCacheSnapshot = diskLruCache.get(url);
			if (diskLruCacheSnapshot != null) {
				return true;
			}
		} catch (IOException e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 65) + e.getMessage());
			return false;
		} catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 57) + e.getMessage());
			return false;
		} finally {
			if (diskLruCacheSnapshot != null) {
				try {
					diskLruCacheSnapshot.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 132) + e.getMessage());
				}
			}
		}
		return false;
	}

	public String getImageCachePath(Context context, String key) {
		String filePath = "";
		try {
			if (hasImage(key)) {
				// The path is built from the cache directory, fixed decoded segments, the hashed
				// key and a decoded suffix; it is returned only after hasImage finds the entry,
				// otherwise the result is the empty string.
				return context.getCacheDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 168) + StringDecryptor.decrypt2(new byte[]{}, 165) + hashKey(key) + StringDecryptor.decrypt2(new byte[]{}, 236);
			}
		} catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 195) + e.getMessage());
		}
		return filePath;
	}

	public String getFileCachePath(Context context, String key) {
		String filePath = "";
		try {
			if (hasFile(key)) {
				// Same pattern as getImageCachePath but with the segments for the file store; a
				// missing entry gives the empty string.
				return context.getCacheDir().getAbsolutePath() + StringDecryptor.decrypt2(new byte[]{}, 121) + StringDecryptor.decrypt2(new byte[]{}, 40) + hashKey(key) + StringDecryptor.decrypt2(new byte[]{}, 7);
			}
		} catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 79) + e.getMessage());
		}
		return filePath;
	}

	public void loadAsync(String key, int action , BitmapCallback callback) {
		// With an empty key or no default store, the callback gets null first, and the load task
		// is queued afterwards in either case.
		if (TextUtils.isEmpty(key) || defaultCache == null) {
			if (callback != null) {
				callback.onLoaded(key, null);
			}
		}
		TaskExecutor2.runOnWorkerThread(new BitmapLoadTask(key, action, callback));
	}


	public Bitmap getBitmap(String key) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(key)) {
			return bitmap;
		}
		if (defaultCache == null) {
			LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 63));
			return bitmap;
		}
		InputStream inputStream = null;
		DiskLruCache.Snapshot diskLruCacheSnapshot = null;

		try {
			String url = hashKey(key);
			// Reads from the default store only, so images saved with putImage are not found here.
			diskLruCacheSnapshot = defaultCache.get(url);
			if (diskLruCacheSnapshot != null) {
				inputStream = diskLruCacheSnapshot.getInputStream(0);
			} else {
				return bitmap;
			}
			// decodeStream returns null for data it cannot decode, which is passed on to the
			// caller.
			bitmap = BitmapFactory.decodeStream(inputStream);
		}catch (Exception e) {
			LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 112) + e.getMessage());
		}finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 122) + e.getMessage());
				}
			}
			if (diskLruCacheSnapshot != null) {
				try {
					diskLruCacheSnapshot.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 151) + e.getMessage());
				}
			}
		}
		return bitmap;
	}

	public Bitmap getBitmapSampled(String key, int sampleSize) {
		Bitmap bitmap = null;
		if (TextUtils.isEmpty(key)) {
			return bitmap;
		}
		if (defaultCache == null) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 3));
			return bitmap;
		}

		InputStream inputStream = null;
		DiskLruCache.Snapshot diskLruCacheSnapshot = null;
		try {
			String url = hashKey(key);
			diskLruCacheSnapshot = defaultCache.get(url);
			if (diskLruCacheSnapshot != null) {

				try {
					// A sampleSize of 1 or less decodes at full size; for example 4 decodes at
					// about a quarter of the width and height, so one sixteenth of the pixels.
					if (sampleSize > 1) {
						inputStream = diskLruCacheSnapshot.getInputStream(0);
						BitmapFactory.Options options = new BitmapFactory.Options();
						options.inJustDecodeBounds = false;
						options.inSampleSize = sampleSize;
						bitmap = BitmapFactory.decodeStream(inputStream, null, options);
					} else {
						inputStream = diskLruCacheSnapshot.getInputStream(0);
						bitmap = BitmapFactory.decodeStream(inputStream);
					}
				} catch (Exception e) {
					LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 33) + e.getMessage());
				}
			}
		} catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 33) + e.getMessage());
		}finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 130) + e.getMessage());
				}
			}
			if (diskLruCacheSnapshot != null) {
				try {
					diskLruCacheSnapshot.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 123) + e.getMessage());
				}
			}
		}

		return bitmap;
	}

	// returns {width, height} of the cached image without decoding its pixels
	public int[] getImageSize(String key) {
		// Returns null for an empty key, a missing store, a missing entry or any exception.
		if (TextUtils.isEmpty(key)) {
			return null;
		}
		if (defaultCache == null) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 222));
			return null;
		}
		InputStream inputStream = null;
		DiskLruCache.Snapshot diskLruCacheSnapshot = null;
		try {
			String url = hashKey(key);
			diskLruCacheSnapshot = defaultCache.get(url);
			if (diskLruCacheSnapshot == null) {
				return null;
			}
			inputStream = diskLruCacheSnapshot.getInputStream(0);
			BitmapFactory.Options options = new BitmapFactory.Options();
			// With bounds-only decoding, decodeStream allocates no pixels and only fills outWidth
			// and outHeight, which stay -1 if the data cannot be read.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(inputStream, null, options);
			return new int[]{options.outWidth, options.outHeight};
		} catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 89) + e.getMessage());
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 118) + e.getMessage());
				}
			}
			if (diskLruCacheSnapshot != null) {
				try {
					diskLruCacheSnapshot.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 154) + e.getMessage());
				}
			}
		}
		return null;
	}

	public void getBitmapAsync(String key, int sampleSize , BitmapCallback callback) {
		// When a callback is given, it gets null and nothing is scheduled; with a null callback
		// the task is still queued.
		if (TextUtils.isEmpty(key) || defaultCache == null) {
			if (callback != null) {
				callback.onLoaded(key, null);
				return;
			}
		}
		TaskExecutor2.runOnWorkerThread(new BitmapLoadTask(key, sampleSize, callback));
	}

	public byte[] readBytes(String key) {
		byte[] dataBytes;
		DiskLruCache.Snapshot diskLruCacheSnapshot = null;
		InputStream inputStream = null;
		ByteArrayOutputStream byteArrayOutputStream = null;
		try {
			String url = hashKey(key);
			diskLruCacheSnapshot = defaultCache.get(url);
			inputStream = diskLruCacheSnapshot.getInputStream(0);
			if (inputStream != null) {

				byteArrayOutputStream = new ByteArrayOutputStream();
				// The buffer is sized to the stored length of value 0, so a full entry is usually
				// copied in one read.
				final byte[] buffer = new byte[(int) diskLruCacheSnapshot.getLength(0)];
				inputStream.mark(buffer.length);
				int bytesRead;
				while ((bytesRead = inputStream.read(buffer, 0, buffer.length)) != -1) {
					byteArrayOutputStream.write(buffer, 0, bytesRead);
				}
				byteArrayOutputStream.flush();
				dataBytes = byteArrayOutputStream.toByteArray();
				return dataBytes;
			} else {
				return null;
			}
		}catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 218) + e.getMessage());
		}finally {
			// Closes the snapshot first, then the output buffer and the stream, each in its own
			// try so one failure does not skip the others.
			DiskLruCache.closeSnapshot(diskLruCacheSnapshot);
			if (byteArrayOutputStream != null) {
				try {
					byteArrayOutputStream.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 65) + e.getMessage());
				}
			}
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 144) + e.getMessage());
				}
			}
		}
		return null;
	}

	public boolean saveToDir(String url, InputStream inputStream) {
		try {
			String fileHash = hashKey(url);
			// A hit in pathIndex returns true without writing, and the get also marks that entry
			// as recently used.
			if (!TextUtils.isEmpty(pathIndex.get(fileHash))) {
				return true;
			}
			// The file name is the hash itself, which is also the index key, so getFilePath can
			// rebuild the same path.
			String filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(fileHash);
			if (FileHelper.writeToFile(filePath, inputStream)) {
				// Indexed only after the write succeeds; this put can evict the least recently
				// used path and delete its file.
				pathIndex.put(fileHash, filePath);
				return true;
			} else {
				return false;
			}
		} catch (Exception e) {
			return false;
		}
	}

	public String getFilePath(String url) {
		String fileHash = hashKey(url);
		String filePath = pathIndex.get(fileHash);
		// An index hit is returned without checking that the file still exists on disk.
		if (!TextUtils.isEmpty(filePath)) {
			return filePath;
		}
		filePath = cacheDir.getAbsolutePath().concat(File.separator).concat(fileHash);
		File file = new File(filePath);
		// A file present on disk but missing from the index is added again, so later lookups hit
		// the index.
		if (file.exists()) {
			filePath = file.getAbsolutePath();
			pathIndex.put(fileHash, filePath);
			return filePath;
		}
		return "";
	}

	public File getFile(String url) {
		try {
			String fileHash = hashKey(url);
			// Asks the default store for the file of value 0 under the hashed key; any exception
			// gives null.
			return defaultCache.getFile(fileHash, 0);
		} catch (Exception e) {
			LogUtil.logWarning(TAG, XorStringDecoder.decodeXor(new byte[]{}, 47) + e.getMessage());
			return null;
		} finally {
			DiskLruCache.closeSnapshot(null);
		}

	}

	public ArrayList<String> filterUncached(ArrayList<String> list) {
		// Returns null, not an empty list, for null or empty input.
		if (list == null || list.isEmpty()) {
			return null;
		}
		ArrayList<String> out = new ArrayList<>();
		for (String resource : list) {
			// Keeps the input order and keeps duplicates; an empty string counts as uncached,
			// because hasDefault returns false for it.
			if (!hasDefault(resource)) {
				out.add(resource);
			}
		}
		return out;
	}

	public int calculateSampleSize(String url, float rw, float rh) {
		int sampleSize = 1;
		// A sample size of 1 means full size; it is returned when there is no key, no target size,
		// no store or no entry.
		if (TextUtils.isEmpty(url) || (rw == 0 && rh == 0)) {
			return sampleSize;
		}
		if (defaultCache == null) {
			LogUtil.logWarning(TAG, StringDecryptor.decrypt2(new byte[]{}, 1));
			return sampleSize;
		}
		InputStream inputStream = null;
		DiskLruCache.Snapshot diskLruCacheSnapshot = null;
		try {
			String hashUrl = hashKey(url);
			diskLruCacheSnapshot = defaultCache.get(hashUrl);
			if (diskLruCacheSnapshot != null) {
				try {
					inputStream = diskLruCacheSnapshot.getInputStream(0);
					BitmapFactory.Options options = new BitmapFactory.Options();
					options.inJustDecodeBounds = true;
					BitmapFactory.decodeStream(inputStream, null, options);

					int heightRatio = 1;
					int widthRatio = 1;

					if (rw != 0) {
						// Example: a 1000 by 600 image with rw 300 and rh 200 gives widthRatio
						// floor(3.33) = 3 and heightRatio floor(3.0) = 3, so 3 is returned.
						widthRatio = (int) Math.floor(options.outWidth / rw);
					}
					if (rh != 0) {
						heightRatio = (int) Math.floor(options.outHeight / rh);
					}
					// Taking the smaller ratio keeps both sides at or above the target; when only
					// one of rw and rh is nonzero, the other ratio stays 1, so the result is 1.
					int minRatio = Math.min(heightRatio, widthRatio);
					if (minRatio > 1) {
						return minRatio;
					}
				} catch (Exception e) {
					LogUtil.logWarning(DiskCache.TAG, StringDecryptor.decrypt2(new byte[]{}, 5) + e.getMessage());
				}
			}
		}catch (Exception e) {
			LogUtil.logWarning(DiskCache.TAG, StringDecryptor.decrypt2(new byte[]{}, 5) + e.getMessage());
		}finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (Exception e) {
					LogUtil.logWarning(DiskCache.TAG, XorStringDecoder.decodeXor(new byte[]{}, 64) + e.getMessage());
				}
			}
			if (diskLruCacheSnapshot != null) {
				try {
					diskLruCacheSnapshot.close();
				} catch (Exception e) {
					LogUtil.logWarning(DiskCache.TAG, XorStringDecoder.decodeXor(new byte[]{}, 190) + e.getMessage());
				}
			}
		}
		return sampleSize;
	}

	public int getAvailableSize(String url) {
		// -1 marks an empty key, a missing store, a missing entry or a failure.
		int size = -1;
		if (TextUtils.isEmpty(url)) {
			return size;
		}

		InputStream inputStream = null;
		DiskLruCache.Snapshot snapshot = null;

		try {
			if (defaultCache == null) {
				return size;
			}
			snapshot = defaultCache.get(hashKey(url));

			if (snapshot == null) {
				return size;
			}

			inputStream = snapshot.getInputStream(0);

			if (inputStream != null) {
				// available() is the stream's estimate of the bytes that can be read without
				// blocking, not a guaranteed entry length.
				size = inputStream.available();
			}
		} catch (Exception e) {
			LogUtil.logError(TAG, StringDecryptor.decrypt2(new byte[]{}, 30) + e.getMessage());
		} finally {
			try {
				IoUtils.closeQuietly(inputStream, snapshot);
			} catch (Exception e) {
				LogUtil.logError(TAG, XorStringDecoder.decodeXor(new byte[]{}, 167) + e.getMessage());
			}
		}

		return size;
	}

	private String toHex(byte[] data) {
		if (data == null) {
			return "";
		}
		StringBuilder stringBuffer = new StringBuilder();
		String temp = "";
		for (int i = 0; i < data.length; i++) {
			// Masking with 0xFF makes the byte unsigned, so -1 becomes "ff" instead of a negative
			// value.
			temp = Integer.toHexString(data[i] & 0xFF);
			// Single digits are padded, so 0x0A gives "0a", and each byte always takes exactly two
			// characters.
			if (temp.length() == 1) {
				stringBuffer.append('0');
			}
			stringBuffer.append(temp);
		}
		return stringBuffer.toString();
	}

	public String hashKey(String key) {
		// Callers rely on the empty result to mean no key; exists checks for it.
		if (TextUtils.isEmpty(key)) {
			return "";
		}
		String cacheKey;
		try {
			final MessageDigest messageDigest = MessageDigest.getInstance(StringDecryptor.decrypt2(new byte[]{}, 67));
			// getBytes uses the platform default charset, so the same text hashes the same only
			// while that charset is unchanged.
			messageDigest.update(key.getBytes());
			cacheKey = toHex(messageDigest.digest());
		} catch (NoSuchAlgorithmException e) {
			// If the digest cannot be made, String.hashCode in decimal becomes the key, which can
			// be negative and is more likely to collide.
			cacheKey = String.valueOf(key.hashCode());
		}catch (Exception e) {
			cacheKey = String.valueOf(key.hashCode());
		}
		return cacheKey;
	}
}
