/*
 * Shows the user's favourited posts as a paged, swipeable list in which swiping a row reveals a
 * single cancel-favourite action. The base list activity gets its adapter from getCurrentAdapter,
 * which also attaches the swipe menu creator and its click listener to the recycler view. initData
 * sets the page size, starts the first load and listens for a refresh event. Pages arrive in
 * showCollectList, and successful un-favourites arrive in showCollectSucceed. Both switch between
 * the list and the empty state, whose button returns to the main screen. Tapping a row opens
 * PostDetailActivity in a mode chosen by the item's type.
 */
package com.dalviren.community.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.commonui.widget.CustomToast
import com.rentafen.toolkit.extension.load
import com.rentafen.toolkit.router.ARouterManager
import com.dalviren.community.R
import com.dalviren.community.bean.CollectBean
import com.dalviren.community.iview.MyFavorityView
import com.dalviren.community.presenter.MyFavorityPresenter
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView

class MyFavoriteActivity : BaseKtListActivity<MyFavorityPresenter>(), MyFavorityView {
    override fun setToolbarTitle() = R.string.my_favorite

    override fun getCurrentAdapter(): BaseQuickAdapter<CollectBean, *>? {
        // The cast requires the layout's recyclerView to be a SwipeRecyclerView; any other view
        // type throws ClassCastException here.
        val swipeRecyclerView = recyclerView as SwipeRecyclerView
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator)
        swipeRecyclerView.setOnItemMenuClickListener(mItemMenuClickListener)
        return MyFavoriteAdapter()
    }

    override fun setContentViewToRoot(): View =
        layoutInflater.inflate(R.layout.activity_my_favorite, null)

    override fun initView() {
        setEnviewGone(true)
        super.initView()
    }

    override fun initData() {
        super.initData()
        // The page size is set before loadData so that the first request already asks for 20
        // items.
        presenter.pageSize = 20
        presenter.loadData()
        // Only the exact string "refresh_myfavorite_list" triggers a reload; any other String
        // event on this stream is ignored.
        presenter.toObservable(String::class.java, {
            if ("refresh_myfavorite_list" == it) {
                refresh()
            }
        })
    }

    /**
     * Binds one favourite: the title row is hidden when the title is null or empty, the content is
     * rendered as HTML, and the cover is loaded with a default photo as fallback.
     */
    class MyFavoriteAdapter : BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.item_my_favorite) {
        override fun convert(holder: BaseViewHolder, item: CollectBean) {
            // 设置数据
            val articleTitle = holder.getView<TextView>(R.id.tvTitle)
            val articleBref = holder.getView<TextView>(R.id.tvBref)
            if (TextUtils.isEmpty(item.title)) {
                articleTitle.visibility = View.GONE
            } else {
                articleTitle.visibility = View.VISIBLE
                (articleTitle as TextView).text = item.title
            }
            val mArticleBref = articleBref as TextView
            // Self-closing img tags are stripped before HTML parsing so the summary shows text
            // only; for example "<p>Hi<img src=a/></p>" becomes "<p>Hi</p>", while an img tag not
            // ending in "/>" is left in place.
            val data = item.content.replace("<img[^>]*/>".toRegex(), "")
            mArticleBref.text = Html.fromHtml(data)

            // 设置封面图
            val imagePath = holder.getView(R.id.coverPath) as ImageView
            imagePath.load(item.coverImage, 4f, R.drawable.ic_default_photo)
        }
    }

    /**
     * Builds the right-side menu each time a row's swipe menu is created, so resources are read
     * then rather than at construction; the single red item fills the row height.
     */
    val swipeMenuCreator = SwipeMenuCreator { _, rightMenu, _ ->
        val width = resources.getDimensionPixelSize(R.dimen.dimen_100)
        val deleteItem = SwipeMenuItem(this)
            .setBackground(R.color.red)
            .setTextColor(Color.WHITE)
            .setText(R.string.cancel_favorite)
            .setWidth(width)
            .setHeight(ViewGroup.LayoutParams.MATCH_PARENT)
        rightMenu.addMenuItem(deleteItem)
    }

    var mItemMenuClickListener = OnItemMenuClickListener { menuBridge, adapterPosition ->
        menuBridge.closeMenu()
        menuBridge.direction
        menuBridge.position
        // adapterPosition indexes straight into the adapter's data, so it must match the data
        // list's position for the swiped row.
        val adapter = adapter as MyFavoriteAdapter
        val list = adapter.data
        val bean = list[adapterPosition]
        // The same position is passed on; showCollectSucceed takes a position and removes that
        // row.
        presenter.articleCollect(bean.contentId, bean.type, 0, adapterPosition)
    }

    override fun initListener() {
        super.initListener()
        adapter?.setOnItemLongClickListener { adapter, view, position ->
            val list = (adapter as MyFavoriteAdapter).data
            val bean = list[position]
            false
        }
    }

    /**
     * Always empties the list, then shows either the recycler view or the lDefault layout, never
     * both.
     */
    fun showSearch(result: Boolean) {
        val lDefault = findViewById<LinearLayout>(R.id.lDefault)
        if (adapter?.data != null) adapter?.data?.clear()
        adapter?.notifyDataSetChanged()
        if (result) {
            recyclerView?.visibility = View.VISIBLE
            lDefault?.visibility = View.GONE
        } else {
            recyclerView?.visibility = View.GONE
            lDefault?.visibility = View.VISIBLE
        }
    }

    /**
     * Registers a handler for the tvCommunity view in the empty layout. That handler opens the
     * main activity with CLEAR_TOP and SINGLE_TOP, so an existing instance is brought forward
     * rather than stacked again. It then closes this screen.
     */
    override fun onHttpEmptySuccess(msg: String?) {
        multipleStatusView.addStatusViewItemClickListener({
            ARouterManager.getInstance()
                .startActivityWithFlag("/main/MainActivity", "main_index",
                    100,
                    Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP)
            finish()
        }, R.id.tvCommunity)
        showEmpty(R.layout.stateview_empty_myfoveritelist)
    }

    fun isShowHistoryView(result: Boolean) {
        val searchHistory = findViewById<LinearLayout>(R.id.searchHistory)
        if (result) {
            searchHistory.visibility = View.VISIBLE
        } else {
            searchHistory.visibility = View.GONE
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        // The item type picks the detail mode: types 0 and 2 open with 1, type 1 with 2, and type
        // 3 uses the other overload with 7. Any other type does nothing.
        val bean = ((adapter as MyFavoriteAdapter).data[position]) ?: return
        when (bean.type) {
            0, 2 -> PostDetailActivity.start(this, bean.contentId.toString(),
                1, position, false, "", true)
            1 -> PostDetailActivity.start(this, bean.contentId.toString(),
                2, position, false, "", true)
            3 -> PostDetailActivity.start(this, bean.contentId.toString(),
                7, true, -1)
        }
    }

    /**
     * After the row is removed, an empty list switches to the empty state with its return-to-main
     * button; otherwise the content view is restored.
     */
    override fun showCollectSucceed(position: Int) {
        adapter?.remove(position)
        CustomToast.showToast(this, "取消收藏")
        if (adapter?.data?.isEmpty()!!) {
            onHttpEmptySuccess("")
        } else {
            showContent()
        }
    }

    override fun showCollectList(list: ResponseList<CollectBean>) {
        // Both a null and an empty records list count as "no favourites" when nothing is loaded
        // yet; with rows already shown they end load-more instead. Otherwise the records
        // are appended, so a refresh relies on the base class clearing the old data.
        if (list.records == null || list.records!!.isEmpty()) {
            if (adapter?.data?.isNotEmpty() == true) {
                adapter?.loadMoreEnd()
            } else {
                onHttpEmptySuccess("")
            }
        } else {
            showContent()
            (adapter as MyFavoriteAdapter).addData(list.records ?: return)
        }
    }

    companion object {
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyFavoriteActivity::class.java))
        }
    }

    override fun finish() {
        super.finish()
    }
}
