/*
 * Queues speech entries by priority level and plays them one at a time through the TTS engine
 * returned by EngineManager, driven by a handler on its own "TTS Play" thread. Callers add entries
 * with addEntry or the speak helpers, and each queue change posts a handler message that runs
 * doPlayTTSEntry. doPlayTTSEntry starts the best entry, interrupts a lower-level one, or
 * reschedules itself. The shared state is the synchronized playEntries list, the status field
 * (Normal, Pausing, MVMing) and mvmPlayEntry, which tracks a command-listening session started by
 * startTTSMVM and ended by a recognised command, a new entry or a delayed timeout message. Nothing
 * is driven off the queue until init has created the handler.
 */
package net.fennora.sytaren.speech.presenter;

import android.content.Context;
import android.media.MediaPlayer;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.utils.PhoneListenerUtils;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.engine.OnSetRoleResultListener;
import net.fennora.sytaren.speech.model.VoiceResourceEntity;
import net.fennora.sytaren.speech.mvw.MVWListener;
import net.fennora.sytaren.speech.tts.IMVoicePlayer;
import net.fennora.sytaren.speech.tts.TTS_SPEAK_LEVEL;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.utils.WeakReferenceHandler;

public class TTSPresenter {

	public static final String TAG = "TTSPresenter";
	private Context context;

	@Nullable
	private final MusicPlayerStatusManager musicStatusManager;

	private static TTSPresenter instance = null;

	/**
	 * Lazily creates the single instance; later calls ignore their context argument.
	 */
	public static synchronized TTSPresenter getPresenter(@NonNull Context context) {
		if (instance == null)
			instance = new TTSPresenter(context);
		return instance;
	}

	@Nullable
	private TTSPlayHandler playHandler;
	@Nullable
	private MediaPlayer mediaPlayer = null;
	@Nullable
	private HandlerThread playThread;

	private IMVoicePlayer voicePlayer;

	/**
	 * Higher getLevel() values mean higher priority. Entries are rejected with a Removed callback
	 * and false, or inserted in level order, and the handler is woken.
	 */
	public boolean addEntry(@NonNull TTSPlayEntry entry) {
		// A REAL_TIME_SPECIAL entry first evicts every queued REAL_TIME and REAL_TIME_SPECIAL
		// entry. The evicted entries are collected under the lock, and their Removed callbacks run
		// after the lock is released.
		if (entry.playLevel() == TTS_SPEAK_LEVEL.REAL_TIME_SPECIAL){
			ArrayList<TTSPlayEntry> arrayList = new ArrayList<>();
			synchronized (playEntries){
				for(int i=0;i < playEntries.size();i++){
					TTSPlayEntry e = playEntries.get(i);
					if (e.playLevel() == TTS_SPEAK_LEVEL.REAL_TIME|| e.playLevel() == TTS_SPEAK_LEVEL.REAL_TIME_SPECIAL) {
						arrayList.add(e);
						playEntries.remove(e);
						// Steps back so the element that shifted into slot i is not skipped.
						i--;
					}}
			}
			for (TTSPlayEntry e : arrayList) {
				callTTSPlayEntryStatusChange(e, TTSPlayStatus.Removed);
			}
		}

		// While paused, real-time and direction entries are dropped at once instead of waiting in
		// the queue.
		if ((entry.playLevel() == TTS_SPEAK_LEVEL.REAL_TIME || entry.playLevel() == TTS_SPEAK_LEVEL.DIRECTION_TIME || entry
				.playLevel() == TTS_SPEAK_LEVEL.REAL_TIME_SPECIAL) && status == TTS_STATUS.Pausing) {
			L.v(TAG, "-----------------------------doPlayTTSEntry drop level " + entry.playLevel() + " :" + entry
					.ttsContentHead());
			callTTSPlayEntryStatusChange(entry, TTSPlayStatus.Removed);
			return false;
		}

		// An entry with no text, no end sound and no mp3 file has nothing to play, so it is
		// discarded.
		if (TextUtils.isEmpty(entry.ttsContentHead())  && !entry.playEndWav() && entry.getMp3File() == null) {//内容为空，有end声音和mp3是播放内容
			callTTSPlayEntryStatusChange(entry, TTSPlayStatus.Removed);
			return false;
		}

		TTSPlayEntry mCurrentPlayEntry =  EngineManager.getTTS().getCurrentPlayEntry();
		// A strictly higher-level newcomer stops the entry now playing right away, before it is
		// even queued.
		if(mCurrentPlayEntry != null && mCurrentPlayEntry.playLevel().getLevel() < entry.playLevel().getLevel()){
			EngineManager.getTTS().stopSpeak();
			mCurrentPlayEntry.stopPlay();
		}

		synchronized (playEntries) {
			if (!playEntries.isEmpty()) {
				// The entry goes before the first queued entry with a strictly lower level, so
				// equal levels stay first in, first out. For example, with queued levels 5, 3, 1,
				// a level-4 entry lands at index 1, giving 5, 4, 3, 1.
				for (int i = 0; i < playEntries.size(); i++) {
					if (playEntries.get(i).playLevel().getLevel() < entry.playLevel().getLevel()) {
						playEntries.add(i, entry);
						if (playHandler != null) {
							playHandler.sendEmptyMessage(2);
						}
						return true;
					}
				}
			}
			// The entry has no lower-level entry ahead of it, or the queue is empty, so it is
			// appended at the tail.
			playEntries.add(playEntries.size(), entry);
		}
		if (playHandler != null) {
			playHandler.sendEmptyMessage(1);
		}
		return true;
	}

