package com.galtator.exsocket.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;

import com.protection.stringdecode.DecodeState;
import com.galtator.exsocket.ExConstants;

/**
 * Tracks whether any audio stream is muted and tells one listener when the mute state of the
 * stream named in a volume or mute broadcast differs from the last seen state.
 */
public class VolumeMuteMonitor {
	public static final String VOLUME_CHANGED_ACTION = "android.media.VOLUME_CHANGED_ACTION";
	public static final String STREAM_MUTE_CHANGED_ACTION = "android.media.STREAM_MUTE_CHANGED_ACTION";
	public static final String EXTRA_VOLUME_STREAM_TYPE = "android.media.EXTRA_VOLUME_STREAM_TYPE";

	public static int shiftBase = 64;
	public static int charBias = -798609277;
	public static int decodeKey = -919727992;
	public static byte[] byteTable = {-118, -119, 115, -104, 0};
	public static short[] shortTable;

	// Counters driving the branch checks below; some states end in a NullPointerException
	public static int opaqueSeed = 1;
	public static int opaqueState;

	public MuteReceiver muteReceiver;
	public OnVolumeMuteListener muteListener;
	public Context context;
	public AudioManager audioManager;

	public interface OnVolumeMuteListener {
		void onMuteChange(boolean isMute);
	}

	/**
	 * Static entry used by MuteReceiver. When opaqueSeed + 47 is odd the query result is discarded
	 * and the call ends in a NullPointerException, so callers depend on the parity of that
	 * counter.
	 */
	public static boolean checkStreamMuted(VolumeMuteMonitor object, int streamType) {
		int next = opaqueSeed + 47;
		opaqueState = next % 128;
		if ((next % 2 != 0 ? 93 : 56) != 93) {
			return object.isStreamMuted(streamType);
		}
		object.isStreamMuted(streamType);
		throw null;
	}

	/**
	 * Returns muteListener only when opaqueSeed + 103 is even; otherwise it throws a
	 * NullPointerException after reading the field.
	 */
	public static OnVolumeMuteListener getMuteListener(VolumeMuteMonitor object) {
		int seed = opaqueSeed;
		int next = seed + 27;
		opaqueState = next % 128;
		int parity = next % 2;
		OnVolumeMuteListener listener = object.muteListener;
		int after = seed + 103;
		opaqueState = after % 128;
		if ((after % 2 != 0 ? 0 : 1) == 1) {
			return listener;
		}
		throw null;
	}

	/**
	 * The AudioManager is looked up once here; a null return is not checked and would fail later
	 * in getStreamVolume or isStreamMuted.
	 */
	public VolumeMuteMonitor(Context context) {
		this.context = context;
		this.audioManager = (AudioManager) context.getSystemService(decodeString((short) (124 - android.graphics.Color.blue(0)), android.text.TextUtils.indexOf("", '0', 0) - 58, (byte) android.view.KeyEvent.keyCodeFromString(""), 798609374 - android.view.KeyEvent.getDeadChar(0, 0), 919727992 - (android.view.KeyEvent.getMaxKeyCode() >> 16)).intern());
	}

