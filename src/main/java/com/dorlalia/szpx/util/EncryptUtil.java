/*
 * Builds encrypted request parameters, and implements the digit-and-base-36 cipher and the double
 * MD5 they use. The builders return param (of_encrypt of the text) and param2 (getMd5_2 of the
 * plain text), and put "error" in both if either call throws. The Xiqueer builders also append the
 * signed-in user's id as sfid and use the stored token as the key. of_encrypt turns each character
 * into three digits offset by a key character, then packs nine-digit groups into six base-36
 * characters. of_decrypt undoes the packing and the offsets.
 */
package com.dorlalia.szpx.util;

import java.util.HashMap;
import java.util.Map;

/**
 * 加密工具类
 */
public class EncryptUtil {
	
	
	/**
	 * Returns a ready query string rather than a map; an exception from getMd5_2 yields the fixed
	 * error pair.
	 */
	public static String toParam(String url, String aes_key){
		try {
			url = "param=" + EncryptUtil.of_encrypt(url, aes_key) + "&param2=" + EncryptUtil.getMd5_2(url);
		} catch (Exception e) {
			url = "param=error&param2=error";
		}
		return url;
	}
	 
	public static Map<String, String> toParamPost(String params, String aes_key){ 
		Map<String, String> map = new HashMap<String, String>();
		try {
			map.put("param", EncryptUtil.of_encrypt(params, aes_key));
			map.put("param2", EncryptUtil.getMd5_2(params));
		} catch (Exception e) { 
			map.put("param", "error");
			map.put("param2", "error");
		}
		return map;
	}
	
	/**
	 * Pairs follow the given map's iteration order and are trimmed but not URL-encoded. When
	 * isToken is false the key is "00000", no sfid is added and no token entry is returned.
	 */
	public static Map<String, String> toParamPostXiqueer(Map<String, String> map,boolean isToken,String token){
		if(!isToken){
			token = "00000";
		}
		String params = "";
		
		for(Map.Entry<String, String> entry : map.entrySet()) {     
		     String key = entry.getKey().trim();
		     String value = entry.getValue().trim();
		     params += "&"+key +"="+value;
		}
		
		if(isToken){
			params += "&sfid="+InterfaceTools.loginbean.userid;
		}  
		// Every pair was prefixed with '&', so the first one is cut; {a=1, b=2} with a token and
		// userid 9 gives a=1&b=2&sfid=9 (pairs in iteration order).
		if(params.indexOf("&") ==0){
			params=params.substring(1);
		}
		Map<String, String> mapResult = new HashMap<String, String>();
		try {
			
			MyLog.i("as_str=", params);
			mapResult.put("param", EncryptUtil.of_encrypt(params, token));
			mapResult.put("param2", EncryptUtil.getMd5_2(params));
			if(isToken){
				mapResult.put("token", token); 
			}
			
			
		} catch (Exception e) {
			mapResult.put("param", "error");
			mapResult.put("param2", "error");
			if(isToken){
				mapResult.put("token", "error"); 
			}
		}
		return mapResult;
	}
	
	/**
	 * Same as the overload above, but reads the token from InterfaceTools.loginbean.
	 */
	public static Map<String, String> toParamPostXiqueer(Map<String, String> map,boolean isToken){
		String token = "";
		if(isToken){
			token = InterfaceTools.loginbean.token;
		}else{
			token = "00000";
		}
		String params = "";
		
		for(Map.Entry<String, String> entry : map.entrySet()) {     
		     String key = entry.getKey().trim();
		     String value = entry.getValue().trim();
		     params += "&"+key +"="+value;
		}
		
		if(isToken){
			params += "&sfid="+InterfaceTools.loginbean.userid;
		}
		
		if(params.indexOf("&") ==0){
			params=params.substring(1);
		}
		Map<String, String> mapResult = new HashMap<String, String>();
		try {
			
			MyLog.i("as_str=", params);
			mapResult.put("param", EncryptUtil.of_encrypt(params, token));
			mapResult.put("param2", EncryptUtil.getMd5_2(params));
			if(isToken){
				mapResult.put("token", token); 
			}
			
			
		} catch (Exception e) {
			mapResult.put("param", "error");
			mapResult.put("param2", "error");
			if(isToken){
				mapResult.put("token", "error"); 
			}
		}
		return mapResult;
	}
	
