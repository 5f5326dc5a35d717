/*
 * Mutable record for one sound stream: its resource and duration, sound and stream ids,
 * loop_entry, start time, idx, and a STATE_ constant that starts at stopped.
 */
package com.dorrebex.sog;

public class SndStreamEntry {
	public SndResDuration snd_res;

	public int snd_id;
	public int stream_id;
	public int loop_entry;
	public long start_milis;

	public int idx;

	public int state;

	public static final int STATE_STOPPED = 1;
	public static final int STATE_PLAYING = 2;
	public static final int STATE_PAUSED = 3;

	SndStreamEntry() {
		snd_res = null;
		snd_id = -1;
		stream_id = -1;
		loop_entry = 0;
		start_milis = 0;
		idx = 0;
		state = STATE_STOPPED;
	}

}
