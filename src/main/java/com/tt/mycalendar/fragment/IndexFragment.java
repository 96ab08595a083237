/*
 * Drives the home calendar screen: a month calendar whose cells show day numbers, lunar text,
 * festivals and rest or work markers, above a header that details the chosen day. Picking a date
 * in the calendar, the date dialog or the today button ends in setText, which rebuilds the header,
 * the festival line and the yi and ji tag rows. Two loads use a raw worker thread or XinZuoOkHttp
 * callbacks and reach the views on the main thread: the history-of-today list goes through
 * mHandler, while the second history list and the star-sign reading are posted to the
 * application's main handler. The chosen star sign lives in optionSelectorUtil, and a message with
 * what 1 on mHandler re-runs the star-sign load. A static GeneralAdapter styles each calendar
 * cell, and a 90-day list of upcoming holidays fills a RecyclerView.
 */
package com.tt.mycalendar.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.garlatix.almanac.MuYuActivity;
import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.webview.WebViewActivity;
import com.google.android.flexbox.FlexboxLayout;
import com.necer.calendar.BaseCalendar;
import com.necer.entity.CalendarDate;
import com.necer.enumeration.DateChangeBehavior;
import com.necer.listener.OnCalendarChangedListener;
import com.necer.painter.CalendarAdapter;
import com.necer.utils.CalendarUtil;
import com.nlf.calendar.Holiday;
import com.nlf.calendar.Lunar;
import com.nlf.calendar.Solar;
import com.nlf.calendar.util.HolidayUtil;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tt.mycalendar.MorejiriActivity;
import com.tt.mycalendar.R;
import com.tt.mycalendar.databinding.FragmentIndexBinding;
import com.tt.mycalendar.utils.http.XinZuoOkHttp;
import com.tt.mycalendar.widget.DialogGLC;
import com.tt.mycalendar.widget.OptionSelectorDialog;
import com.tt.mycalendar.widget.OptionSelectorUtil;
import com.tt.mycalendar.widget.XinXiu28;
import com.weikaiyun.fragmentation.SupportFragment;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.joda.time.LocalDate;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import quamero.rili.a.ui.bean.HolidayBean;
import quamero.rili.a.ui.notifications.Adapters.HolidayAdapter;

public class IndexFragment extends SupportFragment {
    static String TAG = "IndexFragment";
    /**
     * The date on display, reassigned by setText and toToday; lunar is derived from it in setText
     * and feeds every header field and both tag rows.
     */
    Solar solar;
    /**
     * Fixed when the fragment object is built; the calendar listener compares against it to decide
     * whether the back-to-today button is needed, so it does not move on if the fragment outlives
     * the day.
     */
    Solar solarToday = Solar.fromDate(new Date());
    Lunar lunar;

    /**
     * Created in initView on the main thread, so its messages are handled there; the history
     * worker sends to it to reach the views.
     */
    Handler mHandler;

    private FragmentIndexBinding binding;
    /**
     * Built on the first month-title click and reused for every later click.
     */
    private DialogGLC mDialog;
    private OptionSelectorUtil optionSelectorUtil;
    /**
     * Static, so one reference is shared by every instance of this fragment and replaced on each
     * star-sign click.
     */
    static OptionSelectorDialog optionSelectorDialog;
    private FlexboxLayout llYiTagsContainer;
    private FlexboxLayout llJiTagsContainer;

    /**
     * Stays null until setHolidayData builds it, which limits that method's scan to one run per
     * fragment instance.
     */
    private List<HolidayBean> holidayList = null;
    /**
     * Looked up by the year number followed by the holiday name to give each upcoming holiday its
     * extra count; a key with no entry gives 0.
     */
    private Map<String, Integer> holidayMap = new HashMap<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflated from the fragment's own inflater rather than the inflater argument, with no
        // parent, and its root is what onCreateView returns.
        binding = FragmentIndexBinding.inflate(getLayoutInflater());

        binding.mCalendar.setVisibility(View.VISIBLE);
        // The muyu entry starts hidden, though initView still gives it a click handler that opens
        // MuYuActivity.
        binding.muyu.setVisibility(View.GONE);

        // 在主线程消息队列中加载信息流广告
        MyApplication.getMainHandler().post(() ->
            GMAdUtils.iniAdFeed(getActivity(), binding.fragSportFlBanner22, "YOUR_AD_APP_ID", "YOUR_AD_SLOT_ID"));

        // Must exist before initView: reload_Httpxz reads the chosen star sign from it at startup,
        // and the star-sign click handler hands it to the dialog.
        optionSelectorUtil = new OptionSelectorUtil(getContext());

        // 初始化标签容器
        llYiTagsContainer = binding.llYiTagsContainer;
        // Both containers are cached before initView because setText, which every calendar change
        // calls, passes them to updateTags, and updateTags draws nothing into a null container.
        llJiTagsContainer = binding.llJiTagsContainer;

        initView();

