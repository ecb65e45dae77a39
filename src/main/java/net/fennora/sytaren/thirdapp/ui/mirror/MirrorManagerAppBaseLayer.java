/*
 * Base for mirror-screen layers that show apps in a paged grid. onCreate binds the pager and
 * indicator, reads icon sizes, and picks the pager's minimum page offset from orientation and
 * mirror ratio. initPage sizes the grid into the public column, row and spacing fields.
 * convertPageList then uses those counts to split a flat list into pages and records pageCount.
 * Page selection and theme changes are passed on to the indicator.
 */
package net.fennora.sytaren.thirdapp.ui.mirror;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import net.fennora.sytaren.common.base.mirror.BaseLayer;
import net.fennora.sytaren.common.base.mirror.SplitScreenStatusBarManager;
import net.fennora.sytaren.theme.Theme;
import net.fennora.sytaren.thirdapp.R;
import net.fennora.sytaren.thirdapp.ui.view.ThirdAppViewPager;
import net.fennora.sytaren.utils.L;
import net.fennora.sytaren.utils.OrientationManager;
import net.fennora.sytaren.view.PagerIndicatorView;

public abstract class MirrorManagerAppBaseLayer extends BaseLayer implements ThirdAppViewPager.OnPageChangeListener {

        public ThirdAppViewPager viewPager;
        // 下标
        public PagerIndicatorView vIndicator;
        public int mAppIconRadius;
        public int mAppIconSize;
        // 每页列数行数
        public int colCount;
        /**
         * Both counts stay zero until initPage runs, and convertPageList would then divide by
         * zero.
         */
        public int rowCount;
        // 实际的页面数量
        public int pageCount;
        // 间距
        public int horizontalSpace;
        public int verticalSpace;

        @Override
        @CallSuper
        public void onCreate(@NonNull View itemView) {
            super.onCreate(itemView);
            this.viewPager = itemView.findViewById(R.id.view_pager2);
            this.vIndicator = itemView.findViewById(R.id.indicator_view);
            mAppIconRadius = getResources().getDimensionPixelSize(R.dimen.r_2);
            mAppIconSize = getResources().getDimensionPixelSize(R.dimen.mirror_app_manager_item_icon_size);
            // 设置 viewPager
            viewPager.setOffscreenPageLimit(1);
            viewPager.addOnPageChangeListener(this);
            // In landscape, a mirror ratio at or above the threshold gets a 0.15 offset, otherwise
            // 0.35. In portrait, a ratio at or below its threshold gets 0.15, otherwise 0.4.
            if (OrientationManager.get().isLand(getContext())) {
                if (OrientationManager.get().getMirrorRatio() >= 2.6666667F) {
                    viewPager.setMinPageOffset(0.15F);
                } else {
                    viewPager.setMinPageOffset(0.35F);
                }
            } else {
                if (OrientationManager.get().getMirrorRatio() <= 0.82191783F) {
                    viewPager.setMinPageOffset(0.15F);
                } else {
                    viewPager.setMinPageOffset(0.4F);
                }
            }
        }

        /**
         * Pages hold rowCount*colCount items, and the page count is rounded up. For example, 25
         * items on a 3x4 grid give 25/12 = 2 plus 1 for the remainder, so 3 pages of 12, 12 and 1.
         * An empty list gives pageCount 0 and no pages.
         */
        public <T> List<List<T>> convertPageList(@NonNull List<T> list) {
            List<List<T>> pageAppLists = new ArrayList<>();
            int source = list.size();
            int page = rowCount * colCount;
            pageCount = source / page;
            if (source % page != 0) {
                pageCount += 1;
            }
            pageAppLists.clear();
            int index = 0;
            for (int pageIndex = 0; pageIndex < pageCount; pageIndex++) {
                // 加载页数据
                List<T> pageAppList = new ArrayList<>();
                for (int itemIndex = 0; itemIndex < page; itemIndex++) {
                    if (index < source) {
                        pageAppList.add(list.get(index));
                        index++;
                    }
                }
                pageAppLists.add(pageAppList);
            }
            return pageAppLists;
        }

        public void initPage() {
            initPage(-1, -1);
        }

        /**
         * -1 in width means unspecified, so both dimensions come from the mirror. A height of -1
         * passed with a real width is kept as it is.
         */
        public void initPage(int width, int height){
            // 宽度未指定时，宽高都取镜像尺寸
            if(width == -1){
                width = OrientationManager.get().getMirrorWidth();
                height = OrientationManager.get().getMirrorHeight();
            }
            int viewPagerHeight = height;
            // The pager gets the height left after the top area, the indicator, its bottom margin
            // and, when the layer has one, a status bar.
            viewPagerHeight -= getResources().getDimensionPixelSize(R.dimen.L_t);
            viewPagerHeight -= getResources().getDimensionPixelSize(R.dimen.manager_app_indicator_height);
            viewPagerHeight -= getResources().getDimensionPixelSize(R.dimen.manager_app_indicator_margin_bottom);
            int statusBarHeightResId = SplitScreenStatusBarManager.get().getLayerStatusBarHeightResId();
            if (statusBarHeightResId > 0) {
                viewPagerHeight -= getResources().getDimensionPixelSize(statusBarHeightResId);
            }
            int viewPagerWidth = width;
            viewPagerWidth -= viewPager.getPaddingLeft() + viewPager.getPaddingRight();
            viewPagerHeight -= viewPager.getPaddingTop() + viewPager.getPaddingBottom();
            int adapterItem = getResources().getDimensionPixelSize(R.dimen.mirror_app_manager_item_size);
            L.d("MirrorManagerAppBaseLayer", String.format("onGlobalLayout() validWidth:%s validHeight:%s itemSize:%s", viewPagerWidth, viewPagerHeight, adapterItem));
            // 如果列间距过小，减少一列
            colCount = viewPagerWidth / adapterItem;
            int spaceWidth = viewPagerWidth - (adapterItem * colCount);
            if (colCount > 1 && spaceWidth / (colCount - 1) <= 20) {
                colCount = colCount - 1;
            }
            if (colCount <= 1) {
                colCount = 2;
            }
            if(colCount>6){
                colCount=6;
            }
            horizontalSpace = (int) ((viewPagerWidth - adapterItem * colCount) / (colCount + 1F));
            // Rows use a 10-pixel gap test and only a minimum of 2. For example, a height of 650
            // gives 3 rows with 50 spare, and 25 > 10 keeps all 3. verticalSpace = 50/4 becomes 12
            // after truncation.
            rowCount = viewPagerHeight / adapterItem;
            int spaceHeight = viewPagerHeight - (adapterItem * rowCount);

            if (rowCount > 1 && spaceHeight / (rowCount - 1) <= 10) {
                rowCount = rowCount - 1;
            }
            if (rowCount <= 1) {
                rowCount = 2;
            }
            verticalSpace = (int) ((viewPagerHeight - adapterItem * rowCount) / (rowCount + 1F));
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Keeps the indicator's dot in step with the pager.
         */
        @Override
        public void onPageSelected(int position) {
            if (vIndicator != null) {
                vIndicator.onPageSelected(position);
            }
            L.d(TAG(), "select position = " + position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        @CallSuper
        public void onThemeChanged(Theme theme) {
            super.onThemeChanged(theme);
            vIndicator.onThemeChanged(theme);
        }
}
