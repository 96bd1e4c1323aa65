/*
 * Runs the float-window ad library end to end under Robolectric against a file-system server.
 * setUp writes three ad folders under a temporary root, points the vg.server property at it,
 * resets the library's static singletons and sets the network to mobile. Tests start the library
 * through the game activity or through a_2, then move time with ShadowLooper and the idle and
 * waitFor helpers, which also give the library's background threads time to run. Results are read
 * from the window manager's added views, started intents, dialogs, notifications and each ad's
 * stored text in the vg_ads preferences.
 */
package com.vg.floatwindow;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.mf.ks.kongfu.GameStage;
import com.vg.ccp.a_2;
import com.vg.ccp.download.DownloadTaskManager;
import com.vg.ccp.model.AdBody;
import com.vg.ccp.net.RecommendLoader;
import com.vg.ccp.resource.AppHelper;
import com.vg.ccp.ui.BaseAdView;
import com.vg.ccp.ui.DetailView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.json.JSONArray;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWindowManagerImpl;
import org.robolectric.util.ReflectionHelpers;

/** The float-window ad library, served from the stand-in's data file with files this test writes. */
@RunWith(RobolectricTestRunner.class)
public class FloatWindowTest {

	/**
	 * A new empty root for each test, which JUnit deletes afterwards, so files and downloads never
	 * carry over.
	 */
	@Rule
	public TemporaryFolder server = new TemporaryFolder();
	private Application app;

	@Before
	public void setUp() throws Exception {
		app = RuntimeEnvironment.getApplication();
		// The ads' files: an icon and two captures (images) and the apk, under vg/<advertId>/.
		for (String id : new String[] {"101", "102", "103"}) {
			// newFolder makes vg/<id> under the root, one folder for each advertId from 101 to
			// 103.
			File dir = server.newFolder("vg", id);
			for (String image : new String[] {"icon.png", "shot1.png", "shot2.png"}) {
				try (OutputStream out = new FileOutputStream(new File(dir, image))) {
					// Real 40x30 PNGs, so the views get images they can decode; the centring test
					// computes with this 40x30 size.
					Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
				}
			}
			try (OutputStream out = new FileOutputStream(new File(dir, "app.apk"))) {
				// 30000 zero bytes; the download tests compare the cached apk's length to this.
				out.write(new byte[30000]);
			}
		}
		// A file: URI of the root. tearDown clears it, so it does not reach other test classes.
		System.setProperty("vg.server", server.getRoot().toURI().toString());
		// The library's singletons outlive a test.
		FloatWindowManager old = ReflectionHelpers.getStaticField(FloatWindowManager.class, "instance");
		// The old timer is cancelled before the instance is dropped; otherwise its ticks would
		// keep running into this test.
		if (old != null && old.timer != null) {
			old.timer.cancel();
		}
		ReflectionHelpers.setStaticField(FloatWindowManager.class, "instance", null);
		ReflectionHelpers.setStaticField(OfflineLoader.class, "instance", null);
		ReflectionHelpers.setStaticField(DownloadTaskManager.class, "instance", null);
		// The entries are nulled in place, so the class keeps the same array object.
		Arrays.fill((Object[]) ReflectionHelpers.getStaticField(BaseAdView.class, "views"), null);
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
	}

	@After
	public void tearDown() {
		System.clearProperty("vg.server");
	}

	@Test
	public void loadingStartsTheLibraryWhichShowsAnAdInTheFloatWindowUntilItsTimeout() throws Exception {
		GameStage stage = Robolectric.buildActivity(GameStage.class).setup().get();
		// The game activity's startup starts the library; one ad view in its own window means the
		// first ad is showing.
		waitFor(() -> windowViews().size() == 1);
		// The first ad (101, floating): its title, text, and its icon and captures fetched first.
		BaseAdView view = (BaseAdView) windowViews().get(0);
		assertEquals("Tile Garden", ((TextView) view.getChildAt(0)).getText().toString());
		assertEquals("Grow a garden one tile at a time.", ((TextView) view.getChildAt(1)).getText().toString());
		assertEquals(5, view.getChildCount());
		assertNotNull(((ImageView) view.getChildAt(4)).getDrawable());
		// The state is 0 after showing; the other tests see 3 once an apk is downloaded and 4 once
		// the app is installed.
		assertEquals(0, stored(101).appState);
		// Fifteen seconds of looper time take the ad down and leave the manager not showing.
		ShadowLooper.idleMainLooper(15, SECONDS);
		assertTrue(windowViews().isEmpty());
		assertFalse(FloatWindowManager.getInstance(app).isShowing());
		// The game's load thread ends before the next test.
		waitFor(() -> ReflectionHelpers.getField(stage, "storage") != null);
	}