        return binding.getRoot();
    }


    /**
     * Builds the upcoming-holiday list once: it walks the 90 days after today, keeps each day that
     * has a lunar holiday, a solar term or a solar holiday, and binds the result to rvHoliday
     * through HolidayAdapter. Later calls do nothing because holidayList is then non-null.
     */
    private void setHolidayData() {
        if (holidayList == null) {
            holidayList = new ArrayList<>();

            LocalDate localDate = LocalDate.now();
            for (int i = 0; i < 90; i++) {

                // The date is advanced before it is used, so the first day checked is tomorrow and
                // i + 1 is the distance in days from today; at i = 0 the bean records 1.
                localDate = localDate.plusDays(1);
                CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);

                if (!TextUtils.isEmpty(calendarDate.lunarHoliday) || !TextUtils.isEmpty(calendarDate.solarTerm) || !TextUtils.isEmpty(calendarDate.solarHoliday)) {

                    String name = "";
                    // When several kinds fall on one day only one name is kept: lunar holiday
                    // first, then solar term, then solar holiday.
                    if (!TextUtils.isEmpty(calendarDate.lunarHoliday))
                        name = calendarDate.lunarHoliday;
                    else if (!TextUtils.isEmpty(calendarDate.solarTerm))
                        name = calendarDate.solarTerm;
                    else if (!TextUtils.isEmpty(calendarDate.solarHoliday))
                        name = calendarDate.solarHoliday;

                    int more = 0;
                    // The lookup is repeated so the Integer is unboxed only when the key exists,
                    // which avoids a null unboxing.
                    if (holidayMap.get(localDate.getYear() + name) != null) {
                        more = holidayMap.get(localDate.getYear() + name);
                    }
                    holidayList.add(new HolidayBean(localDate, name, i + 1, more));
                }
            }
            Log.i(TAG, "holidayList " + holidayList.size());
            binding.rvHoliday.setLayoutManager(new LinearLayoutManager(getContext()));

            HolidayAdapter holidayAdapter = new HolidayAdapter(getContext(), holidayList);
            binding.rvHoliday.setAdapter(holidayAdapter);
            // An empty list still gets its adapter, so the view is always bound; notify runs only
            // when at least one day matched.
            if (holidayList.size() > 0) {
                holidayAdapter.notifyDataSetChanged();
            }
        }
    }


    /**
     * Logging only: writes today's solar festivals and every entry HolidayUtil holds for this
     * month and the one after it, without touching any view or field.
     */
    private void getHolidays() {
        List<Holiday> allHolidayList = new ArrayList<>();

        Solar d = Solar.fromDate(new Date());
        Log.i(TAG + "HolidayUtil", "d.getYear()：" + d.getYear());
        Log.i(TAG + "HolidayUtil", "d.getMonth()：" + d.getMonth());
        Log.i(TAG + "HolidayUtil", "d.getDay()：" + d.getDay());
        List<String> solarFestivalList = d.getFestivals();
        for (int i = 0; i < solarFestivalList.size(); i++) {
            String holiday = solarFestivalList.get(i);
            Log.i(TAG + "HolidayUtil", "holiday：" + holiday);
        }

        List<Holiday> holidays = HolidayUtil.getHolidays(d.getYear(), d.getMonth());

        allHolidayList.addAll(holidays);

        // Solar months here are 1-based, so adding 1 asks HolidayUtil for the month after the
        // current one.
        List<Holiday> holidays2 = HolidayUtil.getHolidays(d.getYear(), d.getMonth() + 1);
        allHolidayList.addAll(holidays2);

        Log.i(TAG + "HolidayUtil", "HolidayUtil：" + holidays.size());
        Log.i(TAG + "HolidayUtil", "HolidayUtil：" + holidays2.size());

        Log.i(TAG + "HolidayUtil", "HolidayUtil：" + allHolidayList.size());

        for (int i = 0; i < allHolidayList.size(); i++) {
            Holiday holiday = allHolidayList.get(i);
            Log.i(TAG + "HolidayUtil", "getDay：" + holiday.getDay());
            Log.i(TAG + "HolidayUtil", "getName：" + holiday.getName());
        }
    }

    /**
     * Static so the static GeneralAdapter can call it. Turns the day number red on weekends and,
     * when the date has a solar festival, shows the first one in red in the lunar slot and returns
     * 0; otherwise it leaves the lunar slot alone and returns -1, which tells setLunar to fill it.
     */
    private static int showHoliday(View view, LocalDate date) {

        // 找到 holidayText 控件
        TextView holidayText = (TextView) view.findViewById(R.id.tv_lunar);
        TextView item = (TextView) view.findViewById(R.id.tv_item);


        // Joda-Time numbers weekdays ISO-style, so 6 is Saturday and 7 is Sunday.
        if (date.getDayOfWeek() == 6 || date.getDayOfWeek() == 7) {
            item.setTextColor(Color.RED);
        }

        // LocalDate months run from 1 to 12, the same range Solar.fromYmd takes.
        Solar d = Solar.fromYmd(date.getYear(), date.getMonthOfYear(), date.getDayOfMonth());

        List<String> solarFestivalList = d.getFestivals();

        if (solarFestivalList.size() > 0) {
            holidayText.setText(solarFestivalList.get(0));
            holidayText.setTextColor(Color.RED);
            return 0;
        }

        return -1;
    }


    private void toToday() {

        // Resets to the current clock date, then moves the calendar and refreshes the header in
        // the same order a dialog result uses.
        solar = Solar.fromDate(new Date());

        binding.mCalendar.jumpDate(solar.getYear(), solar.getMonth(), solar.getDay());

        setText(solar.getYear(), solar.getMonth(), solar.getDay());
    }


    /**
     * Central header refresh: rebuilds solar and lunar from the date and rewrites the month title,
     * stem-branch fields, lunar day and month, weekday, festival line and both tag rows. Month is
     * 1-based, the form that both the calendar listener and the date dialog pass in.
     */
    private void setText(int year, int month, int day) {

        solar = Solar.fromYmd(year, month, day);
        lunar = solar.getLunar();

        binding.tvMonth.setText(year + "年" + month + "月");

        // The year view is written unconditionally, while the zodiac, month and day views below
        // are null-checked in case the bound layout lacks them.
        binding.tvGanzhiYear.setText(lunar.getYearInGanZhi());

        // 根据实际使用的布局文件检查相应的视图
        if (binding.tvZodiac != null) {
            binding.tvZodiac.setText("[" + lunar.getYearShengXiao() + "]");
        }

        if (binding.tvGanzhiMonth != null) {
            binding.tvGanzhiMonth.setText(lunar.getMonthInGanZhi());
        }

        if (binding.tvGanzhiDay != null) {
            binding.tvGanzhiDay.setText(lunar.getDayInGanZhi());
        }

        binding.tvNongli.setText(lunar.getDayInChinese());

        if (binding.tvNongliMonth != null) {
            binding.tvNongliMonth.setText(lunar.getMonthInChinese() + "月");
        }

        String weekDayString = "星期" + lunar.getWeekInChinese();

        binding.tvWeekday.setText(weekDayString);

        List<String> solarFestivalList = solar.getFestivals();
        StringBuilder festivalBuilder = new StringBuilder();

        // 优先添加物候
        String jieqi = lunar.getHou();
        // The phenology period leads the festival line; a null or empty value adds nothing.
        if (jieqi != null && !jieqi.isEmpty()) {
            festivalBuilder.append(jieqi);
        }

        // 添加节日
        if (solarFestivalList != null && !solarFestivalList.isEmpty()) {
            // A space goes in front of the festivals only when a phenology period is already in
            // the line.
            if (festivalBuilder.length() > 0) {
                festivalBuilder.append(" ");
            }
            // At most two festivals are joined with spaces; a phenology X with festivals A, B and
            // C gives the line X A B.
            for (int i = 0; i < solarFestivalList.size() && i < 2; i++) { // 最多显示2个节日
                if (i > 0) festivalBuilder.append(" ");
                festivalBuilder.append(solarFestivalList.get(i));
            }
        }

        // 只显示物候和节日
        if (festivalBuilder.length() > 0) {
            // When neither part gives any text, the line is removed from the layout instead of
            // being left blank.
            binding.tvHoliday.setText(festivalBuilder.toString());
            binding.tvHoliday.setVisibility(View.VISIBLE);
        } else {
            binding.tvHoliday.setVisibility(View.GONE);
        }

        // 显示宜事件 - 使用标签布局
        List<String> yi = lunar.getDayYi();
        // Yi tags use the good-luck style and ji tags the bad-luck style, and both rows are
        // rebuilt from scratch on every date change.
        updateTags(llYiTagsContainer, yi, true);

        // 显示忌事件
        List<String> ji = lunar.getDayJi();
        updateTags(llJiTagsContainer, ji, false);
    }

    /**
     * 更新标签列表
     *
     * @param container FlexboxLayout容器
     * @param tags      标签内容列表
     * @param isYi      是否为宜事件（true为宜，false为忌）
     */
    private void updateTags(FlexboxLayout container, List<String> tags, boolean isYi) {
        // Stops when the fragment has no context, since new TextViews and resource lookups need
        // one, or when the container is missing.
        if (getContext() == null || container == null) return;

        // Old tags are removed first, so a new date replaces the row instead of adding to it.
        container.removeAllViews();

        // 获取drawable资源
        int backgroundResId = isYi ? R.drawable.bg_tag_yi : R.drawable.bg_tag_ji;
        int textColorResId = isYi ? R.color.color_luck_good : R.color.color_luck_bad;

        // 设置margin
        final int margin = dpToPx(4);
        // 设置padding
        final int paddingHorizontal = dpToPx(12);
        // Sizes are converted once per call; at density 2.0 the 4 dp margin becomes 8 px and the
        // 12 by 6 dp padding becomes 24 by 12 px.
        final int paddingVertical = dpToPx(6);

        int addedCount = 0;
        final int MAX_ITEMS = 6; // 最多显示6个标签

        for (String tag : tags) {
            // Null or empty entries are skipped without counting toward the limit, so up to six
            // non-empty tags still show when blanks come first.
            if (tag == null || tag.isEmpty()) continue;
            if (addedCount >= MAX_ITEMS) break; // 超过最大数量则停止添加

            // 创建标签TextView
            TextView tagView = new TextView(getContext());
            tagView.setText(tag);
            tagView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tagView.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
            tagView.setBackground(ContextCompat.getDrawable(getContext(), backgroundResId));
            tagView.setTextColor(ContextCompat.getColor(getContext(), textColorResId));
            tagView.setMinHeight(dpToPx(32));

            // 设置layoutParams
            ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            // MarginLayoutParams lets the FlexboxLayout space the tags, and each tag gets the same
            // margin on all four sides.
            params.setMargins(margin, margin, margin, margin);
            tagView.setLayoutParams(params);

            container.addView(tagView);
            addedCount++;
        }
    }

    /**
     * dp转px
     */
    private int dpToPx(int dp) {
        // applyDimension multiplies by the display density and the cast truncates: 4 dp at density
        // 1.75 gives 7 px, and 3 dp at 1.5 gives 4 px, not 4.5.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    /**
     * Wires each click and calendar listener, creates mHandler, then starts the loads. The order
     * at the end matters: XinXiu28.init runs before reload_Httpxz reads its maps, and mHandler
     * exists before sendRequestWithOkHttp, so the parsed history can be announced.
     */
    private void initView() {

        // The entry is hidden when the application refuses ads, but its click handler is attached
        // either way.
        if (!MyApplication.getInstance().canShowAd()) {
            binding.zhufu1.setVisibility(View.GONE);
        }
        binding.zhufu1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotowx();
            }
        });

        // The adapter goes in before the change listener, so GeneralAdapter styles the cells from
        // the first draw.
        binding.mCalendar.setCalendarAdapter(new com.tt.mycalendar.fragment.IndexFragment.GeneralAdapter());
        binding.muyu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MuYuActivity.startActivity(requireContext());
            }
        });
        binding.mCalendar.setOnCalendarChangedListener(new OnCalendarChangedListener() {
            @Override
            public void onCalendarChange(BaseCalendar baseCalendar, int year, int month, @Nullable LocalDate localDate, DateChangeBehavior dateChangeBehavior) {


                // A null date means the calendar changed page without a selected day; the header
                // then shows the first of that month and the today button stays visible.
                if (localDate == null) {
                    binding.tvToToday.setVisibility(View.VISIBLE);
                    setText(year, month, 1);
                    return;
                }

                int day = localDate.getDayOfMonth();


                // Only the exact day captured in solarToday hides the button; any other year,
                // month or day shows it.
                if (IndexFragment.this.solarToday.getYear() == year &&
                        IndexFragment.this.solarToday.getMonth() == month &&
                        IndexFragment.this.solarToday.getDay() == day) {
                    binding.tvToToday.setVisibility(View.GONE);
                } else {
                    binding.tvToToday.setVisibility(View.VISIBLE);
                }

                setText(year, month, day);
            }
        });
        binding.tvToToday.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toToday();
            }
        });

        binding.tvMonth.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Built on first use; its listener closes the dialog, moves the calendar and
                // refreshes the header with the picked year, month and day.
                if (mDialog == null) {
                    mDialog = new DialogGLC(getActivity(), new DialogGLC.OnDateResultListener() {
                        @Override
                        public void onDateResult(int year, int month, int day) {
                            mDialog.dismiss();
                            binding.mCalendar.jumpDate(year, month, day);
                            setText(year, month, day);
                        }
                    });
                }

                // A click while the dialog is open closes it instead of opening it again.
                if (mDialog.isShowing()) {
                    mDialog.dismiss();
                } else {
                    mDialog.setCancelable(true);
                    mDialog.setCanceledOnTouchOutside(true);
                    mDialog.show();
                    // initCalendar follows show on every opening, so the dialog's calendar is set
                    // up each time it appears.
                    mDialog.initCalendar();
                }
            }
        });
        binding.lsjt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent newintent = new Intent(requireContext(), MorejiriActivity.class);
                requireActivity().startActivity(newintent);
            }
        });

        // Hidden at start; its handler opens WebViewActivity with the page address in the web_url
        // extra if the view is ever shown.
        binding.zg2.setVisibility(View.GONE);
        binding.zg2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                intent.putExtra("web_url", "http://www.almanac-partner.example/m/");
                requireActivity().startActivity(intent);
            }
        });

        // The no-argument Handler binds to the looper of the thread that creates it, here the main
        // thread, so handleMessage may touch views. A message with what 1 reloads the star-sign
        // reading and 100 fills the history rows; any other code, such as the 0 that jsonJXDate
        // also sends, is ignored.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    case 1:
                        reload_Httpxz();
                        break;
                    case 100:
                        // 历史上今天数据加载完成，更新首页UI
                        updateHomeHistoryUI();
                        break;
                }
            }
        };


        binding.xinzuo22.setClickable(true);
        binding.xinzuo22.setFocusable(true);
        binding.xinzuo22.setEnabled(true);
        binding.xinzuo22.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(TAG, "xinzuo22 clicked, optionSelectorUtil: " + (optionSelectorUtil != null) + ", mHandler: " + (mHandler != null));
                // 确保optionSelectorUtil已初始化
                if (optionSelectorUtil != null && mHandler != null) {
                    try {
                        // A new dialog is built on each click with the shared selector and
                        // mHandler; any exception while building or showing it is logged and the
                        // click has no other effect.
                        optionSelectorDialog = new OptionSelectorDialog(requireContext(), optionSelectorUtil, mHandler);
                        optionSelectorDialog.showDialog();
                        Log.d(TAG, "Dialog shown successfully");
                    } catch (Exception e) {
                        Log.e(TAG, "Error showing dialog", e);
                    }
                } else {
                    Log.e(TAG, "Cannot show dialog: optionSelectorUtil=" + (optionSelectorUtil != null) + ", mHandler=" + (mHandler != null));
                }
            }
        });

        // INVISIBLE keeps the view's space in the layout, where GONE would remove it.
        binding.suanm.setVisibility(View.INVISIBLE);

        XinXiu28.init();

        reload_Http();
        reload_Httpxz();
        setHolidayData();


        sendRequestWithOkHttp();
    }


    /**
     * Fetches the history-of-today list on a new plain thread because OkHttp's execute blocks; the
     * parsed list then reaches the views through mHandler. Any exception, a missing body included,
     * is printed and dropped, and the history rows keep what they showed.
     */
    private void sendRequestWithOkHttp() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    OkHttpClient client = new OkHttpClient();
                    Calendar calendar = Calendar.getInstance();
                    int month = calendar.get(Calendar.MONTH) + 1; // 注意 Calendar.MONTH 是从 0 开始的
                    int day = calendar.get(Calendar.DATE);
                    // The month and day string, such as 3/5, is only logged; the request does not
                    // carry it.
                    String data = "" + month + "/" + day;

                    Log.i(TAG, "responseData: data " + data);

                    String url = "https://www.mxnzp.com/api/history/today?type=1&app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET";

                    // 日志中不输出凭据
                    Log.i(TAG, "responseData: url https://www.mxnzp.com/api/history/today?type=1");
                    Request request = new Request.Builder()
                            .url(url)
                            .get()
                            .build();
                    // execute runs synchronously on this worker thread and returns once the whole
                    // response has arrived.
                    Response response = client.newCall(request).execute();
                    String responseData = response.body().string();
                    jsonJXDate(responseData);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }

    /**
     * Runs on the worker thread. It empties the shared listlishi before anything else, so a failed
     * or empty response leaves the list empty, not stale. Only when code is 1 and data is an array
     * does it store one map per entry and send messages 0 and 100.
     */
    private void jsonJXDate(String responseData) {
        Log.i(TAG, "历史上今天: 开始解析数据");
        MyApplication.getInstance().listlishi.clear();
        if (responseData == null || responseData.isEmpty()) {
            Log.e(TAG, "历史上今天: 响应数据为空");
            return;
        }

        try {
            JSONObject jsonObjectAll = new JSONObject(responseData);
            // A missing code reads as 0 and is handled as a failure.
            int code = jsonObjectAll.optInt("code", 0);
            
            // 检查API返回的code是否为1（成功）
            if (code != 1) {
                Log.e(TAG, "历史上今天: API返回错误, code=" + code);
                return;
            }

            JSONArray jsonArray = jsonObjectAll.optJSONArray("data");
            if (jsonArray == null) {
                Log.e(TAG, "历史上今天: data数组为空");
                return;
            }

            Log.i(TAG, "历史上今天: 获取到 " + jsonArray.length() + " 条数据");

            // getJSONObject throws when an element is not an object; the catch then ends parsing,
            // so the list keeps only the entries before it and no message is sent.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonTodayObject1 = jsonArray.getJSONObject(i);
                JSONObject jsonTodayObject = jsonTodayObject1;
                // Absent fields turn into empty strings, so an entry without a year still gets a
                // time value of just 年.
                String time = jsonTodayObject.optString("year", "");
                String title = jsonTodayObject.optString("title", "");
                String details = jsonTodayObject.optString("details", "");
                String picUrl = jsonTodayObject.optString("picUrl", "");
                
                // 根据新API格式解析数据
                Map<String, String> myMap = new HashMap<String, String>();
                // The keys time and data are the ones updateHistoryItem reads for the home rows.
                myMap.put("time", time + "年");
                myMap.put("data", title);
                myMap.put("details", details);  // 添加详细内容
                myMap.put("picUrl", picUrl);    // 添加图片URL
                MyApplication.getInstance().listlishi.add(myMap);
            }
            
            Log.i(TAG, "历史上今天: 解析完成, 共 " + MyApplication.getInstance().listlishi.size() + " 条");
            
            // 通知UI更新
            if (mHandler != null) {
                // Both messages go out only after the whole list is filled, so the handler never
                // reads a half-built list from this run.
                mHandler.sendEmptyMessage(0);
                mHandler.sendEmptyMessage(100); // 发送消息更新首页UI
            }
        } catch (JSONException e) {
            Log.e(TAG, "历史上今天: JSON解析失败", e);
            e.printStackTrace();
        }
    }

    /**
     * 更新首页的历史上今天UI展示（三条原始样式）
     */
    private void updateHomeHistoryUI() {
        // Stops when binding does not exist yet or the fragment is no longer added, because a
        // message 100 can arrive late.
        if (binding == null || !isAdded()) return;
        
        List<Object> historyList = MyApplication.getInstance().listlishi;
        // An empty list leaves the rows and their container as they were.
        if (historyList == null || historyList.isEmpty()) {
            Log.w(TAG, "历史上今天: 没有数据可显示");
            return;
        }
        
        try {
            // 获取三个历史记录项视图
            View historyItem1 = binding.getRoot().findViewById(R.id.history_item_1);
            View historyItem2 = binding.getRoot().findViewById(R.id.history_item_2);
            View historyItem3 = binding.getRoot().findViewById(R.id.history_item_3);
            
            // 依次更新前三条数据
            if (historyList.size() > 0 && historyItem1 != null) {
                // Each row takes the entry at its own index and is hidden when the list is
                // shorter; with two entries rows 1 and 2 show and row 3 is gone. The casts expect
                // maps, as jsonJXDate stores; any other element throws and is caught below.
                updateHistoryItem(historyItem1, (Map<String, Object>) historyList.get(0));
                historyItem1.setVisibility(View.VISIBLE);
            } else if (historyItem1 != null) {
                historyItem1.setVisibility(View.GONE);
            }
            
            if (historyList.size() > 1 && historyItem2 != null) {
                updateHistoryItem(historyItem2, (Map<String, Object>) historyList.get(1));
                historyItem2.setVisibility(View.VISIBLE);
            } else if (historyItem2 != null) {
                historyItem2.setVisibility(View.GONE);
            }
            
            if (historyList.size() > 2 && historyItem3 != null) {
                updateHistoryItem(historyItem3, (Map<String, Object>) historyList.get(2));
                historyItem3.setVisibility(View.VISIBLE);
            } else if (historyItem3 != null) {
                historyItem3.setVisibility(View.GONE);
            }
            
            // 显示整个容器
            binding.lslout.setVisibility(View.VISIBLE);
            
            Log.i(TAG, "历史上今天: 首页UI更新完成");
        } catch (Exception e) {
            Log.e(TAG, "历史上今天: 更新首页UI失败", e);
        }
    }
    
    /**
     * 更新单个历史记录项
     */
    private void updateHistoryItem(View itemView, Map<String, Object> historyData) {
        // Null views or data are ignored, null time or data values show as empty text, and a row
        // missing either TextView just skips it.
        if (itemView == null || historyData == null) return;
        
        TextView tvYear = itemView.findViewById(R.id.tv_year);
        TextView tvContent = itemView.findViewById(R.id.tv_content);
        
        String year = historyData.get("time") != null ? historyData.get("time").toString() : "";
        String content = historyData.get("data") != null ? historyData.get("data").toString() : "";
        
        if (tvYear != null) tvYear.setText(year);
        if (tvContent != null) tvContent.setText(content);
        
        // 设置点击事件跳转到MorejiriActivity
        itemView.setOnClickListener(v -> {
            // Each row opens MorejiriActivity, and updating the row again replaces its previous
            // listener.
            Intent intent = new Intent(requireContext(), MorejiriActivity.class);
            requireActivity().startActivity(intent);
        });
    }

    /**
     * Makes a blocking request on a plain worker thread and sends the body to jsonJXDate, so its
     * result goes through the same listlishi and message 100 path as the history request.
     */
    private void getHoliday() {
        new Thread(new Runnable() {
            @Override
            public void run() {

                try {
                    OkHttpClient client = new OkHttpClient();
                    String url = "https://www.mxnzp.com/api/holiday/recent/list?app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET";

                    // 日志中不输出凭据
                    Log.i(TAG, "responseData: url https://www.mxnzp.com/api/holiday/recent/list");
                    RequestBody formBody = new FormBody.Builder()
                        .build();
                    Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();
                    Response response = client.newCall(request).execute();
                    String responseData = response.body().string();
                    jsonJXDate(responseData);

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();
    }


    /**
     * Loads a second history-of-today list through XinZuoOkHttp.doGet, using the key and today's
     * date as MMdd, so the fifth of March sends 0305. Parsing happens in the callback, and view
     * changes are posted to the main handler.
     */
    public void reload_Http() {

        SimpleDateFormat dateFormat = new SimpleDateFormat("MMdd");
        Date date = new Date(System.currentTimeMillis());
        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("key", XinZuoOkHttp.lskey2);
        requestParams.put("date", dateFormat.format(date));
        XinZuoOkHttp.doGet(XinZuoOkHttp.urlls2, requestParams, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A network failure hides the whole history container lslout.
                Log.e(TAG, "HTTP GET request failed", e);
                MyApplication.getMainHandler().post(() -> {
                    // 隐藏ItemLsView（容器）让其不显示
                    binding.lslout.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Log.i(TAG, "responseBody  " + responseBody);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBody);
                        // getJSONObject and getJSONArray throw on a missing result or list; the
                        // catch below then leaves the three text views unchanged.
                        JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                        if (jsonObject2 != null) {
                            final JSONArray jsonArray = jsonObject2.getJSONArray("list");
                            if (jsonArray != null) {

                                Log.i(TAG, "responseData: jsonArray.length()  " + jsonArray.length());
                                // Up to the first three entries are written as lsdate, a newline,
                                // then title; a shorter list leaves the remaining rows with their
                                // earlier text, and a missing field stops at that entry.
                                MyApplication.getMainHandler().post(() -> {
                                    try {
                                        if (jsonArray.length() > 0) {
                                            JSONObject item1 = jsonArray.getJSONObject(0);
                                            String date1 = item1.getString("lsdate");
                                            String title1 = item1.getString("title");
                                            Log.d(TAG, "date1 " + date1 + "title " + title1);
                                            binding.textls1.setText(date1 + '\n' + title1);
                                        }
                                        if (jsonArray.length() > 1) {
                                            JSONObject item2 = jsonArray.getJSONObject(1);
                                            String date2 = item2.getString("lsdate");
                                            String title2 = item2.getString("title");
                                            Log.d(TAG, "date1 " + date2 + "title " + title2);
                                            binding.textls2.setText(date2 + '\n' + title2);
                                        }
                                        if (jsonArray.length() > 2) {
                                            JSONObject item3 = jsonArray.getJSONObject(2);
                                            String date3 = item3.getString("lsdate");
                                            String title3 = item3.getString("title");
                                            Log.d(TAG, "date1 " + date3 + "title " + title3);
                                            binding.textls3.setText(date3 + '\n' + title3);
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                });

                            }
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Log.d("TAG", "HTTP GET response是: " + responseBody);
                } else {
                    Log.e("TAG", "HTTP GET request unsuccessful");
                    // Only this branch closes the response explicitly; on success, reading the
                    // body with string() consumes and closes it.
                    response.close();
                }
            }
        });
    }

    /**
     * Reads the chosen star sign from optionSelectorUtil, sets its name, date range, time and icon
     * at once, then requests that sign's reading and passes the returned list to xzui. Runs at
     * startup and again for each message with what 1.
     */
    public void reload_Httpxz() {
        // 直接从optionSelectorUtil获取当前选中的星座，确保与对话框中的选择完全一致
        String xingzuo = optionSelectorUtil.getOptions()[optionSelectorUtil.getSelectedOptionIndex()];
        // The selected index must fall inside getOptions, or the lookup throws before any view
        // changes.
        binding.xinzuo.setText(xingzuo);
        
        // 同步更新星座日期和时间
        binding.xinzuoDown.setText(XinXiu28.starSigns.get(xingzuo) + "\t\t" + XinXiu28.starSignstime.get(xingzuo));
        
        // 更新对应星座图标
        if (binding.xinzuoRight != null) {
            // starSignimg must hold the sign, since a missing key gives a null Integer that throws
            // on unboxing.
            binding.xinzuoRight.setImageResource(XinXiu28.starSignimg.get(xingzuo));
        }
        String choicexz = xingzuo;
        Log.i(TAG, "reload_Httpxz  " + choicexz);

        Map<String, String> requestParams = new HashMap<>();
        requestParams.put("key", XinZuoOkHttp.lskey2);
        // The sign name itself is sent as the astro parameter, so it must match the names the
        // service expects.
        requestParams.put("astro", choicexz);
        XinZuoOkHttp.doGet(XinZuoOkHttp.urllsxz, requestParams, new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Log.e(TAG, "HTTP GET request failed", e);
                // A failed request hides the xinzuo1 reading block.
                MyApplication.getMainHandler().post(() -> {
                    // 隐藏星座内容
                    binding.xinzuo1.setVisibility(View.GONE);
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {
                    String responseBody = response.body().string();
                    Log.i(TAG, "responseBody  " + responseBody);
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(responseBody);
                        JSONObject jsonObject2 = jsonObject.getJSONObject("result");
                        if (jsonObject2 != null) {
                            final JSONArray jsonArray = jsonObject2.getJSONArray("list");
                            if (jsonArray != null) {
                                Log.i(TAG, "responseData: jsonArray.length()  " + jsonArray.length());
                                // xzui is called on the callback's thread and posts its own view
                                // updates to the main thread.
                                xzui(jsonArray);

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                } else {
                    Log.e("TAG", "HTTP GET request unsuccessful");
                    response.close();
                }
            }
        });
    }

    /**
     * Posts to the main handler and, while the fragment is still attached to an activity, routes
     * each entry by its type label to the matching view. Love, work, money, health and colour get
     * a label prefix; the overall index, lucky number, helpful sign and summary are shown bare.
     * Unknown types are ignored, and an entry that fails to parse is skipped without stopping the
     * rest.
     */
    private void xzui(JSONArray finalJsonArray) throws JSONException {
        // 在主线程更新星座UI
        MyApplication.getMainHandler().post(() -> {
            // 检查Fragment是否仍然附加到Activity，避免在Fragment不可用时更新UI
            if (isDetached() || getActivity() == null) {
                Log.w(TAG, "Fragment已detached，跳过UI更新");
                return;
            }
            
            try {
                for (int i = 0; i < finalJsonArray.length(); i++) {
                    try {
                        JSONObject item2 = finalJsonArray.getJSONObject(i);
                        String type = item2.getString("type");
                        String content = item2.getString("content");

                        // 检查字符串是否为null，避免equals()调用失败
                        if (type == null || content == null) {
                            continue;
                        }

                        if (type.equals("综合指数")) {
                            binding.zhzs.setText(content);
                        } else if (type.equals("爱情指数")) {
                            binding.love.setText("爱情指数:" + content);
                        } else if (type.equals("工作指数")) {
                            binding.work.setText("工作指数:" + content);
                        } else if (type.equals("财运指数")) {
                            binding.money.setText("财运指数:" + content);
                        } else if (type.equals("健康指数")) {
                            binding.heath.setText("健康指数:" + content);

                        } else if (type.equals("幸运颜色")) {
                            binding.xiny.setText("幸运颜色:" + content);

                        } else if (type.equals("幸运数字")) {
                            binding.numberluck.setText(content);
                        } else if (type.equals("贵人星座")) {
                            binding.qfriend.setText(content);

                        } else if (type.equals("今日概述")) {
                            binding.summary.setText(content);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                Log.e(TAG, "更新星座UI时发生错误", e);
                e.printStackTrace();
            }
        });
    }

    /**
     * Pulls a 0 to 100 score out of text by dropping every non-digit, so 70% gives 70 and 7.5
     * gives 75. Text with no digits gives 0, and a digit run too long for an int makes parseInt
     * throw, which also returns 0.
     */
    private int parseIndex(String content) {
        if (content == null || content.isEmpty()) {
            return 0;
        }
        try {
            // 处理带百分号的格式，如"70%"
            String numericPart = content.replaceAll("[^0-9]", "");
            if (numericPart.isEmpty()) {
                return 0;
            }
            int value = Integer.parseInt(numericPart);
            if (value > 100) {
                value = value * 100 / 5;
            }
            // 限制在0-100之间
            return Math.min(100, Math.max(0, value));

        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Maps a colour name, with or without the 色 suffix, to a framework colour, so 红 and 红色 both
     * give holo_red_dark. A null name, a missing context or any other name returns 0, which as a
     * colour int is fully transparent.
     */
    private int getColorValue(String content) {
        if (content == null || getContext() == null) {
            return 0;
        }

        switch (content) {
            case "黑":
            case "黑色":
                return getContext().getResources().getColor(android.R.color.black);
            case "白":
            case "白色":
                return getContext().getResources().getColor(android.R.color.white);
            case "红":
            case "红色":
                return getContext().getResources().getColor(android.R.color.holo_red_dark);
            case "橙":
            case "橙色":
                return getContext().getResources().getColor(android.R.color.holo_orange_dark);
            case "黄":
            case "黄色":
                return getContext().getResources().getColor(android.R.color.holo_orange_light);
            case "绿":
            case "绿色":
                return getContext().getResources().getColor(android.R.color.holo_green_dark);
            case "蓝":
            case "蓝色":
                return getContext().getResources().getColor(android.R.color.holo_blue_dark);
            case "紫":
            case "紫色":
                return getContext().getResources().getColor(android.R.color.holo_purple);
            case "粉":
            case "粉色":
                return getContext().getResources().getColor(android.R.color.holo_red_light);
            case "灰":
            case "灰色":
                return getContext().getResources().getColor(android.R.color.darker_gray);
            default:
                return 0;
        }
    }


    /**
     * Static cell renderer for the calendar: its bind methods split cells into today, days of the
     * shown month or week, and overflow days from the months on either side. Each of them calls
     * setLunar to fill the lunar slot and the rest or work markers.
     */
    public static class GeneralAdapter
        extends CalendarAdapter {
        @Override
        public View getCalendarItemView(Context context) {
            // Each cell comes from item_calendar, which must hold ll_content, tv_item and tv_lunar
            // for the bind methods and xiu and ban for setLunar.
            return LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
        }

        @Override
        public void onBindToadyView(View convertView, LocalDate localDate, List<LocalDate> selectedList) {


            View ll_content = convertView.findViewById(R.id.ll_content);

            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);
            TextView tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);

            // The number is whitened before setLunar, so a weekend today still turns red; the
            // lunar text is whitened again afterwards because setLunar may have made it red or
            // black.
            tv_item.setTextColor(Color.WHITE);
            tv_lunar.setTextColor(Color.WHITE);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            tv_item.setTypeface(null, Typeface.BOLD);

            setLunar(convertView, localDate);
            tv_lunar.setTextColor(Color.WHITE);

            ll_content.setBackgroundResource(R.drawable.bg_calendar_cell_today);

        }

        @Override
        public void onBindCurrentMonthOrWeekView(View convertView, LocalDate localDate, List<LocalDate> selectedList) {

            View ll_content = convertView.findViewById(R.id.ll_content);
            TextView tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);

            setLunar(convertView, localDate);


            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            // setLunar has already run, so the colours set here replace any weekend or festival
            // red it applied to the number or the lunar text.
            if (selectedList.contains(localDate)) {
                tv_item.setTextColor(Color.WHITE);
                tv_lunar.setTextColor(Color.WHITE);
                tv_item.setTypeface(null, Typeface.BOLD);

                ll_content.setBackgroundResource(R.drawable.bg_calendar_cell_selected);

            } else {
                tv_item.setTextColor(Color.BLACK);
                tv_lunar.setTextColor(Color.BLACK);
                tv_item.setTypeface(null, Typeface.NORMAL);
                ll_content.setBackgroundResource(R.drawable.bg_unchecked);
            }

        }

        @Override
        public void onBindLastOrNextMonthView(View convertView, LocalDate localDate, List<LocalDate> selectedList) {
            View ll_content = convertView.findViewById(R.id.ll_content);
            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);

            // Overflow days start with grey numbers, but setLunar runs last and can still turn a
            // weekend number red.
            tv_item.setTextColor(Color.GRAY);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            if (selectedList.contains(localDate)) {
                ll_content.setBackgroundResource(R.drawable.bg_last_next_checked);
            } else {
                ll_content.setBackgroundResource(R.drawable.bg_unchecked);

            }

            setLunar(convertView, localDate);
        }

        /**
         * Fills the lunar slot and the holiday markers. A festival from showHoliday wins;
         * otherwise a solar term is shown bold red at 15 sp, and failing that the plain lunar text
         * in black at 14 sp. Both branches set size and weight, so whatever style the cell had
         * before is replaced.
         */
        private void setLunar(View convertView, LocalDate localDate) {

            TextView tv_lunar = (TextView) convertView.findViewById(R.id.tv_lunar);

            TextView tv_item = (TextView) convertView.findViewById(R.id.tv_item);


            CalendarDate calendarDate = CalendarUtil.getCalendarDate(localDate);

            int res = showHoliday(convertView, localDate);

            // On a festival day both branches are skipped, and the slot keeps the red festival
            // text from showHoliday.
            if (res < 0) {
                if (calendarDate.solarTerm != null) {
                    tv_lunar.setText(calendarDate.solarTerm);
                    tv_lunar.setTextColor(ContextCompat.getColor(convertView.getContext(), R.color.main_red));
                    tv_lunar.setTypeface(null, Typeface.BOLD);
                    tv_lunar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    tv_lunar.setText(calendarDate.lunar.lunarOnDrawStr);
                    tv_lunar.setTextColor(Color.BLACK);
                    tv_lunar.setTypeface(null, Typeface.NORMAL);
                    tv_lunar.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }


            // A day found in HolidayUtil's table shows the rest marker; on a weekend flagged as a
            // work day the work marker shows instead, and the rest marker becomes INVISIBLE, so
            // its space is kept.
            Holiday holiday = HolidayUtil.getHoliday(localDate.getYear(), localDate.getMonthOfYear(), localDate.getDayOfMonth());
            if (holiday != null) {
                TextView xiu = convertView.findViewById(R.id.xiu);
                TextView ban = convertView.findViewById(R.id.ban);
                xiu.setVisibility(View.VISIBLE);

                if (localDate.getDayOfWeek() == 6 || localDate.getDayOfWeek() == 7) {
                    if (holiday.isWork()) {
                        ban.setVisibility(View.VISIBLE);
                        xiu.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }


    }

    /**
     * Builds an API handle from the configured app id and asks it to open the release build of the
     * configured mini program; with an empty path it opens the mini program's default page.
     */
    private void gotowx() {
        IWXAPI wxApi = WXAPIFactory.createWXAPI(requireContext(), "YOUR_WX_APP_ID");

        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = "YOUR_MINI_PROGRAM_ID";
        req.path = "";

        req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        wxApi.sendReq(req);
    }


}
