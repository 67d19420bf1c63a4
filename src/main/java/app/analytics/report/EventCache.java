/*
 * Keeps a process-wide cache of session, channel, user and device identifiers, plus a JSON array
 * of records keyed by event type, and saves each one through MmkvUtils so that loadState can
 * restore it. Incoming messages reach onMessage, which either stores a session value directly or
 * passes the map to storeRecord, where a record is updated in place by event type or appended.
 * report builds a parameter map from the non-empty identifiers and the records, dropping records
 * dated before the current date from PayChannelRegistry, then merges SettingsStore extra
 * parameters and hands the map to EventReporter. All state is static, so any instance sees the
 * same values.
 */
package app.analytics.report;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;
import app.config.loader.LogUtils;
import app.config.loader.MmkvUtils;
import app.config.loader.PayChannelRegistry;
import app.device.network.SettingsStore;

import android.os.Build;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class EventCache {

	/**
	 * Identifiers start empty, and report leaves empty ones out.
	 */
	public static String sessionId = "";
	public static String channel = "";
	public static String userId = "";
	public static String deviceId = "";
	/**
	 * Null until loadState restores it or storeRecord creates it; purgeExpired reads a date field
	 * from entries that carry one.
	 */
	public static JSONArray records;
	public static EventCache instance;
	
	/**
	 * Set by the first purge that passes the zero-time check, so later reports in the same process
	 * skip purging.
	 */
	public static boolean purgeDone = false;
	public static void purgeExpired() {
		// A time of zero means the current date is not known yet; returning before purgeDone is
		// set lets a later call retry.
		if (0 == PayChannelRegistry.getInstance().getCurrentDate().getTime()) {
			return;
		}
		if (purgeDone) {
			return ;
		}
		
		purgeDone = true;
		if (records != null && records.length() > 0) {
			for (int i=0; i<records.length(); ++i) {
				
				try {
					JSONObject rec = (JSONObject) records.get(i);					
					// Entries without this key are kept untouched.
					if (!rec.has(XorStringDecoder.decodeXor(new byte[]{}, 3))) {
						continue;
					}

					String date = rec.getString(StringDecryptor.decrypt2(new byte[]{}, 44));

					String[] tmpDate = date.split(XorStringDecoder.decodeXor(new byte[]{}, 167));

					Date today = new Date(PayChannelRegistry.getInstance().getCurrentDate().getTime());
					Date recDate = today;
					SimpleDateFormat format = new SimpleDateFormat(StringDecryptor.decrypt2(new byte[]{}, 235));

					String tmpToday = format.format(recDate);
					String[] tmp1 = tmpToday.split(StringDecryptor.decrypt2(new byte[]{}, 164));
					// Compares today and the record date field by field as integers, first field
					// highest. Example: if the first fields are equal and today's second field is
					// 5 while the record's is 4, the record is older and is removed. A parse error
					// or a short array lands in the catch, and the entry is kept.
					if ((Integer.parseInt(tmp1[0]) > Integer.parseInt(tmpDate[0])) ||
							(Integer.parseInt(tmp1[0]) == Integer.parseInt(tmpDate[0]) &&
							Integer.parseInt(tmp1[1]) > Integer.parseInt(tmpDate[1])) ||
							(Integer.parseInt(tmp1[0]) == Integer.parseInt(tmpDate[0]) &&
							Integer.parseInt(tmp1[1]) == Integer.parseInt(tmpDate[1]) &&
							Integer.parseInt(tmp1[2]) > Integer.parseInt(tmpDate[2]))) {
						// JSONArray.remove exists only from API 19, so on older devices old
						// entries stay.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
							records.remove(i);
							// Stepping back keeps the loop on the entry that shifted into slot i;
							// after removing index 2 of 4, index 2 is checked again.
							i -= 1;
						}
					}
				} catch (Throwable e) {
					e.printStackTrace();
				}				
			}
		}
	}
	
	public static void putPref(String key, String value) {
		// Empty or null values are never written, so this helper cannot clear a stored value.
		if (!TextUtils.isEmpty(value)) {
			MmkvUtils.putString(key, value);
		}
	}
	
	/**
	 * Handles three independent parts of one message: a session value, a property/value pair
	 * routed to channel, user or device by the property name, and an event that updates or adds a
	 * record.
	 */
	public static void storeRecord(Map<String, Object> message) {
		
		try {
			
			if (message.containsKey(StringDecryptor.decrypt2(new byte[]{}, 88))) {
				sessionId = (String) message.get(StringDecryptor.decrypt2(new byte[]{}, 43));
				putPref(XorStringDecoder.decodeXor(new byte[]{}, 155), sessionId);
			}
			
			if (message.containsKey(StringDecryptor.decrypt2(new byte[]{}, 78))) {
				String prop = (String) message.get(XorStringDecoder.decodeXor(new byte[]{}, 71));
				String value = (String) message.get(XorStringDecoder.decodeXor(new byte[]{}, 183));
				if (TextUtils.equals(StringDecryptor.decrypt2(new byte[]{}, 245), prop)) {
					channel = value;
					putPref(StringDecryptor.decrypt2(new byte[]{}, 48), channel);
				}else if (TextUtils.equals(XorStringDecoder.decodeXor(new byte[]{}, 84), prop)) {
					userId = value;
					putPref(XorStringDecoder.decodeXor(new byte[]{}, 219), userId);
				}else if (TextUtils.equals(StringDecryptor.decrypt2(new byte[]{}, 153), prop)) {
					deviceId = value;
					putPref(XorStringDecoder.decodeXor(new byte[]{}, 87), deviceId);
				}
			}
			
			if (message.containsKey(XorStringDecoder.decodeXor(new byte[]{}, 54))) {
				String eventType = (String) message.get(StringDecryptor.decrypt2(new byte[]{}, 187));
				// Missing price and product fields are stored as empty strings.
				String priceAgreeId = "";
				String priceCode = "";
				String productId = "";
				if (message.containsKey(XorStringDecoder.decodeXor(new byte[]{}, 96))) {
					priceAgreeId = (String) message.get(XorStringDecoder.decodeXor(new byte[]{}, 121));
				}
				
				if (message.containsKey(XorStringDecoder.decodeXor(new byte[]{}, 53))) {
					priceCode = (String) message.get(XorStringDecoder.decodeXor(new byte[]{}, 145));
				}
				if (message.containsKey(StringDecryptor.decrypt2(new byte[]{}, 190))) {
					productId = (String) message.get(XorStringDecoder.decodeXor(new byte[]{}, 211));
				}
				
				// check exists or not
				boolean needAddNew = true;
				// Only the first record whose event type matches is overwritten, and the loop
				// stops there.
				if (records != null && records.length() > 0) {
					for (int i=0; i<records.length(); ++i) {
						JSONObject rec = (JSONObject) records.get(i);
						if (rec.has(XorStringDecoder.decodeXor(new byte[]{}, 142))) {
							String tmpType = rec.getString(XorStringDecoder.decodeXor(new byte[]{}, 123));
							if (TextUtils.equals(tmpType, eventType)) {
								// found
								rec.put(XorStringDecoder.decodeXor(new byte[]{}, 255), eventType);
								rec.put(StringDecryptor.decrypt2(new byte[]{}, 201), priceAgreeId);
								rec.put(XorStringDecoder.decodeXor(new byte[]{}, 189), priceCode);
								rec.put(StringDecryptor.decrypt2(new byte[]{}, 8), productId);
								needAddNew = false;
								break;
							}
						}
					}
				}else {
					// An existing empty array is kept; only null is replaced.
					if (records == null) {
						records = new JSONArray();
					}
				}
				
				if (needAddNew) {
					JSONObject newRec = new JSONObject();
					newRec.put(StringDecryptor.decrypt2(new byte[]{}, 39), eventType);
					newRec.put(XorStringDecoder.decodeXor(new byte[]{}, 58), priceAgreeId);
					newRec.put(StringDecryptor.decrypt2(new byte[]{}, 122), priceCode);
					newRec.put(XorStringDecoder.decodeXor(new byte[]{}, 49), productId);
					records.put(newRec);
				}
				
				// save here
				putPref(StringDecryptor.decrypt2(new byte[]{}, 61), records.toString());
			}
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Creates the shared instance on the first call.
	 */
	public static EventCache getInstance() {
		
		if (instance == null) {
			instance = new EventCache();
		}
		
		return instance;
	}
	
	/**
	 * Puts the three arguments under decoded keys; svrId goes in as an Integer.
	 */
	public HashMap<String, Object> buildParams(int svrId, String username, String roleId) {
		
		HashMap<String, Object> ret = new HashMap<String, Object>();
		ret.put(StringDecryptor.decrypt2(new byte[]{}, 87), svrId);
		ret.put(XorStringDecoder.decodeXor(new byte[]{}, 0), username);
		ret.put(StringDecryptor.decrypt2(new byte[]{}, 16), roleId);
		return ret;
	}
	
	/**
	 * Reads each identifier with an empty default. records is replaced only when a non-empty
	 * stored string parses; on a parse error the in-memory array stays.
	 */
	public void loadState() {
		sessionId = MmkvUtils.getString(StringDecryptor.decrypt2(new byte[]{}, 45), "");
		channel = MmkvUtils.getString(StringDecryptor.decrypt2(new byte[]{}, 82), "");
		userId = MmkvUtils.getString(StringDecryptor.decrypt2(new byte[]{}, 62), "");
		deviceId = MmkvUtils.getString(XorStringDecoder.decodeXor(new byte[]{}, 100), "");
		
		// restore records
		String recStr = MmkvUtils.getString(XorStringDecoder.decodeXor(new byte[]{}, 252), "");
		if (recStr.length() > 0) {
			try {
				records = new JSONArray(recStr);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	
	public void report(int svrId) {
		
		LogUtils.logDebug(StringDecryptor.decrypt2(new byte[]{}, 246), XorStringDecoder.decodeXor(new byte[]{}, 99));
		
		HashMap<String, Object> report = new HashMap<String, Object>();
		// svrId is sent as a string here, unlike in buildParams.
		report.put(XorStringDecoder.decodeXor(new byte[]{}, 27), "" + svrId);
		
		if (!TextUtils.isEmpty(sessionId)) {
			report.put(XorStringDecoder.decodeXor(new byte[]{}, 198), sessionId);
		}
		
		if (!TextUtils.isEmpty(channel)) {
			report.put(XorStringDecoder.decodeXor(new byte[]{}, 35), channel);
		}
		
		if (!TextUtils.isEmpty(userId)) {		
			report.put(StringDecryptor.decrypt2(new byte[]{}, 1), userId);
		}
		
		if (!TextUtils.isEmpty(deviceId)) {		
			report.put(XorStringDecoder.decodeXor(new byte[]{}, 93), deviceId);
		}
		
		// purge the record
		if (records != null && records.length() > 0) {
			purgeExpired();
			if (records.length() > 0) {
				report.put(XorStringDecoder.decodeXor(new byte[]{}, 211), records.toString());
			}
		}
		
		// append more
		HashMap<String, String> exSettings = SettingsStore.getInstance().extraParams;
		if (exSettings != null && exSettings.size() > 0) {
			// putAll runs last, so an extra setting with the same key replaces an identifier or
			// the records set above.
			report.putAll(exSettings);
			LogUtils.logDebug(XorStringDecoder.decodeXor(new byte[]{}, 52), StringDecryptor.decrypt2(new byte[]{}, 18) + exSettings.size());
		}
		
		EventReporter.getInstance().track(StringDecryptor.decrypt2(new byte[]{}, 184), report);
	}
	
	public void onMessage(String method, Map<String, Object> data) {
		
		// A session value is taken here only when the method name and the key both match. The two
		// method names below pass the whole map to storeRecord, which may also pick up a session
		// value.
		if (TextUtils.equals(XorStringDecoder.decodeXor(new byte[]{}, 205), method) && data.containsKey(StringDecryptor.decrypt2(new byte[]{}, 225))) {
			sessionId = (String) data.get(XorStringDecoder.decodeXor(new byte[]{}, 57));
			putPref(StringDecryptor.decrypt2(new byte[]{}, 171), sessionId);
		}
		
		if (TextUtils.equals(XorStringDecoder.decodeXor(new byte[]{}, 105), method) ||
				TextUtils.equals(XorStringDecoder.decodeXor(new byte[]{}, 162), method)) {
			storeRecord(data);
		}
	}
}
