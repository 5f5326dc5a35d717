// Stand-in for the ad SDK's request, which is an outside ad service not served here.
package com.google.ads;

public class AdRequest {
}
