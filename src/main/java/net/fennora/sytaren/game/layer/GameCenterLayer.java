/*
 * Shows the game center with the fightLandloadBlock and happyFishingBlock tiles, sizes their icons
 * once the container is measured, and opens a game page on request. A delayed task reads the
 * container's measured size and rewrites the icon and tile layout parameters, then leaves only the
 * fishing tile visible. Clicking a tile records a game id in selectedGame and shows a warning
 * dialog. Confirming the dialog checks the network and asks GameBziManager for the fishing game
 * address. On success it adds a MirrorGamePage with that URL and pauses music. Request failures,
 * empty addresses and no network each end in a toast.
 */
package net.fennora.sytaren.game.layer;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import net.fennora.sytaren.CBThreadPoolExecutor;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.common.base.mirror.MToast;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.common.dialog.StandardDialog;
import net.fennora.sytaren.common.httpapi.HttpApiBase;
import net.fennora.sytaren.common.httpapi.api.GameBziManager;
import net.fennora.sytaren.common.httpapi.response.GameBziReaponse;
import net.fennora.sytaren.common.view.OnSingleClickListener;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.MusicPlayerStatusManager;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.qq.QQMusicApi;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.NetUtils;
import net.fennora.sytaren.utils.OrientationManager;

import org.json.JSONException;
import org.json.JSONObject;

public class GameCenterLayer extends BaseLayer {

    public static final String TAG = "GameCenterLayer";
    /**
     * Preference key shared with DisclaimersLayer, which writes the not-show-again checkbox state
     * under it.
     */
    public static final String NOT_SHOW_AGAIN = "game_disclaimers_not_show_again";
    @Override
    public String TAG() {
        return TAG;
    }

