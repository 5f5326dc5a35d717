/*
 * Forwards trackball, accelerometer, key and touch input to native code as plain numeric values.
 */
package com.dorrebex.sog.natives;

public class InputMgr
{
	public static native void TrackballPush();
	public static native void TrackballMove(float x, float y);
	public static native void SetAcceleration(float x, float y, float z);
	public static native void AddKeyEvent(int event, int key_mask);
	public static native void AddTouchEvent(int event, int id, int x, int y);
}
