// Stand-in for the ad SDK's banner view, which is an outside ad service not served here:
// a plain coloured bar that only says when an ad is asked for.
package com.google.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {
	public AdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setBackgroundColor(Color.DKGRAY);
	}

	public void loadAd(AdRequest request) {
		System.out.println("AdView: an ad was asked for");
	}
}
