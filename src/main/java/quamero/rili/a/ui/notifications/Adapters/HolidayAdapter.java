/*
 * Shows holidays as a RecyclerView list. onCreateViewHolder inflates one row and caches its six
 * text views in MyViewHolder. onBindViewHolder fills them from the HolidayBean at that position,
 * and getItemCount sizes the list from the same list.
 */
package quamero.rili.a.ui.notifications.Adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import org.joda.time.LocalDate;

import quamero.rili.a.R;
import quamero.rili.a.ui.bean.HolidayBean;

/**
 * holiday adapter
 */
public class HolidayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Kept by reference from the constructor, so the adapter reads the caller's list; null is
     * allowed and yields an empty list.
     */
    private List<HolidayBean> holidayList;
    private LayoutInflater mInflater;

    public HolidayAdapter(Context context, List<HolidayBean> list) {
        holidayList = list;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_holiday_list, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever returns MyViewHolder.
        final MyViewHolder h = (MyViewHolder) holder;
        HolidayBean holidayBean = holidayList.get(position);
        LocalDate localDate = holidayBean.getLocalDate();
        // Appending an empty string turns the int into text, so the CharSequence setText is used
        // rather than the overload that treats an int as a string resource id; for day 5 of month
        // 10 the row shows 5 and 10月.
        h.dayTv.setText(localDate.getDayOfMonth() + "");
        h.monthTv.setText(localDate.getMonthOfYear() + "月");
        h.holidayTv.setText(holidayBean.getHoliday());
        int restCount = holidayBean.getRestCount();
        // A zero or negative rest count hides the label with GONE, which also removes its space
        // from the row.
        if (restCount > 0) {
            h.resetTv.setVisibility(View.VISIBLE);
            h.resetTv.setText(restCount + "天假");
        } else {
            h.resetTv.setVisibility(View.GONE);
        }
        h.dateTv.setText(localDate.toString("yyyy年MM月dd日"));
        h.countTv.setText(holidayBean.getDayCount() + "");

    }

    @Override
    public int getItemCount() {
        if (holidayList == null) {
            return 0;
        } else {
            return holidayList.size();
        }
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView dayTv;
        public TextView monthTv;
        public TextView holidayTv;
        public TextView resetTv;
        public TextView dateTv;
        public TextView countTv;

        public MyViewHolder(View view) {
            super(view);
            dayTv = view.findViewById(R.id.tv_day);
            monthTv = view.findViewById(R.id.tv_month);
            holidayTv = view.findViewById(R.id.tv_holiday);
            resetTv = view.findViewById(R.id.tv_rest);
            dateTv = view.findViewById(R.id.tv_date);
            countTv = view.findViewById(R.id.tv_day_count);
        }
    }

}