	/**
	 * 返回播放队列中的条目数
	 */
	public int getTTSEntrySize() {
		return playEntries.size();
	}

	/**
	 * Status fan-out for an entry. Start pauses local music, and every other status resumes it,
	 * unless VoicePresenter reports it is alive. The entry's two callbacks then run. Null entries
	 * and entries that report isCancelStatusChangeCallBack get neither the music change nor the
	 * callbacks.
	 */
	public void callTTSPlayEntryStatusChange(@Nullable TTSPlayEntry entry, TTSPlayStatus status) {
		if (entry == null) {
			return;
		}

		if (entry.isCancelStatusChangeCallBack()) {
			L.e(TAG, "CancelStatusChangeCallBack:" + entry);
			return;
		}

		if (status == TTSPlayStatus.Start) {
			//让本地音乐暂停
			if(musicStatusManager != null) {
				if (!VoicePresenter.getPresenter().isAlive()) {
					musicStatusManager.pausePlayByTTS();
				}
			}
		} else if (status == TTSPlayStatus.End || status == TTSPlayStatus.Interrupted) {
			//让本地音乐恢复播放
			if(musicStatusManager != null) {
				if(!VoicePresenter.getPresenter().isAlive()) {
					musicStatusManager.resumePlayByTTS();
				}
			}
		}else{
			if(musicStatusManager != null) {
				if(!VoicePresenter.getPresenter().isAlive()) {
					musicStatusManager.resumePlayByTTS();
				}
			}
		}
		entry.OnPlayStatusChange(status);
		entry.OnPlayStatusChangeEvent(status);
		L.i(TAG, "callTTSPlayEntryStatusChange--" + entry + "------" + status + " ,mvm status:"
				+ MVWPresenter.getInstance().getGlobalMVMStatus());

	}

	/**
	 * 方向模块播放
	 *
	 * @param content
	 */
	public void directionSpeak(String content) {
		// Direction prompts use DIRECTION_TIME, which doPlayTTSEntry treats specially: dropped
		// while paused, and able to stop the current entry at equal or higher level.
		TTSPlayEntry entry = new TTSPlayEntry() {
			@NonNull
			@Override
			public TTS_SPEAK_LEVEL playLevel() {
				return TTS_SPEAK_LEVEL.DIRECTION_TIME;
			}

			@Override
			public String ttsContentHead() {
				return content;
			}

			@Override
			public boolean replaceTTSPinyinMistake() {
				return true;
			}
		};
		addEntry(entry);
	}

