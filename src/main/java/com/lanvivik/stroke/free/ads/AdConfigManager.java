/*
 * Loads the ad configuration and answers, per placement id, whether a fullscreen ad should show
 * and where banners and MRECs go. start parses the locally cached config first, then always
 * downloads a fresh one built from device and app parameters; each body goes through
 * AdImageLoader.decode and then parseConfig, which fills the chance and placement maps, the
 * delays, banner settings and promo creatives. A download whose body parses replaces the cached
 * file, and the AdDisplay listener is told to reload ads. Failed downloads retry on a background
 * thread after AdConfig.retryDelayMs. The banner and MREC queries share the placed and
 * lastPlacement state.
 */
package com.lanvivik.stroke.free.ads;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Net.HttpRequest;
import com.badlogic.gdx.Net.HttpResponse;
import com.badlogic.gdx.Net.HttpResponseListener;
import com.badlogic.gdx.utils.Array;
import com.lanvivik.stroke.free.Prefs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdConfigManager {

	/**
	 * active gates every query below and is set from ad_module_active on each successful parse.
	 */
	protected boolean active, loaded;

	/**
	 * Defaults used until a config supplies interstitial_delay or after_rewarded_delay, and
	 * restored when those values can't be read as ints.
	 */
	protected long interstitialDelay = 30000, afterRewardedDelay = 5000;

	protected AdChanceMap fullscreenChances = new AdChanceMap();

	protected AdChanceMap bannerPlacements = new AdChanceMap();
	protected AdChanceMap promoChances = new AdChanceMap();
	protected AdChanceMap mrecPlacements = new AdChanceMap();
	
	public BannerSettings bannerSettings = new BannerSettings();
	protected PromoConfig promo;
	/**
	 * Code of the last placed banner or MREC (1 top, 2 bottom, 3 center), shared by both placement
	 * queries.
	 */
	protected int lastPlacement = 1;

	protected AdDisplay listener;

	/**
	 * placed means something is currently positioned; downloading means a config request is in
	 * flight, so download won't start a second one.
	 */
	private boolean placed, downloading;

	public enum Placement {
		HIDE, NONE, PLACE;
	}

	AdConfigManager() {
	}

	public void start(AdDisplay listener) {
		// Must be set before any parse, since parseConfig asks the listener about each promo
		// creative's app.
		this.listener = listener;
		String s = readCachedConfig();
		// An empty string means no cache or an unreadable file, so only the download fills the
		// config.
		if (s.isEmpty()) {
			download();
		} else {
			AdImageLoader.log("Using local file encoded\n" + s);
			String fstring = AdImageLoader.decode(s);
			AdImageLoader.log("Using local file\n" + fstring);
			// A cached config lets ads reload at once, before the network answers; the download
			// that follows still refreshes it.
			if (parseConfig(fstring, fullscreenChances, bannerPlacements, mrecPlacements))
				listener.reloadAds();
			download();
		}
	}

	private void download() {
		if (downloading)
			return;
		AdImageLoader
				.log("Starting download");
		downloading = true;
		String request = AdConfig.adServerUrl + "?" + "device_type="
				+ AdConfig.deviceType + "&";
		request += "module_version=" + AdConfig.version + "&";
		request += "app_id=" + AdConfig.appId + "&";
		request += "app_ver=" + AdConfig.appVersion + "&";
		request += "advertising_id=" + AdConfig.advertisingId + "&";
		request += "software_name=" + AdConfig.softwareNameKey + "&";
		request += "package_name=com.one1line.onetouch.onestroke.dotgame&";
		request += "alt_id=" + AdConfig.altId + "&";
		request += "isLimitAdTrackingEnabled=" + AdConfig.limitAdTracking;

		HttpRequest httpGet = new HttpRequest("GET");
		httpGet.setUrl(request);
		httpGet.setTimeOut(30000);

		Gdx.net.sendHttpRequest(httpGet, new HttpResponseListener() {
			@Override
			public void handleHttpResponse(HttpResponse httpResponse) {
				// Cleared before parsing so later calls to download are no longer blocked.
				downloading = false;
				if (httpResponse != null) {

					String s = httpResponse.getResultAsString();
					AdImageLoader
							.log("Complete download encoded\n" + s);
					String fcString = AdImageLoader.decode(s);
					AdImageLoader
							.log("Complete download\n" + fcString);
					// The raw encoded body is stored only once it parses, so an error page keeps
					// the cached config.
					if (parseConfig(fcString, fullscreenChances, bannerPlacements,
							mrecPlacements))
						Gdx.files.local("config").writeString(s, false);
					// Runs even when the body failed to parse; the maps then still hold whatever
					// an earlier parse put in them.
					listener.reloadAds();
				}
			}

			@Override
			public void failed(Throwable t) {
				AdImageLoader.log("http failed: " + t.getMessage());
				downloading = false;
				loaded = false;
				// Each failure schedules another attempt on a new sleeping thread, so retries
				// continue until a response arrives.
				new Thread() {
					public void run() {
						try {
							sleep(AdConfig.retryDelayMs);
							download();
						} catch (Exception e) {
							e.printStackTrace();
						}

					};
				}.start();
			}

			@Override
			public void cancelled() {
				// Nothing cancels this request.
			}
		});
	}

	private String readCachedConfig() {
		// Stays empty if the call throws, which start treats as no cache.
		String s = "";
		try {
			s = Gdx.files.local("config").readString();
		} catch (Exception e) {
		}

		return s;
	}

	/**
	 * Returns false only when the text isn't a JSON object or lacks ad_module_active, and then
	 * nothing is changed. Every later section is optional and skipped on its own error. The maps
	 * are added to, never cleared, so an id dropped from a newer config keeps its older value.
	 */
	private boolean parseConfig(String encoded, AdChanceMap fsMap,
			AdChanceMap iMap, AdChanceMap pMap) {
		JSONObject json;

		try {
			json = new JSONObject(encoded);
			active = json.getInt("ad_module_active") == 1;
			try {
				if (json.has("interstitial_delay"))
					interstitialDelay = json.getInt("interstitial_delay");
			} catch (Exception e) {
				interstitialDelay = 30000;
			}
			try {
				if (json.has("after_rewarded_delay"))
					afterRewardedDelay = json.getInt("after_rewarded_delay");
			} catch (Exception e) {
				afterRewardedDelay = 5000;
			}
			try {
				if (json.has("banner_precache"))
					bannerSettings.enabled = json.getInt("banner_precache") == 1;
				if (json.has("banner_time_show"))
					bannerSettings.showTime = json.getInt("banner_time_show");
				if (json.has("banner_time_load"))
					bannerSettings.loadTime = json.getInt("banner_time_load");
			} catch (Exception e) {
				// Values set before the failing key are lost too, because the whole settings
				// object is replaced with defaults.
				bannerSettings = new BannerSettings();
			}
			try {
				if (json.has("interstitial_delay"))
					interstitialDelay = json.getInt("interstitial_delay");
			} catch (Exception e) {
				interstitialDelay = 30000;
			}
			try {
				if (json.has("interstitial_delay"))
					interstitialDelay = json.getInt("interstitial_delay");
			} catch (Exception e) {
				interstitialDelay = 30000;
			}
		} catch (JSONException e) {
			AdImageLoader.log("Error forming json: " + e.getMessage());
			return false;
		}
		try {
			JSONObject object = json.getJSONObject("promo");
			promo = new PromoConfig();
			JSONArray jsonArray = object.getJSONArray("creatives");
			promo.creatives = new Array<PromoConfig.PromoCreative>();
			for (int i = 0; i < jsonArray.length(); i++) {
				PromoConfig.PromoCreative creative = new PromoConfig.PromoCreative();
				creative.app = jsonArray.getJSONObject(i).getString("app");
				// Creatives whose app the listener reports as available are skipped outright; the
				// others are limited by a per-app counter in Prefs.
				if (!listener.isInterstitialAvailable(creative.app))
				{
					// Remaining number of times this creative may be shown; -1 when not stored yet
					long showCount = Prefs.getNumber(creative.app);					
					// Worked case: count 3 stores 2 on first sight, then 1, then 0, and the next
					// parse skips the creative, so it appears in three parses. Every parse uses
					// one, and start can parse twice.
					if(showCount==-1)
					{
						Prefs.putNumber(creative.app, Math.max(0, jsonArray.getJSONObject(i).getInt("count")-1));
					}
					else if(showCount>0)
						Prefs.putNumber(creative.app, showCount-1);
					else
						continue;
					creative.id = jsonArray.getJSONObject(i).getString("id");
					creative.target = jsonArray.getJSONObject(i).getString(
							"target");
					// The image arrives later on the render thread; with no callback, the creative
					// is added now with its empty default sprite.
					AdImageLoader.loadImage(jsonArray.getJSONObject(i)
							.getString("img"), creative, null, false);
					promo.creatives.add(creative);
				}
			}

			// A JSONException anywhere in this block, such as a creative missing count or img,
			// ends it, leaving promo with the creatives added so far and count at 0.
			promo.count = object.getInt("count");
		} catch (JSONException e) {
		}

		try {
			JSONArray jsonArray = json.getJSONArray("fullscreen_showing_config");
			for (int i = 0; i < jsonArray.length(); i++) {
				String id = null, s = null;
				try {
					id = jsonArray.getJSONObject(i).getString("id");
					s = jsonArray.getJSONObject(i).getString("chance");
					// An entry without id or chance, or with a non-numeric chance, is skipped
					// while the rest of the array still loads.
					fsMap.put(id, Integer.parseInt(s));
				} catch (JSONException | NumberFormatException e) {
				}
			}

		} catch (JSONException e) {
		}

		try {
			JSONArray jsonArray = json.getJSONArray("promo_showing_config");
			for (int i = 0; i < jsonArray.length(); i++) {
				String id = null, s = null;
				try {
					id = jsonArray.getJSONObject(i).getString("id");
					s = jsonArray.getJSONObject(i).getString("chance");
					promoChances.put(id, Integer.parseInt(s));
				} catch (JSONException | NumberFormatException e) {
				}
			}

		} catch (JSONException e) {
		}

		// Placement codes: 1 = top, 2 = bottom, 3 = center, -1 = hidden
		try {
			JSONArray jsonArray = json.getJSONArray("banner_showing_config");
			for (int i = 0; i < jsonArray.length(); i++) {
				String id = null, s = null;
				// Stays -1 when show is missing or not top, bottom or center, so the id is stored
				// as hidden.
				int placement = -1;
				try {
					id = jsonArray.getJSONObject(i).getString("id");
					s = jsonArray.getJSONObject(i).getString("show");
					placement = s.equals("top") ? 1
							: s.equals("bottom") ? 2 : s.equals("center") ? 3
									: s.equals("top") ? 1 : -1;
				} catch (JSONException e) {
				}
				iMap.put(id, placement);
			}
		} catch (JSONException e) {
		}

		try {
			// Same parsing as the banner list, but into the MREC map.
			JSONArray jsonArray = json.getJSONArray("mrec_showing_config");
			for (int i = 0; i < jsonArray.length(); i++) {
				String id = null, s = null;
				int placement = -1;
				try {
					id = jsonArray.getJSONObject(i).getString("id");
					s = jsonArray.getJSONObject(i).getString("show");
					placement = s.equals("top") ? 1
							: s.equals("bottom") ? 2 : s.equals("center") ? 3
									: s.equals("top") ? 1 : -1;
				} catch (JSONException e) {
				}
				pMap.put(id, placement);
			}

		} catch (JSONException e) {
		}

		return true;
	}

	/**
	 * False while inactive, true for onFire, otherwise a roll against the id's chance; ids absent
	 * from the map never show.
	 */
	public boolean shouldShowFullscreen(String placement) {

		if (!active)
			return false;
		if(placement.equals("onFire"))return true;

		// With no map the roll passes one time in four, as two coin flips must both come up true.
		if (fullscreenChances==null)
			return AdImageLoader.random.nextBoolean()&&AdImageLoader.random.nextBoolean();
		if (fullscreenChances.containsKey(placement)) {
			if (fullscreenChances.get(placement) == 0)
				return false;
			// nextInt(100) gives 0 to 99, so a chance of 30 passes on 31 of the 100 values and any
			// chance of 99 or more always passes.
			return AdImageLoader.random.nextInt(100) <= fullscreenChances.get(placement);
		}
		return false;
	}

	/**
	 * PLACE when the id maps to a position that differs from the last one placed or nothing is
	 * placed, NONE when that position is already placed, HIDE for ids unmapped or mapped to -1.
	 * Example: top, top, hidden, top gives PLACE, NONE, HIDE, PLACE.
	 */
	public Placement getBannerPlacement(String placement) {
		if (!active)
			return Placement.NONE;
		if (bannerPlacements.containsKey(placement))
			if (bannerPlacements.get(placement) != -1) {
				// Because this state is shared with getMrecPlacement, an MREC placed at top
				// followed by a banner at top returns NONE for the banner.
				if ((lastPlacement != bannerPlacements.get(placement) || !placed)) {
					placed = true;
					lastPlacement = bannerPlacements.get(placement);
					return Placement.PLACE;
				} else
					return Placement.NONE;
			} else {
				placed = false;
				return Placement.HIDE;
			}
		else {
			placed = false;
			return Placement.HIDE;
		}
	}

	/**
	 * Same decision as getBannerPlacement, read from the MREC map and sharing its state.
	 */
	public Placement getMrecPlacement(String placement) {
		if (!active)
			return Placement.NONE;
		if (mrecPlacements.containsKey(placement))
			if (mrecPlacements.get(placement) != -1) {
				if ((lastPlacement != mrecPlacements.get(placement) || !placed)) {
					placed = true;
					lastPlacement = mrecPlacements.get(placement);
					return Placement.PLACE;
				} else
					return Placement.NONE;
			} else {
				placed = false;
				return Placement.HIDE;
			}
		else {
			placed = false;
			return Placement.HIDE;
		}
	}
}
