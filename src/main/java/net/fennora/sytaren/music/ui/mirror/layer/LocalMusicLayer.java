/*
 * Runs the local-music screen inside a mirror layer. Once the storage permission check passes, it
 * asks a LocalPresenter for albums and songs, and the presenter answers through
 * getLocalInfoSuccess or getLocalInfoError. The result is shown either as a flat song list or as a
 * folder list, chosen by the SP_MUSIC_LOCAL_LIST_TYPE preference; showFiles, showFolders, showMenu
 * and getLocalInfoSuccess all read or write that preference. Voice phrases in mvwSuccess reuse the
 * same paths as taps, mostly through mSingleClickListener. The lifecycle runs in this order:
 * onCreate binds views and registers with EventBus, onPostCreate builds the adapters and the
 * presenter, and onDestroy unregisters and drops the presenter.
 */
package net.fennora.sytaren.music.ui.mirror.layer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorLoadingUtils;
import net.fennora.sytaren.common.base.mirror.OnTitleActionClickListener;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.adapter.MirrorLocalAlbumAdapter;
import net.fennora.sytaren.music.adapter.MirrorLocalAudioAdapter;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.presenter.LocalPresenter;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.music.ui.mirror.MusicChildLayer;
import net.fennora.sytaren.music.utils.MusicUtils;
import net.fennora.sytaren.music.view.AudioInfoListener;
import net.fennora.sytaren.music.view.ILocal;
import net.fennora.sytaren.music.view.ILocalPresenter;
import net.fennora.sytaren.music.view.LocalItemListener;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.Config;
import net.fennora.sytaren.utils.DynamicPermissionManager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OpenAndSafeDriveAppState;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.PermissionUtils;
import net.fennora.sytaren.utils.SpUtil;
import net.fennora.sytaren.view.MirrorCommonEmptyView;
import net.fennora.sytaren.view.MirrorLoadingView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocalMusicLayer extends MusicChildLayer implements ILocal, LocalItemListener, AudioInfoListener {
    /**
     * Argument key read in onBackPressed. When it is true and the host context is an Activity,
     * back finishes that Activity instead of using the layer's default back handling.
     */
    public static final String KEY_BACK_FINISH = "KEY_BACK_FINISH";
    /**
     * Adapter of lv_local, the folder view. Its data is also what playAll, showFiles and
     * showFolders check to decide whether anything was loaded.
     */
    private MirrorLocalAlbumAdapter albumAdapter;
    /**
     * Adapter of lv_local_all_file, the flat song view. itemSelect passes its whole data list to
     * the presenter, so the tapped position indexes into that list.
     */
    private MirrorLocalAudioAdapter audioAdapter;
    /**
     * Both lists share one area and only one is meant to be visible at a time, as the stored list
     * type decides.
     */
    private ListView lv_local, lv_local_all_file;
    /**
     * The voice patterns below are tested with matches(), so the whole recognized text must equal
     * one alternative. A phrase with extra words falls through to the superclass in mvwSuccess.
     */
    public static final Pattern POP_SOURCE = Pattern.compile("(选择来源)|(三个点)|(三点)");
    public static final Pattern POP_ITEM_SONG_LISG = Pattern.compile("(歌曲列表)");
    public static final Pattern POP_ITEM_FOLDER = Pattern.compile("(文件夹)");
    public static final Pattern POP_ITEM_SCAN = Pattern.compile("(扫描歌曲)");
    public static final Pattern GO_SETTING = Pattern.compile("(去设置)");

    private MirrorCommonEmptyView vEmptyView;
    private MirrorLoadingView vLoadingView;
    private ViewGroup vNoPermission;
    private TextView tvSetting, tvPermissionDesc;
    /**
     * Null before onPostCreate and after onDestroy, which is why callers check it first.
     */
    @Nullable
    private ILocalPresenter presenter;
    /**
     * Set by onActivityResume while the no-permission panel is showing. It runs once and is
     * cleared on the next successful load.
     */
    private Runnable mWaitResumeRunnable;
    private LayerStandardTitleView vTitleView;
    /**
     * The title bar's action button opens the list-type and scan menu through moreSetting.
     */
    private OnTitleActionClickListener mMoreClickListener = view -> moreSetting(view);

    @Override
    @NonNull
    public String TAG() {
        return LocalMusicLayer.class.getSimpleName();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_music_local_mirror;
    }

    /**
     * 音乐退出
     */
    private static final Pattern EXIT_MUSIC = Pattern.compile("(退出|关闭)音乐");

    @Override
    public boolean onBackPressed() {
        Context context = getContext();
        if (context instanceof Activity) {
            Bundle arguments = getArguments();
            if (arguments != null && arguments.getBoolean(KEY_BACK_FINISH)) {
                ((Activity) context).finish();
                return true;
            }
        }
        return super.onBackPressed();
    }

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);

        // The check keeps a repeated onCreate from registering twice, which EventBus rejects with
        // an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(LocalMusicLayer.this);
        }

        initView(view);
        initParams();
    }

    public void initView(@NonNull View view) {
        vTitleView = view.findViewById(R.id.title_view);
        vEmptyView = view.findViewById(R.id.empty_view);
        vLoadingView = view.findViewById(R.id.loading_view);
        vNoPermission = view.findViewById(R.id.ll_no_permission);
        tvSetting = view.findViewById(R.id.tv_setting);
        tvSetting.setOnClickListener(mSingleClickListener);
        lv_local = view.findViewById(R.id.lv_local);
        lv_local_all_file = view.findViewById(R.id.lv_local_all_file);
        tvPermissionDesc = view.findViewById(R.id.tv_permission_desc);
        vTitleView.setOnTitleActionClickListener(mMoreClickListener);
        if (Config.isSdk()) {
            vTitleView.setTitleOpenDebugLayer(true);
        }
        // Only the stub is kept here. Inflation waits until showMenu, so the menu views do not
        // exist until the menu is first opened.
        vMenuStub = view.findViewById(R.id.view_stub_menu);
    }

    private void initParams() {
        boolean isActivity = getContext() instanceof Activity;
        // The wording depends on the host: an Activity host gets one permission message and a
        // mirror host gets the other.
        tvPermissionDesc.setText(getContext().getString(isActivity ? R.string.view_need_storage_permission : R.string.view_need_storage_permission_mirror));
    }

    @Override
    public void onPostCreate() {
        super.onPostCreate();
        // Adapters and the presenter are created here rather than in onCreate, because they bind
        // to lists found by initView. onResume and the result callbacks use them without null
        // checks.
        albumAdapter = new MirrorLocalAlbumAdapter(getContext());
        albumAdapter.setListener(LocalMusicLayer.this);
        lv_local.setAdapter(albumAdapter);

        audioAdapter = new MirrorLocalAudioAdapter(getContext());
        audioAdapter.setAudioInfoListener(LocalMusicLayer.this);
        lv_local_all_file.setAdapter(audioAdapter);

        presenter = new LocalPresenter();
        presenter.init(getContext(), LocalMusicLayer.this);

        // The permission check starts only when runOnEasyConnect runs its callback. Only when that
        // check reports needRequest as true does it prepare the local audio list, call initSuccess
        // and notify DynamicPermissionManager with the same request code.
        OpenAndSafeDriveAppState.getInstance().runOnEasyConnect(() ->
                PermissionCheck.startCheckPermission(16, (needRequest) -> {
                    if (needRequest) {
                        MusicUtils.checkInitLocalAudioList();
                        initSuccess();
                        DynamicPermissionManager.getManager().notifyPermissionGrant(16);
                    }
                })
        );
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"localmusic_home"};
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    @Override
    public List<String> getMvwWords() {
        // Wake words for this screen. mvwSuccess or the superclass handles each phrase when it is
        // recognized.
        return Arrays.asList("开始播放", "播放全部", "打开播放页面", "退出音乐", "关闭音乐");
    }


    /**
     * Runs on the main thread because it touches the adapter and the ListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        // Only the download-complete and start-playing strings act. The song list redraws and
        // jumps to the index that MusicPlaying reports as current.
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(event)
                || EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (audioAdapter != null) {
                audioAdapter.notifyDataSetChanged();
                MusicPlaying music = MusicPlayingManager.get().getMusicPlaying();
                lv_local_all_file.setSelection(music.getCurrentPosition());
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws the song list only while it is showing, so playback changes made elsewhere
        // appear when the layer returns.
        if (lv_local_all_file.getVisibility() == View.VISIBLE) {
            audioAdapter.notifyDataSetChanged();
        }
        // Covers returning from system settings. If the permission is now granted while the panel
        // is still shown, presenter.init runs again, the same entry point onPostCreate used.
        if (vNoPermission.getVisibility() == View.VISIBLE) {
            if (PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
                if (presenter != null) {
                    presenter.init(getContext(), LocalMusicLayer.this);
                }
            }
        }
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        // Adapters are null before onPostCreate, hence the checks. refreshMenuViewTheme does
        // nothing until the menu has been inflated.
        super.onThemeChanged(theme);
        vEmptyView.onThemeChanged(theme);
        vLoadingView.onThemeChanged(theme);
        tvPermissionDesc.setTextColor(theme.color(R.color.c_t5));
        tvSetting.setTextColor(theme.color(R.color.c_t3));
        tvSetting.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_setting_music));
        if (audioAdapter != null) {
            audioAdapter.notifyDataSetChanged();
        }
        if (albumAdapter != null) {
            albumAdapter.notifyDataSetChanged();
        }

        refreshMenuViewTheme(theme);
    }

    @Override
    public boolean mvwSuccess(String question, IProcessInterceptor interceptor) {
        // Returns true for every phrase it recognizes. Menu-item phrases also return true while
        // the menu is hidden, even though they then do nothing.
        L.e(TAG(), "text === " + question);
        if (TextUtils.isEmpty(question)) return false;
        // 退出音乐
        if (EXIT_MUSIC.matcher(question).matches()) {
            MusicPlaying music = MusicPlayingManager.get().getMusicPlaying();
            // Pauses only when something is playing in the original player. A current type of
            // "qplay" is paused through its own API object, and anything else through
            // MusicPlaying.
            if (music != null && MusicPlayerStatusManager.isOriginalPlaying()) {
                String currentMusicType = music.getCurrentMusicType();
                if ("qplay".equals(currentMusicType)) {
                    QQMusicApi.getInstance(getContext()).pause("ASR");
                } else {
                    music.playPause("ASR");
                }
            }
            // post defers the back action until the current voice callback has returned, and runs
            // it on the view's thread.
            vTitleView.post(() -> vTitleView.performBack());
            return true;
        } else if (PATTERN_PLAY_ALL.matcher(question).matches() || PATTERN_BEGIN_PLAY.matcher(question).matches()) {
            playAll();
            return true;
        } else if (POP_SOURCE.matcher(question).matches()) {
            // Acts like tapping the title action, which reaches moreSetting and so opens the menu
            // only when permission is granted.
            vTitleView.post(() -> vTitleView.performAction());
            return true;
        } else if (POP_ITEM_SONG_LISG.matcher(question).matches()) {
            if (vMenuView != null && vMenuView.getVisibility() == View.VISIBLE) {
                // Posted to the main thread and sent through the tap listener, so the voice path
                // closes the menu and switches lists exactly as a tap does.
                CBThreadPoolExecutor.runOnMainThread(() -> mSingleClickListener.onSingleClick(vMenuView.findViewById(R.id.ll_file_list)));
            }
            return true;
        } else if (POP_ITEM_FOLDER.matcher(question).matches()) {
            if (vMenuView != null && vMenuView.getVisibility() == View.VISIBLE) {
                CBThreadPoolExecutor.runOnMainThread(() -> mSingleClickListener.onSingleClick(vMenuView.findViewById(R.id.ll_folder_list)));
            }
            return true;
        } else if (POP_ITEM_SCAN.matcher(question).matches()) {
            if (vMenuView != null && vMenuView.getVisibility() == View.VISIBLE) {
                CBThreadPoolExecutor.runOnMainThread(() -> mSingleClickListener.onSingleClick(vMenuView.findViewById(R.id.ll_scan)));
            }
            return true;
        } else if (GO_SETTING.matcher(question).matches()) {
            // Opens system settings only while the permission is missing. The phrase is still
            // consumed when the permission is already granted.
            if (!PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
                tvSetting.post(() -> tvSetting.performClick());
            }
            return true;
        }
        return super.mvwSuccess(question, interceptor);
    }

    @Override
    public void getLocalInfoError(int errorCode, String errorMsg) {
        vLoadingView.setVisibility(View.GONE);
        MirrorLoadingUtils.dismiss();
        albumAdapter.setData(null);
        albumAdapter.notifyDataSetChanged();
        audioAdapter.setData(null);
        audioAdapter.notifyDataSetChanged();
        if (presenter != null) {
            presenter.updateMusicPlayingFragment();
        }
        vEmptyView.setContent(R.string.local_no_data, 3);
        lv_local_all_file.setVisibility(View.GONE);
        lv_local.setVisibility(View.GONE);
    }

    @Override
    public void getLocalInfoSuccess(@NonNull List<AudioAlbum> allAlbum, @NonNull List<AudioInfo> allAudio) {
        // Each result hides the loading indicators, whether it came from the first load or from a
        // rescan started in the menu.
        vEmptyView.setVisibility(View.GONE);
        vLoadingView.setVisibility(View.GONE);
        MirrorLoadingUtils.dismiss();

        // A runnable queued by onActivityResume runs here, once a load succeeds and before the
        // lists are filled.
        if (mWaitResumeRunnable != null) {
            mWaitResumeRunnable.run();
            mWaitResumeRunnable = null;
        }

        // With no saved value the files view is the default. Any stored value other than the files
        // value, compared without case, shows the folder list.
        String type = SpUtil.getString(getContext(), "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FILES");
        if (type.equalsIgnoreCase("SP_MUSIC_LOCAL_LIST_TYPE_FILES")) {
            lv_local_all_file.setVisibility(View.VISIBLE);
            lv_local.setVisibility(View.GONE);
        } else {
            lv_local_all_file.setVisibility(View.GONE);
            lv_local.setVisibility(View.VISIBLE);
        }
        audioAdapter.setData(allAudio);
        albumAdapter.setData(allAlbum);
    }

    @Override
    public void initSuccess() {
        if (!PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
            vTitleView.setActionVisibility(View.GONE);
            vNoPermission.setVisibility(View.VISIBLE);
        } else {
            vTitleView.setActionVisibility(View.VISIBLE);
            vNoPermission.setVisibility(View.GONE);
            vLoadingView.setVisibility(View.VISIBLE);
            if (presenter != null) {
                presenter.getLocalAudioAlbum();
            }
        }
    }

    @Override
    public void albumClick(AudioAlbum audio, int position) {
        showMusicList(audio);
    }

    @Override
    public void albumLongClick(AudioAlbum audio, int position) {

    }

    @Override
    public void albumChecked(boolean isChecked, int position) {

    }

    @Override
    public void itemClick(AudioAlbum audio, int position) {
        showMusicList(audio);
    }

    @Override
    public void itemSelect(int position, AudioInfo audioInfo) {
        if (presenter != null) {
            AudioAlbum album = new AudioAlbum();
            album.setName("play_all");
            album.setSource("local");
            presenter.playAudio(album, audioAdapter.getData(), position);
        }
    }

    @Override
    public void playAlbum(AudioAlbum audio) {
        if (presenter != null) {
            presenter.playAlbum(audio);
        }
    }

    /**
     * Pushes LocalMusicListLayer on the fragment layer manager, with the album under "audioalbum"
     * and the controller name "local".
     */
    private void showMusicList(AudioAlbum audio) {
        Bundle cityBundle = new Bundle();
        cityBundle.putParcelable("audioalbum", audio);
        cityBundle.putString("controllerName", "local");
        getFragmentLayerManager().add(new LocalMusicListLayer(), cityBundle);
    }

    @Override
    public void moreSetting(View v) {
        if (PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
            showMenu();
        } else {
            MToast.show(R.string.please_open_rw_storage_permission_on_phone);
        }
    }

    @Override
    public void playSuccess(int albumIndex) {
        Bundle args = new Bundle();
        args.putInt("position", albumIndex);
        getLayerManager().add(new MusicPlayingLayer(), args);
    }

    public void onActivityResume(@NonNull Runnable runnable) {
        // Acts only while the no-permission panel is visible. If the permission is still missing,
        // or the load fails, the runnable stays stored until a later successful load.
        if (vNoPermission.getVisibility() == View.VISIBLE) {
            mWaitResumeRunnable = runnable;
            initSuccess();
        }
    }

    @Override
    public List<AudioInfo> getAlbumInfosByAlbum(String name) {
        if (presenter != null) {
            return presenter.getAudioInfos(name);
        }
        return null;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // After this step presenter is null, so the later callbacks that check it do nothing.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(LocalMusicLayer.this);
        }
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void playAll() {
        // Emptiness is judged from the album adapter's data. With nothing loaded, or no presenter,
        // the user gets a toast instead.
        if (presenter != null && albumAdapter.getData() != null && !albumAdapter.getData().isEmpty()) {
            presenter.playAllAlbum();
        } else {
            MToast.show(getContext(), R.string.empty_music_list);
        }
    }

    private View vMenuView;
    private ViewStub vMenuStub;
    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener(100) {
        @Override
        public void onSingleClick(@NonNull View v) {
            // Rescan path: close the menu, show the global loading dialog and ask the presenter to
            // load again. Both result callbacks dismiss the dialog.
            if (v.getId() == R.id.ll_scan) {
                hideMenu();
                MirrorLoadingUtils.show(getContext());
                presenter.againGetLocalAudioAlbum(getContext());
            } else if (v.getId() == R.id.v_menu_shadow) {
                hideMenu();
                // A tap on the shadow closes the menu and also resets the listener's click time.
                resetClickTime();
            } else if (v.getId() == R.id.ll_file_list) {
                hideMenu();
                showFiles();
            } else if (v.getId() == R.id.ll_folder_list) {
                hideMenu();
                showFolders();
            } else if (v.getId() == R.id.rl_back) {
                LayerManager.get().pressMirrorBack();
            } else if (v.getId() == R.id.tv_setting) {
                PermissionUtils.skipSetting(getContext());
            } else if (v.getId() == R.id.img_back) {
                LayerManager.get().pressMirrorBack();
            }
        }
    };


    private void hideMenu() {
        // Does nothing before the menu has been inflated.
        if (vMenuView == null) {
            return;
        }
        vMenuView.setVisibility(View.GONE);
    }


    /**
     * Saves the choice, so getLocalInfoSuccess and showMenu use it next time. The song list is
     * shown only when loaded data exists.
     */
    private void showFiles() {
        lv_local.setVisibility(View.GONE);
        //有文件列表数据的时候才展示
        if (presenter != null && albumAdapter.getData() != null && !albumAdapter.getData().isEmpty()) {
            lv_local_all_file.setVisibility(View.VISIBLE);
        } else {
            lv_local_all_file.setVisibility(View.GONE);
        }
        SpUtil.put(getContext(), "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FILES");
    }

    private void showFolders() {
        // Mirrors showFiles but for the folder list, and saves the folders value.
        lv_local_all_file.setVisibility(View.GONE);
        //有文件夹列表数据的时候才展示
        if (presenter != null && albumAdapter.getData() != null && !albumAdapter.getData().isEmpty()) {
            lv_local.setVisibility(View.VISIBLE);
        } else {
            lv_local.setVisibility(View.GONE);
        }
        SpUtil.put(getContext(), "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FOLDERS");
    }

    private void showMenu() {
        if (vMenuView == null) {
            // A ViewStub inflates only once, so the result is cached in vMenuView and reused on
            // later opens.
            vMenuView = vMenuStub.inflate();
        }
        if (vMenuView != null) {
            View shadow = vMenuView.findViewById(R.id.v_menu_shadow);
            View file_list = vMenuView.findViewById(R.id.ll_file_list);
            View folder_list = vMenuView.findViewById(R.id.ll_folder_list);
            View scan = vMenuView.findViewById(R.id.ll_scan);
            // The scan entry is hidden when Config.isFord() is true, which also leaves its voice
            // phrase acting on a hidden view.
            if (Config.isFord()) {
                scan.setVisibility(View.GONE);
            }
            shadow.setOnClickListener(mSingleClickListener);
            file_list.setOnClickListener(mSingleClickListener);
            folder_list.setOnClickListener(mSingleClickListener);
            scan.setOnClickListener(mSingleClickListener);
            String type = SpUtil.getString(getContext(), "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FILES");
            // The selected entry reflects the saved type. A stored value matching neither constant
            // leaves both selection states as they were.
            if (type.equalsIgnoreCase("SP_MUSIC_LOCAL_LIST_TYPE_FILES")) {
                file_list.setSelected(true);
                folder_list.setSelected(false);
            } else if (type.equalsIgnoreCase("SP_MUSIC_LOCAL_LIST_TYPE_FOLDERS")) {
                file_list.setSelected(false);
                folder_list.setSelected(true);
            }
            // Applied on every open because a theme change before the first inflation found no
            // menu to update.
            refreshMenuViewTheme(ThemeManager.get().getTheme(getContext()));
            vMenuView.setVisibility(View.VISIBLE);
        }
    }

    private void refreshMenuViewTheme(@NonNull Theme theme) {
        // Text uses color state lists, so the selected state set in showMenu can change the
        // entry's color.
        if (vMenuView != null) {
            View ll_menu = vMenuView.findViewById(R.id.ll_menu);
            View ll_file_list = vMenuView.findViewById(R.id.ll_file_list);
            ImageView iv_music_list = vMenuView.findViewById(R.id.iv_music_list);
            TextView tv_music_list = vMenuView.findViewById(R.id.tv_music_list);
            View ll_folder_list = vMenuView.findViewById(R.id.ll_folder_list);
            ImageView iv_music_folder = vMenuView.findViewById(R.id.iv_music_folder);
            TextView tv_music_folder = vMenuView.findViewById(R.id.tv_music_folder);
            View ll_scan = vMenuView.findViewById(R.id.ll_scan);
            ImageView iv_scan = vMenuView.findViewById(R.id.iv_scan);
            TextView tv_folder_scan = vMenuView.findViewById(R.id.tv_folder_scan);

            ll_menu.setBackground(theme.drawable(getContext(), R.drawable.theme_ll_menu));
            ll_file_list.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_list_item_bg2));
            iv_music_list.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_pop_ic_list));
            tv_music_list.setTextColor(theme.colorStateList(R.color.theme_color_local_music_menu));
            ll_folder_list.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_list_item_bg2));
            iv_music_folder.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_pop_ic_folder));
            tv_music_folder.setTextColor(theme.colorStateList(R.color.theme_color_local_music_menu));
            ll_scan.setBackground(theme.drawable(getContext(), R.drawable.theme_selector_mirror_list_item_bg2));
            iv_scan.setImageDrawable(theme.drawable(getContext(), R.drawable.theme_ivi_music_pop_ic_refresh));
            tv_folder_scan.setTextColor(theme.colorStateList(R.color.theme_color_local_music_menu));
        }
    }
}