	@Test
	public void turningTheScreenCentresTheFloatWindowAgainOnTheNextTick() throws Exception {
		// a_2.a(activity, app id, channel).a() starts the library without the game.
		a_2.a(Robolectric.buildActivity(Activity.class).setup().get(), "YOUR_APP_ID", "ch").a();
		waitFor(() -> windowViews().size() == 1);
		View view = windowViews().get(0);
		try {
			// The first tick takes the screen as landscape; centred on the 40x30 image, 480x320 then 320x480.
			waitFor(() -> !FloatWindowManager.getInstance(app).portrait);
			// (480 - 40) / 2 = 220 and (320 - 30) / 2 = 145.
			assertEquals(220, ((WindowManager.LayoutParams) view.getLayoutParams()).x);
			assertEquals(145, ((WindowManager.LayoutParams) view.getLayoutParams()).y);
			RuntimeEnvironment.setQualifiers("+port");
			// After the switch to portrait, the next tick centres the view again: (320 - 40) / 2 =
			// 140 and (480 - 30) / 2 = 225.
			waitFor(() -> ((WindowManager.LayoutParams) view.getLayoutParams()).x == 140);
			assertEquals(225, ((WindowManager.LayoutParams) view.getLayoutParams()).y);
		} finally {
			// Landscape is put back even when an assertion fails, for the tests that run after
			// this one.
			RuntimeEnvironment.setQualifiers("+land");
		}
	}

	@Test
	public void playPolicyShowsTheOtherAdsByTheirStyleAfterTheIntervalThenStops() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		a_2.a(activity, "YOUR_APP_ID", "ch").a();
		waitFor(() -> windowViews().size() == 1);
		// Traced times: the first ad shows for 15 s, and the window then stays empty for 29 s. One
		// second more, 30 s after the ad closed, brings the second ad.
		ShadowLooper.idleMainLooper(15, SECONDS);
		ShadowLooper.idleMainLooper(29, SECONDS);
		assertTrue(windowViews().isEmpty());
		ShadowLooper.idleMainLooper(1, SECONDS);
		// 102 is a full-window ad.
		waitFor(() -> windowViews().size() == 1);
		assertEquals("Roof Runner", ((TextView) ((BaseAdView) windowViews().get(0)).getChildAt(0)).getText().toString());
		// Again 15 s on screen plus a 30 s gap before the third ad.
		ShadowLooper.idleMainLooper(45, SECONDS);
		// 103 is a dialog on the activity that started the library.
		waitFor(() -> ShadowDialog.getLatestDialog() != null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		// The dialog also closes after 15 s.
		ShadowLooper.idleMainLooper(15, SECONDS);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// Three shown: no more, now or on the next start.
		ShadowLooper.idleMainLooper(60, SECONDS);
		a_2.a(activity, "YOUR_APP_ID", "ch").a();
		ShadowLooper.idleMainLooper(60, SECONDS);
		assertTrue(windowViews().isEmpty());
		assertFalse(FloatWindowManager.getInstance(app).isShowing());
	}

