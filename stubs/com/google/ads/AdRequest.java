/*
 * Stand-in for the ad service's request, which cannot be had here: it asks for nothing.
 */
package com.google.ads;

public class AdRequest {
}