	/**
	 * 执行播放队列流程
	 */
	public synchronized void doPlayTTSEntry() {
		// During an incoming or outgoing call nothing is played. The pass is retried every 200 ms,
		// and removing pending message 0 keeps only one retry queued.
		if (PhoneListenerUtils.getInstance(context).isIncoming() || PhoneListenerUtils.getInstance(context).isOutcoming()) {
			if (playHandler != null) {
				playHandler.removeMessages(0);
				playHandler.sendEmptyMessageDelayed(0, 200);
			}
			return;
		}

		TTSPlayEntry mCurrentPlayEntry =  EngineManager.getTTS().getCurrentPlayEntry();

		// The size is read once. Each read re-checks the bound under the lock, because other
		// threads may shrink the list mid-loop.
		int playListSize = playEntries.size();
		for (int i = 0; i < playListSize; i++) {
			TTSPlayEntry entry;
			synchronized (playEntries) {
				if(i >= playEntries.size()){
					break;
				}
				entry = playEntries.get(i);
			}
			// Queued REAL_TIME entries are discarded while paused. The index is stepped back
			// because removal shifts the list.
			if (entry.playLevel().getLevel() == TTS_SPEAK_LEVEL.REAL_TIME.getLevel() && status == TTS_STATUS.Pausing) {
				synchronized (playEntries) {
					playEntries.remove(entry);
				}
				L.v(TAG, "-----------------------------doPlayTTSEntry remove level " + entry.playLevel() + " :" + entry
						.ttsContentHead());
				i--;
				callTTSPlayEntryStatusChange(entry, TTSPlayStatus.Removed);
				continue;
			}

			if (entry.playLevel() == TTS_SPEAK_LEVEL.DIRECTION_TIME) {
				if (status == TTS_STATUS.Pausing) {
					synchronized (playEntries) {
						playEntries.remove(entry);
					}
					L.v(TAG, "-----------------------------doPlayTTSEntry remove level " + entry.playLevel() + " :" + entry
							.ttsContentHead());
					i--;
					callTTSPlayEntryStatusChange(entry, TTSPlayStatus.Removed);
					continue;
				} else if (mCurrentPlayEntry != null && entry.playLevel().getLevel() >= mCurrentPlayEntry.playLevel().getLevel()) {
					stopSpeak();
					break;
				}
			}

			// While paused, only SELF entries may go on to be started or to interrupt. All others
			// stay queued.
			if (status == TTS_STATUS.Pausing && entry.playLevel() != TTS_SPEAK_LEVEL.SELF) continue;

			if (mCurrentPlayEntry == null) {//播放的是最优的一条
				// A non-zero play state with no current entry means the engine is still busy, so
				// it is stopped and the pass ends. The 50 ms retry below then tries again.
				if (EngineManager.getTTS().getPlayState() != 0) {
					EngineManager.getTTS().stopSpeak();
					break;
				}
				// On success the entry leaves the queue. On failure it is removed, reported as
				// Removed and the engine is reset, so a bad entry cannot block the queue.
				if (EngineManager.getTTS().speechSpeak(entry) == 0) {//成功调用，等待播放回调
					synchronized (playEntries) {
						playEntries.remove(entry);
					}
					L.v(TAG, "-----------------------------mCurrentPlayEntry=entry:" + entry);
					break;
				} else {
					L.e(TAG, "speechSpeak fail:" + entry);
					synchronized (playEntries) {
						playEntries.remove(entry);
					}
					callTTSPlayEntryStatusChange(entry, TTSPlayStatus.Removed);
					EngineManager.getTTS().stopSpeak();
					break;
				}
			} else {
				//当前播放的优先级低于当前的，打断播放
				if (entry.playLevel() == TTS_SPEAK_LEVEL.SELF || entry.playLevel().getLevel() > mCurrentPlayEntry.playLevel().getLevel()) {
					L.v(TAG, "-----------------------------doPlayTTSEntry interrupt " + mCurrentPlayEntry.playLevel() + "< " +
							entry.playLevel());
					stopSpeak();
					break;
				}
			}
		}
		// Leftover entries get another pass in 50 ms. Clearing message 0 first keeps a single
		// pending retry.
		if (!playEntries.isEmpty()) {
			if (playHandler != null) {
				playHandler.removeMessages(0);
				playHandler.sendEmptyMessageDelayed(0, 50);
			}
		}
	}

