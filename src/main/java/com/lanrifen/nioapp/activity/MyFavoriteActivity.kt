/*
 * Lists the user's favorites page by page through MyFavoritePresenter. Each record is drawn with a
 * title, an HTML excerpt stripped of img tags and a cover image. A right-side swipe item asks the
 * presenter to cancel that favorite, and removeItem drops a row by position, switching to the
 * empty view once none remain. Tapping a row opens a post detail mode chosen by the record type,
 * and a "refresh_myfavorite_list" event reloads the list.
 */
package com.lanrifen.nioapp.activity

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.bigkoo.katafoundation.kt.BaseKtListActivity
import com.bigkoo.katafoundation.model.ResponseList
import com.bigkoo.katafoundation.view.MultipleStatusView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.lanrifen.nioapp.R
import com.lanrifen.nioapp.bean.CollectBean
import com.yanzhenjie.recyclerview.OnItemMenuClickListener
import com.yanzhenjie.recyclerview.SwipeMenu
import com.yanzhenjie.recyclerview.SwipeMenuBridge
import com.yanzhenjie.recyclerview.SwipeMenuCreator
import com.yanzhenjie.recyclerview.SwipeMenuItem
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import common.core.app.contract.MyFavoriteView
import common.core.app.presenter.MyFavoritePresenter
import common.core.foundation.util.ToastUtils
import common.media.image.util.ImageUtils

class MyFavoriteActivity: BaseKtListActivity<MyFavoritePresenter>(), MyFavoriteView {

    /**
     * The adapterPosition indexes the adapter data and is passed to cancelFavorite together with
     * the item's id and type.
     */
    private var menuClickListener = object : OnItemMenuClickListener {
        override fun onItemClick(menuBridge: SwipeMenuBridge, adapterPosition: Int) {
            menuBridge.closeMenu() // 关闭被点的菜单。

            val direction = menuBridge.direction // 左侧还是右侧菜单。

            // 菜单在Item中的Position：
            val menuPosition = menuBridge.position
            // The cast relies on favoriteAdapter being the MyFavoriteAdapter returned by
            // createAdapter.
            val item = (favoriteAdapter as MyFavoriteAdapter).data[adapterPosition]

            presenter.cancelFavorite(item.contentId, item.type,0, adapterPosition)
        }

    }
    /**
     * Every row gets the same single right-side item, full row height and dimen_100 wide, whatever
     * its viewType.
     */
    private val swipeMenuCreator = object : SwipeMenuCreator {

        override fun onCreateMenu(leftMenu: SwipeMenu, rightMenu: SwipeMenu, viewType: Int) {

            val width = resources.getDimensionPixelSize(R.dimen.dimen_100)

            val height = ViewGroup.LayoutParams.MATCH_PARENT

            val deleteItem = SwipeMenuItem(this@MyFavoriteActivity)

            deleteItem.setBackground(R.color.red) // 背景。

            deleteItem.setHeight(height) // 高度。

            deleteItem.setText(R.string.cancel_favorite) // 文字。

            deleteItem.setWidth(width) // 宽度。

            deleteItem.setTextColor(Color.WHITE) // 字体颜色。

            rightMenu.addMenuItem(deleteItem) // 在Item右侧添加一个菜单。

        }

    }

    /**
     * Null or empty records show the empty state. Otherwise the records are appended with addData,
     * so each loaded page extends the list rather than replacing it.
     */
    override fun onListLoaded(data: ResponseList<CollectBean>) {
        if (null == data.records || data.records!!.isEmpty()) {
            onHttpEmptySuccess("")
        } else {
            showContent()
            val adapter = favoriteAdapter as MyFavoriteAdapter
            data.records?.let { adapter.addData(it) }
        }
    }


    override fun finish() {
        super.finish()
    }

    override fun initListener() {
        super.initListener()
        // The local copy lets the null check below smart-cast.
        var favoriteAdapter = favoriteAdapter
        if (null != favoriteAdapter) {
            favoriteAdapter.setOnItemLongClickListener { adapter, view, position ->
                val item = (adapter as MyFavoriteAdapter).data[position]
                // Returning false leaves the long press unconsumed.
                false
            }
        }

    }

    override fun initView() {
        setRefreshEnabled(true)
        super.initView()

    }