	/**
	 * Whatever isToken is, sfid and the token come from the login data, and the token is appended
	 * unencrypted after the pair. Because "&sfid=" is added directly, url must already be a query
	 * string.
	 */
	public static String toStringXiqueer(String url,boolean isToken){
		String token = InterfaceTools.loginbean.token;
		url = url+"&sfid="+InterfaceTools.loginbean.userid;
		try {
			url = "param=" + EncryptUtil.of_encrypt(url, token) + "&param2=" + EncryptUtil.getMd5_2(url);
			url = url +"&token="+ token;
		} catch (Exception e) {
			url = "param=error&param2=error&token=error";
		}
		return url;
	} 
	
	public static Map<String, String> toMapXiqueer(String url,boolean isToken){
		String token = InterfaceTools.loginbean.token;
		url = url+"&sfid="+InterfaceTools.loginbean.userid;
		Map<String, String> mapResult = new HashMap<String, String>();
		try { 
			mapResult.put("param", EncryptUtil.of_encrypt(url, token));
			mapResult.put("param2", EncryptUtil.getMd5_2(url));
			if(isToken){
				mapResult.put("token", token); 
			} 
		} catch (Exception e) {
			mapResult.put("param", "error");
			mapResult.put("param2", "error");
			// On failure the real token is still returned, where the other builders put "error".
			if(isToken){
				mapResult.put("token", token); 
			} 
		}
		return mapResult;
	}
	
	public static Map<String, String> toParamPost(Map<String, String> map, String token){ 
		String params = "";
		
		for(Map.Entry<String, String> entry : map.entrySet()) {     
		     String key = entry.getKey().trim();
		     String value = entry.getValue().trim();
		     params += "&"+key +"="+value;
		} 
		if(params.indexOf("&") ==0){
			params=params.substring(1);
		}
		Map<String, String> mapResult = new HashMap<String, String>();
		try { 
			MyLog.i("as_str=", params);
			mapResult.put("param", EncryptUtil.of_encrypt(params, token));
			mapResult.put("param2", EncryptUtil.getMd5_2(params));
		} catch (Exception e) {
			mapResult.put("param", "error");
			mapResult.put("param2", "error");
		}
		return mapResult;
	}
	 
	
	
	

	/**
	 * Both tables are refilled on every conversion call. dec_hex36Map yields lowercase letters
	 * while hex36_decMap accepts uppercase, which is why of_hex36_dec upper-cases its input.
	 */
	private static Map<Integer, Character> dec_hex36Map;
	private static Map<Character, Integer> hex36_decMap;

	/**
	 * 初始化 dec_hex36 映射
	 */
	private static void initDec_hex36Map() {
		if (dec_hex36Map == null) {
			dec_hex36Map = new HashMap<Integer, Character>();
		}
		// 0 - 9 字符
		for (int i = 0; i < 10; i++) {
			dec_hex36Map.put(i, (char) (48 + i));
		}
		for (int i = 0; i < 26; i++) {
			dec_hex36Map.put((10 + i), (char) ('a' + i));
		}
	}

	/**
	 * 初始化 hex36_dec 映射
	 */
	private static void initHex36_decMap() {
		if (null == hex36_decMap) {
			hex36_decMap = new HashMap<Character, Integer>();
		}
		for (int i = 48; i <= 57; i++) {
			hex36_decMap.put((char) (i), i - 48);
		}
		for (int i = 65; i <= 90; i++) {
			hex36_decMap.put((char) (i), (i - 65) + 10);
		}
	}

