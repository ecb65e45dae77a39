/*
 * Shows the phone-mode local music screen, with two lists the user can switch between: every audio
 * file, or albums grouped as folders. Loading waits for storage permission. lazyLoadInfo starts a
 * permission check, and when it is granted initFragment builds a LocalPresenter. From there
 * initSuccess asks the presenter for albums and restores the saved list type. Results land in
 * getLocalInfoSuccess or getLocalInfoError, which refill albumList and audioList, the lists the
 * two adapters were built with. A popup menu switches lists or rescans, the presenter is dropped
 * with the view, and EventBus string events redraw the file list.
 */
package net.fennora.sytaren.music.ui.normal;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.music.R;
import net.fennora.sytaren.music.adapter.LocalAdapter;
import net.fennora.sytaren.music.adapter.MusicListAdapter;
import net.fennora.sytaren.music.constant.EventConstants;
import net.fennora.sytaren.music.data.model.AudioAlbum;
import net.fennora.sytaren.music.data.model.AudioInfo;
import net.fennora.sytaren.music.presenter.LocalPresenter;
import net.fennora.sytaren.music.view.AudioInfoListener;
import net.fennora.sytaren.music.view.ILocal;
import net.fennora.sytaren.music.view.ILocalPresenter;
import net.fennora.sytaren.music.view.LocalItemListener;
import net.fennora.sytaren.music.widget.PlayBall;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.theme.ThemeManager;
import net.fennora.sytaren.utils.PermissionCheck;
import net.fennora.sytaren.utils.PermissionUtils;
import net.fennora.sytaren.utils.ScreenUtils;
import net.fennora.sytaren.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 本地专辑列表（手机模式）
 */
public final class LocalFragment extends MusicBaseFragment implements ILocal, LocalItemListener, AudioInfoListener {
    private TextView vTitle;
    private View vLine;

    private RelativeLayout rl_root;
    private ListView lv_local;
    private ListView lv_local_all_file;
    private TextView tvNoData;
    private LinearLayout ll_local_title;
    private RelativeLayout rl_back;
    private ImageView vBack;
    private ImageView vTriangle;

    private LinearLayout ll_menu;
    private LinearLayout ll_file_list;
    private LinearLayout ll_folder_list;
    private LinearLayout ll_scan;
    private RelativeLayout rl_menu_block;

    @Nullable
    private LocalAdapter adapter;
    @Nullable
    private MusicListAdapter adapter_all_file;

    /**
     * Null until permission is granted and initFragment runs, and reset to null in onDestroyView,
     * so every use below checks for null first.
     */
    @Nullable
    private ILocalPresenter presenter;
    /**
     * This is the same instance handed to LocalAdapter in initView, so it is cleared and refilled
     * in place and never reassigned.
     */
    @NonNull
    private List<AudioAlbum> albumList = new ArrayList<>();
    /**
     * Handed to MusicListAdapter and also to presenter.playAudio in itemSelect, so a row position
     * in the file list is used as an index into this list.
     */
    @NonNull
    private List<AudioInfo> audioList = new ArrayList<>();
    private RelativeLayout rl_error;
    private ImageView img_player_list_more;
    private PlayBall vPlayBall;
    /**
     * Its visibility also records whether the last initSuccess found the permission missing;
     * onResume checks it to decide whether to retry.
     */
    private ViewGroup vNoPermission;
    private ImageView vMusicList;
    private ImageView vMusicFolder;
    private TextView vMusicListText;
    private TextView vMusicFolderText;

    @Override
    public int getRangeView() {
        return R.layout.fragment_music_local;
    }

