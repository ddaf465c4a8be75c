// Stand-in for MoPub's MoPubErrorCode (a parameter type only: the MoPubView stand-in never fails).
package com.mopub.mobileads;

public enum MoPubErrorCode {
}
