/*
 * Sends one HTTP request built from a URL, a method flag and an optional string parameter map,
 * then reports the outcome to a DataLoadListener. doTask opens the connection, adds a signature
 * pair to the parameters, writes them as a form or JSON body, and on a 200 reply with a parser
 * reads the whole body as JSON and hands it to the DataParser. Failures mostly reach the listener
 * as DataLoadError codes 0, 1 or 2, while a StreamDataListener may receive the raw response stream
 * instead.
 */
package com.vivo.unionsdk.net;

import app.codec.xor.StringDecryptor;
import app.codec.xor.XorStringDecoder;

import android.text.TextUtils;

import com.vivo.unionsdk.account.SdkSetup;
import com.vivo.unionsdk.utils.LOG;
import com.vivo.unionsdk.utils.SafetyTask;
import com.vivo.unionsdk.utils.UrlHelpers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 加载网络数据Task
 */
public class DataLoadTask extends SafetyTask {

	private HashMap<String, String> params;
	private DataParser parser;
	private String url;
	private DataLoadListener listener;
	/**
	 * A value of 1 selects one request method in doTask, and any other value selects the other.
	 */
	private int method = 0;

	private static final Charset UTF8_CHARSET = StandardCharsets.UTF_8;
	/**
	 * 是否请求服务端，json格式传参，若为false，则为key=value格式
	 */
	private boolean sendAsJson = false;

	/**
	 * 构造函数
	 * 
	 * @param params
	 *            String参数
	 * @param url
	 *            请求URL
	 * @param listener
	 *            数据加载监听
	 */
	public DataLoadTask(HashMap<String, String> params, int method, String url,
			DataLoadListener listener, DataParser parser) {
		this.params = params;
		this.url = url;
		this.listener = listener;
		this.parser = parser;
		this.method = method;
	}

    /**
     * 将参数编码为URL格式
     */
    private String encodeForm(Map<String, String> body) {
        // Builds key=value pairs in map iteration order, with both sides URL-encoded as UTF-8, and
        // ends every pair, the last included, with '&'; a null value becomes empty, so {a=1,
        // b=null} gives "a=1&b=&" (pair order may differ). If the charset is rejected, the whole
        // result is an empty string.
        StringBuilder sb = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : body.entrySet()) {
                sb.append(URLEncoder.encode(entry.getKey(), UTF8_CHARSET.name())).append('=');
                String value = entry.getValue();
				sb.append(value == null ? "" : URLEncoder.encode(value, UTF8_CHARSET.name())).append('&');
            }
            return sb.toString();
        }
        catch (UnsupportedEncodingException e) {
            return "";
        }
    }

	@Override
	public void doTask() {

		// SDK未启用,直接返回
		if (!SdkSetup.getInstance().isEnabled()) {
			// A disabled SDK returns here without any listener callback.
			return;
		}

		InputStream inputStream = null;
		HttpURLConnection httpConn = null;
		try {
			URL httpUrl = new URL(url);
			// 获取连接
			httpConn = (HttpURLConnection) httpUrl.openConnection();
			if (method == 1) {
				httpConn.setRequestMethod(XorStringDecoder.decode(new byte[]{}, 232));
			} else {
				httpConn.setRequestMethod(XorStringDecoder.decode(new byte[]{}, 131));
			}

			// set connect timeout
			httpConn.setConnectTimeout(5000);
			httpConn.setDoInput(true);
			httpConn.setInstanceFollowRedirects(true);
			if (sendAsJson) {
                httpConn.setRequestProperty(XorStringDecoder.decode(new byte[]{}, 177), XorStringDecoder.decode(new byte[]{}, 211));
            }

			// set the send String entry, a param
			if (params != null) {
                // The signature pair is used only when the helper returns at least two entries and
                // both are non-empty; it is put into the caller's own map, so the map passed to
                // the constructor is changed.
                String[] esPares = UrlHelpers.getSignParamForPostRequest(params);
                String eSkey = "";
                String eSvalue = "";
				if (esPares.length > 1) {
					eSkey = esPares[0];
					eSvalue = esPares[1];
				}
                if (!TextUtils.isEmpty(eSkey) && !TextUtils.isEmpty(eSvalue)) {
                    params.put(eSkey, eSvalue);
                }
                // A body is written only when params is non-null: JSON text when sendAsJson is
                // set, otherwise the encodeForm string.
                PrintWriter printWriter = new PrintWriter(
						httpConn.getOutputStream());
				if (sendAsJson) {
				    printWriter.write(new JSONObject(params).toString());
                } else {
                    printWriter.write(encodeForm(params));
                }

				printWriter.flush();
				printWriter.close();
			}

			// A 200 reply without a parser also falls to the else branch below.
			if (httpConn.getResponseCode() == HttpURLConnection.HTTP_OK
					&& parser != null) {
				// json 三部曲，get InputStream，新建StringBuilder，readLine
				inputStream = httpConn.getInputStream();
				BufferedReader reader = new BufferedReader(
						new InputStreamReader(inputStream, UTF8_CHARSET));
				StringBuilder sb = new StringBuilder();
				String line;
				while ((line = reader.readLine()) != null) {
					// The same separator is appended after each line because readLine drops line
					// endings.
					sb.append(line).append(XorStringDecoder.decode(new byte[]{}, 241));
				}

				// A JSON syntax error, a parser exception or an exception thrown by
				// onDataLoadSucceeded itself all end in error code 1.
				try {
					JSONObject jasonObject = new JSONObject(sb.toString());
					DataResult dataResult = parser.parseData(jasonObject);
					if (listener != null) {
						listener.onDataLoadSucceeded(dataResult);
					}
				} catch (Exception e) {
					if (listener != null) {
						listener.onDataLoadFailed(new DataLoadError(1));
					}
					LOG.e(StringDecryptor.decode(new byte[]{}, 45), StringDecryptor.decode(new byte[]{}, 3), e);
				}
			} else {
				// A non-stream listener gets code 2 here. A StreamDataListener gets the raw stream
				// instead; if getInputStream throws for an error status, the outer catch reports
				// code 0.
				if (!(listener instanceof StreamDataListener)) {
					if (listener != null) {
						listener.onDataLoadFailed(new DataLoadError(2));
					}
				} else {
					inputStream = httpConn.getInputStream();
					if (inputStream == null) {
						listener.onDataLoadFailed(new DataLoadError(2));
					} else {
						StreamDataListener streamDataListener = (StreamDataListener) listener;
						// The finally block closes the stream once this call returns, so the
						// listener must read it before returning.
						streamDataListener.onStreamReceived(inputStream);
					}
				}
			}
		} catch (Exception e) {
			if (listener != null) {
				listener.onDataLoadFailed(new DataLoadError(0));
			}
			LOG.e(XorStringDecoder.decode(new byte[]{}, 73), XorStringDecoder.decode(new byte[]{}, 52), e);
		} finally {
			if (inputStream != null) {
				try {
					inputStream.close();
				} catch (IOException e) {
					LOG.e(StringDecryptor.decode(new byte[]{}, 248),
							XorStringDecoder.decode(new byte[]{}, 189), e);
					// A close failure is reported with a null error and can follow a success
					// callback already sent for the same request.
					if (listener != null) {
						listener.onDataLoadFailed(null);
					}
				}
			}
			if (httpConn != null) {
				httpConn.disconnect();
			}
		}
	}
}