	/**
	 * A second call replaces muteReceiver without unregistering the first one, leaving the earlier
	 * receiver registered.
	 */
	public void startListeningMuteChange() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(VOLUME_CHANGED_ACTION);
		filter.addAction(STREAM_MUTE_CHANGED_ACTION);
		// The receiver snapshots the current mute state in its constructor, so it must be built
		// before registration to give onReceive a baseline.
		muteReceiver = new MuteReceiver(this);
		context.registerReceiver(muteReceiver, filter);
		int next = opaqueSeed + 113;
		opaqueState = next % 128;
		int parity = next % 2;
	}

	public void stopListeningMuteChange() {
		int next = opaqueState + 79;
		opaqueSeed = next % 128;
		int parity = next % 2;
		// Only unregisters when a receiver exists; the field is cleared afterwards so a second
		// stop does not unregister the same receiver again.
		if (muteReceiver != null) {
			context.unregisterReceiver(muteReceiver);
			muteReceiver = null;
		}
		// Clearing the listener makes any broadcast still in flight a no-op in onReceive.
		muteListener = null;
		int after = opaqueSeed + 83;
		opaqueState = after % 128;
		int afterParity = after % 2;
	}

	/**
	 * The listener is stored before the parity check, so it stays set even when the method then
	 * throws because opaqueState + 65 is even.
	 */
	public void setOnVolumeMuteListener(OnVolumeMuteListener listener) {
		int next = opaqueSeed + 55;
		int state = opaqueState = next % 128;
		int parity = next % 2;
		this.muteListener = listener;
		int after = state + 65;
		opaqueSeed = after % 128;
		if ((after % 2 == 0 ? 85 : 99) == 99) {
			return;
		}
		throw null;
	}

	/**
	 * Returns the volume only when opaqueState + 11 is odd; otherwise it throws after querying.
	 */
	public final int getStreamVolume(int streamType) {
		int next = opaqueSeed + 109;
		opaqueState = next % 128;
		int parity = next % 2;
		int streamVolume = audioManager.getStreamVolume(streamType);
		int after = opaqueState + 11;
		opaqueSeed = after % 128;
		if ((after % 2 == 0 ? 1 : 0) == 0) {
			return streamVolume;
		}
		throw null;
	}

	public final boolean isStreamMuted(int streamType) {
		int next = opaqueState + 105;
		opaqueSeed = next % 128;
		int parity = next % 2;
		boolean streamMute = audioManager.isStreamMute(streamType);
		int after = opaqueSeed + 45;
		opaqueState = after % 128;
		int afterParity = after % 2;
		return streamMute;
	}

	// Rebuilds an encoded string from byteTable (or shortTable) as a running sum of characters
	public static String decodeString(short shiftConst, int length, byte xorConst, int charOffset, int keyOffset) {
		String decoded;
		synchronized (DecodeState.lock) {
			StringBuilder result = new StringBuilder();
			int shift = shiftBase;
			int currentLength = length + shift;
			int fromTable;
			// A length that sums to -1 with shiftBase means the real length is read from the table
			// at decodeKey + keyOffset.
			if (currentLength == -1) {
				fromTable = 1;
			} else {
				fromTable = 0;
			}
			if (fromTable != 0) {
				byte[] bytes = byteTable;
				if (bytes != null) {
					currentLength = (byte) (bytes[decodeKey + keyOffset] + shift);
				} else {
					currentLength = (short) (shortTable[decodeKey + keyOffset] + shift);
				}
			}
			// A zero or negative length yields an empty string.
			if (currentLength > 0) {
				DecodeState.index = keyOffset + currentLength - 2 + decodeKey + (fromTable != 0 ? 1 : 0);
				result.append(DecodeState.current = (char) (charOffset + charBias));
				DecodeState.previous = DecodeState.current;
				DecodeState.counter = 1;
				while (DecodeState.counter < currentLength) {
					byte[] bytes = byteTable;
					if (bytes != null) {
						byte value = bytes[DecodeState.index--];
						DecodeState.current = (char) (DecodeState.previous + ((byte) (value + shiftConst) ^ xorConst));
					} else {
						short value = shortTable[DecodeState.index--];
						DecodeState.current = (char) (DecodeState.previous + ((short) (value + shiftConst) ^ xorConst));
					}
					result.append(DecodeState.current);
					DecodeState.previous = DecodeState.current;
					DecodeState.counter++;
				}
			}
			decoded = result.toString();
		}
		return decoded;
	}

	/**
	 * Keeps the last seen mute state and reports only real transitions to the owner's listener.
	 */
	public static class MuteReceiver extends BroadcastReceiver {
		public boolean mLastMute = false;
		public VolumeMuteMonitor owner;

		public MuteReceiver(VolumeMuteMonitor object) {
			this.owner = object;
			// Initial state is true if any of streams 1, 2, 3, 5, 7, 8 or 9 is muted; the check
			// stops at the first muted one.
			mLastMute = checkStreamMuted(object, 1) || checkStreamMuted(owner, 2) || checkStreamMuted(owner, 3) || checkStreamMuted(owner, 5)
					|| checkStreamMuted(owner, 7) || checkStreamMuted(owner, 8) || checkStreamMuted(owner, 9);
		}

		@Override
		public void onReceive(Context context, Intent intent) {
			// A broadcast without a stream type yields -1, which is passed on to the mute query
			// unchanged.
			int type = intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1);
			if (owner != null && getMuteListener(owner) != null) {
				boolean currentMute = checkStreamMuted(owner, type);
				// Repeated volume broadcasts with no mute change are dropped here, so the listener
				// sees each transition once.
				if (mLastMute == currentMute) {
					return;
				}
				if (ExConstants.DEBUG_LOG) {
					DebugLog.d("exvmosR", "mLastMute " + mLastMute + " compared with currentMute " + currentMute);
				}
				mLastMute = currentMute;
				// The listener is read again rather than reused, so it passes through the parity
				// check a second time.
				getMuteListener(owner).onMuteChange(currentMute);
			}
		}

		public final boolean isStreamMuteChanged(Intent intent, int type) {
			return intent.getAction() != null && intent.getAction().equals(STREAM_MUTE_CHANGED_ACTION) && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == type;
		}

		public final boolean isVolumeChanged(Intent intent, int type) {
			return intent.getAction() != null && intent.getAction().equals(VOLUME_CHANGED_ACTION) && intent.getIntExtra(EXTRA_VOLUME_STREAM_TYPE, -1) == type;
		}
	}
}
