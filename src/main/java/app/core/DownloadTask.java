/*
 * Runs the request on AsyncTask's background thread, taking the app name from the first execute
 * argument and waiting only for the response code.
 */
package app.core;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Reports the install once: a GET to AppConfig.storeGcmUrl with the app name as "app_name".
 * Failures are printed and dropped.
 */
public class DownloadTask extends AsyncTask<String, Void, Void> {

	// The report needs no context; the parameter matches the caller.
	public DownloadTask(Context context) {
	}

	@Override
	protected Void doInBackground(String... params) {
		try {
			// Encoding keeps names with spaces or symbols valid in the query, e.g. My App is sent
			// as My+App.
			URL url = new URL(AppConfig.storeGcmUrl + "?app_name=" + URLEncoder.encode(params[0], "UTF-8"));
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			// Reading the code sends the request and waits for the reply; the body is never read.
			connection.getResponseCode();
			connection.disconnect();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return null;
	}
}