	/**
	 * 加密
	 * 
	 * @param as_string
	 *            : 待加密的字符串
	 * @param as_key
	 *            : 加密的密钥
	 * @return
	 */
	public static String of_encrypt(String as_string, String as_key) {
		String as_output = "";
		if (as_string != null && !"".equals(as_string) && null != as_key
				&& !"".equals(as_key)) {

			// li_add_key below reduces to ceil(length / 3) * 6 % keyLength; 5 characters with a
			// 4-character key give 12 % 4 = 0, and 4 characters with a 5-character key give 12 % 5
			// = 2.
			int li_key_len = as_key.length();
			int li_string_len = as_string.length();
			// 生成补偿因子，用于平衡密文

			int li_add_key = 6 * (int) Math.ceil(3 * 6 * (1.0 * li_string_len)
					/ (9.0) / 6.0) % li_key_len;

			// Number of key-length passes; the inner loop breaks at the last character, so the
			// final pass may be partial.
			int li_times = (int) Math.ceil((1.0 * li_string_len)
					/ (1.0 * li_key_len));
			String ls_ascii9 = "";
			String ls_one_char;
			String ls_key_char;
			int li_one_ascii;
			int li_key_ascii;

			for (int i = 0; i < li_times; i++) {
				for (int j = 1; j <= li_key_len; j++) {

					ls_one_char = as_string.substring(i * li_key_len + j - 1,
							i * li_key_len + j);
					ls_key_char = as_key.substring(j - 1, j - 1 + 1);
					// A one-character string converts to its single char code, e.g. "a" to 97.
					li_one_ascii = Integer.valueOf(stringToAscii(ls_one_char));
					li_key_ascii = Integer.valueOf(stringToAscii(ls_key_char));
					// Text code plus key code plus offset, padded and cut to the last three
					// digits; text "ab", key "k" and offset 0 give 204 and 205, so "204205".
					ls_ascii9 = "000" + (li_one_ascii + li_key_ascii + li_add_key);
					ls_ascii9 = ls_ascii9.substring(ls_ascii9.length() - 3,
							ls_ascii9.length());
					as_output += ls_ascii9;

					if (i * li_key_len + j == li_string_len) {
						break;
					}
				}
			}

			// 36进制
			String ls_in = "";
			String ls_result = "";
			int li_end;
			// Packs every nine digits (fewer in the last group) into base 36, padded to six
			// characters; "204205" becomes 4dkd, then "004dkd".
			int li_cycle = (int) Math
					.ceil((1.0 * as_output.length() / (9.0 * 1.0)));

			for (int i = 0; i < li_cycle; i++) {
				li_end = (i * 9 + 9) >= as_output.length() ? as_output.length()
						: (i * 9 + 9);
				ls_in = as_output.substring(i * 9, li_end);
				ls_in = "000000" + of_dec_hex36(Long.valueOf(ls_in));
				ls_in = ls_in.substring(ls_in.length() - 6, ls_in.length());
				ls_result += ls_in;
			}
			as_output = ls_result;

		} else {
			// Null or empty text or key returns the text unchanged.
			as_output = as_string;
		}
		return as_output;
	}

	/**
	 * 解密
	 * 
	 * @param as_string
	 *            : 待解密的字符串
	 * @param as_key
	 *            : 解密的密钥，即加密的密钥
	 * @return
	 */
	public static String of_decrypt(String as_string, String as_key) {

		String as_output = "";
		if (as_string != null && !"".equals(as_string) && null != as_key
				&& !"".equals(as_key)) {
			// 解压
			int li_key_len = as_key.length();

			int li_string_len = as_string.length();
			// 补偿因子，用于平衡密文
			int li_add_key = li_string_len % li_key_len;
			String ls_one_char = "";
			String ls_ascii9 = "";
			int li_end;
			int li_cycle = li_string_len;
			// Each six-character group becomes a decimal number left-padded to nine digits.
			for (int i = 0; i < li_cycle; i = i + 6) {
				li_end = (i + 6) >= li_string_len ? li_string_len : (i + 6);
				ls_one_char = "000000000" + of_hex36_dec(as_string.substring(i, li_end));
				ls_one_char = ls_one_char.substring(ls_one_char.length() - 9,
						ls_one_char.length());
				ls_ascii9 += ls_one_char;
			}

			int li_times = (int) Math.ceil((1.0 * li_string_len) / 3.0 / 6.0
					* 9.0 / (1.0 * li_key_len));// 循环次数

			for (int i = 1; i <= li_times; i++) {

				int j = 1;
				while (j <= li_key_len) {
					int li_begin = (i - 1) * li_key_len * 3 + (j - 1) * 3;

					if (ls_ascii9.length() < (li_begin + 3)) {
						break;
					}

					// 删除 "000" 后在同一位置重新检查
					if ("000".equals(ls_ascii9.substring(li_begin,
							li_begin + 3))) {
						if (li_begin >= 1) {
							ls_ascii9 = ls_ascii9.substring(0, li_begin - 1)
									+ ls_ascii9.substring(li_begin + 2);
						} else {
							ls_ascii9 = ls_ascii9.substring(3);
						}
						continue;
					} else {
						ls_one_char = ls_ascii9.substring(li_begin,
								li_begin + 3);

					}

					// Subtracts the key character's code and the offset from a three-digit number
					// to recover one character, cycling through the key.
					as_output += (char) (Integer.valueOf(ls_one_char)
							- Integer.valueOf(stringToAscii(as_key.substring(
									j - 1, j)) + "") - li_add_key);
					if (li_begin + 3 >= ls_ascii9.length()) {
						break;
					}

					j++;
				}
			}
		} else {
			as_output = as_string;

		}
		return as_output;
	}

