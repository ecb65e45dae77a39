/*
 * Shows a grid of ten shortcut cards, each pairing an icon, a label and a web address, and shows a
 * driving-safety notice only once. onCreate first narrows the RecyclerView through a ConstraintSet
 * according to orientation. It then posts the grid setup so that measured sizes can be read: the
 * column count comes from orientation and aspect ratio, the gap comes from the leftover width, and
 * the decoration and adapter are attached last. A shared-preferences flag keeps the notice from
 * being shown again after it has once appeared.
 */
package net.fennora.sytaren.layer;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import net.fennora.sytaren.adapter.BrowseCardAdapter;
import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.DialogFactory;
import net.fennora.sytaren.common.base.mirror.MirrorStandardDialog;
import net.fennora.sytaren.ec.R;
import net.fennora.sytaren.utils.DimenUtil;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.utils.SpUtil;

public class BrowseLayer extends BaseLayer {
    /**
     * The three arrays are parallel: index i of the icons, labels and addresses forms one card.
     * They must keep the same length and order, because the loop below sizes itself by this array
     * alone.
     */
    private static final int[] cardIconResIds = {
            R.drawable.ico_browse_douyin,
            R.drawable.ico_browse_qq_video,
            R.drawable.ico_browse_wy_music,
            R.drawable.ico_browse_iqiyi,
            R.drawable.ico_browse_toutiao,
            R.drawable.ico_browse_qq_music,
            R.drawable.ico_browse_youku,
            R.drawable.ico_browse_kuaishou,
            R.drawable.ico_browse_bilibili,
            R.drawable.ico_browse_xigua
    };

    private static final int[] cardTextResIds = {
            R.string.browse_card_douyin,
            R.string.browse_card_qq_video,
            R.string.browse_card_wy_music,
            R.string.browse_card_iqiyi,
            R.string.browse_card_toutiao,
            R.string.browse_card_qq_music,
            R.string.browse_card_youku,
            R.string.browse_card_kuaishou,
            R.string.browse_card_bili,
            R.string.browse_card_xigua
    };

    private static final String[] cardUrls = {
            "https://www.douyin.com",
            "https://v.qq.com",
            "https://music.163.com",
            "https://www.iqiyi.com",
            "https://www.toutiao.com",
            "https://y.qq.com",
            "https://youku.com",
            "https://www.kuaishou.com/new-reco",
            "https://www.bilibili.com",
            "https://www.ixigua.com"
    };

	@Override
	public String TAG() {
		return "BrowseLayer";
	}

	@Override
	public int getLayoutId() {
		return R.layout.layer_browse;
	}

	@Override
	public void onCreate(@NonNull View view) {
		super.onCreate(view);

        ConstraintLayout rootLayout = view.findViewById(R.id.rl_root);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);

        ConstraintSet set = new ConstraintSet();
        set.clone(rootLayout);

        boolean landscape = OrientationManager.get().isLand(getContext());
        // The grid takes 88% of the root width in landscape and 78% in portrait. Only landscape is
        // also capped at 520dp, so the grid stops growing on wide screens.
        set.constrainPercentWidth(R.id.recycler_view, landscape ? 0.88f : 0.78f);
        if (landscape) {
            set.constrainMaxWidth(R.id.recycler_view, DimenUtil.dp2PixelSize(getContext(), 520));
        }
        // The posted block below reads the root and list widths, so these constraints are applied
        // before it is queued.
        set.applyTo(rootLayout);

        // Setup is deferred with post so that getWidth and getHeight come from a layout pass
        // instead of the zero they report before measurement.
        recyclerView.post(() -> {
            int spanCount = 4;
            if (landscape) {
                spanCount = 5;
            } else {
                int w = rootLayout.getWidth();
                float r = (float) rootLayout.getHeight() / (float) w;
                // A tall portrait screen gets 3 columns. For example, 2000/1080 ≈ 1.85 gives 3,
                // 1920/1080 ≈ 1.78 also gives 3, and 1600/1080 ≈ 1.48 keeps 4.
                if (r > 1.7f) {
                    spanCount = 3;
                }
            }
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), spanCount));
            int itemIconSize = DimenUtil.dp2PixelSize(getContext(), 72);
            // The width left over after the fixed 72dp icons is spread across the gaps between
            // columns. For example, a 1000px list at density 2 has 144px icons; with 5 columns
            // that gives (1000 − 720) / 4 = 70px. spanCount is always 3, 4 or 5 here, so the
            // divisor is never zero.
            int space = (recyclerView.getWidth() - (itemIconSize * spanCount)) / (spanCount - 1);
            L.d(TAG(), "spanCount: " + spanCount + ", space: " + space);
            recyclerView.addItemDecoration(new SpacesItemDecoration(spanCount, space));

            ArrayList<BrowseCardAdapter.BrowseCard> cards = new ArrayList<>();
            for (int i = 0; i < cardIconResIds.length; i++) {
                BrowseCardAdapter.BrowseCard card = new BrowseCardAdapter.BrowseCard();
                card.resIcon = cardIconResIds[i];
                card.resText = cardTextResIds[i];
                card.url = cardUrls[i];
                cards.add(card);
            }
            recyclerView.setAdapter(new BrowseCardAdapter(cards));
        });

        // The flag is written only after show(), so a null dialog leaves it unset and the notice
        // is tried again on the next create.
        if (!SpUtil.getBoolean(getContext(), "sp_browse_safe_dialog_show", false)) {
            MirrorStandardDialog dialog = DialogFactory.createCarDialog(getContext(), MirrorStandardDialog.class);
            if (dialog != null) {
                dialog.setContent(R.string.browse_safe_drive_content);
                dialog.setCenterEnterText(R.string.i_know);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                SpUtil.put(getContext(), "sp_browse_safe_dialog_show", true);
            }
        }
	}

	/**
	 * Splits one gap value across the columns so that every item gives up the same total width and
	 * neighbouring items sum to exactly one gap. Every row after the first also gets a fixed top
	 * margin.
	 */
	public static class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        public final int spanCount;
        public final int spacing;

        public SpacesItemDecoration(int spanCount, int spacing) {
            this.spanCount = spanCount;
            this.spacing = spacing;
        }

        @Override
        public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int column = position % spanCount;

            // Positions below spanCount make up the first row, so only those items sit flush with
            // the top.
            if (position >= spanCount) {
                outRect.top = DimenUtil.dp2PixelSize(parent.getContext(), 30);
            }
            // Each item loses spacing·(spanCount−1)/spanCount in total. For example, with 4
            // columns and spacing 80, column 0 gets left 0 and right 60, column 1 gets 20 and 40,
            // column 2 gets 40 and 20, and column 3 gets 60 and 0. Adjacent right and left offsets
            // always add up to 80.
            outRect.left = spacing * column / spanCount;
            outRect.right = spacing - spacing * (column + 1) / spanCount;
        }
    }
}
