package app.core;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Static helpers for plain GET calls; responses arrive through ResponseCallback on the calling
 * thread.
 */
public final class ApiCaller {

	public static String baseUrl = "http://api.appbackend.example/service/app_link";

	/**
	 * Reads the whole stream as text. If reading or closing fails, the
	 * error message is returned instead of the data.
	 * 
	 * @param in
	 *            stream to read, may be null
	 * @return the text read, or an empty string for a null stream
	 */
	private static String readStream(InputStream in) {
		BufferedReader reader = null;
		StringBuilder data = new StringBuilder();
		try {
			if (in != null) {
				reader = new BufferedReader(new InputStreamReader(in));
				while (true) {
					int temp = reader.read();
					if (temp == -1) {
						break;
					}
					// Decoding uses the platform default charset, one character per read call.
					data.append((char) temp);

				}
			}
		} catch (IOException e) {
			e.printStackTrace();
			// Partial data is discarded; the returned text then holds only the error message.
			data = new StringBuilder();
			data.append("Message = ").append(e.getMessage()).append("Cause = ")
					.append(e.getCause());
		} finally {
			try {
				if (reader != null) {
					reader.close();
					in.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
				data = new StringBuilder();
				data.append("Message = ").append(e.getMessage()).append("Cause = ")
						.append(e.getCause());
			}
		}
		return data.toString();
	}

	/**
	 * Sends a GET request to the base url and passes a successful response
	 * to the callback.
	 * 
	 * @param extraInfo
	 *            extra information appended to base url
	 * @param callback
	 *            receives the status code and the response body
	 */
	public static void callGet(String extraInfo,
			ResponseCallback callback) {
		try {
			// extraInfo is inserted after a slash as given, with no URL encoding.
			URL url = new URL(baseUrl + "/" + extraInfo);
			Log.e("CallAPI", "callGet: "+extraInfo);
			Log.e("---appurl", "callGet: "+baseUrl+"/"+extraInfo);

			HttpURLConnection client = (HttpURLConnection) url
					.openConnection();
			// set time out
			client.setConnectTimeout(20000);

			client.setUseCaches(false);
			client.setRequestMethod("GET");

			// call url
			int statusCode = client.getResponseCode();
			// Only a 200 response reaches the callback; other statuses and any exception end the
			// call with no callback.
			if (statusCode == HttpURLConnection.HTTP_OK) {
				String result = ApiCaller.readStream(client.getInputStream());
				// disconnect
				client.disconnect();
				callback.onResponse(statusCode, result);
			} else {
				// The error body is read and dropped before disconnecting.
				ApiCaller.readStream(client.getErrorStream());
				client.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}



	public static interface ResponseCallback {
		public void onResponse(int statusCode, String result);
	}
}
