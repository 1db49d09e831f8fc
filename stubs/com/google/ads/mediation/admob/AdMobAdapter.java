/*
 * Stand-in for Google Mobile Ads' AdMobAdapter, which names the network that extras are for.
 */
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
