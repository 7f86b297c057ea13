/*
 * Collects a base URL, a path and name/value parameters, then builds the full URL and a
 * URL-encoded, '&'-joined parameter body as bytes in a given charset. Parameters live in a
 * Hashtable, so the order in the body is not fixed.
 */
package plugin.luckybuy;

import com.netease.plugin.luckybuy.context.AppLog;
import com.netease.plugin.luckybuy.framework.ServiceManager;
import com.netease.tech.baseservice.AppInfoService;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.Hashtable;

/**
 * url参数拼装类
 * 
 */
public class UrlParams {
	public static final String TAG = UrlParams.class.getName();
	String baseUrl;
	String path;
	private Hashtable<String, String> params;
	private String hexDigits = "0123456789ABCDEF";

	public UrlParams(String baseUrl, String path) {
		this.baseUrl = baseUrl;
		this.path = path;
		params = new Hashtable<String, String>();
	}

	public final String getFullUrl() {
		if (PluginUtils.isNullOrEmpty(path)) {
			return baseUrl;

		} else if (baseUrl.endsWith("/")) {
			return baseUrl + path;

		} else {
			return baseUrl + "/" + path;
		}
	}

	public final void putParam(String name, String value) {
		// Null names or values are skipped silently; Hashtable rejects nulls. A repeated name
		// replaces the earlier value.
		if (name != null && value != null) {

			params.put(name, value);
		}
	}

	/**
	 * Only values are URL-encoded, not keys; {a: "x y"} in UTF-8 gives "a=x+y". With no
	 * parameters, this yields an empty byte array.
	 */
	public final byte[] encodeParams(String charset) {
		StringBuffer buffer = new StringBuffer();
		Enumeration<String> en = this.params.keys();
		while (en.hasMoreElements()) {
			String key = en.nextElement();
			if (key != null) {
				String value = this.params.get(key);

				buffer.append(key);
				buffer.append('=');
				// If the charset is unsupported, the pair is left as "key=" with no value, and the
				// '&' is still added.
				try {
					String encodeValue = URLEncoder.encode(value, charset);
					buffer.append(encodeValue);
				} catch (UnsupportedEncodingException e) {
				}
				buffer.append('&');
			}

		}
		// 删除末尾的"&"符
		if (buffer.length() > 1) {
			buffer.deleteCharAt(buffer.length() - 1);
		}

		byte[] paramBytes = null;
		try {
			String paramString = buffer.toString();
			AppInfoService appInfoService = ServiceManager.getInstance().getAppInfoService();
			// In test mode the body is printed to standard output before conversion.
			if (appInfoService.isTest()) {
				System.out.println(paramString);
			}
			// An unsupported charset here is logged, and the method returns null.
			paramBytes = paramString.getBytes(charset);
		} catch (UnsupportedEncodingException e) {
			AppLog.debug(TAG, "encoding is unsupported. ");
		}

		return paramBytes;
	}

}