	/**
	 * Safe to call repeatedly. The MediaPlayer, the thread and the handler are created only once,
	 * and the MVW listener is registered with the thread. The engine's initTTS runs on every call.
	 */
	public synchronized void init() {
		L.d(TAG, "init() ->>>>>");

		if (mediaPlayer == null) {
			mediaPlayer = new MediaPlayer();
		}

		if (playThread == null) {
			playThread = new HandlerThread("TTS Play");
			playThread.setUncaughtExceptionHandler(CBThreadPoolExecutor.sThreadUncaughtExceptionHandler);
			playThread.start();
			// Until this handler exists, addEntry and the stop methods queue or stop without
			// waking any playback pass.
			playHandler = new TTSPlayHandler(this,playThread.getLooper());
			MVWPresenter.getInstance().addMVMCommandListener(mvwListener);
		}
		EngineManager.getTTS().initTTS(context);
	}

	/**
	 * True when nothing is playing or the current level is strictly below
	 * REAL_TIME_CANNOT_BREAK_BY_NAVI.
	 */
	public boolean isCurrentEntryCanStopByNavi() {
		TTSPlayEntry entry = EngineManager.getTTS().getCurrentPlayEntry();
		return entry == null || entry.playLevel().getLevel() < TTS_SPEAK_LEVEL.REAL_TIME_CANNOT_BREAK_BY_NAVI.getLevel();
	}

	public boolean isSpeaking() {
		return EngineManager.getTTS() != null && EngineManager.getTTS().getCurrentPlayEntry() != null;
	}

	/**
	 * Being REAL_TIME_SPECIAL, this entry flushes queued REAL_TIME and REAL_TIME_SPECIAL entries
	 * in addEntry before it is queued.
	 */
	public void naviEndSpeak(String content) {
		TTSPlayEntry entry = new TTSPlayEntry() {
			@NonNull
			@Override
			public TTS_SPEAK_LEVEL playLevel() {
				return TTS_SPEAK_LEVEL.REAL_TIME_SPECIAL;
			}

			@Override
			public String ttsContentHead() {
				return content;
			}

			@Override
			public boolean replaceTTSNumber() {
				return true;
			}

			@Override
			public boolean replaceTTSPinyinMistake() {
				return true;
			}
		};
		addEntry(entry);
	}

	public void naviSpeak(String content) {
		TTSPlayEntry entry = new TTSPlayEntry() {
			@Override
			public int getVolume() {
				// The stored navigation volume (default 5) is scaled by 20. The default gives 100,
				// and a stored 3 gives 60.
				int NaviVolumeValue  = SpUtil.getInt(context, "navi_volume_value", 5);
				return NaviVolumeValue * 20;
			}

			@NonNull
			@Override
			public TTS_SPEAK_LEVEL playLevel() {
				return TTS_SPEAK_LEVEL.REAL_TIME;
			}

			@Override
			public String ttsContentHead() {
				return content;
			}

			@Override
			public boolean replaceTTSNumber() {
				return true;
			}

			@Override
			public boolean replaceTTSPinyinMistake() {
				return true;
			}
		};
		addEntry(entry);
	}

	public void onCarVrSpeakEnd() {
		if (EngineManager.getTTS() != null) {
			EngineManager.getTTS().onCarVrSpeakEnd();
		}
	}

