/*
 * Hosts the home screen: a top background, a title bar and a vertical list of cards that scroll
 * over the background inside a HomeNestedScrollView. Callers must call initTopBackground and
 * initTitle before adding cards, because the background height and title height set both the
 * placeholder at the top of the scrolled content and every scroll threshold. Scroll offsets drive
 * the title's moved-up state and the background's alpha. When a drag or a nested scroll ends,
 * finishMove2 snaps the list either to the top or to the collapsed position and saves that choice
 * under KEY_MOVE_UP. External commands (executePage, executeC2PAction) become clicks on cards
 * looked up by their IHomeType.
 */
package net.fennora.sytaren.view.home2;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import net.fennora.sytaren.bridge.ActivityBridge;
import net.fennora.sytaren.bridge.VoiceBridge;
import net.fennora.sytaren.common.ScreenParams;
import net.fennora.sytaren.common.home.IBaseHomeCard;
import net.fennora.sytaren.common.home.IHomeType;
import net.fennora.sytaren.common.utils.SpMusicUtil;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.music.data.source.local.QPlayController;
import net.fennora.sytaren.music.manager.MusicPlaying;
import net.fennora.sytaren.music.manager.MusicPlayingManager;
import net.fennora.sytaren.music.ui.normal.MusicPlayingFragment;
import net.fennora.sytaren.music.ui.normal.QQMusicHomeFragment;
import net.fennora.sytaren.theme.OnThemeChangedListener;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.SpUtil;

import org.jetbrains.annotations.NotNull;

/**
 * Acts as a nested scrolling parent for scrolling children inside the cards, and also passes their
 * scrolls on to its own ancestors.
 */
public class HomeLayout extends RelativeLayout implements NestedScrollingParent, OnThemeChangedListener {

    @Retention(RetentionPolicy.SOURCE)
    public @interface State {}

    private static final String TAG = "HomeLayout";
    /**
     * Preference key for whether the list was last left in the collapsed position. finishMove2
     * writes it, and updateBlankBlockHeight(true) reads it to restore that position.
     */
    private static final String KEY_MOVE_UP = "KEY_MOVE_UP";

