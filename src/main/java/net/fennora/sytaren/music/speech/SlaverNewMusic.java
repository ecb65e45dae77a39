/*
 * Turns recognized speech and wake-word phrases into music playback commands and routes them to
 * local, QQ music, XMLY, radio or default dispatchers. process() classifies an SRData in a fixed
 * order, using regexes on the raw text and the recognizer's focus, intType, name and category
 * fields. It records the chosen action and source action in the shared MusicSpeechModel and fills
 * a SlaverMusicResult with a result code and TTS text. Later, the result's doAction reads that
 * same model to hand work to a dispatcher, or delivers a "bc_when_asr_play" intent straight to
 * MusicPlayerStatusManager's receiver. dispatchMvw follows the same path for wake-word commands,
 * isConflictWord rates short phrases against other handlers, and newSession resets the model
 * between sessions.
 */
package net.fennora.sytaren.music.speech;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.IntRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.MainApplication;
import net.fennora.sytaren.common.base.mirror.Layer;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.inter.SpeechConstant;
import net.fennora.sytaren.config.EcSdkConfig;
import net.fennora.sytaren.config.KeyConfig;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.qq.QQMusicController;
import net.fennora.sytaren.music.speech.dispatcher.BaseMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.DefaultMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.LocalMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.QQMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.RadioMusicDispatcher;
import net.fennora.sytaren.music.speech.dispatcher.XmlyMusicDispatcher;
import net.fennora.sytaren.music.speech.txzplayer.TxzMusicTools;
import net.fennora.sytaren.music.ui.mirror.layer.LocalMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.layer.MusicPlayingLayer;
import net.fennora.sytaren.music.ui.mirror.layer.QQMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.radio.RadioMusicFragmentLayer;
import net.fennora.sytaren.music.ui.mirror.xmly.main.XmlyMusicFragmentLayer;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.utils.TrafficRemindManager;
import net.fennora.sytaren.sdk_communication.P2C.ECP_P2C_AUDIO_START;
import net.fennora.sytaren.sdk_communication.PXCForCar;
import net.fennora.sytaren.sdk_communication.PXCService;
import net.fennora.sytaren.speech.SpeechSource;
import net.fennora.sytaren.speech.inter.MvwForSlaverListener;
import net.fennora.sytaren.speech.inter.TxzBusiness;
import net.fennora.sytaren.speech.model.SRData;
import net.fennora.sytaren.speech.presenter.VoicePresenter;
import net.fennora.sytaren.speech.presenter.VoiceSlaver;
import net.fennora.sytaren.speech.txz.tools.TxzACMTools;
import net.fennora.sytaren.speech.utils.SpeechUtils;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DynamicPermissionManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.PermissionCheck;

/**
 * Voice slaver for the music domain. One instance keeps one model and one dispatcher per source,
 * so classifying an utterance (process or dispatchMvw) and executing it
 * (SlaverMusicResult.doAction) must happen in that order on the same instance.
 */
public class SlaverNewMusic extends VoiceSlaver implements MvwForSlaverListener {
    @NonNull
    private MusicSpeechModel model = new MusicSpeechModel();
    @NonNull
    private QQMusicDispatcher qqMusicDispatcher;
    @NonNull
    private LocalMusicDispatcher localMusicDispatcher;
    @NonNull
    private XmlyMusicDispatcher xmlyMusicDispatcher;
    /**
     * Used for "radio" sources and for source action 16 in doAction. It is constructed per
     * instance like the QQ and XMLY dispatchers.
     */
    private RadioMusicDispatcher radioMusicDispatcher;
    /**
     * Fallback dispatcher for the play and next/previous routines when the current music type
     * matches none of local, qplay, xmly or radio.
     */
    private BaseMusicDispatcher defaultMusicDispatcher;
    private Context context;
    private static final String TAG = "SlaverNewMusic";
    /**
     * Created lazily by initSlaverTools. newSession only forwards to it when it is non-null, so
     * sessions that start before initSlaverTools skip it.
     */
    private TxzMusicTools txzMusicTools;