    /**
     * Looks up and wires every view, gives the three menu rows their stacked backgrounds, and
     * builds both adapters over the shared lists before any data exists.
     */
    @Override
    public void initView(@NonNull View rootView) {
        vTitle = rootView.findViewById(R.id.tv_player_list_title);
        vLine = rootView.findViewById(R.id.view_divide);
        rl_root = rootView.findViewById(R.id.rl_root);
        lv_local = rootView.findViewById(R.id.lv_local);
        lv_local_all_file = rootView.findViewById(R.id.lv_local_all_file);
        tvNoData = rootView.findViewById(R.id.tv_no_data);
        tvNoData.setText(R.string.local_no_data);

        ll_local_title = rootView.findViewById(R.id.ll_local_title);
        rl_back = rootView.findViewById(R.id.rl_back);
        rl_back.setOnClickListener(mSingleClickListener);
        vBack = rootView.findViewById(R.id.img_back);
        ll_local_title.setVisibility(View.VISIBLE);


        rl_menu_block = rootView.findViewById(R.id.rl_menu_block);
        rl_menu_block.setOnClickListener(mSingleClickListener);
        ll_menu = rootView.findViewById(R.id.ll_menu);
        ll_menu.setOnClickListener(mSingleClickListener);
        ll_file_list = rootView.findViewById(R.id.ll_file_list);
        // Index 0 rounds only the top corners, 1 leaves all corners square and 2 rounds the bottom
        // ones, so the three rows form one rounded card.
        ll_file_list.setBackground(getItemDrawable(0));
        ll_file_list.setOnClickListener(mSingleClickListener);

        ll_folder_list = rootView.findViewById(R.id.ll_folder_list);
        ll_folder_list.setBackground(getItemDrawable(1));
        ll_folder_list.setOnClickListener(mSingleClickListener);

        ll_scan = rootView.findViewById(R.id.ll_scan);
        ll_scan.setBackground(getItemDrawable(2));
        ll_scan.setOnClickListener(mSingleClickListener);

        rl_error = rootView.findViewById(R.id.rl_error);
        rl_error.setVisibility(View.GONE);

        adapter = new LocalAdapter(context, albumList, true);
        adapter.setListener(this);
        lv_local.setAdapter(adapter);

        adapter_all_file = new MusicListAdapter(context, audioList, true);
        adapter_all_file.setAudioInfoListener(this);
        lv_local_all_file.setAdapter(adapter_all_file);

        img_player_list_more = rootView.findViewById(R.id.img_player_list_more);
        img_player_list_more.setOnClickListener(mSingleClickListener);
        vTriangle = rootView.findViewById(R.id.v_triangle);

        vPlayBall = rootView.findViewById(R.id.play_ball);
        vNoPermission = rootView.findViewById(R.id.ll_no_permission);
        rootView.findViewById(R.id.tv_setting).setOnClickListener(mSingleClickListener);

        vMusicList = rootView.findViewById(R.id.iv_music_list);
        vMusicFolder = rootView.findViewById(R.id.iv_music_folder);
        vMusicListText = rootView.findViewById(R.id.tv_music_list);
        vMusicFolderText = rootView.findViewById(R.id.tv_music_folder);

        // Both lists share one listener; it ignores whichever list is hidden, so only the shown
        // list drives the more button.
        lv_local_all_file.setOnScrollListener(mOnListViewScrollChangedListener);
        lv_local.setOnScrollListener(mOnListViewScrollChangedListener);

        // Runs the _onResume refresh once the views exist: the play ball visibility check and a
        // file list redraw.
        _onResume();

    }

    @NonNull
    @Override
    public String getSelfTag() {
        return "LocalFragment";
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        rl_root.setBackgroundColor(theme.color(R.color.C_Main_BG));
        vTitle.setTextColor(theme.color(R.color.C_Text_Main));
        vLine.setBackgroundColor(theme.color(R.color.C_List_Line));
        // One divider drawable instance is set on both lists.
        Drawable divider = theme.drawable(getContext(), R.drawable.shape_list_item_divider_phone);
        lv_local.setDivider(divider);
        lv_local_all_file.setDivider(divider);
        vBack.setImageDrawable(theme.drawable(getContext(), R.drawable.common_back_selector));
    }

    /**
     * Safe to call twice: a second call leaves the existing presenter in place.
     */
    private void initFragment() {
        // onResume may have made the presenter before the permission callback arrives.
        if (presenter != null) return;
        presenter = new LocalPresenter();
        presenter.init(context, this);
    }


    private void showFiles() {
        lv_local_all_file.setVisibility(View.VISIBLE);
        lv_local.setVisibility(View.GONE);
        // Colours come from the current phone theme, not from the theme last passed to
        // onThemeChanged.
        Theme theme = ThemeManager.get().getPhoneTheme();
        vMusicList.setSelected(true);
        vMusicListText.setTextColor(theme.color(R.color.C_Text_Focus));
        vMusicFolder.setSelected(false);
        vMusicFolderText.setTextColor(theme.color(R.color.C_Text_Main));
        // The choice is saved under SP_MUSIC_LOCAL_LIST_TYPE so that initSuccess restores it on
        // the next load; with no context it is shown but not saved.
        if (context != null) {
            SpUtil.put(context, "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FILES");
        }
    }