	/**
	 * The status is set before stopping, so the pass triggered by stopSpeak already sees Pausing
	 * and holds back non-SELF entries.
	 */
	public void pauseSpeak() {
		L.d(TAG, "pauseSpeak");
		status = TTS_STATUS.Pausing;
		voicePlayer.pausePlay();
		if(musicStatusManager != null){
			musicStatusManager.pausePlayByASRTTS();
		}
		stopSpeak();
	}

	/**
	 * Clears the queue and shuts the thread down. The engine is stopped and released only when
	 * init had created the MediaPlayer. All fields are nulled, so a later init can rebuild them.
	 */
	public synchronized void release() {
		playEntries.clear();
		if (playThread != null) {
			playThread.quit();
			playThread = null;
		}
		if (playHandler != null) {
			playHandler.removeCallbacksAndMessages(null);
			playHandler = null;
		}
		if (mediaPlayer != null) {
			stopSpeak();
			EngineManager.getTTS().release();
			mediaPlayer = null;
		}
	}

	/**
	 * Removes every queued entry whose level equals the given one exactly, reporting each as
	 * Removed. The size snapshot and per-step bound check mirror doPlayTTSEntry.
	 */
	public void removeAllEntry(TTS_SPEAK_LEVEL level) {
		int playListSize = playEntries.size();
		for (int i = 0; i < playListSize; i++) {
			TTSPlayEntry entry;
			synchronized (playEntries) {
				if(i >= playEntries.size()){
					break;
				}
				entry = playEntries.get(i);
			}
			if (entry.playLevel() != level) continue;

			synchronized (playEntries) {
				playEntries.remove(entry);
			}
			L.v(TAG, "-----------------------------removeAllEntry remove level " + entry.playLevel() + " :" + entry
					.ttsContentHead());
			i--;
			callTTSPlayEntryStatusChange(entry, TTSPlayStatus.Removed);
		}
	}

	public void resumeSpeak() {
		L.d(TAG, "resumeSpeak");
		// Back to Normal, then message 3 runs a pass so entries held while paused can start.
		status = TTS_STATUS.Normal;
		if (playHandler != null) {
			playHandler.sendEmptyMessage(3);
		}
		voicePlayer.resume();
		if(musicStatusManager != null){
			musicStatusManager.resumePlayByASRTTS();
		}
	}

	public void setTTSRole(VoiceResourceEntity voiceResourceEntity, OnSetRoleResultListener listener) {
		EngineManager.getTTS().setTTSRole(voiceResourceEntity, listener);
		// When speech is in progress, the empty REAL_TIME_SPECIAL entry flushes queued real-time
		// entries in addEntry, and stopSpeak then halts the current entry.
		if (isSpeaking()) {
			naviEndSpeak("");
			stopSpeak();
		}
	}

	/**
	 * 开始MVM命令监听；有提示语时先播报提示语，播完后再开始监听，waitSecond 秒后超时
	 *
	 * @param entry
	 */
	public void startTTSMVM(@NonNull final TTSPlayEntry entry) {
		// The session entry is stored before anything else. startMvmListening returns early when
		// it is null, so a timeout or interruption that clears it before the tips finish prevents
		// listening from starting.
		mvmPlayEntry = entry;

		int waitSec = entry.getWaitSecond();
		final String mvmTips = entry.getMVMStartTips();
		if (mvmTips != null && mvmTips.length() > 0) {
			// The tips entry is appended straight to the queue tail, bypassing addEntry's checks
			// and priority ordering. When it reports End, listening starts, and then the entry's
			// onStartMVMListen runs.
			TTSPlayEntry tipsEntry = new TTSPlayEntry() {
				@Override
				public int OnPlayStatusChange(TTSPlayStatus status) {
					if (status == TTSPlayStatus.End) {
						onMvmTipsEnd(TTSPresenter.this, entry);
						entry.onStartMVMListen();
					}
					return 0;
				}
				@Override
				@NonNull
				public TTS_SPEAK_LEVEL playLevel() {
					return TTS_SPEAK_LEVEL.LOW;
				}

				@NonNull
				@Override
				public String ttsContentHead() {
					return mvmTips;
				}
			};
			synchronized (playEntries) {
				playEntries.add(tipsEntry);
			}
			if (playHandler != null) {
				// Message 11 only triggers a playback pass to start the tips.
				playHandler.sendEmptyMessage(11);
			}
		} else {
			startMvmListening(entry);
		}

		if (playHandler != null) {
			// Schedules the session timeout handled as message 10. For example, a wait of 8
			// seconds posts it after 8000 ms, and a wait of 0 posts it at once.
			playHandler.sendEmptyMessageDelayed(10, waitSec * 1000);
		}
	}

