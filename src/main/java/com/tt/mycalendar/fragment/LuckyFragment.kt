/*
 * Shows a searchable list of LuckyItem sections. The items load off the main thread through NUtil,
 * and a section titled 常用, built from tags stored with MMKVUtil, is placed in front before the
 * adapter renders the list. allLuckyItems is the master copy used for filtering, and luckyItems is
 * whatever the adapter and the side bar currently see. Adding or deleting a tag rebuilds slot 0 of
 * the master copy and then re-applies the current search text. luckyItems exists only after
 * loading ends, so the side bar checks that it is initialized before using it.
 */
package com.tt.mycalendar.fragment

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gjiazhe.wavesidebar.WaveSideBar
import com.tt.mycalendar.LuckyActivity
import com.tt.mycalendar.R
import com.tt.mycalendar.adapter.BaseAdapter
import com.tt.mycalendar.adapter.LuckyHomeAdapter
import com.tt.mycalendar.adapter.LuckyItem
import com.tt.mycalendar.utils.MMKVUtil
import com.tt.mycalendar.utils.NUtil
import com.weikaiyun.fragmentation.SupportFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LuckyFragment : SupportFragment() {
    private var rootView: View? = null
    private lateinit var luckyHomeAdapter: LuckyHomeAdapter
    private lateinit var rvLucky: RecyclerView
    private lateinit var progressLoading: ProgressBar
    private lateinit var etSearch: EditText
    private lateinit var ivClearSearch: ImageView

    /**
     * Rows currently shown. Each filter pass replaces this list rather than editing it, and it is
     * not set until the load coroutine finishes.
     */
    private lateinit var luckyItems: MutableList<LuckyItem>
    /**
     * Full data with the 常用 section at index 0. onAddLucy and onDelLucy rely on that position when
     * they replace element 0.
     */
    private var allLuckyItems: MutableList<LuckyItem> = mutableListOf()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(getLayoutId(), container, false).also {
            rootView = it
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val waveSideBarView = view.findViewById<WaveSideBar?>(R.id.wavesidebar)
        waveSideBarView?.setPosition(0)
        // Scrolls to the first row whose index equals the tapped entry exactly, case included, and
        // puts that row at the top of the list. Nothing happens when no row matches.
        waveSideBarView?.setOnSelectIndexItemListener { indexStr ->
            if (!::luckyItems.isInitialized) return@setOnSelectIndexItemListener
            for (i in luckyItems.indices) {
                val index = luckyItems[i].index
                if (index.equals(indexStr, ignoreCase = false)) {
                    val layoutManager = rvLucky.layoutManager as LinearLayoutManager
                    layoutManager.scrollToPositionWithOffset(i, 0)
                    break
                }
            }
        }

        // activity!! throws if the fragment is not attached at this point.
        luckyHomeAdapter = LuckyHomeAdapter(activity!!)

        // 设置 item 点击监听器
        luckyHomeAdapter.setOnClickLucyListener(object : LuckyHomeAdapter.OnClickLucyListener {
            override fun onClickLucy(tag: String) {
                val intent = Intent(context, LuckyActivity::class.java)
                intent.putExtra("tag", tag)
                startActivity(intent)
            }

            override fun onAddLucy(tag: String) {
                Log.e("TAG", "onAddLucy: "+tag )
                MMKVUtil.saveItem(tag)
                // Swaps the 常用 section at slot 0 for a fresh one read back from storage, so the
                // section includes the new tag. It then re-applies the current search text so the
                // visible list picks up the change.
                allLuckyItems.removeAt(0)
                allLuckyItems.add(0,getChangYong())
                filterLuckyItems(etSearch.text?.toString()?.trim() ?: "")
                luckyHomeAdapter.notifyDataSetChanged()

            }

            override fun onDelLucy(position: Int) {
                Log.e("TAG", "onDelLucy: "+position )
                MMKVUtil.deleteItem(position)
                // Same rebuild as in onAddLucy, done after the stored entry at this position is
                // deleted.
                allLuckyItems.removeAt(0)
                allLuckyItems.add(0,getChangYong())
                filterLuckyItems(etSearch.text?.toString()?.trim() ?: "")
                luckyHomeAdapter.notifyDataSetChanged()

            }
        })

        // 设置长按监听器
        luckyHomeAdapter.setOnItemLongClickListener(object : BaseAdapter.OnItemLongClickListener {
            override fun onItemLongClick(
                recyclerView: RecyclerView,
                itemView: View,
                position: Int
            ): Boolean {
                Log.e("TAG", "onItemLongClick: "+position )
                // Each long press flips edit mode for the whole list. Rebinding every row lets all
                // rows show the new mode, and returning true consumes the press.
                luckyHomeAdapter.editable = !luckyHomeAdapter.editable
                luckyHomeAdapter.notifyDataSetChanged()
                return true

            }
        })

        rvLucky = view.findViewById(R.id.rv_lucky)
        rvLucky.layoutManager = LinearLayoutManager(context)
        rvLucky.adapter = luckyHomeAdapter

        progressLoading = view.findViewById(R.id.progress_loading)

        // 初始化搜索框
        etSearch = view.findViewById(R.id.et_search)
        ivClearSearch = view.findViewById(R.id.iv_clear_search)
        setupSearch()

        // Bound to the fragment's lifecycle. The load runs on Dispatchers.IO, and the list stays
        // hidden behind the progress bar until the result is back on the main thread.
        lifecycleScope.launch {
            // 显示加载状态
            showLoading()

            // 异步加载数据
            val luckyItemsData = withContext(Dispatchers.IO) {
                NUtil.getLuckyItems()
            }
            // 保存完整数据用于搜索过滤
            allLuckyItems = luckyItemsData.toMutableList()
            // luckyItems is copied before 常用 is added, so each list gets its own 常用 entry from a
            // separate getChangYong call. Both entries start with the same contents.
            luckyItems = allLuckyItems.toMutableList()
            luckyItems.add(0, getChangYong())
            allLuckyItems.add(0, getChangYong())
            luckyHomeAdapter.setData(luckyItems)

            // 隐藏加载状态，显示内容
            hideLoading()
        }
    }

    private fun getChangYong(): LuckyItem {
        // Reads the stored tags on every call, so the section reflects the latest add or delete.
        val allItems = MMKVUtil.getAllItems(String::class.java)
        return LuckyItem("常用", allItems)
    }

    private fun showLoading() {
        progressLoading.visibility = View.VISIBLE
        rvLucky.visibility = View.GONE
    }

    private fun hideLoading() {
        progressLoading.visibility = View.GONE
        rvLucky.visibility = View.VISIBLE
    }

    private fun setupSearch() {
        // 监听搜索框文本变化
        etSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // Trimming makes a query of only spaces count as empty, which brings back the full
                // list and hides the clear button.
                val keyword = s?.toString()?.trim() ?: ""
                // 显示/隐藏清除按钮
                ivClearSearch.visibility = if (keyword.isNotEmpty()) View.VISIBLE else View.GONE
                // 过滤列表
                filterLuckyItems(keyword)
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // 清除按钮点击
        ivClearSearch.setOnClickListener {
            // Emptying the text fires onTextChanged above, which restores the full list, so no
            // direct filter call is needed here.
            etSearch.setText("")
            etSearch.clearFocus()
        }
    }

    private fun filterLuckyItems(keyword: String) {
        // view is null once the fragment's view is gone, and the safe calls then skip the side bar
        // update.
        val wave = view?.findViewById<WaveSideBar>(R.id.wavesidebar)

        if (keyword.isEmpty()) {
            // 恢复完整列表，显示侧边栏
            luckyItems = allLuckyItems.toMutableList()
            wave?.visibility = View.VISIBLE
        } else {
            // 模糊搜索，在 index 和 items 中都搜索
            val filteredItems = mutableListOf<LuckyItem>()
            allLuckyItems.forEach { item ->
                // index 匹配时包含完整的该项
                val indexMatches = item.index?.contains(keyword, ignoreCase = true) == true
                if (indexMatches) {
                    filteredItems.add(item)
                    return@forEach
                }
                // 过滤 items
                val filteredSubItems = item.items?.filter { subItem ->
                    subItem.contains(keyword, ignoreCase = true)
                }
                // 有匹配的 items 时只包含匹配的部分
                if (!filteredSubItems.isNullOrEmpty()) {
                    filteredItems.add(LuckyItem(item.index, filteredSubItems))
                }
            }

            // The side bar is hidden while a query is active, so its jumps only search the full
            // list.
            luckyItems = filteredItems
            // 搜索时隐藏侧边栏
            wave?.visibility = View.GONE
        }
        // Runs for both branches, so the adapter always receives the list just assigned.
        luckyHomeAdapter.setData(luckyItems)
    }
    private fun getLayoutId(): Int {
        return R.layout.fragment_lucky
    }
}
