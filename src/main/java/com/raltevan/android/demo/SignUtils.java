/*
 * Computes an MD5 signature for a URL-style query string. calSignFromRequest sorts the key=value
 * pairs by key, URL-decodes each value, appends the key, and hands the string to
 * digestByAlgorithm, which hashes its UTF-8 bytes and hex-encodes them through encodeHex. Failures
 * print a stack trace and yield null.
 */
package com.raltevan.android.demo;

import java.net.URLDecoder;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.TreeMap;

public class SignUtils{

	private static final String TEST_REQUEST_STR = "account_id=game&account_type=bestv&api_service_code=web_order&biz_trade_no=ad1tg13fs4&callback_url=http%3a%2f%2fww.abc.com&client_code=game&consume_fee=1&description=%e6%9c%89%e6%95%88%e6%9c%9f3%e5%b9%b4&item_name=VIP";
	private static final String TEST_KEY_STR = "YOUR_SIGN_KEY";
	
	public static void main(String[] args){

		System.out.println(calSignFromRequest(TEST_REQUEST_STR, TEST_KEY_STR));
	}
	
	/**
	 * 根据请求参数和key计算签名
	 */
	public static String calSignFromRequest(String signParams, String keyStr){
		
		// TreeMap orders keys ascending, so input order doesn't change the signature; a repeated
		// key keeps its last value.
		TreeMap<String, String> map = new TreeMap<String, String>();
		String[] vars = signParams.split("&");
		for(String s : vars){
			
			String[] kvs = s.split("=");
			// Pairs without exactly one "=", including empty values like "a=", are skipped.
			if(kvs != null && kvs.length == 2){
				
				map.put(kvs[0], kvs[1]);
			}
		}
		
		StringBuffer sb = new StringBuffer();
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()){
			
			String key = it.next();
			try {
				// Decoding after splitting keeps an encoded "%26" from breaking parsing.
				sb.append(key).append("=").append(URLDecoder.decode(map.get(key),"UTF-8"));
				sb.append("&");
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}
		
		// The loop's trailing "&" joins this, giving "a=1&key=K".
		sb.append("key=" + keyStr);
		String sign = null;
		
		try {
			sign = digestByAlgorithm(sb.toString(), "MD5");
		} catch (Exception e) {

			e.printStackTrace();
		}
		
		return sign;
	}

	/**
	 * 根据输入字符串和摘要算法计算摘要结果
	 */
	private static String digestByAlgorithm(String input,String algorithm){
		
		try {
			
			MessageDigest md = MessageDigest.getInstance(algorithm);
			md.update(input.getBytes("UTF-8"));
			return encodeHex(md.digest());
		} catch (Exception e) {
			
			e.printStackTrace();
			return null;
		}
	}
	
	public static String encodeHex(byte[] buf) {
	       StringBuffer sb = new StringBuffer();
	       for (int i = 0; i < buf.length; i++) {
	           // Masking turns byte -1 into 255, giving "ff" rather than a sign-extended string.
	           String s = Integer.toHexString(buf[i] & 0xff);
	           // Pads single digits, so byte 10 becomes "0A".
	           if (s.length() == 1) {
	               s = '0' + s;
	           }
	           sb.append(s.toUpperCase());
	       }
	       return sb.toString();
    }
}