    /**
     * 12dp converted to pixels using the display density, and subtracted from the background
     * height so the first card overlaps the bottom of the background. At density 2 this is 24px,
     * so a 400px background gives a topBackgroundOffset of 376. Field initializers run after the
     * superclass constructor, so getResources is available here.
     */
    private float backgroundInsetPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());

    private FrameLayout topBackgroundContainer;
    private FrameLayout titleContainer;
    private HomeNestedScrollView scrollView;
    private ViewGroup placeholderContainer;
    private LinearLayout cardContainer;
    /**
     * Height of the placeholder at the top of the scroll content (background height minus the
     * inset). It stays 0 until initTopBackground runs.
     */
    private float topBackgroundOffset;
    private float titleHeight;
    /**
     * Last state reported to the title, so ITitle.onChanged fires only when the scroll crosses the
     * threshold, not on every scroll event.
     */
    private boolean movedUp;
    private View topBackgroundView;
    private View titleView;
    private OnActionListener actionListener;
    /**
     * Y of the last ACTION_DOWN seen in onInterceptTouchEvent. Moves do not update it, so
     * direction is measured from the down point.
     */
    private float lastTouchY;
    private NestedScrollingParentHelper nestedScrollHelper;
    /**
     * Downward pull that nested children could not use while the scroll view was already at its
     * top. Later upward scrolling pays it back, and a positive value when the nested scroll stops
     * triggers a snap.
     */
    private float overScrollDistance = 0f;
    /**
     * True from onNestedScrollAccepted until onStopNestedScroll. While it is set, this layout's
     * own touch interception and handling step aside.
     */
    private boolean nestedScrolling = false;
    /**
     * Reused output arrays for dispatching to ancestors, so no array is allocated on each scroll
     * event.
     */
    private final int[] nestedPreConsumed = new int[2];
    private final int[] nestedConsumed = new int[2];
    private View blankBlock;
    /**
     * Height of the ConnectCard found in the latest updateBlankBlockHeight pass. It is added to
     * the collapsed scroll target in updateBlankBlockHeight and finishMove2.
     */
    private float connectCardHeight;

    /**
     * Sizes the blank block so the cards plus the block fill the full-screen height below the
     * title. This keeps the content tall enough to scroll to the collapsed position. For example,
     * maxHeight 1000, titleHeight 100 and cards of 600 give a 300px block, while cards of 950 give
     * 0. It returns without changes when there are no cards, no blank block, a card total of 0, or
     * no known screen height.
     */
    private synchronized void updateBlankBlockHeight(boolean moveUp) {
        if (cardContainer != null) {
            int count = cardContainer.getChildCount();
            if (count > 0) {
                int cardTotalHeight = 0;
                for (int i = 0; i < count; i++) {
                    View card = cardContainer.getChildAt(i);
                    // ConnectCard is tested first. Its height is stored separately and never
                    // counted in the card total.
                    if (card instanceof ConnectCard) {
                        connectCardHeight = ((ConnectCard) card).getViewHeight();
                        continue;
                    }
                    if (!(card instanceof IHomeCard)) {
                        continue;
                    }
                    cardTotalHeight += ((IHomeCard) card).getViewHeight();
                }
                if (blankBlock != null && cardTotalHeight > 0) {
                    int maxHeight = ScreenParams.getFullScreenMax();
                    if (maxHeight <= 0) {
                        return;
                    }
                    ViewGroup.LayoutParams lp = blankBlock.getLayoutParams();
                    if (cardTotalHeight > maxHeight - titleHeight) {
                        lp.height = 0;
                    } else {
                        lp.height = (int) (maxHeight - titleHeight - cardTotalHeight);
                    }
                    blankBlock.setLayoutParams(lp);
                    // Only callers passing true (addCards) restore a saved collapsed position.
                    // Single adds and removals keep the current scroll.
                    if (moveUp) {
                        if (SpUtil.getBoolean(getContext(), KEY_MOVE_UP, false)) {
                            final float targetY = topBackgroundOffset - titleHeight + connectCardHeight;
                            // Posted so it runs after the layout pass that applies the new block
                            // height. It does nothing if the user is already scrolled at or past
                            // the target.
                            scrollView.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (scrollView.getScrollY() >= targetY) {
                                        return;
                                    }
                                    scrollView.scrollTo(0, (int) targetY);
                                }
                            });
                        }
                    }
                }
            }
        }
    }

    /**
     * Maps a numeric page code to a card type and triggers that card's top action. TalkieCard gets
     * speechTalkieTopClick instead of topClick. Code 104 instead opens MusicPlayingFragment for
     * the item currently playing, and does nothing when nothing is playing. Codes without a case,
     * and types with no card in the list, do nothing.
     */
    public void executePage(int page) {
        IHomeType type = null;
        switch (page) {
            case 14:
                type = IHomeType.MUSIC;
                break;
            case 12:
                type = IHomeType.QQ_MUSIC;
                break;
            case 11:
                type = IHomeType.XMLY_MUSIC;
                break;
            case 104: {
                MusicPlaying musicPlaying = MusicPlayingManager.get().getMusicPlaying();
                if (musicPlaying != null) {
                    String musicType = musicPlaying.getCurrentMusicType();
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", -1);
                    // Both branches open MusicPlayingFragment with position -1. The only
                    // difference is the "radio" extra, whose check is case-sensitive, unlike the
                    // test above.
                    if ("qplay".equalsIgnoreCase(musicType) || "local".equalsIgnoreCase(musicType)) {
                        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), bundle);
                    } else {
                        if ("radio".equals(musicType)) {
                            bundle.putString("xmly_card_type", "radio");
                        }
                        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), bundle);
                    }
                }
                break;
            }
            case 15:
                type = IHomeType.WECHAT;
                break;
            case 1:
                type = IHomeType.NAVI;
                break;
            case 103:
                type = IHomeType.PHONE;
                break;
            case 4:
                type = IHomeType.IM;
                break;
            case 126:
                type = IHomeType.CAR_CONTROL;
                break;
        }
        if (type != null) {
            IBaseHomeCard card = findCard(type);
            if (card != null) {
                if (card instanceof TalkieCard) {
                    ((TalkieCard) card).speechTalkieTopClick();
                } else {
                    card.topClick();
                }
            }
        }
    }

    public void setActionListener(OnActionListener actionListener) {
        this.actionListener = actionListener;
    }

    /**
     * Snaps the scroll after a gesture. base is the collapsed offset and toTop is its midpoint.
     * With topBackgroundOffset 376, titleHeight 100 and connectCardHeight 0, base is 276 and toTop
     * is 138. A scrollY of 300 stays put and saves true, 200 smooth-scrolls to 276 and saves true,
     * and 100 smooth-scrolls to 0 and saves false.
     */
    private void finishMove2() {
        float base = topBackgroundOffset - titleHeight + connectCardHeight;
        float toTop = base / 2f;
        float curY = scrollView.getScrollY();
        if (curY >= base) {
            SpUtil.put(getContext(), KEY_MOVE_UP, true);
            L.d(TAG, "finishMove() KEY_MOVE_UP true");
        } else if (curY >= toTop) {
            scrollView.smoothScrollTo(0, (int) base);
            SpUtil.put(getContext(), KEY_MOVE_UP, true);
            L.d(TAG, "finishMove() KEY_MOVE_UP true");
        } else {
            scrollView.smoothScrollTo(0, 0);
            SpUtil.put(getContext(), KEY_MOVE_UP, false);
            L.d(TAG, "finishMove() KEY_MOVE_UP false");
        }
    }

    public HomeLayout(Context context) {
        this(context, null);
    }

    public HomeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        new DecelerateInterpolator(6);
        // Inflates the fixed layout into this view. Every findViewById below expects its id to
        // exist in layout_home_final.
        inflate(context, R.layout.layout_home_final, this);
        topBackgroundContainer = findViewById(R.id.fl_top_background_container);
        titleContainer = findViewById(R.id.fl_title_container);
        scrollView = findViewById(R.id.scroll_view);
        placeholderContainer = findViewById(R.id.fl_placeholder_container);
        cardContainer = findViewById(R.id.ll_card_container);
        scrollView.setActionListener(new HomeNestedScrollView.OnActionListener() {
            @Override
            public void onScrollChanged(int l, int t, int oldL, int oldT) {
                // The threshold is the scroll offset at which the placeholder's bottom passes
                // under the title. Past it, the title is told it has moved up.
                float triggerHeight = topBackgroundOffset - titleHeight;
                boolean isUp = t >= triggerHeight;
                if (movedUp != isUp) {
                    movedUp = isUp;
                    if (titleView instanceof ITitle) {
                        ((ITitle) titleView).onChanged(movedUp);
                    }
                }
                // Alpha fades linearly from 1 at the top to 0 at the threshold and is kept within
                // 0 to 1. For example, a threshold of 276 and t of 138 give 0.5, and t of 400
                // gives 0.
                float alphaValue = 1 - (t / triggerHeight);
                if (alphaValue > 1) {
                    alphaValue = 1f;
                }
                if (alphaValue < 0) {
                    alphaValue = Math.max(alphaValue, 0);
                } else {
                    alphaValue = Math.min(alphaValue, 1);
                }
                if (topBackgroundView instanceof ITopBackground) {
                    ((ITopBackground) topBackgroundView).onAlphaChange(alphaValue);
                }
            }

            @Override
            public void onScrollFinish() {
                // The scroll view reports the end of its own scrolling here, so lists settle at
                // the same two resting points as drags.
                finishMove2();
            }
        });
        blankBlock = findViewById(R.id.blank_block);
        // Tracks the axes accepted for nested scrolling. getNestedScrollAxes reads them.
        nestedScrollHelper = new NestedScrollingParentHelper(this);
    }

    //必须先调用 initTopBackground
    @MainThread
    public final void addCard(IHomeCard card) {
        // Both containers must already hold a view, or this throws before anything is added. Cards
        // that are not Views are silently ignored.
        if (topBackgroundContainer.getChildCount() == 0) {
            throw new RuntimeException("必须先调用initTopBackground()");
        }
        if (titleContainer.getChildCount() == 0) {
            throw new RuntimeException("必须先调用initTitle()");
        }
        if (cardContainer != null) {
            if (card instanceof View) {
                cardContainer.addView((View) card);
                // Passing false recomputes the blank block without jumping to the saved collapsed
                // position.
                updateBlankBlockHeight(false);
            }
        }
    }

    @MainThread
    public final void addCard(IHomeCard card, int index) {
        if (topBackgroundContainer.getChildCount() == 0) {
            throw new RuntimeException("必须先调用initTopBackground()");
        }
        if (titleContainer.getChildCount() == 0) {
            throw new RuntimeException("必须先调用initTitle()");
        }
        if (cardContainer != null) {
            // A negative index is logged and ignored rather than passed to addView.
            if (card instanceof View && index >= 0) {
                cardContainer.addView((View) card, index);
                updateBlankBlockHeight(false);
            } else {
                L.e(TAG, "card = " + card + ",index = " + index);
            }
        }
    }

    @MainThread
    public final void addCards(List<IHomeCard> cards) {
        if (topBackgroundContainer.getChildCount() == 0) {
            throw new RuntimeException("必须先调用initTopBackground()");
        }
        if (titleContainer.getChildCount() == 0) {
            throw new RuntimeException("必须先调用initTitle()");
        }
        if (cardContainer != null) {
            for (int i = 0; i < cards.size(); i++) {
                IHomeCard card = cards.get(i);
                if (card instanceof View) {
                    cardContainer.addView((View) card);
                }
            }
            // The block is recomputed once after the whole batch, and the saved collapsed position
            // is restored. This suits the first population of the list.
            updateBlankBlockHeight(true);
        }
    }

    /**
     * Maps an action id to a card action. Id 2 resumes music by the last played type stored in
     * SpMusicUtil: an empty value clicks the music card, "xmly" or "radio" opens
     * MusicPlayingFragment (radio adds its extra), "qplay" opens QQMusicHomeFragment when
     * QPlayController reports its app as not installed, and any other type opens
     * MusicPlayingFragment. Ids 8 and 9 are passed through to NaviCard.searchNearby. Ids without a
     * case do nothing.
     */
    public void executeC2PAction(int id) {
        IHomeCard findCard;
        switch (id) {
            case 1:
                findCard = findCard(IHomeType.NAVI);
                if (findCard != null) {
                    findCard.topClick();
                }
                break;
            case 2: {
                String lastMusicType = SpMusicUtil.getString(getContext(), "SP_MUSIC_PLAYED_TYPE", "");
                if (TextUtils.isEmpty(lastMusicType)) {
                    findCard = findCard(IHomeType.MUSIC);
                    if (findCard != null) {
                        findCard.topClick();
                    }
                } else {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", -1);
                    if (TextUtils.equals("xmly", lastMusicType) || TextUtils.equals("radio", lastMusicType)) {
                        if (TextUtils.equals("radio", lastMusicType)) {
                            bundle.putString("xmly_card_type", "radio");
                        }
                        ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), bundle);
                    } else {
                        if (TextUtils.equals("qplay", lastMusicType) && !QPlayController.isQQMusicInstalled(getContext())) {
                            ActivityBridge.getImpl().addFragment(new QQMusicHomeFragment());
                        } else {
                            ActivityBridge.getImpl().addFragment(new MusicPlayingFragment(), bundle);
                        }
                    }
                }
                break;
            }
            case 3:
                // Opens the speech dialog through VoiceBridge, with no card involved.
                VoiceBridge.getImpl().showSpeechDialog(-1, 8, null);
                break;
            case 4:
                IHomeCard findCard2 = findCard(IHomeType.IM);
                if (findCard2 != null) {
                    findCard2.topClick();
                }
                break;
            case 5:
                findCard = findCard(IHomeType.NAVI);
                if (findCard != null) {
                    findCard.bottomLeftClick();
                }
                break;
            case 6:
                findCard = findCard(IHomeType.NAVI);
                if (findCard != null) {
                    findCard.bottomRightClick();
                }
                break;
            case 8:
            case 9:
                findCard = findCard(IHomeType.NAVI);
                if (findCard instanceof NaviCard) {
                    ((NaviCard) findCard).searchNearby(id);
                }
                break;
        }
    }

    /**
     * Linear scan in child order that returns the first card whose type is the same reference as
     * homeType. It returns null when there is no match or no container.
     */
    public IHomeCard findCard(@NotNull IHomeType homeType) {
        if (cardContainer != null) {
            int count = cardContainer.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = cardContainer.getChildAt(i);
                if (child instanceof IHomeCard) {
                    IHomeCard card = (IHomeCard) child;
                    if (card.getIHomeType() == homeType) {
                        return card;
                    }
                }
            }
        }
        return null;
    }

    @Override
    public int getNestedScrollAxes() {
        // Reports the axes recorded by the helper in onNestedScrollAccepted.
        return nestedScrollHelper.getNestedScrollAxes();
    }

    /**
     * Only the first call takes effect, and later titles are ignored. The stored height feeds
     * every scroll threshold, so it must be known before cards are added.
     */
    public final void initTitle(ITitle title) {
        if (title instanceof View) {
            if (titleContainer.getChildCount() == 0) {
                titleHeight = title.getViewHeight();
                titleView = (View) title;
                titleContainer.addView(titleView);
            }
        }
    }

    /**
     * Only the first call takes effect. It adds the background and inserts a placeholder of the
     * same height (less the inset) into the scroll content, so the cards start below the
     * background and scroll over it.
     */
    public final void initTopBackground(ITopBackground topBackground) {
        if (topBackground instanceof View) {
            if (topBackgroundContainer.getChildCount() == 0) {
                float viewHeight = topBackground.getViewHeight();
                topBackgroundView = (View) topBackground;
                topBackgroundContainer.addView(topBackgroundView);
                // For example, a 400px background with a 24px inset gives a 376px placeholder and
                // offset.
                topBackgroundOffset = viewHeight - backgroundInsetPx;
                View placeholderView = new View(getContext());
                placeholderView.setLayoutParams(new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, (int) topBackgroundOffset));
                // Touches on the placeholder are forwarded to the top background view in screen coordinates
                placeholderView.setOnTouchListener((v, event) -> {
                    try {
                        // The copy uses raw screen coordinates with the Y shifted up by the status
                        // bar height, not the placeholder's local coordinates.
                        MotionEvent e = MotionEvent.obtain(event.getDownTime(), event.getEventTime(), event.getAction(), event.getRawX(), event.getRawY() - ScreenParams.STATUS_BAR_HEIGHT, event.getPressure(), event.getSize(), event.getMetaState(), event.getXPrecision(), event.getYPrecision(), event.getDeviceId(), event.getEdgeFlags());
                        topBackgroundView.dispatchTouchEvent(e);
                    } catch (Throwable t) {
                        L.e(TAG, t);
                    }
                    // Returning true makes the placeholder the target of the whole gesture, so
                    // later moves and the up event are forwarded too.
                    return true;
                });
                placeholderContainer.addView(placeholderView);
                // The scroll view is also given the placeholder; onTouchEvent asks it about
                // touches on this placeholder.
                scrollView.setPlaceholderView(placeholderView);
            }
        }
    }

    /**
     * Waits for the next global layout so the content has its final height. The listener removes
     * itself first, so it runs only once. It acts only when the scroll view has exactly one child.
     */
    public void moveToBottom() {
        final ViewTreeObserver observer = scrollView.getViewTreeObserver();
        observer.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                observer.removeOnGlobalLayoutListener(this);
                if (scrollView.getChildCount() == 1) {
                    View contentView = scrollView.getChildAt(0);
                    int scrollY = contentView.getHeight();
                    scrollView.scrollTo(0, scrollY);
                }
            }
        });
    }

    /**
     * Only the navigation card can consume back presses. Without it, false lets the caller handle
     * back.
     */
    public boolean onBackPressed() {
        IHomeCard card = findCard(IHomeType.NAVI);
        if (card instanceof NaviCard) {
            return ((NaviCard) card).onBackPressed();
        }
        return false;
    }

    /**
     * Notifies every card first and then removes them all. Cards must not be reused after this.
     */
    public void onDestroy() {
        if (cardContainer != null) {
            int count = cardContainer.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View card = cardContainer.getChildAt(i);
                    if (card instanceof IHomeCard) {
                        ((IHomeCard) card).onDestroy();
                    }
                }
            }
            cardContainer.removeAllViews();
        }
    }

    /**
     * Takes over a gesture when the finger moves down from its start point while the scroll view
     * cannot scroll further up. That pull is then handled in onTouchEvent. It never intercepts
     * during a nested scroll or while the title reports it is handling the touch itself.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (nestedScrolling) {
            return false;
        }
        if (titleView instanceof HomeTitleView) {
            HomeTitleView homeTitleView = (HomeTitleView) this.titleView;
            if (homeTitleView.isDispatchTouchEvent()) {
                L.d("HomeLayout", "dispatch by tittle");
                return false;
            }
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float y = ev.getY();
                float diffY = y - lastTouchY;
                if (diffY > 0) {
                    if (!scrollView.canScrollVertically(-1)) {
                        return true;
                    }
                }
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    /**
     * For upward content scrolling (dy > 0), any recorded overscroll is paid back first, and the
     * rest goes to ancestors. With 30 recorded and dy 50, consumed becomes 20 and the record
     * resets to 0. With 30 recorded and dy 10, all 10 are consumed and 20 remain.
     */
    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        if (dy > 0) {
            if (overScrollDistance > 0) {
                if (dy > overScrollDistance) {
                    consumed[1] = dy - (int) overScrollDistance;
                    overScrollDistance = 0;
                } else {
                    overScrollDistance -= dy;
                    consumed[1] = dy;
                }
            }
        }
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], nestedPreConsumed, null)) {
            consumed[0] += nestedPreConsumed[0];
            consumed[1] += nestedPreConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // The last array is dispatchNestedScroll's offset-in-window output, added below to the
        // child's unconsumed distance.
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, nestedConsumed);
        // A negative sum means a downward pull that nothing used. It is recorded only when the
        // scroll view is already at its top.
        if (nestedConsumed[1] + dyUnconsumed < 0) {
            if (!scrollView.canScrollVertically(-1)) {
                overScrollDistance += Math.abs(nestedConsumed[1] + dyUnconsumed);
            }
        }
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        // Starts this layout's own vertical nested scroll with its ancestors and clears leftover
        // overscroll from the previous gesture.
        nestedScrollHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewGroup.SCROLL_AXIS_VERTICAL);
        overScrollDistance = 0;
        nestedScrolling = true;
    }

    public void onResume() {
        if (cardContainer != null) {
            int count = cardContainer.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View card = cardContainer.getChildAt(i);
                    if (card instanceof IHomeCard) {
                        ((IHomeCard) card).onResume();
                    }
                }
            }
        }
        if (topBackgroundContainer != null) {
            int count = topBackgroundContainer.getChildCount();
            if (count > 0) {
                for (int i = 0; i < count; i++) {
                    View child = topBackgroundContainer.getChildAt(i);
                    if (child instanceof HomeTopBackgroundView) {
                        ((HomeTopBackgroundView) child).onResume();
                    }
                }
            }
        }
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        // Accepts any nested scroll that has a vertical component.
        return (nestedScrollAxes & ViewGroup.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * If the child ended with a downward pull at the top, the list is snapped the same way as
     * after a drag. The flag is cleared before snapping, and the stop is passed on to ancestors
     * last.
     */
    @Override
    public void onStopNestedScroll(View target) {
        nestedScrollHelper.onStopNestedScroll(target);
        nestedScrolling = false;
        if (overScrollDistance > 0) {
            finishMove2();
            overScrollDistance = 0;
        }
        stopNestedScroll();
    }

    /**
     * Receives gestures taken over in onInterceptTouchEvent. The scroll view first gets a chance
     * through onTouchPlaceholderView. Otherwise moves are consumed without scrolling and the up
     * event snaps the list. Down and other actions fall through to the default handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (nestedScrolling) {
            return false;
        }
        boolean state = scrollView.onTouchPlaceholderView(ev);
        if (!state) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    break;
                case MotionEvent.ACTION_MOVE:
                    ev.getY();
                    return true;
                case MotionEvent.ACTION_UP:
                    finishMove2();
                    return true;
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onThemeChanged(@NonNull Theme newTheme) {

    }

    public void onStop() {
    }

    @MainThread
    public final void removeCard(IHomeCard card) {
        if (cardContainer != null) {
            if (cardContainer.getChildCount() > 0) {
                if (card instanceof View) {
                    cardContainer.removeView((View) card);
                    updateBlankBlockHeight(false);
                }
            }
        }
    }

    /**
     * Scans from the last child, so only the last card of that type is removed. findCard, by
     * contrast, returns the first one. Returns false when nothing matched.
     */
    @MainThread
    public final boolean removeCard(IHomeType homeType) {
        if (cardContainer != null) {
            int count = cardContainer.getChildCount();
            if (count > 0) {
                for (int i = count - 1; i >= 0; i--) {
                    View view = cardContainer.getChildAt(i);
                    if (view instanceof IHomeCard && ((IHomeCard) view).getIHomeType() == homeType) {
                        cardContainer.removeView(view);
                        updateBlankBlockHeight(false);
                        return true;
                    }
                }
            }
        }
        return false;
    }

    public interface OnActionListener {
        void onRefresh();
    }

    /**
     * Children's requests are dropped and nothing is passed to this layout's parent, so
     * onInterceptTouchEvent keeps seeing every gesture.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
