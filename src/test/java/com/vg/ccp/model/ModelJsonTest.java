/*
 * Round-trips the ad library's JSON models. Each model reads a text and must write back exactly
 * the same keys and values, and ModelList carries AdBody items through a JSONArray. AdBody's own
 * serialize and parseFields text must restore every field, including state that the JSON form
 * lacks. The texts use one-letter keys, so the field checks also pin which key feeds which field.
 */
package com.vg.ccp.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The ad library's models: their JSON (server) form and AdBody's stored form. */
@RunWith(RobolectricTestRunner.class)
public class ModelJsonTest {

	/**
	 * org.json accepts this relaxed form, with unquoted keys and single quotes. The list test
	 * edits e:7 into e:8, so e must stay the advertId key and appear only once here.
	 */
	private static final String AD = "{a:'Grow.',b:'file:/s/vg/7/app.apk',c:1,d:'Garden',e:7,f:'org.x.garden',"
			+ "g:'Tile Garden',h:'Puzzle',i:2048,j:'1.0',k:'file:/s/vg/7/icon.png',l:'file:/s/vg/7/a.png;file:/s/vg/7/b.png',"
			+ "m:'vgdemo',n:'2014-01-01',o:'en',p:1,q:5,r:'file:/s/w.png',s:1,t:15,u:1,v:3}";

	/** Every key of expected comes back with its value, and no other key. */
	private static void assertSameJson(JSONObject expected, Object actual) throws Exception {
		// The cast fails if toJson returned anything but a JSONObject. Equal lengths plus a match
		// on every expected key means there is no extra key. Values compare with equals, so a 1
		// that comes back as a Long or a String fails.
		JSONObject json = (JSONObject) actual;
		assertEquals(expected.length(), json.length());
		for (Iterator<String> keys = expected.keys(); keys.hasNext();) {
			String key = keys.next();
			assertEquals(key, expected.get(key), json.get(key));
		}
	}

	@Test
	public void eachModelWritesBackTheJsonItReads() throws Exception {
		// models and texts pair by index, so both arrays must keep the same order and length.
		JsonModel[] models = {new AdBody(), new PlayPolicy(), new IntModel(), new StatusInfo(), new RecommendAdBody()};
		String[] texts = {AD, "{a:3,b:30,c:-1,d:1}", "{a:42}", "{a:200,b:'ok'}",
				"{a:'Race.',b:'u',c:0,d:'Runner',e:8,f:'org.x.run',g:'Roof Runner',h:'Action',i:4096,j:'1.2',k:'i',l:'c',"
						+ "m:false,n:false,o:true,p:'INTERNET',q:true,r:'p',s:'banner',t:10,u:20,v:'2014',w:'zh',x:'r'}"};
		for (int i = 0; i < models.length; i++) {
			models[i].fromJson(new JSONObject(texts[i]));
			assertSameJson(new JSONObject(texts[i]), models[i].toJson());
		}
	}

	@Test
	public void deviceInfoWritesBackTheJsonItReads() throws Exception {
		DeviceInfo device = new DeviceInfo(RuntimeEnvironment.getApplication());
		// A fresh DeviceInfo fills itself from the application; key p holds its package name.
		JSONObject json = (JSONObject) device.toJson();
		assertEquals(RuntimeEnvironment.getApplication().getPackageName(), json.get("p"));
		device.fromJson(json);
		assertSameJson(json, device.toJson());
	}

	@Test
	public void modelListCarriesItsItemsThroughAJsonArray() throws Exception {
		AdBody first = new AdBody();
		first.fromJson(new JSONObject(AD));
		AdBody second = new AdBody();
		// Only advertId differs, so the check on item 1 shows that the items come back in order
		// and not as copies of one item.
		second.fromJson(new JSONObject(AD.replace("e:7", "e:8")));
		JSONArray array = (JSONArray) new ModelList(Arrays.asList(first, second)).toJson();

		// Built from a class, the list reads items of that type; getTypeKey gives c.
		ModelList list = new ModelList(AdBody.class);
		assertEquals("c", list.getTypeKey());
		list.fromJsonArray(array);
		assertEquals(2, list.getItems().size());
		assertSameJson(new JSONObject(AD), ((AdBody) list.getItems().get(0)).toJson());
		assertEquals(8, ((AdBody) list.getItems().get(1)).advertId);
	}

	@Test
	public void adBodyReadsEachKeyIntoItsField() throws Exception {
		AdBody ad = new AdBody();
		ad.fromJson(new JSONObject(AD));
		assertEquals("Grow.", ad.body);
		assertEquals("file:/s/vg/7/app.apk", ad.url);
		assertEquals(1, ad.type);
		assertEquals("Garden", ad.apkName);
		assertEquals(7, ad.advertId);
		assertEquals("org.x.garden", ad.apkPackage);
		assertEquals("Tile Garden", ad.title);
		assertEquals(2048, ad.appSize);
		assertEquals("file:/s/vg/7/icon.png", ad.iconUrl);
		assertEquals("file:/s/vg/7/a.png;file:/s/vg/7/b.png", ad.captureUrls);
		assertEquals(1, ad.clickDownload);
		assertEquals(15, ad.lastShowTime);
		assertEquals(1, ad.forceClickDownload);
		assertEquals(3, ad.animType);
		// Absent keys: -1 for the numbers where 0 is a value, "" for three strings, else null or 0.
		ad.fromJson(new JSONObject("{}"));
		assertEquals(Arrays.asList(-1, -1, -1, -1, -1, 0, 0, 0, 0),
				Arrays.asList(ad.type, ad.advertId, ad.appSize, ad.adMode, ad.leastShowTime, ad.clickDownload,
						ad.lastShowTime, ad.forceClickDownload, ad.animType));
		assertEquals(Arrays.asList("", "", ""), Arrays.asList(ad.uploadTime, ad.language, ad.screenUrls));
		assertNull(ad.title);
	}

	@Test
	public void adBodyStoredFormKeepsItsStateAndRejectsBrokenText() throws Exception {
		AdBody ad = new AdBody();
		ad.fromJson(new JSONObject(AD));
		// appState and isCpAd are not keys of AD, and the first test shows that toJson writes only
		// AD's keys. So this round trip shows that serialize carries fields the JSON form leaves
		// out.
		ad.appState = 3;
		ad.isCpAd = 1;
		AdBody back = new AdBody();
		assertTrue(back.parseFields(ad.serialize()));
		// The comparison is by toString, so it covers only the fields that toString prints.
		assertEquals(ad.toString(), back.toString());

		AdBody broken = new AdBody();
		// Each of these is rejected: null text, text with too few fields, and a number field
		// (appSize 2048) that no longer parses.
		assertFalse(broken.parseFields(null));
		assertFalse(broken.parseFields("only one field"));
		assertFalse(broken.parseFields(ad.serialize().replace("2048", "big")));
	}
}
