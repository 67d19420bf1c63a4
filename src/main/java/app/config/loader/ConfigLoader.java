/*
 * Loads text configuration from one of three sources. The choice is made once and cached in the
 * static loadMode: a packed asset whose name comes from the app id, a directory remapped by
 * AssetPathMapper, or the plain asset path. For the packed source, extractAsset reads that asset,
 * decrypts it with a fixed key, strips a trailer whose length is stored in its last four bytes,
 * and writes the rest under the files directory. Later reads open that file as a zip archive.
 * readConfig and readConfigList fix the mode on their first call, then route to readFileContent,
 * readZipEntries or listAssetFiles.
 */
package app.config.loader;

import app.codec.xor.StringDecryptor;

import app.codec.xor.XorStringDecoder;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.Scanner;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class ConfigLoader {

	// 0: not decided yet, 2: packed zip in assets, 1: mapped asset path, 3: plain asset path
	public static int loadMode;
	/**
	 * Read only by readFileContent; while it stays false, each readFileContent call extracts and
	 * rewrites the packed file again before reading it.
	 */
	public static boolean extracted;

	static {
		ByteBuffer.allocate(8);
		StringDecryptor.decrypt2(new byte[]{}, 7);
		XorStringDecoder.decodeXor(new byte[]{}, 145);
		XorStringDecoder.decodeXor(new byte[]{}, 196);
	}

	/**
	 * Stays 0 until readConfig or readConfigList has probed the assets.
	 */
	public static int getLoadMode() {
		return loadMode;
	}

	/**
	 * Concatenates the lines of the archive entry named pathName or its rewritten form pathName2.
	 * If that yields nothing or the archive fails to open, it reads pathName as a plain asset
	 * instead. Synchronized on the class, so concurrent calls to this method never overlap while
	 * extracting and reading the same file.
	 */
	public synchronized static String readFileContent(Context context,String pathName ) {
		String fileName = deriveFileName(context);
		// An empty name is only logged; execution continues with it.
		if(TextUtils.isEmpty(fileName)) {
			LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 87), StringDecryptor.decrypt2(new byte[]{}, 44));
		}
		// Builds an alternative entry name by regex replacement, so an entry stored under either
		// spelling matches.
		String pathName2 = pathName.replaceAll(StringDecryptor.decrypt2(new byte[]{}, 191), XorStringDecoder.decodeXor(new byte[]{},173));
		String log = StringDecryptor.decrypt2(new byte[]{}, 164) + pathName + StringDecryptor.decrypt2(new byte[]{}, 180) + pathName2;
		LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{},6), log);
		InputStream is = null;
		StringBuilder result = new StringBuilder();
		if (!extracted) {
			extractAsset(context);
		}
		try {
			// The files directory path is joined to fileName with no separator added; extractAsset
			// and readZipEntries build the path the same way, so all three must stay in step.
			String filePath = context.getFilesDir().getAbsolutePath() + fileName;
			ZipFile zipFile = new ZipFile(filePath);
			Enumeration entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = (ZipEntry)entries.nextElement();
				if (!entry.getName().equals(pathName) && !entry.getName().equals(pathName2)) {
					continue;
				}
				// Keeps the matched entry name, so the asset fallback uses the spelling that
				// actually exists.
				pathName = entry.getName();
				is = zipFile.getInputStream(entry);
				Scanner scanner = new Scanner( is );
				while ( scanner.hasNextLine() ) {
					// nextLine strips line terminators, so multi-line content comes back as one
					// joined line.
					result.append(scanner.nextLine());
				}
				scanner.close();
			}
			zipFile.close();
			// An empty result, from no match or an empty entry, falls through to the asset copy.
			if (!TextUtils.isEmpty(result.toString())) {
				return result.toString();
			}
			return assetFileToString(context, pathName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return assetFileToString(context, pathName);
	}

	/**
	 * Returns the asset's lines joined without line breaks. Any IOException, such as a missing
	 * asset, yields an empty string.
	 */
	private static String assetFileToString(Context context, String pathName ) {
		AssetManager assetManager = context.getAssets();
		BufferedReader bf = null;
		StringBuilder builder = new StringBuilder();
		String result = "";
		try {
            bf = new BufferedReader(new InputStreamReader(
                    assetManager.open(pathName)));
            while (bf.ready()) {
                builder.append(bf.readLine());
            }
            result = builder.toString();
            bf.close();
        } catch (IOException e) {
        }

		return result;
	}

    /**
     * Null input is returned unchanged; otherwise it returns what decrypt gives, which is null on
     * any failure.
     */
    public static byte[] decryptQuietly( byte[] bytes, String key ) {
    	byte[] bs = bytes;
        if (bytes != null) {
            bs = decrypt(bytes, key);
            if (bs != null) {
                new String(bs);
            }
        }
        return bs;
    }

	/**
	 * Uses the first 16 bytes of the key in the platform default charset and fills shorter keys
	 * with 0x30. For example, "abc" becomes a, b, c followed by thirteen 0x30 bytes, and longer
	 * keys are cut at 16.
	 */
	public static byte[] padKey(String key) {
		try {
			byte[] bs = key.getBytes();
			byte[] bytes = new byte[16];
			for(int i = 0; i < 16; i++) {
				if(bs.length > i) {
					bytes[i] = bs[i];
				} else {
					bytes[i] = 0x30;
				}
			}
			return bytes;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
	}

    /**
     * The same 16 padded bytes serve as both the secret key and the IV. Any Throwable, including a
     * padding or key error, is printed and turned into null.
     */
    public static byte[] decrypt(byte[] bytes, String key) {
        try {
            byte[] paddedKey = ConfigLoader.padKey(key);
        	SecretKeySpec secretKey = new SecretKeySpec(paddedKey, StringDecryptor.decrypt2(new byte[]{}, 253));
            Cipher cipher = Cipher.getInstance(XorStringDecoder.decodeXor(new byte[]{}, 47));
        	IvParameterSpec ivParameterSpec = new IvParameterSpec(paddedKey);
            cipher.init(Cipher.DECRYPT_MODE, secretKey,ivParameterSpec);
            return cipher.doFinal(bytes);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the full decrypted bytes, trailer included, after writing the stripped copy to disk.
     * If decryption returns null, reading contentBytes.length throws, and the catch returns null.
     */
    public static byte[] extractAsset(Context context) {
		String asset = deriveFileName(context);
		if(TextUtils.isEmpty(asset)) {
			LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 195), StringDecryptor.decrypt2(new byte[]{}, 114));
		}
		try {
			InputStream is = context.getAssets().open(asset);
			byte[] bytes = null;
			// available() sizes the buffer, so the whole asset is expected to be read in one call.
			int length = is.available();
			bytes = new byte[length];
			is.read(bytes);
			byte[] contentBytes = decryptQuietly(bytes,XorStringDecoder.decodeXor(new byte[]{}, 204));
			// the last 4 bytes hold a big-endian length of trailing data to strip
			byte[] newbytes = new byte[4];
			for (int i = 0; i < 4; i++) {
				newbytes[i] = contentBytes[contentBytes.length - 4 + i];
			}
			// Example: if 1000 bytes are decrypted and the last four are 00 00 00 64, size is 100,
			// so 1000 - 4 - 100 = 896 leading bytes are kept.
			int size = readInt32(newbytes);
			int newLenght = contentBytes.length - 4 - size;
			newbytes = new byte[newLenght];
			for (int i = 0; i < newLenght; i++) {
				newbytes[i] = contentBytes[i];
			}
			String key = context.getFilesDir().getAbsolutePath() + asset;
			File file = new File(key);
			if ( !file.exists()) {
				file.createNewFile();
			}
			// Opened with append false, so any earlier extraction is overwritten rather than
			// extended.
			FileOutputStream fos = new FileOutputStream(key, false);
			fos.write(newbytes, 0, newLenght);
			fos.flush();
			fos.close();
			return contentBytes;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Collects the non-empty text of each file entry whose name contains dir and, when name is
	 * non-empty, equals name. Returns null if the archive cannot be opened or read.
	 */
	public static List<String> readZipEntries(Context context, String dir, String name) {
		String fileName = deriveFileName(context);
		String filePath = context.getFilesDir().getAbsolutePath() + fileName;
		String log = XorStringDecoder.decodeXor(new byte[]{}, 176) + fileName + StringDecryptor.decrypt2(new byte[]{}, 42) + filePath;
		LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 134), log);
		List<String> list = new ArrayList<String>();
		try {
			ZipFile zipFile = new ZipFile(filePath);
			Enumeration<? extends ZipEntry> entries = zipFile.entries();
			while (entries.hasMoreElements()) {
				ZipEntry entry = entries.nextElement();
				if (entry.isDirectory()) {
					continue;
				}
				String entryName = entry.getName();
				// && binds tighter than ||, so an entry is skipped when a non-empty name differs
				// from it, or whenever its name lacks dir.
				if (!TextUtils.isEmpty(name) && !entryName.equals(name) || !entryName.contains(dir)) {
					continue;
				}
				Scanner scanner = new Scanner(zipFile.getInputStream(entry));
				StringBuilder builder = new StringBuilder();
				while (scanner.hasNextLine()) {
					builder.append(scanner.nextLine());
				}
				scanner.close();
				if (!TextUtils.isEmpty(builder.toString())) {
					list.add(builder.toString());
				}
			}
			zipFile.close();
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
		String tag = StringDecryptor.decrypt2(new byte[]{}, 109);
		try {
			LogUtils.logDebugTraced(tag, XorStringDecoder.decodeXor(new byte[]{}, 4) + list);
			return list;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns the text of every config file under path. On the first call it probes: if the packed
	 * asset opens, the mode becomes 2; otherwise it becomes 1 when AssetPathMapper reports a
	 * mapping, else 3. Because loadMode is static, the first caller fixes the mode for the
	 * process.
	 */
	public static List<String> readConfigList(Context context, String path) {
		String fileName = deriveFileName(context);
		String log = StringDecryptor.decrypt2(new byte[]{}, 168) + loadMode
				+ XorStringDecoder.decodeXor(new byte[]{}, 199) + fileName + StringDecryptor.decrypt2(new byte[]{}, 57) + path;
		LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 39), log);
		if (loadMode == 0) {
			try {
				// The stream is opened only to test that the asset exists.
				context.getAssets().open(fileName);
				loadMode = 2;
			} catch (Exception e) {
				String message = StringDecryptor.decrypt2(new byte[]{}, 221) + AssetPathMapper.getInstance(context).mapPath(path);
				LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{}, 220), message);
				if (AssetPathMapper.getInstance(context).hasMapping()) {
					loadMode = 1;
				} else {
					loadMode = 3;
				}
			}
		}
		int mode = loadMode;
		if (mode == 2) {
			// The trailing separator limits matches to entries inside that directory, and the
			// empty name accepts all of them.
			return readZipEntries(context, path + File.separator, "");
		}
		if (mode == 1) {
			return listAssetFiles(context, AssetPathMapper.getInstance(context).mapPath(path), "");
		}
		if (mode == 3) {
			return listAssetFiles(context, path, "");
		}
		return null;
	}

	/**
	 * With an empty path it reads prefix itself as one asset. Otherwise it lists path and reads
	 * each file equal to prefix, or every file when prefix is empty. Exceptions are printed and
	 * the list gathered so far is returned, never null.
	 */
	public static List<String> listAssetFiles(Context context, String path,String prefix) {
		List<String> files = new ArrayList<String>();
		try {
			if(TextUtils.isEmpty(path)) {
				String content = AssetReader.readAsset(prefix, context);
				if(!TextUtils.isEmpty(content)) {
					files.add(content);
				}
			} else {
				String[] names = context.getAssets().list(path);
				if(names != null && names.length > 0) {
					for (String fileName : names) {
						if (TextUtils.isEmpty(prefix) || fileName.equals(prefix)) {
							String content = AssetReader.readAsset(path + File.separator + fileName, context);
							if (!TextUtils.isEmpty(content)) {
								files.add(content);
							}
						}
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		String log = StringDecryptor.decrypt2(new byte[]{}, 239) + path + StringDecryptor.decrypt2(new byte[]{}, 142) + files;
		LogUtils.logDebugTraced(XorStringDecoder.decodeXor(new byte[]{},25), log);
		return files;
	}

	// Name of the packed config asset, derived from the digits of the app id
	public static String deriveFileName(Context context) {
		// Example: app id 123456 gives first digit 1 and last three 456, so the length is 1 + 4 +
		// 5 + 6 = 16, and the name is the first 16 characters of the hash of the app id. Lengths
		// are clamped to 5..32. A non-digit first or trailing character throws
		// NumberFormatException.
		String appId = AppInfo.getAppId(context);
		String first = appId.substring(0, 1);
		String last = appId.substring(appId.length() - 3, appId.length());
		int length = Integer.valueOf(first);
		Integer.valueOf(last).intValue();
		for (int i = 0; i < last.length(); i++) {
			length += Integer.valueOf(last.substring(i, i + 1)).intValue();
		}
		if (length < 5) {
			length = 5;
		} else if (length > 32) {
			length = 32;
		}
		return TextHasher.hash(appId).substring(0, length);
	}

	/**
	 * Unlike readConfigList, this probe picks mode 1 only when mapping path actually changes it.
	 * In mode 2 it returns a list of at most one entry's text.
	 */
	public static List<String> readConfig(Context context, String path, String name) {
		String fileName = deriveFileName(context);
		String log = XorStringDecoder.decodeXor(new byte[]{}, 15) + loadMode + XorStringDecoder.decodeXor(new byte[]{}, 133) + fileName
				+ XorStringDecoder.decodeXor(new byte[]{}, 233) + path;
		LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 110), log);
		if (loadMode == 0) {
			try {
				context.getAssets().open(fileName);
				loadMode = 2;
			} catch (Exception e) {
				String message = StringDecryptor.decrypt2(new byte[]{}, 29) + AssetPathMapper.getInstance(context).mapPath(path);
				LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 127), message);
				if (!TextUtils.equals(path, AssetPathMapper.getInstance(context).mapPath(path))) {
					loadMode = 1;
				} else {
					loadMode = 3;
				}
			}
		}
		int mode = loadMode;
		if (mode == 2) {
			List<String> list = new ArrayList<String>();
			String fullPath = path + File.separator + name;
			// With an empty path the bare name is used, so no leading separator is added.
			if (!TextUtils.isEmpty(path)) {
				name = fullPath;
			}
			String content = readFileContent(context, name);
			if (!TextUtils.isEmpty(content)) {
				list.add(content);
			}
			String message = StringDecryptor.decrypt2(new byte[]{}, 93) + name + XorStringDecoder.decodeXor(new byte[]{}, 106) + list.size();
			LogUtils.logDebugTraced(StringDecryptor.decrypt2(new byte[]{}, 12), message);
			return list;
		}
		if (mode == 1) {
			return listAssetFiles(context, AssetPathMapper.getInstance(context).mapPath(path), name);
		}
		if (mode == 3) {
			return listAssetFiles(context, path, name);
		}
		return null;
	}

	/**
	 * Reads four bytes big-endian; for example, 00 00 01 02 gives 258. Masking with 0xFF stops
	 * negative bytes from sign-extending into the higher bits.
	 */
	public static int readInt32(byte[] bytes) {
		int value = 0;
		for (int i = 0; i < 4; i++) {
			int shift = (4 - 1 - i) * 8;
			value += (bytes[i] & 0x000000FF) << shift;
		}
		return value;
	}
}