	@Test
	public void clickOnMobileOpensTheDetailPageWhoseButtonDownloadsThenOpensTheApk() throws Exception {
		a_2.a(Robolectric.buildActivity(Activity.class).setup().get(), "YOUR_APP_ID", "ch").a();
		waitFor(() -> windowViews().size() == 1);
		// click sends a real down and up, so the view's touch handling runs. On mobile this takes
		// the ad down and opens its detail page MA instead of downloading.
		click(windowViews().get(0));
		assertTrue(windowViews().isEmpty());
		Intent detail = shadowOf(app).getNextStartedActivity();
		assertEquals(MA.class.getName(), detail.getComponent().getClassName());

		// The intent from the click is replayed into a built MA, so that its views can be read.
		MA page = Robolectric.buildActivity(MA.class, detail).setup().get();
		DetailView view = page.detailView;
		assertEquals("Tile Garden", ((TextView) view.getChildAt(1)).getText().toString());
		// The recommendation list is the detail view's last child.
		ListView list = (ListView) view.getChildAt(view.getChildCount() - 1);
		// Recommendations come 400 ms later, without the ad's own app; icon and captures are fetched.
		waitFor(() -> list.getAdapter() != null && ((ImageView) view.getChildAt(0)).getDrawable() != null);
		assertEquals(Arrays.asList("Roof Runner", "Word Day"),
				Arrays.asList(list.getAdapter().getItem(0), list.getAdapter().getItem(1)));
		assertEquals(2, list.getAdapter().getCount());
		// An image's folder names its ad; a bare file name names none.
		assertEquals(-1, DownloadController.parseAdvertId("icon.png"));

		Button action = (Button) view.getChildAt(5);
		// The first press starts the download. appState 3 marks it complete, and the file then
		// holds all 30000 bytes.
		action.performClick();
		File apk = AppHelper.getCacheFile(AppHelper.getApkFileName(page.ad), 101);
		waitFor(() -> stored(101).appState == 3);
		assertEquals(30000, apk.length());
		// The second press, with the apk now present, starts an ACTION_VIEW intent on the cached
		// file.
		action.performClick();
		Intent install = shadowOf(page).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals(apk.getPath(), install.getData().getPath());
	}

