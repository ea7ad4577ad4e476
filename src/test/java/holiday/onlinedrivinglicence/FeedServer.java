package holiday.onlinedrivinglicence;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import android.widget.GridView;

import holiday.onlinedrivinglicence.Splash.Splash;

import org.robolectric.Robolectric;

import unnamed.AdHelper;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * The tests' app feed on 127.0.0.1: a JSON body, with HOST standing for this server, at every path
 * but the images, which get the feed stand-in's icon. AdHelper.appListUrl is pointed at it.
 */
public class FeedServer {

	public static HttpServer serve(String body) throws IOException {
		byte[] icon = Files.readAllBytes(Paths.get("stubs/feed/icon.png"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			String host = "http://127.0.0.1:" + server.getAddress().getPort();
			byte[] bytes = exchange.getRequestURI().getPath().endsWith(".png") ? icon
					: body.replace("HOST", host).getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, bytes.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(bytes);
			}
		});
		server.start();
		AdHelper.appListUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/applist.json";
		return server;
	}

	/** A feed of n apps: link http://app/i, name App i, icon and install image on this server. */
	public static String apps(int n) {
		StringBuilder json = new StringBuilder("{\"data\":[");
		for (int i = 0; i < n; i++) {
			json.append(i > 0 ? "," : "").append("{\"ad_link\":\"http://app/").append(i)
					.append("\",\"acc_link\":\"App ").append(i)
					.append("\",\"ad_icon\":\"HOST/icon.png\",\"btn_install\":\"HOST/install.png\"}");
		}
		return json.append("]}").toString();
	}

	/** Runs the main looper until the condition holds, 10 s at most. */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		long end = System.currentTimeMillis() + 10000;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end) {
			Thread.sleep(20);
			shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
		}
	}

	/** Starts Splash with empty lists, as a new process does, and waits until its grid is bound. */
	public static Splash startSplash() throws InterruptedException {
		Splash.appList.clear();
		Splash.extraAppList.clear();
		Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
		GridView grid = splash.findViewById(R.id.gridView1);
		idleUntil(() -> grid.getAdapter() != null);
		return splash;
	}
}
