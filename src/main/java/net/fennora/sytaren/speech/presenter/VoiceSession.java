/*
 * Routes one recognized utterance to a handler and returns that handler's ProcessResult. The
 * handlers are the registered slavers, plus built-in default, exit and wakeup slavers and one
 * arithmetic slaver shared by all sessions. asrSuccess first diverts errors and meaningless text,
 * then gives the active slaver the first try, then tries the registered slavers in insertion
 * order. A "not sure" result is settled by processWithCandidate, which compares certainty scores.
 * If nothing decisive is found, it falls back in order to exit, wakeup when supported, arithmetic,
 * and default. activeSlaver holds the one slaver whose context carries over between utterances;
 * any slaver that loses that role is reset with newSession.
 */
package net.fennora.sytaren.speech.presenter;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import net.fennora.sytaren.MobclickAgent;
import net.fennora.sytaren.common.field.NewMotion;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.engine.EngineManager;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.slaver.SlaverArithmetic;
import net.fennora.sytaren.speech.slaver.SlaverChangeGlobalMVM;
import net.fennora.sytaren.speech.slaver.SlaverDefault;
import net.fennora.sytaren.speech.slaver.SlaverExit;
import net.fennora.sytaren.utils.L;

public class VoiceSession {
    public static final String TAG;
    public static final int MAX_UNRECOGNIZED_TIMES = 1;
    private final VoicePresenter presenter;
    @NonNull
    private static final SlaverArithmetic arithmeticSlaver;
    private final SlaverDefault defaultSlaver;
    private final SlaverChangeGlobalMVM wakeupSlaver;
    @NonNull
    private final SlaverExit exitSlaver; 
    @NonNull
    private final Collection<VoiceSlaver> slavers;
    @Nullable
    private VoiceSlaver activeSlaver;

    public VoiceSession(Context context) {
        this.slavers = Collections.synchronizedCollection(new ArrayList<>());
        // The presenter's isAlive is polled inside the routing loops so a scan stops with null
        // once the presenter is gone.
        this.presenter = VoicePresenter.getPresenter();
        this.defaultSlaver = new SlaverDefault(context);
        this.wakeupSlaver = new SlaverChangeGlobalMVM(context);
        this.exitSlaver = new SlaverExit(context);
    }

    public synchronized void addProcessor(@NonNull VoiceSlaver slaver) {
        // Removing first keeps at most one copy of the slaver. Re-adding an existing slaver moves
        // it to the end of the list, which lowers its priority in asrSuccess's ordered loop.
        this.removeProcessor(slaver);
        this.slavers.add(slaver);
    }

    public synchronized void removeProcessor(@NonNull VoiceSlaver slaver) {
        this.slavers.remove(slaver);
    }

