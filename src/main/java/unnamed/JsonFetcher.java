package unnamed;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;

import org.json.JSONObject;

/**
 * Fetches a URL and reads its body as a JSON object.
 */
public class JsonFetcher {

	/**
	 * Returns null when the request, the status or the JSON fails.
	 */
	public JSONObject fetch(String url) {
		try {
			HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
			try (InputStream in = connection.getInputStream();
					Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
				return new JSONObject(scanner.hasNext() ? scanner.next() : "");
			} finally {
				connection.disconnect();
			}
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
