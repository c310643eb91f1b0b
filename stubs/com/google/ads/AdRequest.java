// Stand-in for the ad network's AdRequest (not rebuilt here): a request that asks for nothing.
package com.google.ads;

public class AdRequest {
}
