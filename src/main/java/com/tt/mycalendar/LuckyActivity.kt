/*
 * Lists the days in the next three months that match a tag passed in the launching intent. The tag
 * is read first and titles the screen. Views are bound next. Then a lifecycle coroutine shows the
 * range in Gregorian and lunar form and runs the search on the IO dispatcher behind a progress
 * bar. When it returns, either the list or an empty-state text is shown. The tag must be set
 * before the coroutine starts, because the background search reads it.
 */
package com.tt.mycalendar

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.nlf.calendar.Solar
import com.tt.mycalendar.adapter.FestivalItem
import com.tt.mycalendar.adapter.LuckyAdapter
import com.tt.mycalendar.utils.NUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.joda.time.LocalDate

class LuckyActivity : AppCompatActivity() {

    private lateinit var progressLoading: ProgressBar
    private lateinit var rvLucky: RecyclerView
    private lateinit var noDate: TextView
    private lateinit var tvStartDate: TextView
    private lateinit var tvEndDate: TextView
    private lateinit var tvStartLunar: TextView
    private lateinit var tvEndLunar: TextView

    private lateinit var tag: String


    private lateinit var luckyAdapter: LuckyAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lucky)
        // The `!!` throws if the intent has no "tag" extra, so this screen cannot open without
        // one.
        tag = intent.getStringExtra("tag")!!
        findViewById<TextView>(R.id.tv_lucky)?.text =tag
        findViewById<TextView>(R.id.tv_title)?.text =tag
        tvStartDate = findViewById(R.id.tv_start_date)
        tvEndDate = findViewById(R.id.tv_end_date)
        tvStartLunar = findViewById(R.id.tv_start_lunar)
        tvEndLunar = findViewById(R.id.tv_end_lunar)


        noDate = findViewById(R.id.tv_no_data)
        progressLoading = findViewById(R.id.progress_loading)
        rvLucky = findViewById(R.id.rv_lucky)
        luckyAdapter = LuckyAdapter(this)
        rvLucky.layoutManager = LinearLayoutManager(this)
        rvLucky.adapter = luckyAdapter

        findViewById<ImageView>(R.id.iv_back).setOnClickListener {
            finish()
        }
        // The coroutine is tied to the activity lifecycle and runs on the main thread, so views
        // can be set directly and the work stops if the activity is destroyed.
        lifecycleScope.launch {
            val startLocalDate = LocalDate.now()
            // Joda clamps to the last valid day, so 31 January plus three months gives 30 April.
            val endLocalDate = startLocalDate.plusMonths(3)
            val solar = Solar.fromYmd(startLocalDate.year, startLocalDate.monthOfYear, startLocalDate.dayOfMonth)
            val lunar = solar.lunar
            val solar2 = Solar.fromYmd(endLocalDate.year, endLocalDate.monthOfYear, endLocalDate.dayOfMonth)
            val lunar2 = solar2.lunar
            tvStartDate.text = startLocalDate.toString()
            tvEndDate.text = endLocalDate.toString()
            // The lunar month name is followed by 月 and then the lunar day name.
            tvStartLunar.text = "农历" + lunar.monthInChinese + "月" + lunar.dayInChinese
            tvEndLunar.text = "农历" + lunar2.monthInChinese + "月" + lunar2.dayInChinese
            showLoading()
            // This suspends without blocking the UI thread and resumes on the main thread with the
            // result.
            val result = performLongRunningTask(startLocalDate, endLocalDate)
            hideLoading()
            // A null result and an empty list are handled the same way: the adapter is cleared and
            // the empty-state text is shown.
            if (result.isNullOrEmpty()){
                luckyAdapter.clearData()
            }else{
                luckyAdapter.setData(result)
            }
            if (result.isNullOrEmpty()){
                rvLucky.visibility = View.GONE
                noDate.visibility = View.VISIBLE
            }else{
                rvLucky.visibility = View.VISIBLE
                noDate.visibility = View.GONE
            }
        }

    }

    /**
     * This may return null, and the caller treats that as no matches.
     */
    private suspend fun performLongRunningTask(startLocalDate: LocalDate, endLocalDate: LocalDate): List<FestivalItem>? {
        return withContext(Dispatchers.IO) {
            // 在后台执行耗时操作
            NUtil.getDateByYi(tag,startLocalDate, endLocalDate)
        }
    }


    /**
     * This hides both the list and the empty text so only the spinner shows; hideLoading leaves
     * them hidden until the caller picks one.
     */
    private fun showLoading(){
        progressLoading.visibility = View.VISIBLE
        rvLucky.visibility = View.GONE
        noDate.visibility = View.GONE
    }
    private fun hideLoading(){
        progressLoading.visibility = View.GONE
    }
}
