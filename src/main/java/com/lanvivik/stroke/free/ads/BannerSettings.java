/*
 * Auto refresh flag plus show and load delays, off and zero by default.
 */
package com.lanvivik.stroke.free.ads;

public class BannerSettings {
 public boolean enabled;
 public long showTime,loadTime;	
}
