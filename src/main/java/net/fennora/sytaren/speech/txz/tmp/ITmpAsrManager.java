/*
 * Declares the speech-recognition control contract. It covers the dialog flow's open, close, stop
 * and next steps, switches for the wakeup, one-shot, global and main command sets, and
 * registration of recognition vocabulary such as contacts, app names, list items, audio channels
 * and domain keywords. It also sets wakeup keywords and the nickname, and holds a slot for a
 * listener that hears nickname updates.
 */
package net.fennora.sytaren.speech.txz.tmp;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 语音命令管理
 */
public interface ITmpAsrManager {
	/**
	 * 设置NLU拦截器
     */
	void setNLUInterceptor(ITmpINLUInterceptor mNLUInterceptor);

	/**
	 * 启动对话流程
	 */
	void openDialogFlow();

	/**
	 * 关闭对话流程
	 */
	void closeDialogFlow();

	/**
	 * 停止录音
	 * @param abandon 丢弃结果
	 */
	void stopDialogFlow(boolean abandon);

	/**
	 * 录音超时延后
	 * @param recordTimeout 是否录音超时
	 */
	void nextDialogFlow(boolean recordTimeout);

	/**
	 * 单独开启唤醒
	 */
	void enableWakeupAsr(boolean enable);

	/**
	 * 启用/禁用唤醒
	 */
	void enableWakeup(boolean enable);

	/**
	 * Returns a boxed Boolean that may be null, so callers must check for null before unboxing and
	 * cannot treat null as false.
	 */
	@Nullable
	Boolean getEnableWakeup();

	/**
	 * 启用/禁用单次识别
	 */
	void enableOneshot(boolean enable);

	/***
	 * 启用全局命令词
	 */
	void enableWakeupGlobal(boolean enable);

	/**
	 * 启用非用户添加
	 */
	void enableWakeupMain(boolean enable);

	/**
	 * 注册联系人姓名
	 */
	void regContactMobile(String... names);

	/**
	 * 注册应用名称
	 */
	void regAppNames(String... names);

	/**
	 * 注册列表场景
	 */
	void regListName(String ListID, String... names);

	/**
	 * 列表场景命令词范围，如列表索引范围
	 */
	void regListRange(String listId, int range);

	void regCustomGlobalCommands(String... commands);

	/**
	 * 注册音频切换频道
	 */
	void regAudioChannel(String type, String... channels);

	/**
	 * 注册微信联系人
	 */
	void regContactWechat(String... names);

	/**
	 * 更新DomainKeywords
	 */
	void updateDomainKeywords(String appId, String domain, String... keywords);

	/**
	 * Takes the same app id, domain and keyword arguments as updateDomainKeywords, as a separate
	 * entry point.
	 */
	void updateAsrDomainKeywords(String appId, String domain, String... keywords);


	void updateCurrentDomain(String... domainList);

	/**
	 * 设置语音唤醒词
	 */
	void updateWakeupKeywords(@NotNull String... keywords);

	/**
	 * 设置语音唤醒词
	 */
	void updateNickname(@NotNull String nickname);


	/**
	 * Callback for nickname changes; TxzNickNameTools implements it and drops empty nicknames.
	 */
	interface ITmpNicknameListener{
		void onUpdate(String nickname);
	}


	/**
	 * Accepts null, so a registered listener can be detached.
	 */
	void setNicknameListener(@Nullable ITmpNicknameListener mNicknameListener);

	/**
	 * May return null when no listener has been set or after one was cleared.
	 */
	@Nullable
	ITmpNicknameListener getNicknameListener();

}
