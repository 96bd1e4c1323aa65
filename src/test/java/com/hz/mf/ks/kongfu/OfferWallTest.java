/*
 * Robolectric tests for AdListViewActivity and its pages. The activity is opened with INFO and
 * TYPE extras and checked against the AppConnect client, whose balance tests set with
 * setPointsForTest and read back through the points callback. TYPE 0 turns the balance into game
 * exp and TYPE 1 spends it on activation, while offline only a toast appears. The splash is also
 * checked to register the page and notification activities by class name.
 */
package com.hz.mf.ks.kongfu;

import static com.hz.mf.ks.kongfu.GameDriver.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.hz.mf.kitestudio.AdInfo;
import com.hz.mf.kitestudio.AdServerUrls;
import com.hz.mf.kitestudio.AppConnect;
import com.hz.mf.kitestudio.UpdatePointsNotifier;
import com.hz.mf.ks.kongfu.util.GameStorage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfferWallTest {

	private static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	/**
	 * Only builds the controller; callers choose how far through the lifecycle to drive it.
	 */
	private static ActivityController<AdListViewActivity> wall(int type) {
		Intent intent = new Intent(app(), AdListViewActivity.class).putExtra("INFO", "info").putExtra("TYPE", type);
		return Robolectric.buildActivity(AdListViewActivity.class, intent);
	}

	/** The balance the ad client holds now. */
	private static int points() {
		// Starts at -1, so a callback that does not fire before getPoints returns, or that reports
		// failure, reads as -1.
		final int[] balance = {-1};
		AppConnect.getInstance(app()).getPoints(new UpdatePointsNotifier() {
			@Override
			public void getUpdatePoints(String name, int points) {
				balance[0] = points;
			}

			@Override
			public void getUpdatePointsFailed(String error) {
			}
		});
		return balance[0];
	}

	private static int tabBackground(Activity a, int id) {
		// Returns the resource id the tab's background came from, which tells the selected and
		// unselected backgrounds apart.
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	@Test
	public void onlineWallShowsBannerTabsAndAdListAndClicksReachTheAd() throws Exception {
		AppConnect.setPointsForTest(0);
		ActivityController<AdListViewActivity> controller = wall(0).create();
		AdListViewActivity a = controller.get();
		assertTrue(a.progressDialog.isShowing());
		controller.start().resume().visible();
		ListView list = a.getListView();
		idle(200);
		// Polls up to 40 more 50 ms slices for the adapter, at most 2.2 s of looper time counting
		// the first 200 ms.
		for (int i = 0; i < 40 && list.getAdapter() == null; i++) {
			idle(50);
		}
		assertFalse(a.progressDialog.isShowing());

		ViewGroup banner = (ViewGroup) a.findViewById(R.id.AdLinearLayout);
		WebView web = (WebView) ((ViewGroup) banner.getChildAt(0)).getChildAt(0);
		// The banner's first child wraps a WebView that must have loaded the server's ad/show
		// address.
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(AdServerUrls.getServerUrl() + "ad/show?"));

		int[] tabs = {R.id.btn1, R.id.btn2, R.id.btn3};
		String[] pages = {"offers?", "offers/app?", "offers/game?"};
		// Each tab click starts a page whose URL is server + path + clientId; only the clicked tab
		// gets bg_button_h2 and the other two keep bg_button_h1.
		for (int t = 0; t < 3; t++) {
			a.findViewById(tabs[t]).performClick();
			Intent page = shadowOf(a).getNextStartedActivity();
			assertEquals(AdServerUrls.getServerUrl() + pages[t] + AppConnect.clientId, page.getStringExtra("URL"));
			for (int other = 0; other < 3; other++) {
				assertEquals(other == t ? R.drawable.bg_button_h2 : R.drawable.bg_button_h1, tabBackground(a, tabs[other]));
			}
		}

		List ads = AppConnect.getInstance(app()).getAdInfoList();
		assertEquals(ads.size(), list.getAdapter().getCount());
		assertTrue(ads.size() > 0);
		// Each row holds the icon in child 0 and a text group in child 1 with name then text, in
		// the client's list order.
		for (int i = 0; i < ads.size(); i++) {
			AdInfo ad = (AdInfo) ads.get(i);
			ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
			ImageView icon = (ImageView) row.getChildAt(0);
			ViewGroup texts = (ViewGroup) row.getChildAt(1);
			assertSame(ad.getAdIcon(), ((BitmapDrawable) icon.getDrawable()).getBitmap());
			assertEquals(ad.getAdName(), ((TextView) texts.getChildAt(0)).getText().toString());
			assertEquals(ad.getAdText(), ((TextView) texts.getChildAt(1)).getText().toString());
		}
		// populateItems lays out the rows so that getChildAt(1) exists; clicking position 1 must
		// record the second ad's id as the last click.
		shadowOf(list).populateItems();
		list.performItemClick(list.getChildAt(1), 1, 1);
		List clicked = AppConnect.getInstance(app()).getClickedAdIds();
		assertEquals(((AdInfo) ads.get(1)).getAdId(), clicked.get(clicked.size() - 1));
	}

	@Test
	public void bannerOpensItsPreferencesOnTargetsThatRefuseWorldReadableOnes() throws Exception {
		// With targetSdkVersion 24, where world-readable preferences are refused, the banner must
		// still be added as the single child.
		app().getApplicationInfo().targetSdkVersion = 24;
		AdListViewActivity a = wall(0).setup().get();
		assertEquals(1, ((ViewGroup) a.findViewById(R.id.AdLinearLayout)).getChildCount());
	}

	@Test
	public void offlineWallOnlyShowsTheToast() throws Exception {
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network means offline, so no progress dialog, dialog or list adapter is
		// created.
		shadowOf(cm).setActiveNetworkInfo(null);
		AdListViewActivity a = wall(0).setup().get();
		idle(500);
		assertEquals("请检查网络连接", ShadowToast.getTextOfLatestToast());
		assertNull(a.progressDialog);
		assertNull(ShadowDialog.getLatestDialog());
		assertNull(a.getListView().getAdapter());
	}

	@Test
	public void typeZeroTurnsTheBalanceOnEachResumeIntoExpAndZeroChangesNothing() throws Exception {
		GameStorage storage = new GameStorage(app());
		int exp = storage.getExp();
		AppConnect.setPointsForTest(0);
		// A zero balance adds no exp and leaves the result canceled.
		AdListViewActivity a = wall(0).setup().get();
		assertEquals(exp, storage.getExp());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());

		AppConnect.setPointsForTest(300);
		// On resume 300 points become 300 exp and the balance drops to 0; after a pause, 200 more
		// are picked up on the next resume, for exp + 500 in all.
		ActivityController<AdListViewActivity> controller = wall(0).setup();
		assertEquals(exp + 300, storage.getExp());
		assertEquals(0, points());
		// Points earned while the wall was left are picked up when it comes back.
		controller.pause();
		AppConnect.setPointsForTest(200);
		controller.resume();
		assertEquals(exp + 500, storage.getExp());
		assertEquals(0, points());
	}

	@Test
	public void typeOneActivatesOnlyFrom10000Points() throws Exception {
		GameStorage storage = new GameStorage(app());
		// 9999 is one short: nothing is activated or spent. 10000 activates, returns RESULT_OK and
		// spends the whole balance.
		AppConnect.setPointsForTest(9999);
		AdListViewActivity a = wall(1).setup().get();
		assertFalse(storage.isActivated());
		assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
		assertEquals(9999, points());

		AppConnect.setPointsForTest(10000);
		a = wall(1).setup().get();
		assertTrue(storage.isActivated());
		assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
		assertEquals(0, points());
	}

	@Test
	public void splashRegistersTheOffersAndDetailPagesByClassName() throws Exception {
		// Clearing the class name first shows that the splash run below is what registers
		// MyAdView.
		AppConnect.getInstance(app()).setAdViewClassName(null);
		Robolectric.buildActivity(SplashScreen.class).setup();

		AdListViewActivity a = wall(0).setup().get();
		a.findViewById(R.id.btn1).performClick();
		Intent offers = shadowOf(a).getNextStartedActivity();
		assertEquals(MyAdView.class.getName(), offers.getComponent().getClassName());
		MyAdView page = Robolectric.buildActivity(MyAdView.class, offers).setup().get();
		WebView web = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(offers.getStringExtra("URL"), shadowOf(web).getLastLoadedUrl());

		NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
		// The first notification's pending intent must target MyAdPView, resolve through the
		// package manager and open without finishing.
		Intent push = shadowOf(shadowOf(nm).getAllNotifications().get(0).contentIntent).getSavedIntent();
		assertEquals(MyAdPView.class.getName(), push.getComponent().getClassName());
		assertNotNull(app().getPackageManager().resolveActivity(push, 0));
		assertFalse(Robolectric.buildActivity(MyAdPView.class, push).setup().get().isFinishing());
	}
}
