/*
 * Passes the app directory, document directory and APK path into native code.
 */
package com.dorrebex.sog.natives;

public class FileMgr
{
	public static native void SetAppDir(String dir);
	public static native void SetDocDir(String dir);
	public static native void SetApkPath(String path);
}
