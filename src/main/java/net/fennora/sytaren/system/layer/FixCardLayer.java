/*
 * Shows a reorderable list of fixed cards and saves the new order when the layer closes. onCreate
 * binds the views, builds the presenter around the shared entityList, snapshots that list into
 * cloneList, wires the RecyclerView to the same list, and then decides whether to show a first-use
 * guide. Dragging in the adapter acts on entityList. onDestroy compares it with the snapshot and
 * pushes a changed type order to PageSetting. While the guide is visible, the title back action is
 * blocked until hideGuide runs.
 */
package net.fennora.sytaren.system.layer;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import net.fennora.sytaren.common.base.mirror.LayerManager;
import net.fennora.sytaren.common.base.mirror.LayerStandardTitleView;
import net.fennora.sytaren.speech.IProcessInterceptor;
import net.fennora.sytaren.speech.inter.ITxzController;
import net.fennora.sytaren.speech.inter.IVoiceController;
import net.fennora.sytaren.speech.presenter.MVWPresenter;
import net.fennora.sytaren.system.R;
import net.fennora.sytaren.system.adapter.MirrorFixCardSortAdapter;
import net.fennora.sytaren.system.adapter.SimpleItemTouchHelperCallback;
import net.fennora.sytaren.system.inter.OnListMoveListener;
import net.fennora.sytaren.system.model.FixEntity;
import net.fennora.sytaren.system.present.impl.FixCardPresenter;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.PageSetting;
import net.fennora.sytaren.utils.SpUtil;

public class FixCardLayer extends SettingBaseLayer implements OnListMoveListener, IVoiceController {
    private LayerStandardTitleView vTitleView;
    private ImageView vFingerGuide;
    private View vHintBg;
    private View vHintShadow;
    private View vHintItem;
    private TextView vHintContent;
    private TextView vDown;
    private TextView vUp;
    private RecyclerView rcvFix;
    private MirrorFixCardSortAdapter adapter;
    private FixCardPresenter presenter;
    /**
     * Passed by reference to the presenter and the adapter, so reassigning this field would detach
     * it from both.
     */
    private List<FixEntity> entityList = new ArrayList<>();
    private LinearLayoutManager manager;
    /**
     * Snapshot of entityList taken right after the presenter is built; onDestroy compares against
     * it to detect a changed order.
     */
    private List<FixEntity> cloneList = new ArrayList<>();
    /**
     * True while the first-use guide overlay is visible; the title back listener checks it.
     */
    private boolean guideShowing;

    @Override
    public int getLayoutId() {
        return R.layout.layer_fix_card;
    }


    @Override
    public void onCreate(@NonNull View view) {
        super.onCreate(view);
        initView(view);
        initPresenter();
        initRecycler();
        checkShowGuide();
    }


    /**
     * Must run before initRecycler, which reads presenter.getTypeList() and entityList.size().
     * addAll copies the element references at this moment, so later moves inside entityList leave
     * cloneList in the starting order.
     */
    private void initPresenter() {
        presenter = new FixCardPresenter(getContext(), entityList);
        cloneList.addAll(entityList);
    }

    @Override
    public void onThemeChanged(@NonNull Theme theme) {
        super.onThemeChanged(theme);
        vHintBg.setBackgroundColor(theme.color(R.color.c_c));
        vHintContent.setTextColor(theme.color(R.color.c_t13));
        vDown.setTextColor(theme.color(R.color.c_t13));
        vUp.setTextColor(theme.color(R.color.c_t13));
        vHintShadow.setBackgroundColor(theme.color(R.color.c_s));
        vHintItem.setBackgroundColor(theme.color(R.color.c_navy_bg));
        // Rows are rebound so they pick up the new theme colors; this step is skipped while the
        // adapter is still null.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    private void initView(View view) {
        rcvFix = view.findViewById(R.id.rcv_fix);
        vTitleView = view.findViewById(R.id.title_view);
        vHintBg = view.findViewById(R.id.v_hint_bg);
        vHintContent = view.findViewById(R.id.tv_hint_content);
        vDown = view.findViewById(R.id.tv_down);
        vUp = view.findViewById(R.id.tv_up);
        vHintShadow = view.findViewById(R.id.v_hint_shadow);
        vHintItem = view.findViewById(R.id.v_hint_item);
        vFingerGuide = view.findViewById(R.id.iv_finger_guide);
        // Back is ignored while the guide shows, on top of setBackEnabled(false) in
        // checkShowGuide.
        vTitleView.setOnTitleBackClickListener(() -> {
            if (guideShowing) return;
            LayerManager.get().pressMirrorBack();
        });
    }

