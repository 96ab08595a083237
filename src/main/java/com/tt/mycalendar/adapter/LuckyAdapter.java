package com.tt.mycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.mycalendar.databinding.AdapterLuckyBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The days that suit a matter: date and weekday, lunar date, and how far off each is.
 */
public class LuckyAdapter extends RecyclerView.Adapter<LuckyAdapter.ViewHolder> {
    private static final String[] WEEKDAYS = {"一", "二", "三", "四", "五", "六", "日"};
    private final Context context;
    private final List<FestivalItem> items = new ArrayList<>();

    public LuckyAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<FestivalItem> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void clearData() {
        items.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(AdapterLuckyBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FestivalItem item = items.get(position);
        holder.binding.tvFestival.setText(item.getDate() + " 星期" + WEEKDAYS[item.getDate().getDayOfWeek() - 1]);
        holder.binding.tvLunar.setText(item.getLunar());
        holder.binding.tvDifferDays.setText(item.getDifferDays() == 0 ? "今天" : item.getDifferDays() + "天后");
        holder.binding.vLine.setVisibility(position == items.size() - 1 ? View.GONE : View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterLuckyBinding binding;

        ViewHolder(AdapterLuckyBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