	@Test
	public void clickLaunchesAnInstalledAppElseOnWifiDownloadsItsApk() throws Exception {
		network(ConnectivityManager.TYPE_WIFI, "WIFI");
		// A launcher activity for this package makes ad 101's app installed, so a click on that ad
		// launches it.
		ComponentName main = new ComponentName("org.vgdemo.tilegarden", "org.vgdemo.tilegarden.Main");
		shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
		IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
		filter.addCategory(Intent.CATEGORY_LAUNCHER);
		shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, filter);
		a_2.a(Robolectric.buildActivity(Activity.class).setup().get(), "YOUR_APP_ID", "ch").a();
		waitFor(() -> windowViews().size() == 1);
		click(windowViews().get(0));
		assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());

		// Thirty seconds after the click took the first ad down, the second ad, 102, is due.
		ShadowLooper.idleMainLooper(30, SECONDS);
		waitFor(() -> windowViews().size() == 1);
		// 102 (full window, not installed): a click downloads its apk, no detail page.
		windowViews().get(0).performClick();
		assertTrue(windowViews().isEmpty());
		waitFor(() -> stored(102).appState == 3);
		AdBody ad = stored(102);
		assertEquals(30000, AppHelper.getCacheFile(AppHelper.getApkFileName(ad), 102).length());
		// No activity is started: on wifi the download runs without the detail page.
		assertNull(shadowOf(app).getNextStartedActivity());
	}

	@Test
	public void startNotifiesOfEachDownloadedAppOnceInstalledAndRemovesItsApk() throws Exception {
		File[] apks = new File[2];
		// Items 0 and 2 of the fetched list are stored as downloaded (state 3), each with an empty
		// apk in the cache.
		JSONArray ads = RecommendLoader.fetch().getJSONArray("c");
		for (int i = 0; i < 2; i++) {
			AdBody ad = new AdBody();
			ad.fromJson(ads.getJSONObject(i * 2));
			ad.appState = 3;
			AppHelper.updateAdState(app, ad);
			apks[i] = AppHelper.getCacheFile(AppHelper.getApkFileName(ad), ad.advertId);
			apks[i].getParentFile().mkdirs();
			apks[i].createNewFile();
		}
		// 101 is installed, 103 not yet.
		android.content.pm.PackageInfo info = new android.content.pm.PackageInfo();
		info.packageName = "org.vgdemo.tilegarden";
		// Only this one package is installed.
		shadowOf(app.getPackageManager()).installPackage(info);
		// Offline, so that the start only notifies.
		network(0, null);
		a_2.a(Robolectric.buildActivity(Activity.class).setup().get(), "YOUR_APP_ID", "ch").a();

		NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// Checked right after the start, with no looper run or waitFor: exactly one notification,
		// for the installed app.
		assertEquals(1, shadowOf(manager).getAllNotifications().size());
		// Titled with the app's name.
		assertEquals("Tile Garden", shadowOf(manager).getNotification(400101).extras.getCharSequence("android.title").toString());
		// The installed app's apk is removed and its state moves to 4; the other ad keeps both its
		// apk and state 3.
		assertFalse(apks[0].exists());
		assertEquals(4, stored(101).appState);
		assertTrue(apks[1].exists());
		assertEquals(3, stored(103).appState);
	}

	@Test
	public void offlineOrWithEveryAdShownNothingIsShown() throws Exception {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		network(0, null);
		a_2.a(activity, "YOUR_APP_ID", "ch").a();
		// Offline, two seconds give the library nothing to store, so both ad lists stay empty.
		idle(2000);
		assertEquals(0, AppHelper.getFirstTypeAds(app).length + AppHelper.getSecondTypeAds(app).length);

		// Stores every fetched ad with state 0; with all of them in that state, the next start on
		// mobile shows nothing.
		JSONArray ads = RecommendLoader.fetch().getJSONArray("c");
		for (int i = 0; i < ads.length(); i++) {
			AdBody ad = new AdBody();
			ad.fromJson(ads.getJSONObject(i));
			ad.appState = 0;
			AppHelper.updateAdState(app, ad);
		}
		network(ConnectivityManager.TYPE_MOBILE, "MOBILE");
		a_2.a(activity, "YOUR_APP_ID", "ch").a();
		idle(2000);
		// Back on mobile, the start shows no window and no dialog, and the manager is not showing.
		assertTrue(windowViews().isEmpty());
		assertNull(ShadowDialog.getLatestDialog());
		assertFalse(FloatWindowManager.getInstance(app).isShowing());
	}

	/** Sdk 35's default network has no type name; a null name is offline. */
	private void network(int type, String name) {
		// type goes into the NetworkInfo, but a null name ignores it and clears the active network
		// instead.
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(info, "mTypeName", name);
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(name == null ? null : info);
	}

	private AdBody stored(int advertId) {
		AdBody ad = new AdBody();
		// A missing key gives parseFields null, which it rejects, so the ad keeps its newly
		// constructed fields.
		ad.parseFields(app.getSharedPreferences("vg_ads", Context.MODE_PRIVATE).getString("" + advertId, null));
		return ad;
	}

	/** The ad views in windows of their own (activities' windows left out). */
	private List<View> windowViews() {
		// getViews lists the views added through the window manager and not yet removed; the
		// filter keeps only the ad views.
		List<View> views = ((ShadowWindowManagerImpl) Shadow.extract(app.getSystemService(Context.WINDOW_SERVICE))).getViews();
		return views.stream().filter(v -> v instanceof BaseAdView).collect(java.util.stream.Collectors.toList());
	}

	/** A tap as the user's finger gives it. */
	private static void click(View view) {
		long now = SystemClock.uptimeMillis();
		// A down and then an up at (10, 10), 50 ms apart, sent through the view's touch dispatch.
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 10, 10, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 10, 10, 0));
	}

	private static void idle(long millis) throws InterruptedException {
		// Each step moves the looper clock 20 ms and sleeps 20 ms of real time, so posted tasks
		// and background threads both advance; idle(2000) is 100 steps.
		for (long t = 0; t < millis; t += 20) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			Thread.sleep(20);
		}
	}

	/** Runs the main looper while the library's (or the game's) threads work (60 s at most). */
	private static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// At most 1500 rounds of idle(20), which is 1500 × 20 ms = 30 s of sleeping plus the time
		// the checks and tasks take.
		for (int i = 0; i < 1500 && !condition.getAsBoolean(); i++) {
			idle(20);
		}
		// The condition is checked once more, so one met on the last round passes and a miss fails
		// with timed out.
		assertTrue("timed out", condition.getAsBoolean());
	}
}
