// Shared by the push SDK and chat SDK stand-ins: a form POST to the server stand-in, answered with JSON.
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public final class StandInHttp {
	private StandInHttp() {
	}

	/** Posts the name/value pairs (null values are left out) and parses the JSON answer. */
	public static JSONObject post(String url, boolean debug, String... params) throws IOException {
		StringBuilder form = new StringBuilder();
		for (int i = 0; i < params.length; i += 2) {
			if (params[i + 1] == null) {
				continue;
			}
			if (form.length() > 0) {
				form.append('&');
			}
			form.append(params[i]).append('=').append(URLEncoder.encode(params[i + 1], "UTF-8"));
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		try {
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = conn.getOutputStream();
			out.write(form.toString().getBytes("UTF-8"));
			out.close();
			InputStream in = conn.getInputStream();
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf)) != -1) {
				body.write(buf, 0, n);
			}
			in.close();
			String text = body.toString("UTF-8");
			if (debug) {
				Log.d("StandInHttp", url + " " + form + " -> " + text);
			}
			return JSON.parseObject(text);
		} finally {
			conn.disconnect();
		}
	}
}
