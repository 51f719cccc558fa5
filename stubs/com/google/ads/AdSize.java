/*
 * Stand-in for the ad service's banner size, which cannot be had here.
 */
package com.google.ads;

public final class AdSize {

    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