    override fun initData() {

        super.initData()

        // The page size is set before the first loadList, so the first request already asks for 20
        // records.
        presenter.setPageSize(20)
        presenter.loadList()

        // Only the exact string "refresh_myfavorite_list" triggers a reload, and any other string
        // event is ignored.
        presenter.toObservable(String::class.java, io.reactivex.functions.Consumer { s ->
            if ("refresh_myfavorite_list" == s) {
               refreshList()
            }
        })

    }
    override fun setToolbarTitle(): Int {
        return R.string.my_favorite
    }

    /**
     * Inflated with no parent, leaving attachment to the base class.
     */
    override fun setContentViewToRoot(): View = layoutInflater.inflate(R.layout.activity_my_favorite, null)

    override fun createAdapter(): BaseQuickAdapter<CollectBean, *> {

        // Throws ClassCastException unless recyclerView is a SwipeRecyclerView; the swipe menu and
        // its click listener are attached here, alongside adapter creation.
        var swipeRecyclerView = recyclerView as SwipeRecyclerView
        swipeRecyclerView.setSwipeMenuCreator(swipeMenuCreator)
        // 侧滑按钮点击事件
        swipeRecyclerView.setOnItemMenuClickListener(menuClickListener)
        return MyFavoriteAdapter()
    }

    /**
     * Removing the last remaining favorite leaves the data empty and shows the empty layout, and
     * any other removal keeps the content visible.
     */
    override fun removeItem(position: Int) {
        favoriteAdapter?.remove(position)
        ToastUtils.show(this, "")
        if (favoriteAdapter?.data!!.isEmpty()) {
            onHttpEmptySuccess("")
        } else {
            showContent()
        }
    }

    /**
     * Before showing the empty layout, wires its tvCommunity view to open MainActivity with
     * main_index 100. CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity in the task
     * instead of stacking a new one, and this screen then finishes.
     */
    override fun onHttpEmptySuccess(message: String?) {
        val view = statusView
        view.setOnViewClickListener(object : MultipleStatusView.StatusListener {
            override fun onRetry(viewId: Int) {
                val intent = Intent(view.context, MainActivity::class.java)
                intent.putExtra("main_index", 100)
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                startActivity(intent)
                finish()
            }
        }, R.id.tvCommunity)
        showEmptyView(R.layout.stateview_empty_myfoveritelist)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        super.onItemClick(adapter, view, position)
        val item = (adapter as MyFavoriteAdapter).data[position]
        // A null item or null type returns early. Types 0 and 2 open mode 1 and type 1 opens mode
        // 2, all through startFromList. Type 3 uses startWithFlag with 7, and any other type does
        // nothing.
        when (item?.type ?: return) {
            0 -> {
                PostDetailActivity.startFromList(this,item.contentId.toString(), 1, position, false, "", true)
            }
            1 -> {
                    PostDetailActivity.startFromList(this,item.contentId.toString(), 2, position, false, "", true)
            }
            2 -> {
                PostDetailActivity.startFromList(
                    this@MyFavoriteActivity,
                    item.contentId.toString(),
                    1,
                    position,
                    false,
                    "",
                    true
                )
            }
            3 -> {
                PostDetailActivity.startWithFlag(this, item.contentId.toString(), 7, true, -1)
            }
        }
    }

    class MyFavoriteAdapter :
            BaseQuickAdapter<CollectBean, BaseViewHolder>(R.layout.item_my_favorite) {

        /**
         * An empty title hides its view so no blank line is left.
         */
        override fun convert(helper: BaseViewHolder, item: CollectBean) {
            val imageView = helper.getView<TextView>(R.id.tvTitle)
            if (TextUtils.isEmpty(item.title)) {
                imageView.visibility = View.GONE
            } else {
                imageView.visibility = View.VISIBLE
                imageView.text = item.title
            }
            val textView = helper.getView<TextView>(R.id.tvBref)
            var content=item.content
            // Removes only self-closing tags such as <img src="a.png"/> before Html.fromHtml, so
            // the excerpt shows text only; an img tag not ending in "/>" stays.
            val p = Regex("<img[^>]*/>")
            content  = p.replace(content, "")
            textView.text = Html.fromHtml(content)

           var coverImageView = helper.getView<ImageView>(R.id.coverPath)
          // ic_default_photo is shown while the cover loads or when it is missing.
          ImageUtils.loadImageWithPlaceholder(coverImageView, item.coverImage, 4f,R.drawable.ic_default_photo)

        }
    }

    companion object {

        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, MyFavoriteActivity::class.java))
        }
    }

}
