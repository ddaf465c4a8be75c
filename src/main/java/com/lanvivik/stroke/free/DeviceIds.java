/*
 * Produces a per-install identifier and reports it to a caller. fetchDeviceId stores a fallback id
 * once, then either hands the cached id to the callback at once or resolves the advertising id on
 * a worker thread, stores it, and calls back from that thread. buildFallbackId prefers a hash of
 * the build strings and the wlan0 hardware address and otherwise uses buildTimestampId; both hash
 * through the nested Hashing helper. The remaining static methods are small helpers for
 * screen-size checks and default shared preferences.
 */
package com.lanvivik.stroke.free;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.NetworkInterface;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * Builds a device identifier and caches it in Prefs under "devID", with a fallback id
 * under "alt".
 */
public class DeviceIds {
    /**
     * Seeded with the clock when the class loads; its Gaussian draws make two timestamp ids built
     * in the same millisecond on the same model unlikely to match.
     */
    private static final Random random = new Random(System.currentTimeMillis());

    public static void fetchDeviceId(final DeviceIdCallback deviceIdFetchedCallback, final Context context) {

		// Built synchronously, and only when nothing is stored yet, so later calls keep the first
		// value; it does not depend on the ad-id lookup below.
		if (Prefs.getString("alt").isEmpty()) {
			String androidId = buildFallbackId();
			Prefs.putString("alt", androidId);
		}

		if (Prefs.getString("devID").isEmpty()) {
			// getAdvertisingIdInfo blocks on a call into Google Play services, so the lookup runs
			// on a new thread, and the callback is invoked on that thread rather than the
			// caller's.
			Thread thread = new Thread() {
				@Override
				public void run() {
		
					String androidId;
					boolean isAdLimit = false;

					try {
						AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(context);

						// Stored before the id is chosen so that the cached branch can report the
						// same flag on later calls.
						isAdLimit = adInfo.isLimitAdTrackingEnabled();
						Prefs.putBoolean("is_limit", isAdLimit);
						if (!isAdLimit) {
							androidId = adInfo.getId();
						} else {
							// With ad tracking limited, the raw advertising id is not stored; its
							// Log2.encode form with an "enc_" prefix is used instead.
							String encodedDeviceId = "enc_".concat(Log2.encode(adInfo.getId()));
							androidId = encodedDeviceId;
						}
						
					}
					catch (IOException e) {
						// Each failure path builds a fresh fallback id, which can differ from the
						// one under "alt" when it falls to the timestamp form; isAdLimit stays
						// false unless it was already read.
						androidId = buildFallbackId();
						Log2.log("error io: " + e.getMessage());
						e.printStackTrace();
					} catch (GooglePlayServicesNotAvailableException e) {
						androidId = buildFallbackId();
						Log2.log("error gps not available: " + e.getMessage());
					} catch (IllegalStateException exception) {
						androidId = buildFallbackId();
						Log2.log("error illegalstate: " + exception.getMessage());
					} catch (GooglePlayServicesRepairableException e) {
						androidId = buildFallbackId();
						Log2.log("error gps some ... : " + e.getMessage());
					} catch (Exception e) {
						androidId = buildFallbackId();
						Log2.log("error some ... : " + e.getMessage());
					}
					// Written on success and after any caught failure, so once a non-empty value
					// is stored, later calls skip the lookup.
					Prefs.putString("devID", androidId);

					if (deviceIdFetchedCallback != null) {
						deviceIdFetchedCallback.onDeviceId(androidId, isAdLimit);
					}
		
				}
		
			};
			
                // Returns without waiting, so the id reaches the caller only through the callback.
                thread.start();
        } else {
			// Cached path: the callback runs synchronously on the calling thread with the stored
			// id and stored limit flag.
			if (deviceIdFetchedCallback != null) {
				deviceIdFetchedCallback.onDeviceId(Prefs.getString("devID"), Prefs.getBoolean("is_limit"));
			}
		}
    }