	/**
	 * 打断马上要播放的播报
	 */
	public void stopSpeak() {
		// Stops both the engine and any MediaPlayer output. Errors from the MediaPlayer are
		// swallowed, and message 12 then runs a pass so the next queued entry can start.
		L.d(TAG, "stopSpeak");
		if (EngineManager.getTTS() != null) {
			TTSPlayEntry mCurrentPlayEntry =  EngineManager.getTTS().getCurrentPlayEntry();
			if(mCurrentPlayEntry != null){
				EngineManager.getTTS().stopSpeak();
				mCurrentPlayEntry.stopPlay();
			}
			try {
				if (mediaPlayer != null && mediaPlayer.isPlaying()) {
					mediaPlayer.stop();
				}
			} catch (Throwable e) {
			}

			if (playHandler != null) {
				playHandler.sendEmptyMessage(12);
			}
		}
	}

	/**
	 * 打断马上要播放的播报，并且取消回调
	 */
	public void stopSpeakAndCancelEntryCallback() {
		L.d(TAG, "stopSpeakAndCancelEntryCallback");
		TTSPlayEntry mCurrentPlayEntry = null;
		if (EngineManager.getTTS() != null) {
			mCurrentPlayEntry = EngineManager.getTTS().getCurrentPlayEntry();
		}
		if(mCurrentPlayEntry != null){
			// The current entry's callback is cancelled before the engine is stopped. Otherwise
			// this matches stopSpeak, including MediaPlayer errors being ignored.
			mCurrentPlayEntry.cancelEntryCallback();
			EngineManager.getTTS().stopSpeak();
			mCurrentPlayEntry.stopPlay();
		}
		try { // mp 停止TTS播放
			if (mediaPlayer != null && mediaPlayer.isPlaying()) {
				mediaPlayer.stop();
			}
		} catch (Throwable e) {
		}

		if (playHandler != null) {
			playHandler.sendEmptyMessage(12);
		}
	}

	public void stopSpeakByLevel(TTS_SPEAK_LEVEL level) {
		if (EngineManager.getTTS() == null) {
			L.e(TAG, "stopSpeakByLevel ittsPresenter is null");
			return;
		}
		TTSPlayEntry mCurrentPlayEntry = null;
		if (EngineManager.getTTS() != null) {
			mCurrentPlayEntry = EngineManager.getTTS().getCurrentPlayEntry();
		}
		// Stops the engine only when the current entry has exactly this level, without calling the
		// entry's stopPlay. The queue pass is triggered either way.
		if (mCurrentPlayEntry != null && mCurrentPlayEntry.playLevel() == level) {
			EngineManager.getTTS().stopSpeak();
		}
		if (playHandler != null) {
			playHandler.sendEmptyMessage(12);
		}
	}

	/**
	 * 微信的模块播放
	 *
	 * @param content
	 */
	public void weChatSpeak(String content) {
		TTSPlayEntry entry = new TTSPlayEntry() {
			@NonNull
			@Override
			public TTS_SPEAK_LEVEL playLevel() {
				// WeChat messages are queued at LOW level, behind any higher-level entry.
				return TTS_SPEAK_LEVEL.LOW;
			}

			@Override
			public String ttsContentHead() {
				return content;
			}
		};
		addEntry(entry);
	}

