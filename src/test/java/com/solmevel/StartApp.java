/*
 * Runs the app end to end under Robolectric with native graphics. A local ShowApiServer on a free
 * port serves the sample JSON, ConfigureApi.mFenLeiList is pointed at it, and MainActivity is
 * built from the launcher intent. The test waits on the main looper until the news list has rows,
 * then prints every visible non-empty text and renders the decor view into a PNG. It checks one
 * expected title, and the server is stopped in finally even when a step fails.
 */
package com.solmevel;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.solmevel.activity.MainActivity;
import com.solmevel.cn.R;
import com.solmevel.systemapi.ConfigureApi;
import com.showapi.server.ShowApiServer;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The README's start command: the ShowAPI stand-in with its sample data, the launcher activity from
 * its launcher intent, the texts on the screen printed and the screen written to target/screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

	@Test
	public void start() throws Exception {
		// Port 0 lets the system choose a free port, which is read back from the server's address.
		HttpServer server = ShowApiServer.start(0, new File("stubs/com/showapi/server/news.json"));
		try {
			// Assigned before buildActivity, so any request made during setup already uses the
			// local port.
			ConfigureApi.mFenLeiList = "http://127.0.0.1:" + server.getAddress().getPort() + "/582-2";
			Application app = RuntimeEnvironment.getApplication();
			Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
			Activity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
			final ListView list = (ListView) activity.findViewById(R.id.mListView);
			// Waits.until idles the main looper so posted results are applied; more than two
			// children means rows beyond any header and footer are laid out.
			Waits.until(() -> list.getAdapter() != null && list.getChildCount() > 2);

			View screen = activity.getWindow().getDecorView();
			List<String> texts = new ArrayList<String>();
			collectTexts(screen, texts);
			for (String text : texts) {
				System.out.println(text);
			}
			// setup() has laid out the decor view, so its width and height size the bitmap.
			Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
			screen.draw(new Canvas(bitmap));
			new File("target").mkdirs();
			FileOutputStream out = new FileOutputStream("target/screen.png");
			// The quality value is ignored for PNG, which is lossless.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			// the first page the app asks for is page 20: items 381 to 400 of the first channel
			assertTrue(texts.contains("新闻标题 0-381"));
		} finally {
			server.stop(0);
		}
	}

	private static void collectTexts(View view, List<String> texts) {
		// A hidden or zero-height view is skipped along with all its children, so only texts
		// actually on screen are collected.
		if (!view.isShown() || view.getHeight() == 0) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
