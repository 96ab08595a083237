/*
 * Shows the historical events that fell on today's month and day as a list. It first uses the
 * shared list MyApplication.getInstance().listlishi; when that is null or empty, it fetches the
 * events over HTTP on a worker thread. requestHistoryData hands the body to parseResponseData,
 * which turns each JSON item into a map with the keys time, data, details and picUrl. It refills
 * the shared list with those maps, then posts the display step to the main thread.
 * parseAndDisplayData turns the maps into HistoryTodayBean rows for the adapter. Every failure
 * path posts hideLoading followed by showEmptyState.
 */
package com.tt.mycalendar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.garlatix.almanac.MyApplication;
import com.tt.mycalendar.adapter.HistoryTodayAdapter;
import com.tt.mycalendar.bean.HistoryTodayBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MorejiriActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private HistoryTodayAdapter adapter;
    private TextView tvCount;
    private LinearLayout llEmpty;
    private LinearLayout llLoading;
    private ProgressBar progressBar;
    private TextView tvDateDesc;
    /**
     * Bound to the main looper so that worker-thread code can hand its view updates to the UI
     * thread.
     */
    private Handler mainHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_jinri);
        mainHandler = new Handler(Looper.getMainLooper());
        initViews();
        initData();
    }

    private void initViews() {
        // 返回按钮
        ImageView ivBack = findViewById(R.id.iv_back);
        ivBack.setOnClickListener(v -> finish());

        // 设置今日日期
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so one is added. On March 5 this gives month 3 and the
        // header "3/5".
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        TextView data2 = findViewById(R.id.data2);
        data2.setText(month + "/" + day);
        tvDateDesc = findViewById(R.id.tv_date_desc);
        tvDateDesc.setText(month + "月" + day + "日发生的历史事件");

        tvCount = findViewById(R.id.tv_count);
        llEmpty = findViewById(R.id.ll_empty);
        llLoading = findViewById(R.id.ll_loading);
        progressBar = findViewById(R.id.progress_bar);

        // 初始化RecyclerView
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new HistoryTodayAdapter(this);
        recyclerView.setAdapter(adapter);

        // 设置点击监听：显示事件内容
        adapter.setOnItemClickListener((item, position) -> {
            Toast.makeText(this, item.getContent(), Toast.LENGTH_LONG).show();
        });
    }

    private void initData() {
        // 从MyApplication中获取历史数据
        List<Object> listlishi = MyApplication.getInstance().listlishi;

        Log.i("MorejiriActivity", "历史数据条数: " + (listlishi != null ? listlishi.size() : 0));

        // An empty shared list is treated like a missing one and triggers a new request.
        if (listlishi != null && !listlishi.isEmpty()) {
            // 解析并显示数据
            parseAndDisplayData(listlishi);
        } else {
            // 如果没有数据，重新请求
            Log.w("MorejiriActivity", "历史数据为空，重新请求数据");
            showLoading();
            requestHistoryData();
        }
    }

    private void showLoading() {
        // Only the loading container is null-checked. The list, empty view and count view are used
        // as if the layout always provides them.
        if (llLoading != null) {
            llLoading.setVisibility(View.VISIBLE);
        }
        recyclerView.setVisibility(View.GONE);
        llEmpty.setVisibility(View.GONE);
        tvCount.setText("正在加载...");
    }

    private void hideLoading() {
        if (llLoading != null) {
            llLoading.setVisibility(View.GONE);
        }
    }

    private void requestHistoryData() {
        // execute blocks until the response arrives, and Android throws
        // NetworkOnMainThreadException on the UI thread, so the request runs on a new thread.
        new Thread(() -> {
            try {
                OkHttpClient client = new OkHttpClient();
                String url = "https://www.mxnzp.com/api/history/today?type=1&app_id=YOUR_APP_ID&app_secret=YOUR_APP_SECRET";
                Log.i("MorejiriActivity", "请求历史数据: https://www.mxnzp.com/api/history/today?type=1");

                Request request = new Request.Builder()
                        .url(url)
                        .get()
                        .build();

                Response response = client.newCall(request).execute();

                // The HTTP status is not checked. Any body is passed on, and success is decided by
                // the JSON code field.
                if (response.body() != null) {
                    String responseData = response.body().string();
                    Log.d("MorejiriActivity", "收到响应数据，长度: " + responseData.length());
                    // This still runs on the worker thread, so parseResponseData must post every
                    // view change through mainHandler.
                    parseResponseData(responseData);
                } else {
                    Log.e("MorejiriActivity", "响应体为空");
                    mainHandler.post(() -> {
                        hideLoading();
                        showEmptyState();
                    });
                }
            } catch (Exception e) {
                Log.e("MorejiriActivity", "请求历史数据失败", e);
                e.printStackTrace();
                mainHandler.post(() -> {
                    hideLoading();
                    showEmptyState();
                });
            }
        }).start();
    }

    /**
     * Called from the worker thread. Each early return posts the same hide-loading-then-empty
     * pair, so the spinner never stays up.
     */
    private void parseResponseData(String responseData) {
        if (responseData == null || responseData.isEmpty()) {
            Log.e("MorejiriActivity", "响应数据为空");
            mainHandler.post(() -> {
                hideLoading();
                showEmptyState();
            });
            return;
        }

        try {
            JSONObject jsonObject = new JSONObject(responseData);
            // Only code 1 counts as success. A missing code defaults to 0 and takes the error
            // path.
            int code = jsonObject.optInt("code", 0);

            if (code != 1) {
                Log.e("MorejiriActivity", "API返回错误, code=" + code);
                mainHandler.post(() -> {
                    hideLoading();
                    showEmptyState();
                });
                return;
            }

            // optJSONArray returns null when data is absent or is not an array. That case and an
            // empty array both end in the empty state.
            JSONArray dataArray = jsonObject.optJSONArray("data");
            if (dataArray == null || dataArray.length() == 0) {
                Log.e("MorejiriActivity", "data数组为空");
                mainHandler.post(() -> {
                    hideLoading();
                    showEmptyState();
                });
                return;
            }

            Log.i("MorejiriActivity", "获取到 " + dataArray.length() + " 条数据");

            // 清空旧数据
            MyApplication.getInstance().listlishi.clear();
            List<Object> parsedList = new ArrayList<>();

            // 解析每条数据
            for (int i = 0; i < dataArray.length(); i++) {
                // A non-object element makes getJSONObject throw JSONException, which abandons the
                // whole parse.
                JSONObject item = dataArray.getJSONObject(i);

                // Missing fields become empty strings, so the map values are never null.
                String year = item.optString("year", "");
                String title = item.optString("title", "");
                String details = item.optString("details", "");
                String picUrl = item.optString("picUrl", "");

                // 创建Map保存到全局历史列表
                Map<String, String> map = new HashMap<>();
                // The keys must match what parseAndDisplayData reads. A year of "1969" is stored
                // as "1969年". picUrl is stored but not read by that method.
                map.put("time", year + "年");
                map.put("data", title);
                map.put("details", details);
                map.put("picUrl", picUrl);

                MyApplication.getInstance().listlishi.add(map);
                // A separate list is handed to the posted lambda, so the display step does not
                // read the shared list.
                parsedList.add(map);
            }

            Log.i("MorejiriActivity", "解析完成, 共 " + parsedList.size() + " 条");

            // 切换到主线程显示数据
            mainHandler.post(() -> {
                hideLoading();
                parseAndDisplayData(parsedList);
            });

        } catch (JSONException e) {
            Log.e("MorejiriActivity", "JSON解析失败", e);
            e.printStackTrace();
            mainHandler.post(() -> {
                hideLoading();
                showEmptyState();
            });
        }
    }

    /**
     * Runs on the main thread. Each element is cast to Map; an element that is not a Map throws
     * ClassCastException, is logged, and is skipped without stopping the loop.
     */
    private void parseAndDisplayData(List<Object> listlishi) {
        List<HistoryTodayBean> list = new ArrayList<>();

        if (listlishi != null && listlishi.size() > 0) {
            for (int i = 0; i < listlishi.size(); i++) {
                try {
                    Map<?, ?> map = (Map<?, ?>) listlishi.get(i);
                    if (map != null) {

                        String time = "";
                        String event = "";
                        String details = "";

                        if (map.get("time") != null) {
                            time = map.get("time").toString();
                        }
                        if (map.get("data") != null) {
                            event = map.get("data").toString();
                        }
                        if (map.get("details") != null) {
                            details = map.get("details").toString();
                        }

                        HistoryTodayBean bean = new HistoryTodayBean();
                        bean.setYear(time);
                        bean.setTitle(event);
                        // 优先使用details作为内容，如果没有则使用event
                        if (details != null && !details.isEmpty()) {
                            bean.setContent(details);
                        } else {
                            bean.setContent(event);
                        }
                        list.add(bean);

                        Log.d("MorejiriActivity", "解析数据: " + time + " - " + event);
                    }
                } catch (Exception e) {
                    Log.e("MorejiriActivity", "解析数据失败", e);
                    e.printStackTrace();
                }
            }
        }

        // If every element was skipped or the input was empty, the empty state is shown instead of
        // an empty list.
        if (list.isEmpty()) {
            showEmptyState();
        } else {
            // 显示数据
            llEmpty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            tvCount.setText("共 " + list.size() + " 条历史事件");
            adapter.setData(list);
            Log.i("MorejiriActivity", "显示 " + list.size() + " 条历史数据");
        }
    }

    /**
     * Does not hide the loading container itself, so callers coming from a request call
     * hideLoading first.
     */
    private void showEmptyState() {
        llEmpty.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
        tvCount.setText("共 0 条历史事件");
        Log.w("MorejiriActivity", "没有历史数据显示");
    }
}