	public @NonNull TTS_STATUS getTtsStatus() {
		return status;
	}

	/**
	 * Returns null until the context overload has created the instance.
	 */
	public static TTSPresenter getPresenter() {
		return instance;
	}

	public enum TTSPlayStatus {
		Start, Interrupted, End, Removed,MVWInterrupted,MVWTimeOut//时间外打断
	}

	public interface IOnPlayStatusChange {
		/**
		 * 播放回调
		 *
		 * @param entry
		 * @param status
		 */
		int OnPlayStatusChange(TTSPlayEntry entry, TTSPlayStatus status);
	}

	public enum TTS_STATUS {
		Normal, Pausing,MVMing
	}

	/**
	 * Holds the presenter weakly through mWeakReferenceInstance and ignores messages once it is
	 * gone. Every message ends with a doPlayTTSEntry pass.
	 */
	public static class TTSPlayHandler extends WeakReferenceHandler<TTSPresenter> {
		public TTSPlayHandler(TTSPresenter thisObject, Looper looper) {
			super(thisObject, looper);
		}

		@Override
		public synchronized void handleMessage(@NonNull Message msg) {
			TTSPresenter presenter = mWeakReferenceInstance.get();
			if (presenter == null) return;

			// Message 1 or 2 (a newly queued entry) or 10 (the timeout) ends an active listening
			// session. A new entry cancels the pending timeout and reports MVWInterrupted, while
			// the timeout reports MVWTimeOut. Wakeup listening is then restored according to the
			// wakeup setting.
			if (msg.what == 1 || msg.what == 2 || msg.what == 10) {
				if (getStatus(getPresenter()) == TTSPresenter.TTS_STATUS.MVMing && getMvmPlayEntry(presenter) != null) {
					TTSPlayEntry entry = getMvmPlayEntry(presenter);
					clearMvmPlayEntry(presenter, null);
					setStatus( getPresenter(), TTSPresenter.TTS_STATUS.Normal);
					if (msg.what != 10) {
						if(getPlayHandler(presenter)!= null) {
							getPlayHandler(presenter).removeMessages(10);
						}
						presenter.callTTSPlayEntryStatusChange(entry, TTSPlayStatus.MVWInterrupted);
					} else {
						presenter.callTTSPlayEntryStatusChange(entry, TTSPlayStatus.MVWTimeOut);
					}
					MVWPresenter.getInstance().addMVMCommandListener(getMvwListener(presenter));

					if (EngineManager.getSettings().isSpeechWakeup()){
						MVWPresenter.getInstance().startMVW();
					}else {
						MVWPresenter.getInstance().stopMVW();
					}
				} else if (msg.what == 10 && getMvmPlayEntry(presenter) != null) {
					// The prompt has not ended yet, so listening never started; the session is
					// cleared so it does not start later.
					TTSPlayEntry entry = getMvmPlayEntry(presenter);
					clearMvmPlayEntry(presenter, null);
					presenter.callTTSPlayEntryStatusChange(entry, TTSPlayStatus.MVWTimeOut);
				}
			}

			presenter.doPlayTTSEntry();
		}


	}

	/**
	 * Volatile because it is set by callers, and cleared by the handler thread and the MVW
	 * callback.
	 */
	@Nullable
	private volatile TTSPlayEntry mvmPlayEntry;
	private @NonNull TTS_STATUS status = TTS_STATUS.Normal;
	/**
	 * Single calls are synchronized by the wrapper. Index-based loops and check-then-insert
	 * sequences additionally lock on the list itself.
	 */
	private final List<TTSPlayEntry> playEntries = Collections.synchronizedList(new ArrayList<TTSPlayEntry>());

	@Nullable
	private MVWListener mvwListener;

