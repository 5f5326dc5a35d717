/*
 * Declares native setup and teardown calls beside static Java helpers for printing, network status
 * and starting HTTP requests.
 */
package com.dorrebex.sog.natives;

import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.dorrebex.sog.AsyncHttpRequest;
import com.dorrebex.sog.GameView;
import com.dorrebex.sog.SOGActivity;

public class Utils
{
	public static String Android_ID;
	
	public static native void Register();
	public static native void InitAll();
	public static native void DestroyAll();
	public static void Print(String text)
	{
		System.out.println(text);
	}
	
	public static native void SetResolution(int width, int height);

	// 2 = wifi enabled, 1 = mobile network known, 0 = none
	public static int GetNetworkStatus()
	{
		// Uses the context stored on GameView, so that context must be set before this runs;
		// enabled wifi gives 2 even without a connection.
		WifiManager wifiManager = (WifiManager)GameView.game_context.getSystemService(android.content.Context.WIFI_SERVICE);
		if(wifiManager.isWifiEnabled())
			return 2;
		TelephonyManager telephonyManager = (TelephonyManager)GameView.game_context.getSystemService(android.content.Context.TELEPHONY_SERVICE);
		// A network type above zero counts as a known mobile network; zero gives 0.
		return (telephonyManager.getNetworkType() > 0)?1:0;
	}
	
	// "SHOWBAR" and "HIDEBAR" are commands rather than URLs
	public static void StartAsyncHttpRequest(String url, int key)
	{	
		if(url.equals("SHOWBAR"))
		{
			SOGActivity.instance.ShowBar();
		}
		else if(url.equals("HIDEBAR"))
		{
			SOGActivity.instance.HideBar();
		}
		else
		{	
			System.out.println("got request for " + url + " id=" + key);
			// Each request runs on its own new thread, so this returns at once; the key tags the
			// request.
			new Thread(new AsyncHttpRequest(url, key)).start();
		}
	}
}
