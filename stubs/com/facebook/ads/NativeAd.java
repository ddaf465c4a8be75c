// Stand-in for the Facebook Audience Network NativeAd (used only as a field type).
package com.facebook.ads;

public class NativeAd implements Ad {
}
