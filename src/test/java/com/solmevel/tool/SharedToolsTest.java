/*
 * Checks the shared helpers against a Robolectric application, using real bitmaps and files. It
 * covers ProfileUtil's stored settings and defaults, how far logout reaches, and ImageUtils and
 * FileUtil on the image loader's cache directory. It also covers Constants' JSON parsing and fixed
 * city list, and delivery through BroadcastUtil. Stored settings carry over between calls within a
 * test, so the order matters: counters are read after an exact number of set calls, and defaults
 * are read before anything sets those keys. Native graphics mode lets bitmaps be encoded and
 * decoded for the size and rotation checks.
 */
package com.solmevel.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.nostra13.universalimageloader.utils.StorageUtils;
import com.solmevel.Waits;
import com.solmevel.bean.CityEntity;
import com.solmevel.bean.NewsEntity;
import com.solmevel.bean.NewsList;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharedToolsTest {

	/**
	 * The Robolectric application, fresh for each test, passed to the helpers that take a Context.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void profileKeepsEachSetting() {
		// Tips stop after three showings, each counter on its own.
		for (int i = 0; i < 3; i++) {
			// True on each of the first three reads; the fourth read, after three counts, is
			// false.
			assertTrue(ProfileUtil.isShowPulldownNotice());
			ProfileUtil.setPulldownNoticeCount();
		}
		assertFalse(ProfileUtil.isShowPulldownNotice());
		ProfileUtil.setRecipeNotice1Time();
		ProfileUtil.setRecipeNotice1Time();
		// Two recorded showings still leave notice 1 due, and the third ends it. Notice 2 has its
		// own counter and stays due.
		assertTrue(ProfileUtil.isNeedShowRecipeNotice1());
		ProfileUtil.setRecipeNotice1Time();
		assertFalse(ProfileUtil.isNeedShowRecipeNotice1());
		assertTrue(ProfileUtil.isNeedShowRecipeNotice2());

		// Grow values by type; an unknown type reads -1 and stores nothing.
		ProfileUtil.setGrowInfor(ProfileUtil.GROW_WEIGHT, 9.5f);
		ProfileUtil.setGrowInfor(ProfileUtil.GROW_HEIGHT, 75f);
		// Type 7 is not a grow type, so the set stores nothing and the get returns -1. The head
		// value, never set, reads 0.
		ProfileUtil.setGrowInfor(7, 1f);
		assertEquals(9.5f, ProfileUtil.getGrowInfor(ProfileUtil.GROW_WEIGHT), 0f);
		assertEquals(75f, ProfileUtil.getGrowInfor(ProfileUtil.GROW_HEIGHT), 0f);
		assertEquals(0f, ProfileUtil.getGrowInfor(ProfileUtil.GROW_HEAD), 0f);
		assertEquals(-1f, ProfileUtil.getGrowInfor(7), 0f);

		// Timestamps per type.
		ProfileUtil.setStatisTs(5, 500L);
		ProfileUtil.setStatisDeleteTs(5, 600L);
		ProfileUtil.setLocalPushTs(context, 12, 1200L);
		assertEquals(500L, ProfileUtil.getStatisTs(5));
		// Type 6 was never set and reads 0, so each type has its own key.
		assertEquals(0L, ProfileUtil.getStatisTs(6));
		assertEquals(600L, ProfileUtil.getStatisDeleteTs(5));
		assertEquals(1200L, ProfileUtil.getLocalPushTs(context, 12));
		assertEquals(0L, ProfileUtil.getLocalPushTs(context, 1));

		// The notices store the value given, false included.
		ProfileUtil.setSleepNoticed(true);
		ProfileUtil.setEatNoticed(true);
		assertTrue(ProfileUtil.isSleepNoticed() && ProfileUtil.isEatNoticed());
		// Setting false is stored too, not just skipped.
		ProfileUtil.setSleepNoticed(false);
		ProfileUtil.setEatNoticed(false);
		assertFalse(ProfileUtil.isSleepNoticed() || ProfileUtil.isEatNoticed());

		// Defaults of unset keys.
		assertEquals(0, ProfileUtil.getBreastFeedTime());
		assertEquals(0L, ProfileUtil.getFMSyncTime());
		assertEquals("", ProfileUtil.getHomeDataTimestamp());
		assertTrue(ProfileUtil.isShowMessage(context));
		// An unset open-app timestamp reads about the current time rather than 0.
		assertTrue(Math.abs(ProfileUtil.getOpenAppTs(context) - System.currentTimeMillis()) < 5000);
	}

	@Test
	public void logoutClearsOnlyTheUsersKeys() {
		ProfileUtil.setUserId(42);
		ProfileUtil.setIsThirdPartyLogin(true);
		ProfileUtil.setThirdPartyUid("openid");
		ProfileUtil.setThirdPartyToken("token");
		ProfileUtil.setThirdPartyType(2);
		ProfileUtil.setSaveFood(context, "{\"id\":\"1\"}");
		ProfileUtil.setFirstRunTime(context, 77L);
		ProfileUtil.setIsShowIntroduce(context, false);

		// Logout resets the user id and the third-party fields to their defaults. Saved food,
		// first-run time and the intro flag keep their values.
		ProfileUtil.logout(context);

		assertEquals(0, ProfileUtil.getUserId(context));
		assertFalse(ProfileUtil.isThirdPartyLogin());
		assertEquals("", ProfileUtil.getThirdPartyUid());
		assertEquals("", ProfileUtil.getThirdPartyToken());
		assertEquals(0, ProfileUtil.getThirdPartyType());
		assertEquals("{\"id\":\"1\"}", ProfileUtil.getSaveFood(context));
		assertEquals(77L, ProfileUtil.getFirstRunTime(context));
		assertFalse(ProfileUtil.isShowIntroduce(context));
	}

	@Test
	public void imagesAreDecodedScaledRotatedCompressedAndSaved() throws Exception {
		File cacheDir = StorageUtils.getCacheDirectory(context);
		// The baseline total lets the test check that the saved PNG adds exactly its own length to
		// the reported cache size.
		long before = FileUtil.getDirSize(cacheDir);
		assertEquals(FileUtil.formatFileSize(before), ImageUtils.getFileSize(context));

		Bitmap photo = Bitmap.createBitmap(800, 600, Bitmap.Config.ARGB_8888);
		photo.eraseColor(0xff336699);
		String png = ImageUtils.saveImageFile(context, photo, Bitmap.CompressFormat.PNG);
		assertTrue(png.startsWith(cacheDir.getAbsolutePath()) && png.endsWith(".png"));
		assertEquals(FileUtil.formatFileSize(before + new File(png).length()), ImageUtils.getFileSize(context));
		assertEquals("512B", FileUtil.formatFileSize(512));
		// Below 1024 sizes show as bytes; 1536 / 1024 = 1.5 shows as "1.50KB", and 2 x 1024 x 1024
		// shows as "2.00MB".
		assertEquals("1.50KB", FileUtil.formatFileSize(1536));
		assertEquals("2.00MB", FileUtil.formatFileSize(2 * 1024 * 1024));

		// Decoded and scaled to fit 400x400, then turned by the extra degrees.
		Bitmap fit = ImageUtils.getBitmap(png, 400, 400, 0, true);
		// An 800x600 picture fitted into 400x400 keeps its 4:3 ratio, so it becomes 400x300; 90
		// extra degrees swap this to 300x400.
		assertEquals(400, fit.getWidth());
		assertEquals(300, fit.getHeight());
		Bitmap turned = ImageUtils.getBitmap(png, 400, 400, 90, true);
		assertEquals(300, turned.getWidth());
		assertEquals(400, turned.getHeight());
		assertNull(ImageUtils.getBitmap(png + ".missing", 400, 400, 0, true));
		assertEquals(400, ImageUtils.rotationBitmap(fit, 90).getHeight());
		// A rotation of 0 returns null rather than the input bitmap.
		assertNull(ImageUtils.rotationBitmap(turned, 0));
		// Width and height of 0, with false, decode the file without fitting it before it is cut
		// to a 300x300 centre square.
		Bitmap square = ImageUtils.centerSquareScaleBitmap(ImageUtils.getBitmap(png, 0, 0, 0, false), 300, 300);
		assertEquals(300, square.getWidth());
		assertEquals(300, square.getHeight());
		// The picture wanted for display is scaled to the screen width.
		assertEquals(context.getResources().getDisplayMetrics().widthPixels,
				ImageUtils.getReqBitmap(context, png).getWidth());

		// Noise compresses badly: quality goes down until the JPEG is under 500K.
		Bitmap noise = Bitmap.createBitmap(1200, 1200, Bitmap.Config.ARGB_8888);
		int[] pixels = new int[1200 * 1200];
		// Random pixels compress poorly, so several quality steps are needed; the fixed seed gives
		// the same pixels on every run.
		Random random = new Random(1);
		for (int i = 0; i < pixels.length; i++) {
			pixels[i] = 0xff000000 | random.nextInt(0xffffff);
		}
		noise.setPixels(pixels, 0, 1200, 0, 0, 1200, 1200);
		String jpg = ImageUtils.compressImage(context, noise, 1200, 1200);
		File jpgFile = new File(jpg);
		assertTrue(jpg.endsWith(".jpg") && jpgFile.length() > 0);
		assertTrue(jpgFile.length() <= ImageUtils.MAX_INSERT_FILE_SIZE);
		// Only the quality is lowered, so the JPEG keeps its 1200 px width.
		assertEquals(1200, BitmapFactory.decodeFile(jpg).getWidth());
		assertNull(ImageUtils.compressImage(context, null, 100, 100));

		// A photo tagged as turned 90 degrees: the copy's pixels are turned and its tag is normal.
		String sideways = new File(context.getFilesDir(), "sideways.jpg").getAbsolutePath();
		try (FileOutputStream out = new FileOutputStream(sideways)) {
			photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		ExifInterface exif = new ExifInterface(sideways);
		// The 800x600 photo is tagged as turned 90 degrees. The copy from getFielPath has its
		// pixels turned to portrait and its tag reset to normal.
		exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(ExifInterface.ORIENTATION_ROTATE_90));
		exif.saveAttributes();
		String upright = ImageUtils.getFielPath(context, sideways);
		Bitmap turnedCopy = BitmapFactory.decodeFile(upright);
		assertTrue(turnedCopy.getWidth() < turnedCopy.getHeight());
		assertEquals(ExifInterface.ORIENTATION_NORMAL,
				new ExifInterface(upright).getAttributeInt(ExifInterface.TAG_ORIENTATION, 0));
		// The files written by this test are now counted in the cache size, which reads in KB.
		assertTrue(ImageUtils.getFileSize(context).endsWith("KB"));
	}

	@Test
	public void showApiPageAndPushedItemAreParsed() {
		String item = "{\"contentImg\":\"http://127.0.0.1/a.jpg\",\"date\":\"2015-06-01 10:00:00\",\"id\":\"n1\","
				+ "\"title\":\"头条\",\"typeId\":0,\"typeName\":\"国内\",\"url\":\"http://127.0.0.1/n1\","
				+ "\"userLogo\":\"logo\",\"userLogo_code\":\"c\",\"userName\":\"新华网\"}";
		String page = "{\"showapi_res_code\":0,\"showapi_res_body\":{\"pagebean\":{\"allNum\":41,\"allPages\":3,"
				+ "\"currentPage\":1,\"maxResult\":20,\"contentlist\":[" + item + "," + item.replace("n1", "n2") + "]}}}";
		NewsEntity news = Constants.getNewsList(page);
		assertEquals(41, news.getAllNum());
		assertEquals(2, news.getLeibiao().size());
		NewsList first = news.getLeibiao().get(0);
		assertEquals("n1", first.getId());
		assertEquals("头条", first.getTitle());
		assertEquals("http://127.0.0.1/n1", first.getContentUrl());
		assertEquals("新华网", first.getUserName());
		assertEquals("n2", news.getLeibiao().get(1).getId());

		// One item without userName: the page keeps its totals and the other item.
		NewsEntity bad = Constants.getNewsList(page.replace(",\"userName\":\"新华网\"}]", "}]"));
		assertEquals(41, bad.getAllNum());
		assertEquals(1, bad.getLeibiao().size());
		assertEquals("n1", bad.getLeibiao().get(0).getId());

		// A pushed item uses other keys: "img" is read as contentImg, "url" as contentUrl, "date"
		// as getData and "name" as userName.
		NewsList pushed = Constants.getNewList("{\"type\":1,\"id\":\"p9\",\"title\":\"快讯\",\"img\":\"http://127.0.0.1/p.jpg\","
				+ "\"url\":\"http://127.0.0.1/p9\",\"date\":\"2015-06-02\",\"name\":\"编辑部\"}");
		assertEquals("p9", pushed.getId());
		assertEquals("快讯", pushed.getTitle());
		assertEquals("http://127.0.0.1/p.jpg", pushed.getContentImg());
		assertEquals("http://127.0.0.1/p9", pushed.getContentUrl());
		assertEquals("2015-06-02", pushed.getData());
		assertEquals("编辑部", pushed.getUserName());

		ArrayList<CityEntity> cities = Constants.getCityList();
		// The city list is fixed at 13 entries, ids running from 1 to 13, with letters from 'A' to
		// 'Z'.
		assertEquals(13, cities.size());
		assertEquals("安吉", cities.get(0).getName());
		assertEquals('A', cities.get(0).getLetter());
		assertEquals(13, cities.get(12).getId());
		assertEquals('Z', cities.get(12).getLetter());
	}

	@Test
	public void broadcastsReachTheirReceivers() throws Exception {
		final List<Intent> got = new ArrayList<>();
		BroadcastReceiver receiver = new BroadcastReceiver() {
			@Override
			public void onReceive(Context c, Intent intent) {
				got.add(intent);
			}
		};
		// One receiver is registered for both actions, so both broadcasts land in the same list in
		// the order they were sent.
		BroadcastUtil.registerBroadcastReceiver(context, receiver, new IntentFilter(BroadcastUtil.BRODCAST_GETPASSWORD));
		BroadcastUtil.registerBroadcastReceiver(context, receiver, new IntentFilter(BroadcastUtil.BRODCAST_USER));
		// sendBroadcastPraise sends the GETPASSWORD action with its string under the GETPASSWORD
		// extra.
		BroadcastUtil.sendBroadcastPraise(context, "secret");
		BroadcastUtil.sendBroadcastUser(context, "小明", "kong");
		Waits.until(() -> got.size() == 2);
		assertEquals("secret", got.get(0).getStringExtra(BroadcastUtil.GETPASSWORD));
		assertEquals("小明", got.get(1).getStringExtra(BroadcastUtil.USERNAME));
		assertEquals("kong", got.get(1).getStringExtra(BroadcastUtil.USERIMG));
		// A single unregister call is made for the receiver that was registered for both filters.
		BroadcastUtil.unregisterBroadcastReceiver(context, receiver);
	}
}
