/*
 * Pairs a sound resource id with its length in milliseconds.
 */
package com.dorrebex.sog;

public class SndResDuration {
	public int rid;
	public long millis;
	
	SndResDuration(int _rid, long _millis)
	{
		rid = _rid;
		millis = _millis;
	} 
}