    private void showFolders() {
        lv_local_all_file.setVisibility(View.GONE);
        lv_local.setVisibility(View.VISIBLE);
        Theme theme = ThemeManager.get().getPhoneTheme();
        vMusicList.setSelected(false);
        vMusicListText.setTextColor(theme.color(R.color.C_Text_Main));
        vMusicFolder.setSelected(true);
        vMusicFolderText.setTextColor(theme.color(R.color.C_Text_Focus));
        if (context != null) {
            SpUtil.put(context, "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FOLDERS");
        }
    }

    /**
     * Acts only while the no-permission panel is shown, for example after returning from the
     * settings screen. If permission is now granted and there is no presenter, one is built;
     * otherwise initSuccess re-checks and either hides the panel and reloads or keeps the panel.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (vNoPermission.getVisibility() == View.VISIBLE) {
            // A presenter made here loads through its init, which calls initSuccess.
            if (presenter == null && PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
                initFragment();
            } else {
                initSuccess();
            }
        }
    }

    /**
     * Closes the popup menu when this page stops being visible, so it is not still open when the
     * page returns.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            hideMenu();
        }
    }

    /**
     * Registers a permission request whose callback builds the presenter when granted, or calls
     * initSuccess when denied, which shows the no-permission panel.
     */
    @Override
    public void lazyLoadInfo() {
        PermissionCheck.PermissionsCache cache = new PermissionCheck.PermissionsCache(getContext().getString(R.string.please_open_rw_storage_permission), 10019, PermissionCheck.getRequestPermissions(16), granted -> {
            if (granted) {
                initFragment();
            } else {
                initSuccess();
            }
        });
        PermissionCheck.startCheckPermissionRunnable(getActivity(), cache);
        // Called at once as well, so the panel and the list type reflect the current permission
        // state before the check's callback arrives.
        initSuccess();

    }

    /**
     * Permission gate first: without it only the panel is shown and nothing loads. With it, the
     * panel is hidden, a loading dialog is shown and albums are requested if a presenter exists.
     */
    @Override
    public void initSuccess() {
        if (!PermissionCheck.checkPermissionGrant(PermissionCheck.getRequestPermissions(16))) {
            vNoPermission.setVisibility(View.VISIBLE);
            return;
        } else {
            vNoPermission.setVisibility(View.GONE);
        }
        showLoadingDialog(rl_root);
        if (presenter != null) {
            presenter.getLocalAudioAlbum();
        }
        // Defaults to the file list when nothing is saved. A stored value matching neither
        // constant changes neither list's visibility.
        String listType = SpUtil.getString(context, "SP_MUSIC_LOCAL_LIST_TYPE", "SP_MUSIC_LOCAL_LIST_TYPE_FILES");
        if (listType.equalsIgnoreCase("SP_MUSIC_LOCAL_LIST_TYPE_FILES")) {
            showFiles();
        } else if (listType.equalsIgnoreCase("SP_MUSIC_LOCAL_LIST_TYPE_FOLDERS")) {
            showFolders();
        }
    }

    /**
     * Copies both results into the lists the adapters were built with, then redraws each adapter
     * and hides the no-data text.
     */
    @Override
    public void getLocalInfoSuccess(@NonNull List<AudioAlbum> audioAlbumList, @NonNull List<AudioInfo> allAudioInfos) {
        dismissLoadingDialog(rl_root);
        albumList.clear();
        albumList.addAll(audioAlbumList);
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        audioList.clear();
        audioList.addAll(allAudioInfos);
        if (null != adapter_all_file) {
            adapter_all_file.notifyDataSetChanged();
        }
        // 显示数据
        tvNoData.setVisibility(View.GONE);
    }

    /**
     * Empties both lists so stale rows disappear, asks the presenter to update the playing screen,
     * and shows the no-data text.
     */
    @Override
    public void getLocalInfoError(int errorCode, String errorMsg) {
        dismissLoadingDialog(rl_root);
        albumList.clear();
        if (null != adapter) {
            adapter.notifyDataSetChanged();
        }
        audioList.clear();
        if (null != adapter_all_file) {
            adapter_all_file.notifyDataSetChanged();
        }
        // 没有数据
        if (presenter != null) {
            presenter.updateMusicPlayingFragment();
        }
        tvNoData.setVisibility(View.VISIBLE);
    }

    /**
     * Rechecks the floating play ball and redraws the file list each time the page comes back.
     */
    @Override
    public void _onResume() {
        super._onResume();
        vPlayBall.checkVisibility();
        if (adapter_all_file != null) {
            adapter_all_file.notifyDataSetChanged();
        }
    }

    /**
     * Row click and album click (albumClick) both open the same album screen.
     */
    @Override
    public void itemClick(AudioAlbum album, int position) {
        showMusicList(album);
    }