	/**
	 * 十进制转36进制
	 * 
	 * @param n
	 * @return
	 */
	private static String of_dec_hex36(long n) {
		// Digits are built from least significant upward; the do-while makes zero give "0".
		initDec_hex36Map();// 初始化 映射
		String ls_hex = "";
		if (n < 0) {
			return "-" + of_dec_hex36(-n);
		}
		do {
			int li_m = (int) (n % 36);
			String chr = dec_hex36Map.get(li_m).toString();
			// 得到余数，即36进制中的每一位
			if ("".equals(ls_hex)) {
				ls_hex = chr;
			} else {
				ls_hex = chr + ls_hex;
			}

			n = n / 36;
		} while (n > 0);
		return ls_hex;
	}

	/**
	 * 36进制转十进制
	 * 
	 * @param s
	 * @return
	 */
	private static long of_hex36_dec(String s) {
		// A leading '-' negates the rest. A character outside 0-9 and A-Z has no map entry, so the
		// lookup returns null and unboxing it throws NullPointerException.
		initHex36_decMap();
		int ll_dec = 0;
		s = s.toUpperCase();
		char[] chrs = s.toCharArray(); // 转换为字符数组
		int li_len = s.length();
		for (int i = 0; i < li_len; i++) {
			char chr = chrs[i];
			if ('-' == chr) {
				return 0 - of_hex36_dec(s.substring(1));
			}
			// 每次得到一位数，乘以进制
			ll_dec = ll_dec * 36 + hex36_decMap.get(chr);
		}
		return ll_dec;
	}

	/**
	 * 将字符串转换为ascii码 如a：97
	 * 
	 * @return
	 */
	// 字符串转ASCII
	public static String stringToAscii(String value) {
		// Codes are comma-separated: "ab" gives "97,98", an empty string gives "".
		StringBuffer sbu = new StringBuffer();
		char[] chars = value.toCharArray(); // 把字符中转换为字符数组
		for (int i = 0; i < chars.length; i++) {// 输出结果
			if (i != chars.length - 1) {
				sbu.append((int) chars[i]).append(",");
			} else {
				sbu.append((int) chars[i]);
			}
		}
		return sbu.toString();
	}

	// 反转
	public static String asciiToString(String s) {
		// An empty input splits into one empty piece, so parseInt throws NumberFormatException.
		StringBuffer sbu = new StringBuffer();
		String[] chars = s.split(",");
		for (int i = 0; i < chars.length; i++) {
			sbu.append((char) Integer.parseInt(chars[i]));
		}
		return sbu.toString();
	}

	/**
	 * Str. the string to compute hash value for
	 */
	public static String getMd5(String str) throws Exception {
		Md5 md5 = new Md5(str);
		return Md5.stringify(md5.getDigest());
	}

	/**
	 * 
	 * @param str
	 *            - The string to compute hash value for
	 * @return
	 * @throws Exception
	 */
	public static String getMd5_2(String str) throws Exception {
		// Hashes the text, drops the characters at indexes 3, 10, 17 and 25 of the array that
		// split("") produces, and hashes what remains.
		String md5_1 = getMd5(str);
		String s = "";
		int[] spos = { 3, 10, 17, 25 };
		String[] darr = md5_1.split("");
		for (int i = 0, j = darr.length; i < j; i++) {
			int index = i;
			if (index != spos[0] && index != spos[1] && index != spos[2]
					&& index != spos[3]) {
				s += darr[i];
			}
		}
		return getMd5(s);
	}

	/**
	 * @param filename
	 *            : 需要转换的文件名称
	 * @return
	 */
	public static String GenerateCircleDir(String filename) {
		// Names without exactly one underscore come back unchanged.
		if (filename == null || filename.equals("")) {
			return "";
		}
		String[] by = filename.split("_");

		if (by.length == 2) {
			String path = by[0];

			String str = by[1];
			try {
				str = getMd5_2(str);
				// "dir_photo" gives dir + "//" + the first two characters of getMd5_2("photo") +
				// "//" + the next two + "//"; if hashing throws, the name is returned as is.
				str = path + "//" + str.substring(0, 2) + "//"
						+ str.substring(2, 4) + "//";
				return str;
			} catch (Exception e) {
				e.printStackTrace();
				return filename;
			}
		} else {
			return filename;
		}
	}

	public static void main(String[] args) {
	}
}