    @Override
    public int getLayoutId() {
        return  OrientationManager.get().isPort(getContext())? R.layout.layer_game_center_port
                : R.layout.layer_game_center_land;
    }
    private LayerStandardTitleView titleView;
    private View fightLandloadBlock;
    private View happyFishingBlock;
    private View pageBg;
    private TextView hlbyText;
    private TextView ddzText;
    /**
     * Set by each tile click: 818 for the fishing tile, 911 for any other.
     */
    private int selectedGame = 818;//选中的游戏id
    private int defaultOrder = 2;

    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        titleView = view.findViewById(R.id.title_view);
        fightLandloadBlock = view.findViewById(R.id.ec_fight_the_landload_block);
        happyFishingBlock = view.findViewById(R.id.happy_fishing_block);
        pageBg = view.findViewById(R.id.page_bg);
        ddzText = view.findViewById(R.id.text_ddz);
        hlbyText = view.findViewById(R.id.text_hlby);
        fightLandloadBlock.setOnClickListener(gameClickListener);
        happyFishingBlock.setOnClickListener(gameClickListener);
        View parentContainer = view.findViewById(R.id.parent_container);
        ImageView ddzIcon = view.findViewById(R.id.icon_ddz);
        ImageView hlbyIcon = view.findViewById(R.id.icon_hlby);
        //根据容器大小重新适配item   当前策略是等控件布局完成后   进行重新测量
        view.postDelayed(()-> {
            // Runs 30 ms after onCreate so that getMeasuredWidth and getMeasuredHeight return
            // laid-out sizes; before layout they read 0.
            if(OrientationManager.get().isPort(getContext())) {
                // 竖屏
                //重新设置左右间距以及大小
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) ddzIcon.getLayoutParams();
                //父控件预留16dp
                int parentWidth = parentContainer.getMeasuredWidth() - 16;
                //item 大小设置为 父控件宽度的0.23
                double itemWidth = parentWidth * 0.23;
                //margin 为剩余宽度的四分之一
                double marginWidth = (parentWidth - (itemWidth + 16) * 3)/4;
                // Worked example: a measured width of 1016 gives parentWidth 1000, itemWidth 230
                // and marginWidth (1000 - 246 * 3) / 4 = 65.5, cast to 65, so the icons become 230
                // by 230. All values here are pixels.
                layoutParams.width = (int) itemWidth;
                layoutParams.height = (int) itemWidth;
                // The two 8-pixel side margins on the icon match the 16 added to itemWidth for the
                // tile width.
                layoutParams.setMargins(8,0,8,8);
                ddzIcon.setLayoutParams(layoutParams);

                ConstraintLayout.LayoutParams textParam = (ConstraintLayout.LayoutParams)fightLandloadBlock.getLayoutParams();
                // The tile is the icon plus its margins, so the icon fits inside it.
                textParam.width = (int) (itemWidth + 16);
                textParam.setMargins((int) marginWidth,24,0,0);
                fightLandloadBlock.setLayoutParams(textParam);
                // This visible state is overwritten after the branch, where the tile is set to
                // GONE.
                fightLandloadBlock.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) hlbyIcon.getLayoutParams();
                layoutParams2.width = (int) itemWidth;
                layoutParams2.height = (int) itemWidth;
                layoutParams2.setMargins(8,0,8,8);
                hlbyIcon.setLayoutParams(layoutParams2);

                ConstraintLayout.LayoutParams textParam2 = (ConstraintLayout.LayoutParams)happyFishingBlock.getLayoutParams();
                // Both tiles share one width and one left margin so they line up in a row.
                textParam2.width = textParam.width;
                textParam2.setMargins((int) marginWidth,24,0,0);
                happyFishingBlock.setLayoutParams(textParam2);
            }else {
                //横屏 重新设置图标宽高
                ViewGroup.LayoutParams ddzParams = ddzIcon.getLayoutParams();
                // In landscape each icon becomes a square 0.4 of the container height; a height of
                // 500 pixels gives 200 by 200.
                ddzParams.width = (int)(parentContainer.getMeasuredHeight() * 0.4);
                ddzParams.height = (int)(parentContainer.getMeasuredHeight() * 0.4);
                ddzIcon.setLayoutParams(ddzParams);
                ViewGroup.LayoutParams hlbyParams = hlbyIcon.getLayoutParams();
                hlbyParams.width = (int)(parentContainer.getMeasuredHeight() * 0.4);
                hlbyParams.height = (int)(parentContainer.getMeasuredHeight() * 0.4);
                hlbyIcon.setLayoutParams(hlbyParams);
            }
            //设置完成之后再显示
            fightLandloadBlock.setVisibility(View.GONE);
            happyFishingBlock.setVisibility(View.VISIBLE);
        }, 30);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        titleView.onThemeChanged(theme);
        pageBg.setBackgroundColor(theme.color(R.color.c_bg));
        hlbyText.setTextColor(theme.color(R.color.c_t12));
        ddzText.setTextColor(theme.color(R.color.c_t12));
    }


    /**
     *  游戏点击事件
     *   1、弹出提示框
     *   2、请求接口获取地址
     *   3、打开游戏页面
     */
    public OnSingleClickListener gameClickListener = new OnSingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            // Any view other than the fishing block is treated as id 911.
            if(v.getId() == R.id.happy_fishing_block){
                selectedGame = 818;
            }else {
                selectedGame = 911;
            }
            //弹框
            MirrorStandardDialog standardDialog = DialogFactory.createDialog(MirrorStandardDialog.class);
            if(standardDialog != null) {
                standardDialog.setTitle(R.string.warning);
                standardDialog.setContent(R.string.warning_content);
                standardDialog.setEnterText(R.string.go_game);
                standardDialog.setActionListener(new StandardDialog.OnActionListener() {
                    @Override
                    public void onEnterClick() {
                        // When offline, no request is sent and only a toast appears.
                        if (NetUtils.isOpenNetWork(getContext())) {
                            GameBziManager gameBziManager = new GameBziManager();
                            gameBziManager.setOnJsonHttpResponseListener(new HttpApiBase.JsonHttpResponseListener<GameBziReaponse>() {
                                @Override
                                public void onFailure(Throwable throwable, String response) {
                                    L.d(TAG, "GameBziManager onFailure" + response);
                                    // An empty response logs the throwable's message and then
                                    // shows the generic load-failure toast. A JSON body with a
                                    // non-empty message shows that text, so {"message":"busy"}
                                    // shows busy. JSON without a message, or a body that fails to
                                    // parse, also ends in the generic toast.
                                    if (TextUtils.isEmpty(response)) {
                                        L.e(TAG, throwable.getMessage());
                                    } else {
                                        try {
                                            JSONObject obj = new JSONObject(response);
                                            String serverMess = obj.optString("message");
                                            if (TextUtils.isEmpty(serverMess)) {
                                                MToast.show(R.string.game_load_failure);
                                            } else {
                                                MToast.show(serverMess);
                                            }
                                            // Returning here stops the generic toast below from
                                            // following the one just shown.
                                            return;
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    MToast.show(R.string.game_load_failure);

                                }

                                @Override
                                public void onSuccess(GameBziReaponse bean, String s) {
                                    // Page creation and toasts run through runOnMainThread,
                                    // whatever thread delivered the callback.
                                    CBThreadPoolExecutor.runOnMainThread(() -> {
                                        String gameurl = null;
                                        // gameurl is assigned inside the condition; a null bean, a
                                        // null address or an empty address all fall to the failure
                                        // toast.
                                        if (bean != null && (gameurl = bean.getFishing_game_url()) != null && gameurl.length() > 0) {
                                            L.d(TAG, "GameBziManager gameurl" + gameurl);
                                            MirrorGamePage mirrorGamePage = new MirrorGamePage();
                                            // The URL must be set before the page is added, since
                                            // MirrorGamePage reads it in its onCreate.
                                            mirrorGamePage.setGameUrl(gameurl);
                                            LayerManager.get().add(mirrorGamePage);
                                            // Music is paused only after a game page has been
                                            // added.
                                            pauseMusicForGame();
                                        } else {
                                            MToast.show(R.string.game_load_failure);
                                        }
                                    });
                                }
                            });
                            // The listener is attached before fishing() starts the request, so the
                            // reply finds its handler already set.
                            gameBziManager.fishing();
                        } else {
                            MToast.show(getContext(), R.string.stander_network_avoid);
                        }
                    }
                });
                standardDialog.show();
            }
        }
    };

    //进入游戏前暂停音乐
    private void pauseMusicForGame() {
        // A missing manager or current playing object ends this early. A qplay source is paused
        // through QQMusicApi; any other source gets playPause only when isOriginalPlaying reports
        // true.
        MusicPlayingManager musicPlayingManager = MusicPlayingManager.get();
        if (musicPlayingManager == null) {
            return;
        }
        MusicPlaying musicPlaying = musicPlayingManager.getMusicPlaying();
        if (musicPlaying == null) {
            return;
        }
        if (TextUtils.equals(musicPlaying.getCurrentMusicType(), "qplay")) {
            QQMusicApi.getInstance(getContext()).pause("GAME");
        } else if (MusicPlayerStatusManager.isOriginalPlaying()) {
            musicPlaying.playPause("GAME");
        }
    }
}
