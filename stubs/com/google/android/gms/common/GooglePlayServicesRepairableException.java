// Stand-in for Google Play services' GooglePlayServicesRepairableException (only caught, never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