    // Picks the untried slaver with the highest certainty; falls back to the given result if none qualifies.
    @Nullable
    private VoiceSlaver.ProcessResult processWithCandidate(@NonNull SRData data, @Nullable VoiceSlaver currentSlaver, VoiceSlaver.ProcessResult result, boolean isMultiSelect, @NonNull List<VoiceSlaver> processedSlavers) {
        VoiceSlaver bestSlaver;
        float bestCertainty;
        synchronized (this.slavers) {
            // Starting at 0 means a slaver must score strictly above 0 to win, and on a tie the
            // earlier slaver is kept. For example, scores 0.5 and 0.5 pick the first; scores 0 and
            // 0 pick none.
            bestCertainty = 0.0F;
            bestSlaver = null;
            for (VoiceSlaver slaver : this.slavers) {
                if (!this.presenter.isAlive()) {
                    return null;
                }

                // Slavers that already processed this utterance are skipped, so the one that
                // returned the not-sure result is not asked again.
                if (!processedSlavers.contains(slaver)) {
                    float certainty = slaver.getProcessCertainty(data);
                    L.e(TAG, "try:" + slaver.getClass().getSimpleName() + " getProcessCertainty ->" + certainty);
                    if (certainty > bestCertainty) {
                        bestSlaver = slaver;
                        bestCertainty = certainty;
                    }
                }
            }
        }

        // The exit slaver is scored only when no registered slaver scored above 0, and the wakeup
        // slaver only after that.
        if (bestSlaver == null) {
            float certainty = this.exitSlaver.getProcessCertainty(data);
            L.d(TAG, "try:" + this.exitSlaver.getClass().getSimpleName() + " getProcessCertainty ->" + certainty);
            if (certainty > bestCertainty) {
                bestSlaver = this.exitSlaver;
                bestCertainty = certainty;
            }
        }

        if (bestSlaver == null && EngineManager.getSupportSettings().supportSpeechWakeup()) {
            float certainty = this.wakeupSlaver.getProcessCertainty(data);
            L.d(TAG, "try:" + this.wakeupSlaver.getClass().getSimpleName() + " getProcessCertainty ->" + certainty);
            if (certainty > bestCertainty) {
                bestSlaver = this.wakeupSlaver;
            }
        }

        if (bestSlaver != null) {
            // The winner's result replaces the not-sure result that was passed in.
            result = bestSlaver.process(data, isMultiSelect);
            bestSlaver.lastProcessTime = System.currentTimeMillis();
            bestSlaver.setSucceedUsedFlag();
            if (!(bestSlaver instanceof SlaverDefault)) {
                this.defaultSlaver.newSession();
            }

            // The previously active slaver is reset even when the winner does not keep context, in
            // which case activeSlaver still points at that reset slaver.
            VoiceSlaver active = this.activeSlaver;
            if (active != null) {
                active.newSession();
            }

            if (bestSlaver.supportKeepContext()) {
                this.activeSlaver = bestSlaver;
            }

            MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, bestSlaver.getStatFriendlyName());
            return result;
        } else {
            VoiceSlaver active = this.activeSlaver;
            if (active != null && active != currentSlaver) {
                active.newSession();
            }

            // currentSlaver must be non-null here; both callers pass the slaver that produced the
            // not-sure result.
            if (currentSlaver.supportKeepContext()) {
                this.activeSlaver = currentSlaver;
            }

            return result;
        }
    }

    @Nullable
    public synchronized VoiceSlaver.ProcessResult asrSuccess(@NonNull SRData data, boolean isMultiSelect) {
        // Dots are stripped only for the emptiness and exit-pattern checks, so "a.b." becomes
        // "ab". Slavers still receive the unmodified SRData.
        String text = data.getRawText().replaceAll("\\.", "");
        long error = data.getASRError();
        // Outside multi-select, an ASR error or meaningless text goes first to the active slaver's
        // processEmptyOrUnmeaning and then to the default slaver. In multi-select mode even an
        // errored result continues to normal routing.
        if ((error != 0L || isEmptyOrUnmeaning(text)) && !isMultiSelect) {
            VoiceSlaver active = this.activeSlaver;
            if (active != null) {
                VoiceSlaver.ProcessResult emptyResult = active.processEmptyOrUnmeaning();
                if (emptyResult != null) {
                    return emptyResult;
                }
            }
            return this.defaultSlaver.process(data, false);
        } else {
            // While multi-selecting, an exit or cancel phrase is handed straight to the exit
            // slaver, before any other slaver is tried.
            if (isMultiSelect && (SlaverExit.SPEECH_EXIT_PATTERN.matcher(text).matches() || SlaverExit.SPEECH_MULTI_CANCEL.matcher(text).matches())) {
                return this.exitSlaver.process(data, true);
            }

            // Tracks which slavers have already processed this utterance, so processWithCandidate
            // can skip them.
            List<VoiceSlaver> processedSlavers = new ArrayList<>();
            VoiceSlaver currentSlaver = this.activeSlaver;
            if (currentSlaver != null) {
                VoiceSlaver.ProcessResult result2 = currentSlaver.process(data, isMultiSelect); 
                processedSlavers.add(currentSlaver);
                L.d(TAG, "try:" + currentSlaver.getClass().getSimpleName() + " ->" + (result2 != null ? result2.getResult() : null));
                if (result2 != null) {
                    // Only TTS_With_NotSure from the active slaver triggers a certainty
                    // comparison. Succeed_With_NotSure passes the next check and is returned as a
                    // success.
                    if (result2.getResult() == VoiceSlaver.ProcessResultCode.TTS_With_NotSure) {
                        return this.processWithCandidate(data, currentSlaver, result2, isMultiSelect, processedSlavers);
                    }

                    // Any code other than Fail or None counts as handled. The active slaver stays
                    // active and no other slaver is reset.
                    if (result2.getResult() != VoiceSlaver.ProcessResultCode.Fail && result2.getResult() != VoiceSlaver.ProcessResultCode.None) {
                        currentSlaver.setSucceedUsedFlag();
                        if (!(currentSlaver instanceof SlaverDefault)) {
                            this.defaultSlaver.newSession();
                        }

                        currentSlaver.lastProcessTime = System.currentTimeMillis();
                        MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, currentSlaver.getStatFriendlyName());
                        return result2;
                    }
                }

                // In multi-select mode the active slaver's answer is final, even if it is null,
                // Fail or None; no other slaver is tried.
                if (isMultiSelect) {
                    return result2;
                }
            }

            // The first decisive result wins, so a slaver's position in insertion order decides
            // its priority.
            synchronized (this.slavers) {
                Iterator<VoiceSlaver> slaverIterator = this.slavers.iterator();
                while(true) {
                    if (!slaverIterator.hasNext()) {
                        break;
                    }

                    VoiceSlaver slaver = slaverIterator.next();
                    if (!this.presenter.isAlive()) {
                        return null;
                    }

                    if (currentSlaver != slaver) {
                        long start = System.currentTimeMillis();
                        VoiceSlaver.ProcessResult result2 = slaver.process(data, isMultiSelect);
                        processedSlavers.add(slaver);
                        long end = System.currentTimeMillis();
                        L.d(TAG, "[ASR] try:" + slaver.getStatFriendlyName() + " ->" + (result2 != null ? result2.getResult() : null) + "-------" + (end - start));
                        if (result2 != null) {
                            if (result2.getResult() != VoiceSlaver.ProcessResultCode.TTS_With_NotSure && result2.getResult() != VoiceSlaver.ProcessResultCode.Succeed_With_NotSure) {
                                // Fail and None move on to the next slaver, and so does a null
                                // result, which skips this whole block.
                                if (result2.getResult() == VoiceSlaver.ProcessResultCode.Fail || result2.getResult() == VoiceSlaver.ProcessResultCode.None) {
                                    continue;
                                }

                                slaver.lastProcessTime = System.currentTimeMillis();
                                // When another slaver takes over, the previously active one is
                                // reset before the new one may replace it.
                                if (currentSlaver != null) {
                                    currentSlaver.newSession();
                                }

                                if (slaver.supportKeepContext()) {
                                    this.activeSlaver = slaver;
                                }

                                slaver.setSucceedUsedFlag();
                                if (!(slaver instanceof SlaverDefault)) {
                                    this.defaultSlaver.newSession();
                                }

                                MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, slaver.getStatFriendlyName());
                                return result2;
                            }

                            return this.processWithCandidate(data, slaver, result2, isMultiSelect, processedSlavers);
                        }
                    }
                }
            }

            // Reached only when no registered slaver handled the utterance. The exit slaver's
            // result is dereferenced without a null check, and Exit or TTS from it is returned as
            // is.
            VoiceSlaver.ProcessResult result = this.exitSlaver.process(data, isMultiSelect);
            if (result.getResult() != VoiceSlaver.ProcessResultCode.Exit && result.getResult() != VoiceSlaver.ProcessResultCode.TTS) {
                VoiceSlaver.ProcessResult wakeupResult;
                if (EngineManager.getSupportSettings().supportSpeechWakeup()) {
                    wakeupResult = this.wakeupSlaver.process(data, isMultiSelect);
                    // A wakeup hit returns before activeSlaver is cleared, so the previous context
                    // survives that path.
                    if (wakeupResult != null && wakeupResult.getResult() != VoiceSlaver.ProcessResultCode.Fail && wakeupResult.getResult() != VoiceSlaver.ProcessResultCode.None) {
                        return wakeupResult;
                    }
                }

                if (currentSlaver != null) {
                    currentSlaver.newSession();
                }

                // Context is dropped before the arithmetic and default fallbacks.
                this.activeSlaver = null;
                SlaverArithmetic arithmeticSlaver = VoiceSession.arithmeticSlaver;
                wakeupResult = arithmeticSlaver.process(data, isMultiSelect);
                // Only null or None rejects the arithmetic result, so a Fail from it is still
                // returned.
                if (wakeupResult != null && wakeupResult.getResult() != VoiceSlaver.ProcessResultCode.None) {
                    MobclickAgent.onAction(NewMotion.GLOBAL_SPEECH, arithmeticSlaver.getStatFriendlyName());
                    return wakeupResult;
                } else {
                    return this.defaultSlaver.process(data, isMultiSelect);
                }
            } else {
                return result;
            }
        }
    }

    public static boolean isEmptyOrUnmeaning(String input) {
        // True for null or empty input and for four fixed words compared without case, so
        // "Weather" returns true but "weather today" does not.
        return TextUtils.isEmpty(input) || "dog".equalsIgnoreCase(input) || "adas".equalsIgnoreCase(input) || "aux".equalsIgnoreCase(input) || "weather".equalsIgnoreCase(input);
    }

    public void startNewSession() {
        // Resets each registered slaver and the default one; the exit, wakeup and arithmetic
        // slavers are not reset here.
        synchronized (this.slavers) {
            Iterator<VoiceSlaver> iterator = this.slavers.iterator();

            while(iterator.hasNext()) {
                VoiceSlaver slaver = iterator.next();
                slaver.newSession();
            }
        }

        this.defaultSlaver.newSession();
        this.activeSlaver = null;
    }

    public int getAllProcessorSize() {
        return this.slavers.size();
    }

    public List<String> getTips() {
        ArrayList<String> result = new ArrayList<>();
        synchronized (this.slavers) {
        	for (VoiceSlaver slaver : this.slavers) {
                // One entry per registered slaver, in insertion order, each taken from
                // getHelpTips(false).
                result.add(slaver.getHelpTips(false));
            }
        	return result;
        }
    }

    public VoiceSlaver.ProcessResult denyAll() {
        VoiceSlaver active = this.activeSlaver;
        // Empty when there is no active slaver, which makes the result below report None.
        final String denyText = active != null ? active.denyAllResult() : "";
        return new VoiceSlaver.ProcessResult() {

			public VoiceSlaver.ProcessResultCode getResult() {
				// Empty or null deny text gives None; any other text gives Exit, while isExit
				// still returns false.
				if(TextUtils.isEmpty(denyText)) {
					return VoiceSlaver.ProcessResultCode.None;
				}
				return VoiceSlaver.ProcessResultCode.Exit;
			}

			public boolean isExit() {
				return false;
			}

			@Nullable
			public String getTTS() {
				return denyText;
			}

			@Nullable
			public Object getObject() {
				return null;
			}
        };
    }

    public boolean isMultiSelectSlaver(@NonNull VoiceSlaver slaver) {
        // Compares identity, not equals, so only the active instance itself matches.
        return this.activeSlaver != null && this.activeSlaver == slaver;
    }

    public String getMulSelectHelpTips() {
        VoiceSlaver active = this.activeSlaver;
        // Without an active slaver, the default slaver's multi-select help is used.
        return active != null ? active.getMulSelectHelpTips() : this.defaultSlaver.getMulSelectHelpTips();
    }

    @Nullable
    public String switchContext(@Nullable SpeechSource source) {
        // The active slaver is cleared first, so if no source matches, the session is left with no
        // context.
        this.activeSlaver = null;
        synchronized (this.slavers) {
            Iterator<VoiceSlaver> iterator = this.slavers.iterator();

            while(iterator.hasNext()) {
                VoiceSlaver slaver = iterator.next();
                // The first registered slaver whose source equals the given one becomes active,
                // and its switchContext text is returned. Under the equals contract, a null source
                // matches none and the method returns "".
                if (slaver.getSource().equals(source)) {
                    this.activeSlaver = slaver;
                    return slaver.switchContext();
                }
            }

            return "";
        }
    }

    static {
        TAG = "VoiceSession";
        arithmeticSlaver = new SlaverArithmetic();
    }
}
