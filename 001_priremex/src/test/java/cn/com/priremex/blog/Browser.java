/*
 * Acts as one test user over HttpURLConnection: get, post, postFile and follow all go through
 * send, which adds the stored cookies, sends the request, keeps the returned cookies and leaves
 * status, resolved Location and body in public fields for the test to check. fields then scans the
 * last body for form controls and gives a map that post can send back after edits. Since the
 * CookieManager holds the session cookie, one Browser is one session.
 */
package cn.com.priremex.blog;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.CookieManager;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A browser for the tests: keeps its own cookies, reads pages as GBK, follows no redirect by
 * itself, and reads the fields of a page's forms.
 */
public class Browser {
	public static final String CHARSET = "GBK";
	/**
	 * Group 1 is the tag name and group 2 its attribute text; a '>' inside an attribute value ends
	 * the match early.
	 */
	private static final Pattern INPUT = Pattern.compile("<(input|select|textarea)\\b([^>]*)>", Pattern.CASE_INSENSITIVE);
	/**
	 * Reads only double-quoted attributes; single-quoted or unquoted ones are skipped.
	 */
	private static final Pattern ATTR = Pattern.compile("(\\w+)=\"([^\"]*)\"");
	private static final Pattern OPTION = Pattern.compile("<option\\b[^>]*value=\"([^\"]*)\"", Pattern.CASE_INSENSITIVE);

	private final String base;
	private final CookieManager cookies = new CookieManager();
	/**
	 * Overwritten by every send; location is null when the response has no Location header.
	 */
	public int status;
	public String location;
	public String body;

	public Browser(String base) {
		this.base = base;
	}

	public Browser get(String path) throws Exception {
		return send("GET", path, null, null);
	}

	/** Posts name/value pairs; a String[] value posts the name once per element (checkboxes). */
	public Browser post(String path, Map params) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (Object o : params.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			// A String[] is sent once per element, e.g. "ID" with {"3","4"} gives "ID=3&ID=4"; any
			// other value goes through String.valueOf.
			Object[] values = e.getValue() instanceof String[] ? (Object[]) e.getValue() : new Object[] { e.getValue() };
			for (int i = 0; i < values.length; i++) {
				if (sb.length() > 0) {
					sb.append('&');
				}
				// Names and values are percent-encoded from their GBK bytes, the charset the pages
				// are read in.
				sb.append(URLEncoder.encode((String) e.getKey(), CHARSET)).append('=')
						.append(URLEncoder.encode(String.valueOf(values[i]), CHARSET));
			}
		}
		return send("POST", path, sb.toString().getBytes(CHARSET), "application/x-www-form-urlencoded");
	}

	/** Posts one file as a multipart form (such forms carry their other parameters in the path's query). */
	public Browser postFile(String path, String field, String fileName, byte[] data) throws Exception {
		String boundary = "----test" + System.nanoTime();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + field + "\"; filename=\"" + fileName
				+ "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes(CHARSET));
		body.write(data);
		body.write(("\r\n--" + boundary + "--\r\n").getBytes(CHARSET));
		return send("POST", path, body.toByteArray(), "multipart/form-data; boundary=" + boundary);
	}

	/** Follows the last redirect. */
	public Browser follow() throws Exception {
		return get(location);
	}

	private Browser send(String method, String path, byte[] form, String contentType) throws Exception {
		// Absolute URLs, such as the resolved location that follow passes, are used as they are;
		// other paths are appended to base.
		URL url = new URL(path.startsWith("http") ? path : base + path);
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// Redirects are not followed, so tests can check a 302 and its location and then call
		// follow.
		conn.setInstanceFollowRedirects(false);
		conn.setRequestMethod(method);
		Map sent = cookies.get(url.toURI(), new HashMap());
		for (Object o : sent.entrySet()) {
			Map.Entry e = (Map.Entry) o;
			for (Object v : (java.util.List) e.getValue()) {
				conn.addRequestProperty((String) e.getKey(), (String) v);
			}
		}
		if (form != null) {
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			OutputStream out = conn.getOutputStream();
			out.write(form);
			out.close();
		}
		status = conn.getResponseCode();
		cookies.put(url.toURI(), conn.getHeaderFields());
		location = conn.getHeaderField("Location");
		if (location != null) {
			// A relative Location is resolved against the request URL, so follow always gets an
			// absolute URL.
			location = new URI(url.toString()).resolve(location).toString();
		}
		// HttpURLConnection throws from getInputStream on statuses of 400 and up, so the error
		// stream is read then; it may be null.
		InputStream in = status >= 400 ? conn.getErrorStream() : conn.getInputStream();
		ByteArrayOutputStream buf = new ByteArrayOutputStream();
		if (in != null) {
			byte[] b = new byte[8192];
			for (int n; (n = in.read(b)) > 0;) {
				buf.write(b, 0, n);
			}
			in.close();
		}
		body = new String(buf.toByteArray(), CHARSET);
		return this;
	}

	/** The fields of the page's forms with their values (a select gives its first option). */
	public Map fields() {
		Map fields = new LinkedHashMap();
		Matcher m = INPUT.matcher(body);
		while (m.find()) {
			Map attrs = new HashMap();
			Matcher a = ATTR.matcher(m.group(2));
			while (a.find()) {
				attrs.put(a.group(1).toLowerCase(), a.group(2));
			}
			String name = (String) attrs.get("name");
			// The first control of a name wins, so repeated names such as radio buttons keep their
			// first value.
			if (name == null || fields.containsKey(name)) {
				continue;
			}
			String value = (String) attrs.get("value");
			if (m.group(1).equalsIgnoreCase("select")) {
				// Takes the first option value found anywhere after the select tag.
				Matcher o = OPTION.matcher(body.substring(m.end()));
				value = o.find() ? o.group(1) : "";
			}
			// A control without a value attribute, such as a textarea, gives "".
			fields.put(name, value == null ? "" : value);
		}
		return fields;
	}

	/** The value of a cookie the browser holds, or null. */
	public String cookie(String name) {
		for (Object o : cookies.getCookieStore().getCookies()) {
			if (((java.net.HttpCookie) o).getName().equals(name)) {
				return ((java.net.HttpCookie) o).getValue();
			}
		}
		return null;
	}

	/** Gives the browser's cookies of that name another value, or drops them (null). */
	public void setCookie(String name, String value) {
		// Iterates over a copy because removing cookies from the store while iterating its list
		// could fail.
		for (Object o : new java.util.ArrayList(cookies.getCookieStore().getCookies())) {
			java.net.HttpCookie c = (java.net.HttpCookie) o;
			if (c.getName().equals(name) && value == null) {
				// A null URI removes the cookie whichever URI it was stored under.
				cookies.getCookieStore().remove(null, c);
			} else if (c.getName().equals(name)) {
				c.setValue(value);
			}
		}
	}

	public static Map params(String... nameValues) {
		Map map = new LinkedHashMap();
		// Reads name, value pairs in order: params("a","1","b","2") gives {a=1, b=2}; an odd count
		// throws ArrayIndexOutOfBoundsException.
		for (int i = 0; i < nameValues.length; i += 2) {
			map.put(nameValues[i], nameValues[i + 1]);
		}
		return map;
	}
}
