/*
 * Tests for PayActivity opened with the GOODS_NAME, TYPE and GOODS_PRICE extras that GameStage
 * sends. The form shows the name, the price and a timestamp. Submit fills merchantOrderId and asks
 * the pay client, whose next answer a test presets with setNextResultForTest (0 means paid) or
 * leaves unset for an unpaid result. TYPE 0 credits exp and TYPE 1 sets activation.
 */
package com.hz.mf.ks.kongfu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.hz.mf.ks.kongfu.util.GameStorage;
import com.wanpu.pay.PayConnect;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The pay screen as GameStage opens it: order form, submit, and what a paid or unpaid answer does. */
@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

	/**
	 * Each test gets a fresh application, so exp starts at 0 and activation is off.
	 */
	private final GameStorage storage = new GameStorage(RuntimeEnvironment.getApplication());

	private static PayActivity open(String name, int type, float price) {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
				.putExtra("GOODS_NAME", name).putExtra("TYPE", type).putExtra("GOODS_PRICE", price);
		return Robolectric.buildActivity(PayActivity.class, intent).setup().get();
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	/** Types the amount and presses submit, with a paid answer when paid is set. */
	private static void submit(PayActivity screen, String amount, boolean paid) {
		((EditText) screen.findViewById(R.id.amount)).setText(amount);
		// Leaving the answer unset gives the unpaid result the error tests rely on.
		if (paid) {
			PayConnect.setNextResultForTest(0, "ok");
		}
		screen.findViewById(R.id.submitBtn).performClick();
	}

	@Test
	public void orderFormFromTheExtrasAndAPaidSubmitCreditsExpAndCloses() {
		PayActivity screen = open("10,000 \u7ecf\u9a8c\u503c", 0, 2f);
		assertEquals("10,000 \u7ecf\u9a8c\u503c", text(screen, R.id.goodsName));
		assertEquals("2.0", text(screen, R.id.amount));
		assertTrue(text(screen, R.id.time).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		assertEquals("\u8d2d\u4e7010,000 \u7ecf\u9a8c\u503c", text(screen, R.id.details));

		long before = System.currentTimeMillis();
		submit(screen, "2.0", true);
		// The order id is a millisecond timestamp taken at submit, so it is at least the time read
		// just before.
		assertTrue(Long.parseLong(screen.merchantOrderId) >= before);
		assertEquals(10000, storage.getExp());
		assertEquals("ok\uff1a2.0\u5143", ShadowToast.getTextOfLatestToast());
		assertTrue(screen.isFinishing());
		assertFalse(storage.isActivated());
	}

	@Test
	public void paidExpIsTenThousandTimesHalfTheAmountAndAnEmptyAmountPaysTwo() {
		// Paid exp is 10000 × amount / 2: 3 gives 15000, 0.5 adds 2500 for 17500, and an empty
		// amount counts as 2 and adds 10000 even at a price of 4.
		submit(open("exp", 0, 2f), "3", true);
		assertEquals(15000, storage.getExp());
		submit(open("exp", 0, 2f), "0.5", true);
		assertEquals(17500, storage.getExp());
		submit(open("exp", 0, 4f), "", true);
		assertEquals(27500, storage.getExp());
	}

	@Test
	public void paidActivationNeedsAnAmountOfAtLeastTwoAndThenReturnsOk() {
		// 1.5 is below the 2 that activation needs, so nothing changes and the screen stays open.
		PayActivity cheap = open("\u6fc0\u6d3b", 1, 2f);
		submit(cheap, "1.5", true);
		assertFalse(storage.isActivated());
		assertFalse(cheap.isFinishing());

		PayActivity screen = open("\u6fc0\u6d3b", 1, 2f);
		submit(screen, "2", true);
		assertTrue(storage.isActivated());
		assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
		assertTrue(screen.isFinishing());
		// Activation credits no exp.
		assertEquals(0, storage.getExp());
	}

	@Test
	public void unpaidShowsTheErrorAndChangesNothingAndANonNumberPaysNothing() {
		// Runs the unpaid case once for TYPE 0 and once for TYPE 1.
		for (int type = 0; type < 2; type++) {
			PayActivity screen = open("x", type, 2f);
			submit(screen, "2", false);
			assertEquals("\u652f\u4ed8\u672a\u5b8c\u6210", ShadowToast.getTextOfLatestToast());
			assertFalse(screen.isFinishing());
			assertEquals(Activity.RESULT_CANCELED, shadowOf(screen).getResultCode());
		}
		assertEquals(0, storage.getExp());
		assertFalse(storage.isActivated());

		ShadowToast.reset();
		PayActivity screen = open("x", 0, 2f);
		// An amount that does not parse stops submit before anything happens: no toast, an empty
		// order id, and the screen still open.
		submit(screen, "2..", false);
		assertNull(ShadowToast.getLatestToast());
		assertEquals("", screen.merchantOrderId);
		assertFalse(screen.isFinishing());
	}
}