    public static String buildTimestampId() {

        String m = Build.MANUFACTURER +
          Build.BRAND +
          Build.MODEL;

        // The long and the double are added numerically before the build strings are appended; for
        // example, 1000 ms plus 0.25 yields "1000.25" followed by m.
        return Hashing.sha1Hex(System.currentTimeMillis() + random.nextGaussian() + m);
    }

    /**
     * Tries a MAC-based id first and otherwise uses the timestamp form; the "wl:" or "ts:" prefix
     * records which source produced it.
     */
    public static String buildFallbackId() {
        try {
            String m = Build.MANUFACTURER +
              Build.BRAND +
              Build.MODEL;
            // Any exception from listing interfaces or reading the address is swallowed by the
            // empty catch and leads to the timestamp form.
            List<NetworkInterface> interfaces = Collections.list(NetworkInterface.getNetworkInterfaces());
            for (NetworkInterface nif : interfaces) {
                // Only the interface named wlan0 (any case) is used; the loop stops at the first
                // match whether or not it yields an address.
                if (nif.getName().equalsIgnoreCase("wlan0")) {
                    byte[] macBytes = nif.getHardwareAddress();
                    if (macBytes == null) {
                        break;
                    }

                    StringBuilder res1 = new StringBuilder();
                    for (byte b : macBytes) {
                        // Bytes are masked to 0..255 and printed without zero padding; bytes 0x0A
                        // and 0xFF give "a:ff:" before the trailing colon is removed.
                        res1.append(Integer.toHexString(b & 0xFF) + ":");
                    }

                    // An empty address array leaves the builder empty and falls through to the
                    // timestamp form.
                    if (res1.length() > 0) {
                        res1.deleteCharAt(res1.length() - 1);
                        return "wl:" + Hashing.sha1Hex(m + res1.toString());
                    }
                    break;
                }
            }
        } catch (Exception e) {
        }

        return "ts:" + buildTimestampId();
    }

    /**
     * Masks the size bits of screenLayout; both large and extra-large layouts compare at or above
     * SCREENLAYOUT_SIZE_LARGE and count as tablets.
     */
    public static boolean isTablet(Context context) {
        return (context.getResources().getConfiguration().screenLayout
          & Configuration.SCREENLAYOUT_SIZE_MASK)
          >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * commit writes synchronously on the calling thread; the success flag it returns is ignored.
     */
    public static void putString(Context context, String name, String v) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString(name, v);
        editor.commit();
    }

    public static void putBoolean(Context context, String name, boolean v) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(name, v);
        editor.commit();
    }

    public static String getString(Context context, String name) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // A missing key yields "" rather than null.
        String result = preferences.getString(name, "");
        return result;
    }

    public interface DeviceIdCallback {
        void onDeviceId(String deviceId, boolean limitAdTracking);
    }

    static class Hashing {
        protected final static char[] HEX_DIGITS = "0123456789ABCDEF".toCharArray();

        /**
         * SHA-1 over the UTF-8 bytes gives 20 bytes, rendered by toHex as 40 uppercase hex
         * characters.
         */
        static String sha1Hex(String s) {
            try {
                MessageDigest md = MessageDigest.getInstance("SHA-1");
                byte[] textB = s.getBytes("UTF-8");
                md.update(textB, 0, textB.length);
                s = toHex(md.digest());
            } catch (NoSuchAlgorithmException e) {
                e.printStackTrace();
            } catch (UnsupportedEncodingException ux) {
                ux.printStackTrace();
            }
            // If SHA-1 or UTF-8 is unavailable, the exception is printed and the input string
            // itself is returned unhashed.
            return s;
        }

        protected static String toHex(byte[] input) {
            char[] out = new char[input.length * 2];

            for (int i = 0; i < input.length; i++) {
                // Masking maps a negative byte into 0..255: -81 becomes 175, whose high nibble 10
                // selects 'A' and low nibble 15 selects 'F'.
                int b = input[i] & 0xff;
                out[i * 2] = HEX_DIGITS[b >>> 4];
                out[i * 2 + 1] = HEX_DIGITS[b & 0xf];
            }

            return new String(out);
        }
    }
}