    /**
     * Opens MusicListFragment with the album under "audioalbum" and the controller name "local".
     */
    private void showMusicList(AudioAlbum item) {
        Bundle args = new Bundle();
        args.putParcelable("audioalbum", item);
        args.putString("controllerName", "local");
        ActivityBridge.getImpl().addFragment(new MusicListFragment(), args);
    }

    /**
     * Opens the now-playing screen with the started item's position.
     */
    @Override
    public void playSuccess(int position) {
        Bundle args = new Bundle();
        args.putInt("position", position);
        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), args);
    }

    /**
     * Plays from the full file list by wrapping it in an album named "play_all" with source
     * "local". Tapping the third row, for example, passes position 2, which indexes audioList.
     */
    @Override
    public void itemSelect(int position, AudioInfo audioInfo) {
        if (presenter != null) {
            AudioAlbum audioAlbum = new AudioAlbum();
            audioAlbum.setName("play_all");
            audioAlbum.setSource("local");
            presenter.playAudio(audioAlbum, audioList, position);
        }
    }

    /**
     * EventBus registration follows the fragment's lifetime, not the view's. The isRegistered
     * check avoids a second register, which EventBus rejects.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void onDestroyView() {
        // The presenter lives with the view; it is recreated by the permission callback, or by
        // onResume once the permission is granted.
        super.onDestroyView();
        if (presenter != null) {
            presenter.destroy();
            presenter = null;
        }
    }

    @Override
    public void albumClick(AudioAlbum album, int position) {
        showMusicList(album);
    }

    @Override
    public void albumLongClick(AudioAlbum album, int position) {

    }

    @Override
    public void playAlbum(AudioAlbum album) {
        if (presenter != null) {
            presenter.playAlbum(album);
        }
    }

    @Override
    public void albumChecked(boolean isChecked, int position) {

    }

    /**
     * Returns null when there is no presenter, so callers must handle null.
     */
    @Override
    public List<AudioInfo> getAlbumInfosByAlbum(String name) {
        if (presenter != null) {
            return presenter.getAudioInfos(name);
        }
        return null;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Does nothing until at least one album has loaded.
     */
    @Override
    public void playAll() {
        if (presenter != null && albumList.size() > 0) {
            presenter.playAllAlbum();
        }
    }

    @Override
    public void moreSetting(View view) {
        showMenu(view);
    }

    /**
     * Both events only redraw the file list. MAIN delivery is needed because it touches the
     * adapter and its views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(String event) {
        if (EventConstants.DOWNLOAD_COMPLETE.VALUE.equals(event)) {
            if (adapter_all_file != null) {
                adapter_all_file.notifyDataSetChanged();
            }

        } else if (EventConstants.MUSIC_START_PLAYING.VALUE.equals(event)) {
            if (adapter_all_file != null) {
                adapter_all_file.notifyDataSetChanged();
            }
        }
    }

    /**
     * Centres the triangle under the anchor: x = anchorX + anchorWidth/2 − triangleWidth/2. For
     * example, an anchor at 600 with width 48 and a triangle 20 wide gives 614. hideMenu uses
     * INVISIBLE rather than GONE, so these views keep their measured sizes and the widths read
     * here are real.
     */
    private void showMenu(View view) {
        rl_menu_block.setVisibility(View.VISIBLE);
        ll_menu.setVisibility(View.VISIBLE);
        vTriangle.setVisibility(View.VISIBLE);
        vTriangle.setX(view.getX() + view.getWidth() / 2.0f - vTriangle.getWidth() / 2.0f);
        // The title bar height is added for img_play_more, and both cases overlap the anchor by
        // 6dp. For any other anchor id the triangle keeps its previous Y.
        if (view.getId() == R.id.img_play_more) {
            vTriangle.setY(view.getY() + ll_local_title.getHeight() + view.getHeight() - ScreenUtils.dp2px(getContext(), 6));
        } else if (view.getId() == R.id.img_player_list_more) {
            vTriangle.setY(view.getY() + view.getHeight() - ScreenUtils.dp2px(getContext(), 6));
        }
        // Lines the menu's right edge up with the triangle's right edge, then shifts it 8dp right.
        // With the triangle at 614, a menu 300 wide and a triangle 20 wide, x = 614 − 280 = 334,
        // plus 8dp.
        ll_menu.setX(vTriangle.getX() - (ll_menu.getWidth() - vTriangle.getWidth()) + ScreenUtils.dp2px(getContext(), 8));
        ll_menu.setY(vTriangle.getY() + vTriangle.getHeight());
    }

    /**
     * Returns true only if it actually closed the menu. It returns false when the menu is already
     * hidden or before initView has set rl_menu_block.
     */
    public boolean hideMenu() {
        if (rl_menu_block != null && rl_menu_block.getVisibility() != View.INVISIBLE) {
            rl_menu_block.setVisibility(View.INVISIBLE);
            ll_menu.setVisibility(View.INVISIBLE);
            vTriangle.setVisibility(View.INVISIBLE);
            return true;
        } else {
            return false;
        }
    }


    @NonNull
    private OnSingleClickListener mSingleClickListener = new OnSingleClickListener(100) {
        @Override
        public void onSingleClick(@NonNull View v) {
            // The rescan shows a scanning dialog and calls againGetLocalAudioAlbum. Both are
            // skipped without a presenter, and the menu closes in both cases.
            if (v.getId() == R.id.ll_scan) {
                // Skipped when presenter is null, as before permission is granted and after
                // onDestroyView.
                if (presenter != null) {
                    if (context != null) {
                        showLoadingDialog(context.getResources().getString(R.string.music_local_scanning), rl_root);
                    }
                    presenter.againGetLocalAudioAlbum(getContext());
                }
                hideMenu();
            } else if (v.getId() == R.id.rl_menu_block) {
                hideMenu();
                resetClickTime();
            } else if (v.getId() == R.id.ll_file_list) {
                showFiles();
                hideMenu();
            } else if (v.getId() == R.id.ll_folder_list) {
                showFolders();
                hideMenu();
            } else if (v.getId() == R.id.img_player_list_more) {
                showMenu(v);
                resetClickTime();
            } else if (v.getId() == R.id.rl_back) {
                mActivity.onBackPressed();
            } else if (v.getId() == R.id.tv_setting) {
                // After PermissionUtils.skipSetting, onResume re-checks the permission when the
                // user comes back while the panel is still showing.
                PermissionUtils.skipSetting(mActivity);
            }
        }
    };

    /**
     * Builds a pressed/unpressed background for one menu row. The eight RoundRectShape radii are
     * x/y pairs starting top-left and going clockwise, so the first four values round the top
     * corners and the last four the bottom.
     */
    private Drawable getItemDrawable(int type) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        int bgRadius = ScreenUtils.dp2px(getContext(), 4);
        float[] mOuterRectGroup = new float[]{bgRadius, bgRadius, bgRadius, bgRadius, 0, 0, 0, 0};
        float[] mOuterRect0 = new float[]{0, 0, 0, 0, 0, 0, 0, 0};
        float[] mOuterRect1 = new float[]{0, 0, 0, 0, bgRadius, bgRadius, bgRadius, bgRadius};
        RoundRectShape rr;

        if (type == 0) {
            rr = new RoundRectShape(mOuterRectGroup, null, null);
        } else if (type == 1) {
            rr = new RoundRectShape(mOuterRect0, null, null);
        } else {
            rr = new RoundRectShape(mOuterRect1, null, null);
        }

        ShapeDrawable sd0 = new ShapeDrawable(rr);
        sd0.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.C_Pop_Bg));
        sd0.getPaint().setStyle(Paint.Style.FILL);
        // The negated attribute matches the unpressed state; the pressed state below uses the
        // darker C_Pop_Bg_Down colour on the same shape.
        stateListDrawable.addState(new int[]{-android.R.attr.state_pressed}, sd0);

        ShapeDrawable sd1 = new ShapeDrawable(rr);
        sd1.getPaint().setColor(ContextCompat.getColor(getContext(), R.color.C_Pop_Bg_Down));
        sd1.getPaint().setStyle(Paint.Style.FILL);
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, sd1);
        return stateListDrawable;
    }

    private AbsListView.OnScrollListener mOnListViewScrollChangedListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        // Estimates the scroll offset as minus the first child's top plus firstVisiblePosition
        // times the row height, which assumes equal row heights. The more button shows once the
        // offset passes one row. For example, at position 2 with 100px rows and top −30, 30 + 200
        // = 230 > 100, so it shows; at the very top the offset is 0 and it hides.
        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            View c = view.getChildAt(0);
            // An empty list has no child 0, so the button is left as it was.
            if (view.getVisibility() == View.VISIBLE && c != null) {
                if (-c.getTop() + view.getFirstVisiblePosition() * c.getHeight() > c.getHeight()) {
                    img_player_list_more.setVisibility(View.VISIBLE);
                } else {
                    img_player_list_more.setVisibility(View.INVISIBLE);
                }
            }
        }
    };
}
