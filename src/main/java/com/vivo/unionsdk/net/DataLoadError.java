/*
 * Carries an integer failure code for a data request, -1 until set by the constructor; only code 0
 * gets a message, and any other code leaves the message null.
 */
package com.vivo.unionsdk.net;

import app.codec.xor.XorStringDecoder;

/**
 * 数据请求异常处理
 */
public class DataLoadError {

	private int code = -1;
	private String message;
	
	/**
	 * 构造方法
	 */
	public DataLoadError(int code) {
		this.code = code;
		if (code == 0) {
			message = XorStringDecoder.decode(new byte[]{}, 111);
		}
	}
	
	/**
	 * 获取异常错误码
	 */
	public int getCode(){
	  return code;
	}
	
	/**
	 * 获取错误message
	 */
	public String getMessage(){
	  return message;
	}
}