    private void initRecycler() {
        manager = new LinearLayoutManager(getContext());
        rcvFix.setLayoutManager(manager);
        // Stops touches from being split across children, so two rows cannot be handled by
        // separate fingers at the same time.
        rcvFix.setMotionEventSplittingEnabled(false);
        RecyclerView.ItemAnimator itemAnimator = rcvFix.getItemAnimator();
        // With change animations off, rebound rows do not cross-fade.
        if (itemAnimator instanceof DefaultItemAnimator) {
            ((DefaultItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        adapter = new MirrorFixCardSortAdapter(getContext(), this, entityList, presenter.getTypeList());
        // The callback gets the item count at setup time and is not told if the list size changes
        // later.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(adapter, entityList.size());
        new ItemTouchHelper(callback).attachToRecyclerView(rcvFix);
        adapter.setClickRunnable(this::hideGuide);
        rcvFix.setAdapter(adapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.onDestroy();
        // List.equals compares elements pairwise and in order, so a pure reorder counts as a
        // change. For example, [A,B,C] against [B,A,C] triggers the position update and the reset
        // notice. A card dragged away and back writes nothing.
        if (!cloneList.equals(entityList)) {
            PageSetting.getInstance().updatePosition(presenter.getTypeList());
            L.d(TAG(), "reset card =" + PageSetting.getHomeArray());
            PageSetting.getInstance().notifyReset(1);
        }
    }

    @Override
    public void toStart() {
        manager.scrollToPosition(0);
    }

    @Override
    public void toEnd() {
        manager.scrollToPosition(entityList.size() - 1);
    }

    @Override
    public void moveToVisible(int toPosition) {
        // Only positions 1 through size-1 scroll; with 5 entries, both 0 and 5 are ignored.
        if (toPosition > 0 && toPosition < entityList.size()) {
            manager.scrollToPosition(toPosition);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        MVWPresenter.getInstance().updatePageDomain();
    }

    @Override
    public String[] getBizTypes() {
        return new String[]{"usercenter_fixcard"};
    }

    @Override
    public List<String> getMvwWords() {
        return null;
    }

    @Override
    public boolean mvwSuccess(String text, IProcessInterceptor iProcessInterceptor) {
        L.e(TAG(), "text = " + text);
        boolean unwakeupSuccess = false;
        Matcher matcher = ITxzController.BACK.matcher(text);
        // matches() needs the whole recognized text to fit the BACK pattern. Only then is back
        // pressed and true returned.
        if (matcher.matches()) {
            unwakeupSuccess = true;
            LayerManager.get().pressMirrorBack();
        }
        if (!unwakeupSuccess) return false;
        return true;
    }

    @Override
    public String getStatFriendlyName() {
        return TAG();
    }

    private void checkShowGuide() {
        // Defaults to true when the key was never written, so the guide appears on the first
        // visit.
        guideShowing = SpUtil.getBoolean(getContext(), "KEY_FIX_CARD_GUIDE", true);
        if (guideShowing) {
            vHintShadow.setVisibility(View.VISIBLE);
            vHintItem.setVisibility(View.VISIBLE);
            vFingerGuide.setVisibility(View.VISIBLE);
            vTitleView.setBackEnabled(false);
        } else {
            hideGuide();
        }
    }

    /**
     * Does nothing when the guide is already hidden. Otherwise it hides the overlay, re-enables
     * back, and stores false so later visits skip the guide.
     */
    private void hideGuide() {
        if (guideShowing) {
            vHintShadow.setVisibility(View.GONE);
            vHintItem.setVisibility(View.GONE);
            vFingerGuide.setVisibility(View.GONE);
            guideShowing = false;
            vTitleView.setBackEnabled(true);
            SpUtil.put(getContext(), "KEY_FIX_CARD_GUIDE", false);
        }
    }

    @Override
    public String TAG() {
        return "FixCardLayer";
    }
}