	private TTSPresenter(@NonNull Context context) {

		mvwListener = new MVWListener() {
			@Override
			public List<String> getMvwWords() {
				return null;
			}

			@Override
			public String getStatFriendlyName() {
				return "TTS播报";
			}

			@Override
			public boolean mvwSuccess(String command, IProcessInterceptor interceptor) {
				// The callback has two paths. An active session receives the command and is
				// closed, with its timeout cancelled and wakeup restored. Otherwise, with speech
				// playing, the interceptor type decides. Type 4 with one of the two fixed command
				// strings stops speech, and type 2 forwards the command to the playing entry.
				// Without an interceptor the type defaults to 1, which does nothing. False is
				// returned on every path.
				TTSPlayEntry entry = EngineManager.getTTS().getCurrentPlayEntry();
				if (getMvmPlayEntry(TTSPresenter.this) != null) {
					TTSPlayEntry mvmPlayEntry = getMvmPlayEntry(TTSPresenter.this);
					clearMvmPlayEntry(TTSPresenter.this, null);
					getPlayHandler(TTSPresenter.this).removeMessages(10);
					if (mvmPlayEntry != null) {
						mvmPlayEntry.onMVWCommand(command, interceptor);
					}
					setStatus(TTSPresenter.this, TTS_STATUS.Normal);
					MVWPresenter.getInstance().removeMVMCommandListener(getMvwListener(TTSPresenter.this));
					if (EngineManager.getSettings().isSpeechWakeup()){
						MVWPresenter.getInstance().startMVW();
					}else {
						MVWPresenter.getInstance().stopMVW();
					}
				}else if (entry != null) {
					int type = 1;
					if (interceptor != null) {
						type = interceptor.getType();
					}
					if (type == 4 && ("停止停止".equalsIgnoreCase(command) || "取消取消".equalsIgnoreCase(command))) {
						TTSPresenter.this.stopSpeak();
					} else if (type == 2) {
						entry.onMVWCommand(command, interceptor);
						MVWPresenter.getInstance().removeMVMCommandListener(getMvwListener(TTSPresenter.this));
						if (EngineManager.getSettings().isSpeechWakeup()){
							MVWPresenter.getInstance().startMVW();
						}else {
							MVWPresenter.getInstance().stopMVW();
						}
					}
				}

				return false;
			}

		};

		this.context = context;
		musicStatusManager = MusicPlayerStatusManager.getInstance(context);
		voicePlayer = IMVoicePlayer.getInstance(context);
	}

	private static void clearMvmPlayEntry(TTSPresenter presenter, TTSPlayEntry entry) {
		presenter.mvmPlayEntry = null;
	}

	private static TTSPlayHandler getPlayHandler(TTSPresenter presenter) {
		return presenter.playHandler;
	}

	private static void setStatus(TTSPresenter presenter, TTS_STATUS status) {
		presenter.status = status;
	}

	private static MVWListener getMvwListener(TTSPresenter presenter) {
		return presenter.mvwListener;
	}

	private static TTSPlayEntry getMvmPlayEntry(TTSPresenter presenter) {
		return presenter.mvmPlayEntry;
	}

	private static TTS_STATUS getStatus(TTSPresenter presenter) {
		return presenter.status;
	}

	private static void onMvmTipsEnd(TTSPresenter presenter, final TTSPlayEntry entry) {
		presenter.startMvmListening(entry);
	}

	/**
	 * Status becomes MVMing for any type. Type 2 registers the listener and starts confirm
	 * listening, type 4 starts plain wakeup listening, and any other type starts nothing.
	 */
	private synchronized void startMvmListening(@NonNull final TTSPlayEntry entry) {
		if (mvmPlayEntry == null) {
			return;
		}
		instance.status = TTS_STATUS.MVMing;
		if (entry.getMVMType() == 2) {
			MVWPresenter.getInstance().addMVMCommandListener(mvwListener);
			MVWPresenter.getInstance().startConfirmMVW();
		} else if (entry.getMVMType() == 4) {
			MVWPresenter.getInstance().startMVW();
		}
	}

}
