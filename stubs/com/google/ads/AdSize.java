/*
 * Stand-in for the AdMob ad sizes: only the one size the app names.
 */
package com.google.ads;

public class AdSize {

  public static final AdSize BANNER = new AdSize();
}