    //以下关闭音乐的指令会直接关闭不进行提示
    public static final Pattern cmd_close_music = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:关[闭掉了]|退出)(音乐|播放)$");
    /**
     * Not anchored, and used through matcherPattern in matchPauseMusic; "别放歌了" is one phrase it
     * fits.
     */
    public static final Pattern music_no_pattern = Pattern.compile("(?:别|不要?)(放|唱)(?:歌|音乐)?(?:了|啦|嗯|呀)");
    /**
     * Requires a subject followed by 不想 or 不要, a verb and a final particle; "我不想听歌了" fits.
     */
    public static final Pattern music_no_pattern_2 = Pattern.compile("(?:我|朕|你|寡人|俺)不(想|要)(放|唱|播|听)(?:歌|音乐)?(?:了|啦|嗯|呀)");
    public static final Pattern music_no_pattern_3 = Pattern.compile("闭嘴");
    /**
     * Full-match form of a stop or pause request, for example "我要暂停音乐" or "暂停播放".
     */
    public static final Pattern music_no_pattern_4 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:停止|暂停)(音乐|播放)$");

    /**
     * Only checked with matches() against the raw text in matchPlayMusic, so "我要打开音乐" counts but
     * "打开音乐吧" does not.
     */
    public static final Pattern cmd_open_music = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?打开音乐$");

    /**
     * Group 1 is lazy, so a trailing particle is left outside it. For "我想听晴天吧" the parts are 我, 想,
     * 听, then group 1 = "晴天", then 吧 before the end.
     */
    public static final Pattern music_pattern_1 = Pattern.compile("^给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:播放?|(?:放|听|来))一?点?首?歌?曲?叫?(.+?)(?:了|啦|吧|哦|啊|呀|把|拉|嗯|的)?$");
    /**
     * Tried before music_pattern_1 wherever both are used. For "放一首晴天" the parts are 放, 一, 首, and
     * group 1 is "晴天".
     */
    public static final Pattern music_pattern_2 = Pattern.compile("^给?(?:我|朕|你|寡人|俺|老子)?想?要?播?放一?首?(.+?)来?听{0,3}(?:了|啦|吧|哦|啊|呀|把|拉|嗯|的)?$");

    /**
     * Not anchored. Group 1 captures the step phrase itself, such as "下一首". It is used both
     * through matcherPattern and with a full matches() on cmdControl text in
     * tryNextOrPreviousControl.
     */
    public static final Pattern cmd_next_music = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:播放?|(?:放|听|来))?((下|后)一(首|曲|个|台))歌?");
    public static final Pattern cmd_prev_music = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:播放?|(?:放|听|来))?((上|前)一(首|曲|个|台))歌?");

    /**
     * Full match for "all local music" requests, for example "播放本地音乐" or "听所有本地的歌曲". It is checked
     * in process before the general play matcher.
     */
    public static final Pattern music_play_all_local_pattern = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(播放|听|放)?(((所有|全部)?本地)|(本地(所有|全部)))的?(音乐|歌曲)$");

    //播放QQ音乐
    public static final Pattern cmd_play_qq_music = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:播放|听|收听|同步|连接|放)QQ音乐$", Pattern.CASE_INSENSITIVE);
    //收听电台
    public static final Pattern cmd_listen_radio = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:听|(播?放))(?:(网络)?电台)的?(?:本地台|网络台|最近收听)?$", Pattern.CASE_INSENSITIVE);
    /**
     * Unlike cmd_listen_radio, the trailing 本地台/网络台/最近收听 is required here, while the radio word is
     * optional and may be 新闻. "听最近收听" therefore matches this pattern only.
     */
    public static final Pattern cmd_listen_radio_2 = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?(?:听|(播?放))(?:((网络)?电台)|(新闻))?的?(?:本地台|网络台|最近收听)$", Pattern.CASE_INSENSITIVE);
    //喜欢此音乐
    public static final Pattern cmd_favor_music = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?收藏这首歌", Pattern.CASE_INSENSITIVE);
    //不喜欢此音乐
    public static final Pattern cmd_unFavor_music = Pattern.compile("^(?:我|朕|你|寡人|俺)?想?要?取消收藏(这首歌)?", Pattern.CASE_INSENSITIVE);
    //不支持的命令词
    public static final Pattern cmd_unSupport_order = Pattern.compile("播?放(收音机|视屏|视频|图片)");
    //播放一个单曲
    public static final Pattern text_play = Pattern.compile("播?放一[个首曲]");

    /**
     * Matched in process right after the XMLY listen checks. The branch returns an untouched
     * result, so story requests are not handled here even when XMLY is enabled.
     */
    public static final Pattern cmd_listen_story = Pattern.compile("给?(?:我|朕|你|寡人|俺|老子)?想?要?(?:播放?|(?:放|听|来|讲))?(一?(首|个))?故事");

    /**
     * Together with the next two patterns, a full match makes isConflictWord return 2.
     */
    public static final Pattern POP_ITEM_SONG_LISG = Pattern.compile("(歌曲列表)");
    public static final Pattern POP_ITEM_FOLDER = Pattern.compile("(文件夹)");
    public static final Pattern POP_ITEM_SCAN = Pattern.compile("(扫描歌曲)");

    /**
     * Matched with matches() against the semantic program field, so only the exact values "成语" or
     * "成语故事" stop the music-focus branch.
     */
    private static final Pattern NOT_SUPPORT_PROGRAM = Pattern.compile("成语|成语故事");

    //语义结果中的intType取值
    private static final String INS_TYPE_NEXT = "NEXT";
    /**
     * Compared against the semantic intType in matchPlayMusic; "cmd" focus with this intType
     * counts as a play request.
     */
    private static final String INS_TYPE_PLAY = "PLAY";

    /**
     * Used only in dispatchMvw with a full match, for example "暂停音乐" or "我要暂停".
     */
    private static final Pattern pause_music = Pattern.compile("(我要暂停)|((暂停|停止)(播放|音乐))");
    /**
     * Wake-word next command; a full match sends type 2 to tryNextOrPreviousControlByMvw.
     */
    private static final Pattern play_next = Pattern.compile("(换首歌)|((播放)?下一[首曲个台])");
    /**
     * Wake-word previous command; a full match sends type 1 to tryNextOrPreviousControlByMvw.
     */
    private static final Pattern play_pre = Pattern.compile("(播放)?上一[首曲个台]");
    // 停止播放|暂停音乐|我要暂停|暂停
    private static final Pattern STOP = Pattern.compile("(停止播放)|(暂停音乐)|(我要暂停)|(暂停)");
    // 打开播放器|打开播放页面|打开播放界面
    private static final Pattern OPEN_PLAYER = Pattern.compile("打开(播放器|播放(页面|界面))");
    //上一曲 |上一首|上一个|前一首|播放上一首|上一首歌|前一个
    private static final Pattern PLAY_PRE = Pattern.compile("我?想?要?((播放)|听)?[上前]一[曲首个支]?(歌|歌曲|音乐)?");
    //下一曲|切歌 |换首歌|下一首|播放下一首|下一首歌|下一个
    private static final Pattern PLAY_NEXT = Pattern.compile("我?想?要?((播放)|听)?[下后]一[曲首个支]?(歌|歌曲|音乐)?|(切歌)|(换首歌)");
    //暂停播放|暂停播歌|停止播放|暂停音乐|我要暂停|暂停播放广播
    private static final Pattern PLAY_PAUSE = Pattern.compile("((暂停)|(停止))播[放歌]|(暂停音乐)|(我要暂停)|(暂停播放广播)");
    //继续播放|开始播放|播放电台|我要播放|播放歌曲|播放
    private static final Pattern PLAY = Pattern.compile("(((继续)|(开始))播[放歌]|(播放电台)|(我要播放))|((继续)?播放歌曲)|(我要播放)|(播放)");
    //打开电台|电台
    private static final Pattern OPEN_AUDIO = Pattern.compile("(打开)?(电台)");
    //搜索
    private static final Pattern SEARCH = Pattern.compile("(搜索)");
    //列表循环
    private static final Pattern LIST_LOOP = Pattern.compile("(列表循环)|(顺序播放)|(按照顺序播放)|((歌|歌曲|音乐)顺序循环)|(顺序循环(歌|歌曲|音乐))");
    //单曲循环
    private static final Pattern SINGLE = Pattern.compile("(单曲循环|重复播放这首歌|((歌|歌曲|音乐)单曲循环))|(单曲循环(歌|歌曲|音乐))");
    //随机播放
    private static final Pattern RANDOM = Pattern.compile("(随机播放)|((歌|歌曲|音乐)随机播放)|(随机播放(歌|歌曲|音乐))");
    //打开/关闭收藏的电台
    public static final Pattern OPEN_CLOSE_FAVOR_RADIO = Pattern.compile("(打开收藏频道)|(打开收藏的电台)|(关闭收藏频道)|(关闭收藏的电台)");
    //上一页  下一页
    private static final Pattern PRE_PAGE = Pattern.compile("(上一页)");
    private static final Pattern NEXT_PAGE = Pattern.compile("(下一页)");
    //关闭多媒体、本地音乐
    private static final Pattern CLOSE_MEDIA = Pattern.compile("(关闭多媒体)");
    /**
     * In isConflictWord, a full match returns 2, the same as CLOSE_MEDIA, CLOSE_MUSIC and
     * OPEN_PLAYER.
     */
    private static final Pattern LOCAL_MUSIC = Pattern.compile("(本地歌曲)|(本地音乐)");
    // 上一台|上个台|播放上一台|播放上一频道|上一个台|上一个频道|上一个调频|上一调频|上一个节目
    public static final Pattern PRE_RADIO = Pattern.compile("(上一台)|(上个台)|(播放上一台)|(播放上一频道)|(上一个台)|(上一个频道)|(上一个调频)|(上一调频)|(上一(个)?节目)");
    //下一台 下个台  播放下一台|播放下一频道|下一个台|下一个频道|下一个调频|下一调频|换个台|换一个台 |下一个节目
    public static final Pattern NEXT_RADIO = Pattern.compile("(下一台)|(下个台)|(播放下一台)|(播放下一频道)|(下一个台)|(下一个频道)|(下一个调频)|(下一调频)|(换个台)|(换一个台)|(下一(个)?节目)");
    //打开 收听广播
    private static final Pattern OPEN_RADIO = Pattern.compile("((我想要听|我想听|我要听|听|打开|播放|进入|开启|启动|切到)(收音机|广播))|(收音机|打开收音机|启动收音机|把收音机打开)");
    //退出||关闭 收听广播
    private static final Pattern EXIT_RADIO = Pattern.compile("(关闭收音机|停止收音机|退出收音机|把收音机关掉|把收音机关了)");
    //选择频道  调频8、调频到8、调频89.5
    private static final Pattern SELECT_CHANNEL = Pattern.compile("(调频|调频到|我要听FM|我想听FM|FM|收听FM|我想听fm|fm|收听fm|播放调频fm|打开调频fm|播放调频FM|打开调频FM)(.*?)\\d(.*)");
    //关闭蓝牙音乐
    private static final Pattern CLOSE_BLUETOOTH_MUSIC = Pattern.compile("(关闭|停止|关掉)(蓝牙音乐)");
    //关闭音乐
    private static final Pattern CLOSE_MUSIC = Pattern.compile("(关闭|退出)音乐");
    //把音乐关了|关掉音乐
    private static final Pattern PAUSE_CLOSE_MUSIC = Pattern.compile("(把音乐关了)|(关掉音乐)");
    //播放蓝牙音乐
    private static final Pattern PLAY_BLUETOOTH = Pattern.compile("(播放|蓝牙音乐|蓝牙|我要听)(蓝牙音乐|蓝牙|播放)");
    //喜欢此音乐  不喜欢此音乐|收藏这个|收藏这个|我要收藏|加入收藏
    private static final Pattern FAVOR = Pattern.compile("(收藏)|(收藏这首)|(收藏这个)|(我要收藏)|(加入收藏)");
    /**
     * Checked with FAVOR in isConflictWord; either full match returns 2.
     */
    private static final Pattern UNFAVOR = Pattern.compile("(取消收藏)");
    //关闭订阅的节目、关闭收藏的节目
    private static final Pattern CLOSE_XMLY_SUBSCRIBE = Pattern.compile("(关闭|停止|退出)(订阅)[的](节目|网络电台节目|听书节目)");
    /**
     * Like CLOSE_XMLY_SUBSCRIBE, a full match such as "关闭收藏的节目" makes isConflictWord return 2.
     */
    private static final Pattern CLOSE_XMLY_FAVOR = Pattern.compile("(关闭|停止|退出)(收藏)[的](节目|网络电台节目|听书节目)");
    // 听音乐 | 我要听音乐|我要听歌曲|我要听歌|开始播放音乐|我想听每日推荐音乐|播放每日推荐音乐|播放音乐
    private static final Pattern PLAY_MUSIC = Pattern.compile("听音乐|我要听音乐|我要听歌曲|我要听歌|开始播放音乐|我想听每日推荐音乐|播放每日推荐音乐|播放音乐");

    /**
     * Row binder for music candidate lists. getCustomItem on every SlaverMusicResult returns this
     * same instance.
     */
    @Nullable
    public SpeechConstant.CustomItem musicCustomItem = new SpeechConstant.CustomItem() {
        // Binds one entry into a recycled or new row. The holder is kept in the view tag, so a
        // recycled convertView reuses its holder instead of allocating one.
        @Override
        public View bindView(Context context, @NonNull SpeechConstant.ItemEntry itemEntry, int index, @Nullable View convertView) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with a null parent. The returned view therefore has no layout params
                // taken from the list until the adapter attaches it.
                convertView = LayoutInflater.from(context).inflate(R.layout.listitem_speech_multi_music, null);
                holder = new ViewHolder();
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // View lookups run on every bind, not only on inflation, so the holder always points
            // at the current row's views.
            holder.tv_index = convertView.findViewById(R.id.tv_music_index);
            holder.tv_title = convertView.findViewById(R.id.tv_music_name);
            holder.tv_subtitle = convertView.findViewById(R.id.tv_music_subtitle);
            // Shown 1-based: index 0 is displayed as "1".
            holder.tv_index.setText(String.valueOf(index + 1));
            holder.tv_title.setText(itemEntry.getTitle());
            // Both branches set visibility explicitly, because a recycled row may still be hidden
            // from an earlier entry that had no subtitle. A null or empty subtitle both count as
            // empty.
            if (TextUtils.isEmpty(itemEntry.getSubTitle())) {
                holder.tv_subtitle.setVisibility(View.GONE);
            } else {
                holder.tv_subtitle.setVisibility(View.VISIBLE);
                holder.tv_subtitle.setText(itemEntry.getSubTitle());
            }
            return convertView;
        }
    };

    /**
     * Caches the three row TextViews and is stored in the row view's tag by bindView.
     */
    public class ViewHolder {
        public TextView tv_index;
        public TextView tv_title;
        public TextView tv_subtitle;
    }

    /**
     * Result of one classification. process and the dispatchers fill resultCode (None by default)
     * and ttsString, and doAction then executes the action stored in the outer model. It is an
     * inner class, so it reads the outer model and dispatchers directly.
     */
    public class SlaverMusicResult extends ProcessResult {

        public String ttsString;

        //意图代码
        @NonNull
        public ProcessResultCode resultCode = ProcessResultCode.None;

        //show view之后选取的索引
        private int selectIndex = -1;
        /**
         * Returned by getRefreshPage; it keeps its default of 0 unless code with access to this
         * private field sets it.
         */
        private int page;

        @Override
        public int getRefreshPage() {
            return page;
        }

        private Object object;
        /**
         * Defaults to true; setExit lets dispatchers change what isExit reports.
         */
        private boolean exit = true;

        @Override
        public Object getObject() {
            return object;
        }

        @Override
        public String getTTS() {
            return ttsString;
        }

        @Override
        @NonNull
        public ProcessResultCode getResult() {
            return resultCode;
        }

        @Override
        public boolean isExit() {
            return exit;
        }

        public void setExit(boolean exit) {
            this.exit = exit;
        }

        @Override
        public boolean isReplaceFragment() {
            // Always false for music results.
            return false;
        }

        @Override
        public int getSelectedIndexFromDialog() {
            return selectIndex;
        }

        @Nullable
        @Override
        public SpeechConstant.CustomItem getCustomItem() {
            return musicCustomItem;
        }

        /**
         * Runs the classified action. Permission requests come first, then favor and unfavor by
         * current source, then the XMLY, radio and QQ source-action groups, and finally
         * doPlayAction for everything else. Most dispatcher work is handed to runOnVoiceDestroy
         * instead of being run inline.
         */
        @Override
        public void doAction() {
            // Captured before any deferral and passed into doPlayAction. There it selects
            // "music_action_from_voice" or "music_action_from_mvw" for the broadcast.
            boolean isFromVoice = VoicePresenter.getPresenter().isAlive();
            L.e(TAG, "doAction() isFromVoice = " + isFromVoice);
            final MusicSpeechModel.MUSICACTION musicaction = model.getMusicaction();
            if (musicaction == MusicSpeechModel.MUSICACTION.LOCATION_PERMISSION) {
                // Permission request codes 6 and 16 are passed as given. For 16, the callback
                // reloads the local audio list and notifies DynamicPermissionManager only when the
                // permission is granted; a denial does nothing further.
                PermissionCheck.startCheckPermission(6);
            } else if (musicaction == MusicSpeechModel.MUSICACTION.SDCARD_PERMISSION) {
                PermissionCheck.startCheckPermission(16, isGranted -> {
                    if (isGranted) {
                        MusicUtils.checkInitLocalAudioList();
                        DynamicPermissionManager.getManager().notifyPermissionGrant(16);
                    }
                });
            } else {
                // Favor applies only when the current type is "qplay" or "xmly". The QQ call is
                // deferred while the XMLY call runs at once. The method returns in every case, so
                // no play broadcast follows; with no playing item or another type, nothing
                // happens.
                if (model.getMusicaction() == MusicSpeechModel.MUSICACTION.FAVOR_MUSIC) {
                    final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        if ("qplay".equalsIgnoreCase(musicPlaying.getCurrentMusicType())) {
                            runOnVoiceDestroy(() -> qqMusicDispatcher.favorOrUnFavor(true, SlaverMusicResult.this));
                        }
                        if ("xmly".equalsIgnoreCase(musicPlaying.getCurrentMusicType())) {
                            xmlyMusicDispatcher.favorOrUnFavor(true, SlaverMusicResult.this);
                        }
                    }
                    return;
                }
                // Mirror of the favor branch with false passed to favorOrUnFavor.
                if (model.getMusicaction() == MusicSpeechModel.MUSICACTION.UNFAVOR_MUSIC) {
                    final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying != null) {
                        if ("qplay".equalsIgnoreCase(musicPlaying.getCurrentMusicType())) {
                            runOnVoiceDestroy(() -> qqMusicDispatcher.favorOrUnFavor(false, SlaverMusicResult.this));
                        }
                        if ("xmly".equalsIgnoreCase(musicPlaying.getCurrentMusicType())) {
                            xmlyMusicDispatcher.favorOrUnFavor(false, SlaverMusicResult.this);
                        }
                    }
                    return;
                }
                // Source actions 2, 1024, 32, 64 and 128 go to the XMLY dispatcher; process sets
                // 32 for XMLY listen requests and 128 for item or search requests. doPlayAction is
                // passed as the follow-up, so the broadcast step runs only through that
                // dispatcher.
                if (model.containAction(2)
                        || model.containAction(1024)
                        || model.containAction(32)
                        || model.containAction(64)
                        || model.containAction(128)) {
                    // Original playback is paused first unless source action 2 is present.
                    if (!model.containAction(2)) {
                        setOriginPlayState("xmly");
                    }
                    runOnVoiceDestroy(() -> xmlyMusicDispatcher.dispatchAction(model, () -> doPlayAction(musicaction, isFromVoice)));
                    return;
                }
                // Source action 16 comes from the radio branches of process and tryPlayOrderly.
                // Radio play gets no doPlayAction follow-up, so no broadcast is sent here.
                if (model.containAction(16) || model.containAction(512)) {
                    setOriginPlayState("radio");
                    runOnVoiceDestroy(() -> radioMusicDispatcher.play(model));
                    return;
                }
                // Checked only when QQ music is supported. When it is not, a request carrying
                // source action 1 falls through to doPlayAction.
                if ((QQMusicApi.getInstance(context).supportQQMusic())
                        && (model.containAction(1)
                        || model.containAction(4)
                        || model.containAction(8))) {
                    if (musicaction == MusicSpeechModel.MUSICACTION.PLAY) {
                        setOriginPlayState("qplay");
                    }
                    runOnVoiceDestroy(() -> qqMusicDispatcher.dispatchAction(model, () -> doPlayAction(musicaction, isFromVoice)));
                    return;
                }
                // Reached by every action not consumed above, for example a local request with
                // source action 0.
                doPlayAction(musicaction, isFromVoice);
            }
        }

        /**
         * Acts only when phone music is being sent to the car. It resends the last stored
         * audio-start command, if one exists, through addSendCmdIfConnected.
         */
        private void sendRequestAudioFocus() {
            PXCForCar pxcForCar = PXCService.getInstance(MainApplication.getInstance()).getPXCForCar();
            if (pxcForCar.isPhoneMusicAudioDownload2Car()) {
                ECP_P2C_AUDIO_START startCmd = ECP_P2C_AUDIO_START.getLastMusicStartConfig();
                if (startCmd != null) {
                    pxcForCar.addSendCmdIfConnected(startCmd);
                }
            }
        }

        /**
         * If original playback is marked as playing, the QQ player is paused when it is playing,
         * and the flag is cleared with tag "ASR". Otherwise nothing changes.
         */
        private void setOriginPlayState(@NonNull String goalType) {
            L.d(TAG, "setOriginPlayState()  goalType == " + goalType);
            if (MusicPlayerStatusManager.isOriginalPlaying()) {
                if (QQMusicApi.getInstance(context).isPlaying()) {
                    QQMusicApi.getInstance(context).pause("ASR");
                }
                MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
            }
        }

        /**
         * Turns the model action into work. DEFAULT returns at once. QUERY starts playback of the
         * searched items. Every other action becomes a numeric music_action in an intent delivered
         * to MusicPlayerStatusManager's receiver after a delay.
         */
        private void doPlayAction(@NonNull MusicSpeechModel.MUSICACTION musicaction, boolean isFromVoice) {
            L.e(TAG, "doPlayAction()  musicaction = " + musicaction);
            if (musicaction == MusicSpeechModel.MUSICACTION.DEFAULT) {
                return;
            }
            // CLOSE also continues into the broadcast branch below, where it maps to music_action
            // 2, so closing the dispatcher is followed by the same message a pause sends.
            if (musicaction == MusicSpeechModel.MUSICACTION.CLOSE) {
                runOnVoiceDestroy(() -> getCurrentMusicDispatcher().close());
            }
            // When QQ music is supported and the model type equals 55, the QQ song list is played;
            // otherwise the album and list go out through executePlayMusic.
            if (musicaction == MusicSpeechModel.MUSICACTION.QUERY) {
                if (MusicPlayerStatusManager.isOriginalPlaying()) {
                    MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                }
                runOnVoiceDestroy(() -> {
                    if (QQMusicApi.getInstance(context).supportQQMusic()
                            && model.getType() == 55) {
                        executePlayQQMusic("ASR");
                    } else {
                        executePlayMusic();
                    }
                });
            } else {
                // The intent is passed directly to the receiver's onReceive later, not sent as a
                // system broadcast, so no other receivers see it.
                final Intent intent = new Intent();
                intent.setAction("bc_when_asr_play");
                intent.putExtra("music_action_from", isFromVoice ? "music_action_from_voice" : "music_action_from_mvw");
                // Mapping: NEXT 3, PREV 4, PAUSE or CLOSE 2, RANDOM 5, SEQUENTIAL 13, PLAY_ALL 20,
                // SINGLE 15. Any other action leaves -1.
                int music_action = -1;
                if (musicaction == MusicSpeechModel.MUSICACTION.NEXT) {
                    music_action = 3;
                } else if (musicaction == MusicSpeechModel.MUSICACTION.PREV) {
                    music_action = 4;
                } else if (musicaction == MusicSpeechModel.MUSICACTION.PLAY) {
                    // For PLAY the QQ check wins over 256. With QQ supported and source action 1
                    // the code is 21; else 256 gives 22; else 1.
                    if ((QQMusicApi.getInstance(context).supportQQMusic())
                            && model.containAction(1)) {
                        music_action = 21;
                    } else if (model.containAction(256)) {
                        music_action = 22;
                    } else {
                        music_action = 1;
                    }
                } else if (musicaction == MusicSpeechModel.MUSICACTION.PAUSE
                        || musicaction == MusicSpeechModel.MUSICACTION.CLOSE) {
                    music_action = 2;
                } else if (musicaction == MusicSpeechModel.MUSICACTION.RANDOM) {
                    music_action = 5;
                } else if (musicaction == MusicSpeechModel.MUSICACTION.SEQUENTIAL) {
                    music_action = 13;
                } else if (musicaction == MusicSpeechModel.MUSICACTION.PLAY_ALL) {
                    music_action = 20;
                } else if (musicaction == MusicSpeechModel.MUSICACTION.SINGLE) {
                    music_action = 15;
                }
                intent.putExtra("music_action", music_action);
                final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                // Codes 1, 5, 3, 4 and 20 first request car audio focus, then pause original
                // playback. Codes 21, 13 and 15 skip both steps.
                if (music_action == 1 || music_action == 5 || music_action == 3
                        || music_action == 4 || music_action == 20) {
                    //如果命令词是播放的话，需要申请音频焦点并暂停原声。
                    sendRequestAudioFocus();
                    L.d(TAG, "isOriginalPlaying = " + MusicPlayerStatusManager.isOriginalPlaying());
                    if (MusicPlayerStatusManager.isOriginalPlaying()) {
                        if (QQMusicApi.getInstance(context).isPlaying()) {
                            QQMusicApi.getInstance(context).pause("ASR");
                        }
                        MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                    }
                } else if (music_action == 2) {
                    if (MusicPlayerStatusManager.isOriginalPlaying()) {
                        if (QQMusicApi.getInstance(context).isPlaying()) {
                            QQMusicApi.getInstance(context).pause("ASR");
                        }
                        MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                    }
                } else if (music_action == 22) {
                    if (musicPlaying != null
                            && TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
                        MusicPlayerStatusManager.setOriginalPlayingByQQMusic(false, "ASR");
                    }
                    if (MusicPlayerStatusManager.isOriginalPlaying()) {
                        MusicPlayerStatusManager.setOriginalPlaying(false, "ASR");
                    }
                }
                // The intent is delivered 200 ms later on the shared thread pool, and that
                // scheduling itself goes through runOnVoiceDestroy. The receiver is looked up at
                // run time, and a null receiver skips delivery.
                final int INTENT_DELAY = 200;
                runOnVoiceDestroy(() -> CBThreadPoolExecutor.getThreadPoolExecutor().executeDelay(() -> {
                    MusicPlaying musicPlaying1 = MusicPlayingManager.get().getMusicPlaying();
                    if (musicPlaying1 != null) {
                        musicPlaying1.getAudioInfoList();
                    }
                    BroadcastReceiver musicMsgRcv = MusicPlayerStatusManager.getInstance(context).getBroadcastReceiver();
                    if (musicMsgRcv != null) {
                        musicMsgRcv.onReceive(context, intent);
                    }
                }, INTENT_DELAY));
            }
        }
    }

    /**
     * Sends a "bc_when_asr_play" intent carrying the album, list, position and type. Unlike
     * doPlayAction's intent, it has no music_action extra. It returns without sending if the album
     * is null or the list is null or empty.
     */
    private void executePlayMusic() {
        final AudioAlbum album = model != null ? model.getAudioAlbum() : null;
        final List<AudioInfo> audioInfoList = model != null ? model.getAudioInfoList() : null;
        if (album == null || audioInfoList == null || audioInfoList.size() == 0) {
            return;
        }
        final Intent intent = new Intent();
        intent.setAction("bc_when_asr_play");
        Bundle bundle = new Bundle();
        bundle.putParcelable("AudioAlbum", album);
        // Copied into an ArrayList because Bundle.putParcelableArrayList takes an ArrayList, not
        // any List.
        ArrayList<AudioInfo> audioInfos = new ArrayList<>();
        audioInfos.addAll(audioInfoList);
        bundle.putParcelableArrayList("AudioList", audioInfos);
        bundle.putInt("position", model.getPlayingPosition());
        bundle.putInt("type", model.getType());
        intent.putExtras(bundle);
        BroadcastReceiver musicMsgRcv = MusicPlayerStatusManager.getInstance(context).getBroadcastReceiver();
        if (musicMsgRcv != null) {
            musicMsgRcv.onReceive(context, intent);
        }
    }

    /**
     * Plays the model's QQ song list from index 0, tagged with the given origin. It logs and
     * returns when the list is null or empty.
     */
    private void executePlayQQMusic(String form) {
        L.d(TAG, "executePlayQQMusic()  form = " + form);
        if (model.getSongList() == null || model.getSongList().isEmpty()) {
            L.w(TAG, "songList is null");
            return;
        }
        QQMusicController.getInstance(context).playSongAtIndex(form, model.getSongList(), 0, null);
    }

    /**
     * Builds all dispatchers up front so every routing method can use them without null checks.
     * Only the local one is a shared singleton.
     */
    public SlaverNewMusic(Context context) {
        this.context = context;
        qqMusicDispatcher = new QQMusicDispatcher(context);
        localMusicDispatcher = LocalMusicDispatcher.getInstance();
        xmlyMusicDispatcher = new XmlyMusicDispatcher(context);
        radioMusicDispatcher = new RadioMusicDispatcher(context);
        defaultMusicDispatcher = new DefaultMusicDispatcher(context);
    }

    /**
     * Classifies one utterance. Checks run in a fixed order and the first match returns, so a
     * phrase that fits an early pattern never reaches later ones. Branches that decline return the
     * result unchanged, with code None.
     */
    @Override
    @NonNull
    public ProcessResult process(@NonNull SRData srData, final boolean isCarModel) {
        SlaverMusicResult result = new SlaverMusicResult();
        // Car-model requests and SDK configurations that support none of local, XMLY or QQ music
        // get an unhandled result.
        if (isCarModel) {
            return result;
        }

        final EcSdkConfig sdkConfig = KeyConfig.sdkConfig();
        if (!sdkConfig.supportLocalMusic() && !sdkConfig.supportXMLY() && !sdkConfig.supportQQMusic()) {
            return result;
        }
        // Commas are removed only for the direct regex checks on this text: the unsupported-order
        // match and the cmd-focus emptiness check.
        final String text = srData.getRawText().replace(",", "");

        // Radio listen requests. They are declined on LHU builds, under NiVoice, or when radio is
        // disabled; otherwise PLAY is stored with source action 16 for doAction's radio branch.
        if (matcherPattern(cmd_listen_radio, srData) || matcherPattern(cmd_listen_radio_2, srData)) {
            if (Config.isLHU() || supportNiVoice() || !KeyConfig.get().supportRadio()) {
                return result;
            }
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(16);
            radioMusicDispatcher.dispatchPlay(result, srData, model);
            return result;
        } else if (matcherPattern(XmlyMusicDispatcher.cmd_listen_xmly, srData)
                || matcherPattern(XmlyMusicDispatcher.cmd_listen_xmly_1, srData)
                || matcherPattern(XmlyMusicDispatcher.cmd_listen_xmly_2, srData)) {
            // XMLY listen requests. They are declined when XMLY is off or under NiVoice; otherwise
            // they are stored with source action 32.
            if (!KeyConfig.get().supportXMLY() || supportNiVoice()) {
                return result;
            }
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(32);
            xmlyMusicDispatcher.dispatchPlay(result, srData, model);
            return result;
        } else if (matcherPattern(cmd_listen_story, srData)) {
            return result;
        } else if (matcherPattern(XmlyMusicDispatcher.cmd_listen_xmly_item, srData)
                || matcherPattern(XmlyMusicDispatcher.cmd_listen_xmly_item_2, srData)
                || isSearchXMLY(srData)) {
            // XMLY item or search requests, including semantic results whose playback source is
            // XMLY. They are stored with source action 128.
            if (!KeyConfig.get().supportXMLY() || supportNiVoice()) {
                return result;
            }
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            model.setSourceAction(128);
            xmlyMusicDispatcher.dispatchPlay(result, srData, model);
            return result;
        } else if (cmd_unSupport_order.matcher(text).matches()) {
            // Requests for objects such as 视频 or 图片 must fully match the comma-free text and are
            // left unhandled.
            return result;
        }

        // Picked once from the current music type; local is used when nothing is playing.
        final BaseMusicDispatcher currentDispatcher = getCurrentMusicDispatcher();
        // Favor by phrase or by music focus with intType COLLECT. The current dispatcher fills the
        // result, and doAction later favors only QQ or XMLY items.
        if (matcherPattern(cmd_favor_music, srData)
                || matchCollectMusic(srData)) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.FAVOR_MUSIC);
            currentDispatcher.dispatchFavorMusic(model, result);
            return result;
        } else if (matcherPattern(cmd_unFavor_music, srData)) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.UNFAVOR_MUSIC);
            currentDispatcher.dispatchUnFavorMusic(model, result);
            return result;
        } else if ((QQMusicApi.getInstance(context).supportQQMusic())) {
            if (matcherPattern(cmd_play_qq_music, srData) && !supportNiVoice()) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(1);
                qqMusicDispatcher.dispatchPlay(result, srData, model);
                return result;
            }
        }
        // Play-all-local is stored with source action 0, so doAction passes it to doPlayAction.
        if (matcherPattern(music_play_all_local_pattern, srData)) {
            L.d(TAG, "match music_play_all_local_pattern");
            model.setSourceAction(0);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
            localMusicDispatcher.dispatchPlay(result, srData, model);
            return result;
        } else if (matchPlayMusic(srData)) {
            model.setSourceAction(0);
            tryPlayOrderly(result, srData);
            return result;
        } else if (matchNextOrPreviousControl(srData)) {
            // After next or previous is classified, the current dispatcher decides whether
            // car-side resume must be paused.
            model.setSourceAction(0);
            tryNextOrPreviousControl(result, srData);
            getCurrentMusicDispatcher().pauseCarResumeIfNeed(model);
            return result;
        } else if (matcherPattern(cmd_close_music, srData)) {
            model.setSourceAction(0);
            tryClose(result);
            return result;
        } else if (matchPauseMusic(srData)) {
            model.setSourceAction(0);
            tryPause(result);
            return result;
        } else if (keepSRData != null
                && tryQueryMusicItemsByKey(result, srData)) {
            // tryQueryMusicItemsByKey returns false at once for "music" or "cmd" focus, so those
            // utterances fall through to the focus branches below even when a previous context is
            // kept.
            return result;
        } else if ("music".equalsIgnoreCase(srData.getFocus())
                || "help_music".equalsIgnoreCase(srData.getResult().getFocus())
                || "help_music".equalsIgnoreCase(srData.getResult().getResultObject().getTopic())) {
            // For music focus, play-mode switches come first, then programs matching
            // NOT_SUPPORT_PROGRAM are declined, and then the name or singer search runs.
            if (!supportNiVoice() && tryHandlePlayOrder(result, srData)) {
                model.setSourceAction(0);
                return result;
            }
            final String program = srData.getResult().getResultObject().getProgram();
            if (program != null) {
                final Matcher matcher = NOT_SUPPORT_PROGRAM.matcher(program);
                if (matcher.matches()) {
                    return result;
                }
            }
            // The search's return value is not used; the result is returned either way, filled or
            // not.
            tryQueryByNameOrSinger(result, srData);
            return result;
        } else if ("cmd".equalsIgnoreCase(srData.getFocus()) || "cmdControl".equalsIgnoreCase(srData.getFocus())) {
            // For cmd focus with non-empty text, only play-mode switches are tried here, and
            // execution continues to the final return.
            if (!TextUtils.isEmpty(text)) {
                if (supportNiVoice()) {
                    return result;
                }
                if (tryHandlePlayOrder(result, srData)) {
                    model.setSourceAction(0);
                }
            }
        } else if ("telephone".equalsIgnoreCase(srData.getFocus())) {
            // Telephone-focus utterances are left to other handlers.
            return result;
        } else {
            // Fallback for any other focus: a song name is pulled from the raw text and searched.
            // For "放一首晴天", music_pattern_2 yields "晴天". If neither pattern matches, nothing is
            // searched.
            final Matcher pl_xq_matcher = music_pattern_2.matcher(srData.getRawText());
            final Matcher pl_xq_matcher1 = music_pattern_1.matcher(srData.getRawText());
            String song_name = "";
            if (pl_xq_matcher.matches() || pl_xq_matcher1.matches()) {
                if (pl_xq_matcher.matches()) {
                    song_name = pl_xq_matcher.group(1);
                } else if (pl_xq_matcher1.matches()) {
                    song_name = pl_xq_matcher1.group(1);
                }
            }
            if (!TextUtils.isEmpty(song_name)) {
                // A failed search only logs, leaving the result unhandled.
                if (!queryMusicItemsByKeyWords(result, text, song_name, "")) {
                    L.d(TAG, "need help");
                }
            }
        }

        return result;
    }

    /**
     * Maps the current music type to its dispatcher, ignoring case. A null playing item or an
     * unknown type returns the local dispatcher.
     */
    private BaseMusicDispatcher getCurrentMusicDispatcher() {
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            final String currentMusicType = musicPlaying.getCurrentMusicType();
            if ("qplay".equalsIgnoreCase(currentMusicType)) {
                return qqMusicDispatcher;
            } else if ("radio".equalsIgnoreCase(currentMusicType)) {
                return radioMusicDispatcher;
            } else if ("local".equalsIgnoreCase(currentMusicType)) {
                return localMusicDispatcher;
            } else if ("xmly".equalsIgnoreCase(currentMusicType)) {
                return xmlyMusicDispatcher;
            }
        }
        return localMusicDispatcher;
    }

    /**
     * Wake-word next or previous, where type 1 means previous and 2 means next, following
     * dispatchMvw. With no playing item the result is untouched. An empty type gives Succeed with
     * DEFAULT, which doPlayAction treats as a no-op. On LHU builds XMLY returns untouched.
     */
    private void tryNextOrPreviousControlByMvw(@NonNull SlaverMusicResult result, @IntRange(from = 1, to = 2) int type) {
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            final String currentMusicType = musicPlaying.getCurrentMusicType();
            if (TextUtils.isEmpty(currentMusicType)) {
                result.resultCode = ProcessResultCode.Succeed;
                model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            } else if ("local".equalsIgnoreCase(currentMusicType)) {
                localMusicDispatcher.dispatchPlayNextOrPreByMvW(result, type, model);
            } else if (QQMusicApi.getInstance(context).supportQQMusic()
                    && "qplay".equalsIgnoreCase(currentMusicType)) {
                qqMusicDispatcher.dispatchPlayNextOrPreByMvW(result, type, model);
            } else if ("xmly".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                xmlyMusicDispatcher.dispatchPlayNextOrPreByMvW(result, type, model);
            } else {
                defaultMusicDispatcher.dispatchPlayNextOrPreByMvW(result, type, model);
            }
        }
    }

    /**
     * Lets the current source's dispatcher report a blocking condition first, then decides between
     * previous and next from semantic fields and patterns. If no dispatcher handled the request,
     * it fills the result itself. Radio and unknown types skip the dispatcher check.
     */
    private void tryNextOrPreviousControl(@NonNull SlaverMusicResult result, @NonNull SRData srData) {
        final String name = srData.getResult().getResultObject().getName();
        final String category = srData.getResult().getResultObject().getCategory();
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        boolean disPatchResult = false;
        if (musicPlaying == null) {
            return;
        }
        final String currentMusicType = musicPlaying.getCurrentMusicType();
        if ("xmly".equalsIgnoreCase(currentMusicType)) {
            if (Config.isLHU()) {
                return;
            }
            disPatchResult = xmlyMusicDispatcher.dispatchPlayException(result, srData, model);
        } else if ("local".equalsIgnoreCase(currentMusicType)) {
            disPatchResult = localMusicDispatcher.dispatchPlayException(result, srData, model);
        } else if ((QQMusicApi.getInstance(context).supportQQMusic())
                && "qplay".equalsIgnoreCase(currentMusicType)) {
            disPatchResult = qqMusicDispatcher.dispatchPlayException(result, srData, model);
        }
        // 1 when the semantic result has a name. The category flag below is 1 only for the
        // play-mode or track categories.
        int resultCodeName = name != null ? 1 : 0;
        int resultCodeCate = (category != null && (category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_play_mode))
                || category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_track)))) ? 1 : 0;
        // The category branch reads the name only when the semantic result gives one.
        boolean next = (resultCodeName != 0 && name.startsWith("下一首")) || (resultCodeCate != 0 && resultCodeName != 0 && name.contains("后一首")) || matcherPattern(cmd_next_music, srData);
        boolean pre = (resultCodeName != 0 && name.startsWith("上一首")) || (resultCodeCate != 0 && resultCodeName != 0 && name.contains("前一首")) || matcherPattern(cmd_prev_music, srData);
        // For cmdControl focus a full match on the raw text also decides, with next checked before
        // previous.
        if ("cmdControl".equals(srData.getFocus())) {
            String source = srData.getRawText();
            if (cmd_next_music.matcher(source).matches()) {
                next = true;
            } else if (cmd_prev_music.matcher(source).matches()) {
                pre = true;
            }
        }
        // A music focus with intType NEXT forces next, whatever the name says.
        final String intType = srData.getResult().getResultObject().getIntType();
        if ("music".equals(srData.getFocus()) && INS_TYPE_NEXT.equals(intType)) {
            next = true;
        }
        // Previous wins when both flags are set; with neither set, the model keeps whatever action
        // it already had.
        if (pre) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PREV);
        } else if (next) {
            model.setMusicaction(MusicSpeechModel.MUSICACTION.NEXT);
        }
        // If a dispatcher handled the request, its result is kept as is.
        if (!disPatchResult) {
            result.ttsString = "";
            // An empty playing list gives a "no music" TTS, except for qplay, which always goes on
            // to Succeed.
            if (MusicPlayingManager.get().getPlayingAudioInfoList().size() == 0
                    && !"qplay".equals(musicPlaying.getCurrentMusicType())) {
                result.resultCode = ProcessResultCode.TTS;
                result.ttsString = MainApplication.getInstance().getString(R.string.speech_understand_music_no_music);
            } else {
                // On a mobile network with traffic reminding enabled, non-local sources get a
                // traffic notice, and the reminder is marked as spoken.
                if (NetUtils.isMobileNetwork(context) && TrafficRemindManager.get().isNeedRemind()) {
                    if (QQMusicApi.getInstance(context).supportQQMusic() && "qplay".equalsIgnoreCase(currentMusicType)) {
                        result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
                        TrafficRemindManager.get().setSpeechRemind(true);
                    } else if (!"local".equalsIgnoreCase(currentMusicType)) {
                        result.ttsString = MainApplication.getInstance().getString(R.string.speech_music_not_wifi_notice_qq);
                        TrafficRemindManager.get().setSpeechRemind(true);
                    }
                }
                result.resultCode = ProcessResultCode.Succeed;
            }
        }
    }

    /**
     * Seeds a follow-up context. The synthetic "听音乐" request with music focus and operation play
     * is stored as keepSRData. Its ResultObject has no name or singer set, so getKeepSRDataType
     * reads it as -1 and the next free utterance is searched as a song name.
     */
    @NonNull
    @Override
    public String switchContext() {
        final SRData srData = new net.fennora.sytaren.speech.model.SRData();
        srData.setRawText("听音乐");
        SRData.ASR_Result result = new net.fennora.sytaren.speech.model.SRData.ASR_Result();
        SRData.ResultObject resultObject = new SRData.ResultObject();
        result.setFocus("music");
        net.fennora.sytaren.speech.model.SRData.Action action = new net.fennora.sytaren.speech.model.SRData.Action();
        action.setOperation("play");
        result.setAction(action);
        result.setResultObject(resultObject);
        srData.setResult(result);
        keepSRData = srData;
        return context.getString(R.string.speech_welcome_music_desc);
    }

    @Override
    public boolean supportKeepContext() {
        return true;
    }

    /**
     * Marks a pause for doAction, which maps it to music_action 2. On DA products "暂停播放" is also
     * sent through TxzACMTools at once, during classification.
     */
    private void tryPause(@NonNull SlaverMusicResult result) {
        model.setMusicaction(MusicSpeechModel.MUSICACTION.PAUSE);
        result.resultCode = ProcessResultCode.Succeed;
        result.ttsString = "";
        final PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (pxcForCar.isDAProduct()) {
            TxzACMTools.getInstance(context).doAction("暂停播放");
        }
    }

    /**
     * QQ is searched first when supported. A QQ hit counts only when NiVoice is off, and the QQ
     * search still runs under NiVoice. Local is searched next. A hit lets the current dispatcher
     * pause car resume and returns true; no hit returns false.
     */
    private boolean queryMusicItemsByKeyWords(@NonNull SlaverMusicResult result, @NonNull String inputText, @NonNull String nameKey, String singer) {
        if (QQMusicApi.getInstance(context).supportQQMusic()) {
            if (qqMusicDispatcher.search(inputText, nameKey, singer, model, result) && !supportNiVoice()) {
                getCurrentMusicDispatcher().pauseCarResumeIfNeed(model);
                return true;
            }
        }
        if (localMusicDispatcher.search(inputText, nameKey, singer, model, result)) {
            getCurrentMusicDispatcher().pauseCarResumeIfNeed(model);
            return true;
        }

        // 没有匹配上音乐，则不处理
        return false;
    }

    /**
     * Close needs no dispatcher at classification time; doAction closes the current dispatcher and
     * then sends the pause code.
     */
    private void tryClose(@NonNull SlaverMusicResult result) {
        model.setMusicaction(MusicSpeechModel.MUSICACTION.CLOSE);
        result.resultCode = ProcessResultCode.Succeed;
        result.ttsString = "";
    }

    /**
     * 处理播放模式切换指令（顺序、单曲循环、随机）
     */
    private boolean tryHandlePlayOrder(@NonNull SlaverMusicResult result, @NonNull SRData srData) {
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        final String source = srData.getRawText();
        if (musicPlaying != null) {
            if (!TextUtils.isEmpty(source)) {
                final String currentMusicType = musicPlaying.getCurrentMusicType();
                if ((QQMusicApi.getInstance(context).supportQQMusic())
                        && "qplay".equalsIgnoreCase(currentMusicType)) {
                    if (source.contains(context.getString(R.string.speech_cmd_music_loop))
                            || source.contains(context.getString(R.string.speech_cmd_music_seq_loop))
                            || source.contains(context.getString(R.string.speech_cmd_music_sequential))
                            || source.contains(context.getString(R.string.speech_cmd_music_sequential_1))) {
                        model.setMusicaction(MusicSpeechModel.MUSICACTION.SEQUENTIAL);
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                context.getString(R.string.speech_cmd_music_sequential));
                        // Only QQ passes the filled result to its dispatcher's exception check;
                        // the XMLY and local branches do not.
                        qqMusicDispatcher.dispatchPlayException(result, srData, model);
                    } else if (source.contains(context.getString(R.string.speech_cmd_music_sin_loop))) {
                        model.setMusicaction(MusicSpeechModel.MUSICACTION.SINGLE);
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                context.getString(R.string.speech_cmd_music_sin_loop));
                        qqMusicDispatcher.dispatchPlayException(result, srData, model);
                    } else if (source.contains(context.getString(R.string.speech_cmd_music_random))) {
                        model.setMusicaction(MusicSpeechModel.MUSICACTION.RANDOM);
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                context.getString(R.string.speech_cmd_music_random));
                        qqMusicDispatcher.dispatchPlayException(result, srData, model);
                    }
                } else if ("xmly".equalsIgnoreCase(currentMusicType)) {
                    if (source.contains(context.getString(R.string.speech_cmd_music_loop))
                            || source.contains(context.getString(R.string.speech_cmd_music_seq_loop))
                            || source.contains(context.getString(R.string.speech_cmd_music_sequential))
                            || source.contains(context.getString(R.string.speech_cmd_music_sequential_1))) {
                        model.setMusicaction(MusicSpeechModel.MUSICACTION.SEQUENTIAL);
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                context.getString(R.string.speech_cmd_music_sequential));
                    } else if (source.contains(context.getString(R.string.speech_cmd_music_sin_loop))) {
                        model.setMusicaction(MusicSpeechModel.MUSICACTION.SINGLE);
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                context.getString(R.string.speech_cmd_music_sin_loop));
                    } else if (source.contains(context.getString(R.string.speech_cmd_music_random))) {
                        model.setMusicaction(MusicSpeechModel.MUSICACTION.RANDOM);
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                context.getString(R.string.speech_cmd_music_random));
                    }
                } else if ("local".equalsIgnoreCase(currentMusicType)) {
                    // For local music a pending permission problem takes priority; if the
                    // dispatcher reports one, the mode keywords are not checked.
                    if (!localMusicDispatcher.disPatchPermissionException(result, model)) {
                        if (source.contains(context.getString(R.string.speech_cmd_music_loop))
                                || source.contains(context.getString(R.string.speech_cmd_music_seq_loop))
                                || source.contains(context.getString(R.string.speech_cmd_music_sequential))
                                || source.contains(context.getString(R.string.speech_cmd_music_sequential_1))) {
                            model.setMusicaction(MusicSpeechModel.MUSICACTION.SEQUENTIAL);
                            result.resultCode = ProcessResultCode.Succeed;
                            result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                    context.getString(R.string.speech_cmd_music_sequential));
                        } else if (source.contains(context.getString(R.string.speech_cmd_music_sin_loop))) {
                            model.setMusicaction(MusicSpeechModel.MUSICACTION.SINGLE);
                            result.resultCode = ProcessResultCode.Succeed;
                            result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                    context.getString(R.string.speech_cmd_music_sin_loop));
                        } else if (source.contains(context.getString(R.string.speech_cmd_music_random))) {
                            model.setMusicaction(MusicSpeechModel.MUSICACTION.RANDOM);
                            result.resultCode = ProcessResultCode.Succeed;
                            result.ttsString = String.format(context.getString(R.string.speech_music_mode_switch),
                                    context.getString(R.string.speech_cmd_music_random));
                        }
                        return false;
                    }
                } else {
                    // For other sources each keyword is tried in turn, and the first one found
                    // replaces "###" in the refusal template.
                    String textSource = context.getString(R.string.speech_cmd_music_loop);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                    textSource = context.getString(R.string.speech_cmd_music_seq_loop);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                    textSource = context.getString(R.string.speech_cmd_music_sequential);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                    textSource = context.getString(R.string.speech_cmd_music_sequential_1);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                    textSource = context.getString(R.string.speech_cmd_music_sequential_1);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                    textSource = context.getString(R.string.speech_cmd_music_sin_loop);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                    textSource = context.getString(R.string.speech_cmd_music_random);
                    if (source.contains(textSource)) {
                        result.resultCode = ProcessResultCode.Succeed;
                        result.ttsString = context.getString(R.string.speech_understand_music_unsupport_model_source).replace("###", textSource);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * 按当前音源分发播放指令
     */
    private void tryPlayOrderly(@NonNull SlaverMusicResult result, @NonNull SRData srData) {
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            final String currentMusicType = musicPlaying.getCurrentMusicType();
            if ("local".equalsIgnoreCase(currentMusicType)) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(0);
                localMusicDispatcher.dispatchPlay(result, srData, model);
                return;
            }
            if ((QQMusicApi.getInstance(context).supportQQMusic()
                    && ("qplay".equalsIgnoreCase(currentMusicType)
                    || TextUtils.isEmpty(currentMusicType)))) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(1);
                qqMusicDispatcher.dispatchPlay(result, srData, model);
                return;
            }
            if ("xmly".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(32);
                xmlyMusicDispatcher.dispatchPlay(result, srData, model);
                return;
            }

            if ("radio".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(16);
                radioMusicDispatcher.dispatchPlay(result, srData, model);
                return;
            }
            defaultMusicDispatcher.dispatchPlay(result, srData, model);
        }
    }

    /**
     * Same order as tryPlayOrderly, with one difference for an empty music type: it goes to local
     * when local music exists, and otherwise to QQ if supported. If QQ is not supported either, it
     * ends at the default dispatcher.
     */
    private void tryPlayOrderlyByMvw(@NonNull SlaverMusicResult result, @NonNull String source) {
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            final String currentMusicType = musicPlaying.getCurrentMusicType();
            if ("local".equalsIgnoreCase(currentMusicType)
                    || (TextUtils.isEmpty(currentMusicType) && SpeechMusicUtils.isHaveLocalMusic())) {
                model.setSourceAction(0);
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                localMusicDispatcher.dispatchPlayByMvW(result, source, model);
                return;
            }
            if ((QQMusicApi.getInstance(context).supportQQMusic()
                    && ("qplay".equalsIgnoreCase(currentMusicType)
                    || (TextUtils.isEmpty(currentMusicType) && !SpeechMusicUtils.isHaveLocalMusic())))) {
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(1);
                qqMusicDispatcher.dispatchPlayByMvW(result, source, model);
                return;
            }
            if ("xmly".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(32);
                xmlyMusicDispatcher.dispatchPlayByMvW(result, source, model);
                return;
            }
            if ("radio".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(16);
                radioMusicDispatcher.dispatchPlayByMvW(result, source, model);
                return;
            }
            defaultMusicDispatcher.dispatchPlayByMvW(result, source, model);
        }
    }


    /**
     * Resume variant of tryPlayOrderly with the same routing, where an empty type goes to QQ when
     * supported; each dispatcher's continue method is called.
     */
    private void tryPlayContinueByMvw(@NonNull SlaverMusicResult result, @NonNull String source) {
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying != null) {
            final String currentMusicType = musicPlaying.getCurrentMusicType();
            L.d(TAG, "tryPlayContinueByMvw musicType = " + currentMusicType);
            if ("local".equalsIgnoreCase(currentMusicType)) {
                model.setSourceAction(0);
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                localMusicDispatcher.dispatchPlayContinueByMvW(result, source, model);
                return;
            }
            if ((QQMusicApi.getInstance(context).supportQQMusic()
                    && ("qplay".equalsIgnoreCase(currentMusicType)
                    || TextUtils.isEmpty(currentMusicType)))) {
                model.setSourceAction(1);
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                qqMusicDispatcher.dispatchPlayContinueByMvW(result, source, model);
                return;
            }
            if ("xmly".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(32);
                xmlyMusicDispatcher.dispatchPlayContinueByMvW(result, source, model);
                return;
            }
            if ("radio".equalsIgnoreCase(currentMusicType)) {
                if (Config.isLHU()) {
                    return;
                }
                model.setMusicaction(MusicSpeechModel.MUSICACTION.PLAY);
                model.setSourceAction(16);
                radioMusicDispatcher.dispatchPlayContinueByMvW(result, source, model);
                return;
            }
            defaultMusicDispatcher.dispatchPlayContinueByMvW(result, source, model);
        }
    }


    /**
     * Confidence that this slaver should take the utterance. Music focus with "播放" in the text
     * gives 0.8. Cmd focus naming next or previous, a full close phrase, or exactly "回复音乐播放" gives
     * 1. Everything else gives 0, including music focus without "播放".
     */
    @Override
    public float getProcessCertainty(@NonNull SRData srData) {
        if ("music".equalsIgnoreCase(srData.getFocus())) {
            if (srData.getRawText().contains("播放")) {
                return 0.8f;
            }
        }
        if ("cmd".equalsIgnoreCase(srData.getFocus())) {
            final String name = srData.getResult().getResultObject().getName();
            if (context.getString(R.string.speech_cmd_music_next).equals(name)
                    || context.getString(R.string.speech_cmd_music_prev).equals(name)) {
                return 1f;
            }
        }

        if (cmd_close_music.matcher(srData.getRawText()).matches()) {
            return 1f;
        }

        if ("回复音乐播放".equalsIgnoreCase(srData.getRawText())) {
            return 1f;
        }
        return 0f;
    }

    @Override
    public String getExecutableString(Context context) {
        // Returns whatever the superclass gives; nothing music-specific is added.
        return super.getExecutableString(context);
    }

    @Override
    @NonNull
    public SpeechSource getSource() {
        return SpeechSource.MUSIC;
    }

    /**
     * Rates a short phrase with codes 2, 3 or 4, or the superclass value. The first matching check
     * returns, so the order matters; "暂停", for example, is caught by STOP and returns 3. Some
     * branches also depend on original playback, isVoice or the top layer.
     */
    @Override
    public int isConflictWord(boolean isVoice, String text) {
        final PXCForCar pxcForCar = PXCService.getInstance(context).getPXCForCar();
        if (PLAY_PAUSE.matcher(text).matches()) {
            return 3;
        }

        if (STOP.matcher(text).matches()) {
            return 3;
        }

        if (SEARCH.matcher(text).matches()
                || POP_ITEM_SONG_LISG.matcher(text).matches() || POP_ITEM_FOLDER.matcher(text).matches()
                || POP_ITEM_SCAN.matcher(text).matches()) {
            return 2;
        }
        if (OPEN_CLOSE_FAVOR_RADIO.matcher(text).matches()) {
            return 2;
        }
        if (CLOSE_MEDIA.matcher(text).matches() || LOCAL_MUSIC.matcher(text).matches()
                || CLOSE_MUSIC.matcher(text).matches() || OPEN_PLAYER.matcher(text).matches()) {
            return 2;
        }
        // Play-mode phrases return 4 while original playback is active and 3 otherwise.
        if (LIST_LOOP.matcher(text).matches() || SINGLE.matcher(text).matches() || RANDOM.matcher(text).matches()) {
            return MusicPlayerStatusManager.isOriginalPlaying() ? 4 : 3;
        }
        if (OPEN_RADIO.matcher(text).matches() || EXIT_RADIO.matcher(text).matches()
                || SELECT_CHANNEL.matcher(text).matches() || CLOSE_BLUETOOTH_MUSIC.matcher(text).matches()
                || PLAY_BLUETOOTH.matcher(text).matches()) {
            // Before returning 3 for a bluetooth play phrase, the last state change is tagged
            // "ASR" when QQ is the current source.
            if (PLAY_BLUETOOTH.matcher(text).matches()) {
                final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    if (TextUtils.equals("qplay", musicPlaying.getCurrentMusicType())) {
                        MusicPlayerStatusManager.setmLastChangeStatFrom("ASR");
                    }
                }
            }
            return 3;
        }

        if (PRE_RADIO.matcher(text).matches() || NEXT_RADIO.matcher(text).matches()) {
            MusicPlayingManager.get().getMusicPlaying();
            // Radio step phrases: voice returns 3; otherwise it is 4 when a music layer is on top,
            // else 3.
            if (isVoice) {
                return 3;
            } else {
                return isNeedSeeingSay() ? 4 : 3;
            }
        }
        //播放一首歌曲
        if (PLAY_PRE.matcher(text).matches() || PLAY_NEXT.matcher(text).matches() || PLAY.matcher(text).matches()) {
            // For voice, original playback gives 4. A playing item gives 3, and it also tags "ASR"
            // for QQ. With no playing item only a log is written, and the checks below continue.
            if (isVoice) {
                if (MusicPlayerStatusManager.isOriginalPlaying()) {
                    return 4;
                }
                final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    if (TextUtils.equals(musicPlaying.getCurrentMusicType(), "qplay")) {
                        MusicPlayerStatusManager.setmLastChangeStatFrom("ASR");
                    }
                    return 3;
                } else {
                    L.e(TAG, "isConflictWord musicPlaying null");
                }
            } else {
                return isNeedSeeingSay() ? 4 : 3;
            }
        }

        if (PAUSE_CLOSE_MUSIC.matcher(text).matches()) {
            return 2;
        }
        if (FAVOR.matcher(text).matches() || UNFAVOR.matcher(text).matches()) {
            return 2;
        }
        if (CLOSE_XMLY_SUBSCRIBE.matcher(text).matches()) {
            return 2;
        }
        if (CLOSE_XMLY_FAVOR.matcher(text).matches()) {
            return 2;
        }
        // General "play music" phrases defer to the superclass on virtual-map or Ni products;
        // otherwise voice gives 4 and non-voice gives 2.
        if (PLAY_MUSIC.matcher(text).matches()) {
            if (pxcForCar.isVirtualMap() || pxcForCar.isNiProduct()) {
                return super.isConflictWord(isVoice, text);
            }
            return isVoice ? 4 : 2;
        }

        return super.isConflictWord(isVoice, text);
    }

    /**
     * Clears the model so an action from an earlier session cannot be executed by a later
     * doAction.
     */
    @Override
    public void newSession() {
        super.newSession();
        L.d(TAG, "newSession");
        model.reset();
        if (txzMusicTools != null) {
            txzMusicTools.newSession();
        }
    }

    /**
     * Handles a wake-word phrase without full recognition. The model is reset first. Nothing is
     * done when no item is playing or the voice presenter is alive. A phrase that matches none of
     * the commands returns a result with code None.
     */
    @Override
    public VoiceSlaver.ProcessResult dispatchMvw(String source) {
        model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
        model.setSourceAction(0);
        model.setKeyWord("");
        final SlaverMusicResult result = new SlaverMusicResult();
        final MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
        if (musicPlaying == null || VoicePresenter.getPresenter().isAlive()) {
            return result;
        }
        if (pause_music.matcher(source).matches()) {
            result.resultCode = ProcessResultCode.Succeed;
            model.setSourceAction(0);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.PAUSE);
        } else if ("继续播放".equalsIgnoreCase(source) || "播放音乐".equalsIgnoreCase(source)) {
            if (!MusicPlayerStatusManager.isOriginalPlaying()) {
                model.setSourceAction(0);
                tryPlayContinueByMvw(result, source);
            } else {
                L.d(TAG, "isOriginalPlaying = true");
                return result;
            }
        } else if (play_next.matcher(source).matches()) {
            model.setSourceAction(0);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            tryNextOrPreviousControlByMvw(result, 2);
        } else if (play_pre.matcher(source).matches()) {
            model.setSourceAction(0);
            model.setMusicaction(MusicSpeechModel.MUSICACTION.DEFAULT);
            tryNextOrPreviousControlByMvw(result, 1);
        }
        return result;
    }

    @NonNull
    @Override
    public String getHelpTips(boolean currentShow) {
        // The same help text is returned whatever currentShow is.
        return MainApplication.getInstance().getString(R.string.speech_idle_music);
    }

    @Override
    @NonNull
    public String getStatFriendlyName() {
        return "音乐";
    }


    @Nullable
    public MusicSpeechModel getModel() {
        return model;
    }

    //连续对话扩充逻辑
    private boolean tryQueryByNameOrSinger(@NonNull SlaverMusicResult result, @NonNull SRData srData) {
        final String key_word = srData.getRawText();
        try {
            this.keepSRData = srData;
            lastProcessTime = System.currentTimeMillis();
            String song_name = srData.getResult().getResultObject().getName();
            if (song_name == null || song_name.length() == 0) {
                song_name = srData.getResult().getResultObject().getSong();
            }
            final String singer = srData.getResult().getResultObject().getSinger();
            final String intType = srData.getResult().getAction().getOperation();
            if (!TextUtils.isEmpty(song_name)) {
                return queryMusicItemsByKeyWords(result, srData.getRawText(), song_name, singer);
            } else {
                if (TextUtils.isEmpty(singer)) {
                    final Matcher pl_xq_matcher = music_pattern_2.matcher(srData.getRawText());
                    final Matcher pl_xq_matcher1 = music_pattern_1.matcher(srData.getRawText());
                    if (pl_xq_matcher.matches() || pl_xq_matcher1.matches()) {
                        if (pl_xq_matcher.matches()) {
                            song_name = pl_xq_matcher.group(1);
                        } else if (pl_xq_matcher1.matches()) {
                            song_name = pl_xq_matcher1.group(1);
                        }
                        // Returns the search result, even when the extracted group is empty.
                        return queryMusicItemsByKeyWords(result, srData.getRawText(), song_name, "");
                    } else {
                        if ("play".equalsIgnoreCase(intType)) {
                            // A play operation containing 不要, 不想, 别放 or 停止 becomes a pause; any
                            // other play operation is routed by current source. Both count as
                            // handled.
                            if (key_word.contains("不要") || key_word.contains("不想") || key_word.contains("别放") || key_word.contains("停止")) {
                                tryPause(result);
                            } else {
                                tryPlayOrderly(result, srData);
                            }
                        }
                        return true;
                    }
                } else if ("play".equalsIgnoreCase(intType) || "search".equalsIgnoreCase(intType)) {
                    return queryMusicItemsByKeyWords(result, srData.getRawText(), "", singer);
                }
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        // Reached after an exception, or when a singer came with an operation other than play or
        // search. The raw text is parsed once more for a song name before giving up.
        final Matcher pl_xq_matcher = music_pattern_2.matcher(srData.getRawText());
        final Matcher pl_xq_matcher1 = music_pattern_1.matcher(srData.getRawText());
        if (pl_xq_matcher.matches() || pl_xq_matcher1.matches()) {
            String song_name = "";
            if (pl_xq_matcher.matches()) {
                song_name = pl_xq_matcher.group(1);
            } else if (pl_xq_matcher1.matches()) {
                song_name = pl_xq_matcher1.group(1);
            }
            if (!TextUtils.isEmpty(song_name)) {
                try {
                    return queryMusicItemsByKeyWords(result, key_word, song_name, "");
                } catch (Exception e1) {
                    L.e(TAG, e1);
                }
            }
        }
        return false;
    }

    /**
     * Follow-up search using the kind of the kept request. Music or cmd focus returns false at
     * once. Kind 0 or -1 searches the raw text as a song name. Kind 1 searches it as a singer,
     * preferring group 1 of SpeechUtils.multi_select_pattern2 when that finds one. Each search
     * updates lastProcessTime.
     */
    private boolean tryQueryMusicItemsByKey(@NonNull SlaverMusicResult result, @NonNull SRData srData) {
        if ("music".equalsIgnoreCase(srData.getFocus()) || "cmd".equalsIgnoreCase(srData.getFocus())) {
            return false;
        } else {
            final int lastDataType = getKeepSRDataType();
            if (lastDataType == 0) {
                boolean isOnLine = queryMusicItemsByKeyWords(result, srData.getRawText(), srData.getRawText(), "");
                lastProcessTime = System.currentTimeMillis();
                return isOnLine;
            } else if (lastDataType == 1) {
                final Matcher pl_xq_matcher = SpeechUtils.multi_select_pattern2.matcher(srData.getRawText());
                String singer = pl_xq_matcher.find() ? pl_xq_matcher.group(1) : "";
                if (TextUtils.isEmpty(singer)) {
                    singer = srData.getRawText();
                }
                boolean isOnLine = queryMusicItemsByKeyWords(result, srData.getRawText(), "", singer);
                lastProcessTime = System.currentTimeMillis();
                return isOnLine;
            } else {
                final boolean isOnLine = queryMusicItemsByKeyWords(result, srData.getRawText(), srData.getRawText(), "");
                lastProcessTime = System.currentTimeMillis();
                return isOnLine;
            }
        }
    }

    /**
     * True when the topmost non-speech layer is one of the music screens; isConflictWord then
     * rates non-voice step and play phrases 4 instead of 3.
     */
    private boolean isNeedSeeingSay() {
        final Layer layer = LayerManager.get().getTopExcludeSpeech();
        return layer instanceof QQMusicFragmentLayer
                || layer instanceof XmlyMusicFragmentLayer
                || layer instanceof LocalMusicFragmentLayer
                || layer instanceof RadioMusicFragmentLayer
                || layer instanceof MusicPlayingLayer;
    }

    // 0: 上次按歌名搜索，1: 上次按歌手搜索，-1: 其他
    private int getKeepSRDataType() {
        // The name is checked first, so a kept request with both name and singer gives 0. An
        // exception while reading it gives -1.
        if (keepSRData == null) {
            return -1;
        }
        String lastName = "";
        String lastSinger = "";
        try {
            lastName = keepSRData.getResult().getResultObject().getName();
            if (!TextUtils.isEmpty(lastName)) {
                return 0;
            }
            lastSinger = keepSRData.getResult().getResultObject().getSinger();
            if (!TextUtils.isEmpty(lastSinger)) {
                return 1;
            }
        } catch (Exception e) {
            L.e(TAG, e);
        }
        return -1;
    }

    /**
     * The tools object is created once, but each call wires the dispatchers again with a new
     * listener. The listener hands out a fresh SlaverMusicResult per request and shares this
     * slaver's model.
     */
    @Override
    public TxzBusiness initSlaverTools() {
        L.e(TAG, "initSlaverTools()");
        if (txzMusicTools == null) {
            txzMusicTools = new TxzMusicTools();
        }
        txzMusicTools.initDispatcher(localMusicDispatcher, xmlyMusicDispatcher, qqMusicDispatcher
                , radioMusicDispatcher, defaultMusicDispatcher, new TxzMusicTools.TxzMusicSlaverActionListener() {
                    @Override
                    public SlaverMusicResult getResult() {
                        return new SlaverMusicResult();
                    }

                    @Override
                    public MusicSpeechModel getSpeechModel() {
                        return model;
                    }

                    @Override
                    @NonNull
                    public String getStatFriendlyName() {
                        return SlaverNewMusic.this.getStatFriendlyName();
                    }
                });
        return txzMusicTools;
    }

    /**
     * True when the playback source equals "喜马拉雅", ignoring case, and a singer or song field is
     * non-null; an empty string counts as present.
     */
    private boolean isSearchXMLY(@NonNull SRData srData) {
        final String playbackSource = srData.getResult().getResultObject().getPlaybackSource();
        return "喜马拉雅".equalsIgnoreCase(playbackSource)
                && (srData.getResult().getResultObject().getSinger() != null
                || srData.getResult().getResultObject().getSong() != null);
    }

    //控制场景是音乐且意图为COLLECT(收藏)时
    private boolean matchCollectMusic(@NonNull SRData data) {
        // Both comparisons are case-sensitive, unlike most focus checks in process; the values are
        // logged before the test.
        String focus = data.getFocus();
        String intType = data.getResult().getResultObject().getIntType();
        L.d(TAG, "focus is: " + focus + ", intType is: " + intType);
        return TextUtils.equals(focus, "music") && TextUtils.equals(intType, "COLLECT");
    }

    //匹配用户喊出的播放指令
    private boolean matchPlayMusic(@NonNull SRData data) {
        String topic = data.getResult().getResultObject().getTopic();
        String rawText = data.getRawText();

        if ("help_music".equalsIgnoreCase(topic) &&
                (rawText.contains("继续") || rawText.contains("开始"))) {
            return true;
        }
        //控制场景是cmd且intType为PLAY时
        String focus = data.getFocus();
        String intType = data.getResult().getResultObject().getIntType();
        if ("cmd".equals(focus) && INS_TYPE_PLAY.equals(intType)) {
            return true;
        }
        String name = data.getResult().getResultObject().getName();
        if (!TextUtils.isEmpty(name) && name.equalsIgnoreCase("播放")) {
            return true;
        }

        // Case-insensitive variant of the cmd/PLAY check above, which also requires "播放" in the
        // raw text.
        boolean play = INS_TYPE_PLAY.equalsIgnoreCase(data.getResult().getResultObject().getIntType())
                && "cmd".equalsIgnoreCase(data.getResult().getFocus());
        if (play && data.getRawText().contains("播放")) {
            return true;
        }

        String category = data.getResult().getResultObject().getCategory();
        if (category != null && (category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_play_mode))
                || category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_track)))) {
            // Under the play-mode or track categories, the names "开始" and "恢复" count as play.
            if (name != null && ("开始".equalsIgnoreCase(name) || "恢复".equalsIgnoreCase(name))) {
                return true;
            }
        }
        final Matcher pl_xq_matcher = music_pattern_2.matcher(data.getRawText());
        final Matcher pl_xq_matcher1 = music_pattern_1.matcher(data.getRawText());
        String song_name = "";
        if (pl_xq_matcher.matches() || pl_xq_matcher1.matches()) {
            if (pl_xq_matcher.matches()) {
                song_name = pl_xq_matcher.group(1);
            } else if (pl_xq_matcher1.matches()) {
                song_name = pl_xq_matcher1.group(1);
            }
        }

        // A full "播放一首", "放一个" or similar counts as play without a title.
        if (text_play.matcher(data.getRawText()).matches()) {
            return true;
        }

        boolean cmd_open_music_flag = cmd_open_music.matcher(rawText).matches()
                || "回复音乐播放".equalsIgnoreCase(rawText)
                || "音乐播放继续".equalsIgnoreCase(rawText)
                || "播放音乐".equalsIgnoreCase(song_name)
                || "音乐".equalsIgnoreCase(song_name)
                || "歌曲".equalsIgnoreCase(song_name)
                || "歌".equalsIgnoreCase(song_name);

        // Because && binds tighter than ||, "随便听听" counts on its own, whatever the operation is.
        boolean play_music_or_song = "play".equalsIgnoreCase(data.getResult().getAction().getOperation())
                && ("播放音乐".equalsIgnoreCase(name)
                || "音乐".equalsIgnoreCase(name)
                || "歌曲".equalsIgnoreCase(name)
                || "歌".equalsIgnoreCase(name))
                || "随便听听".equalsIgnoreCase(rawText);

        return cmd_open_music_flag || play_music_or_song;
    }

    /**
     * Detects next or previous commands. For cmd or cmdControl focus, the full-match result on the
     * raw text is returned directly and the later checks are skipped.
     */
    private boolean matchNextOrPreviousControl(@NonNull SRData data) {
        String text = data.getRawText();
        if (!TextUtils.isEmpty(text) && (matcherPattern(cmd_prev_music, data) || matcherPattern(cmd_next_music, data))) {
            return true;
        }

        String category = data.getResult().getResultObject().getCategory();
        if (category != null && (category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_play_mode))
                || category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_track)))) {
            if (text.contains("前一首") || text.contains("后一首")) {
                return true;
            }
        }
        if ("cmd".equals(data.getFocus()) || "cmdControl".equals(data.getFocus())) {
            String rawText = data.getRawText();
            return cmd_next_music.matcher(rawText).matches() || cmd_prev_music.matcher(rawText).matches();
        }
        // A music focus with intType NEXT counts even without a matching phrase.
        if ("music".equals(data.getFocus()) && INS_TYPE_NEXT.equals(data.getResult().getResultObject().getIntType())) {
            return true;
        }
        return matcherPattern(cmd_next_music, data) || matcherPattern(cmd_prev_music, data);
    }

    //匹配用户喊出的暂停播放指令
    private boolean matchPauseMusic(@NonNull SRData data) {
        final String text = data.getRawText();
        String topic = data.getResult().getResultObject().getTopic();
        //播放控制的场景下，暂停指令为"PAUSE",换歌指令为"NEXT"
        String name = data.getResult().getResultObject().getName();
        String intType = data.getResult().getResultObject().getIntType();
        if (!TextUtils.isEmpty(name) && (name.equalsIgnoreCase("暂停") || name.equalsIgnoreCase("停止"))) {
            return true;
        }
        if (!TextUtils.isEmpty(intType) && ("PAUSE".equalsIgnoreCase(intType) || "STOP".equalsIgnoreCase(intType))) {
            return true;
        }
        // This exact topic value is treated as a request to stop the music.
        if ("chat_抱怨_闭嘴".equalsIgnoreCase(topic)) {
            return true;
        }

        if (("help_music".equalsIgnoreCase(topic) && (text.indexOf("停止") != -1)) || (text.indexOf("暂停") != -1)) {
            return true;
        }

        String category = data.getResult().getResultObject().getCategory();
        if (category != null && (category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_play_mode))
                || category.equalsIgnoreCase(MainApplication.getInstance().getString(R.string.speech_cmd_category_track)))) {
            if ((name != null) && ("停止".equalsIgnoreCase(name) || "暂停".equalsIgnoreCase(name))) {
                return true;
            }
        }

        // Last resort: the four rejection patterns, checked through matcherPattern.
        return matcherPattern(music_no_pattern_4, data)
                || matcherPattern(music_no_pattern, data)
                || matcherPattern(music_no_pattern_2, data)
                || matcherPattern(music_no_pattern_3, data);
    }
}
