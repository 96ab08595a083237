package com.tt.mycalendar.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.mycalendar.bean.HistoryTodayBean;
import com.tt.mycalendar.databinding.ItemHistoryTodayBinding;

import java.util.ArrayList;
import java.util.List;

/**
 * The events of "this day in history": year, title and text, with a share button each.
 */
public class HistoryTodayAdapter extends RecyclerView.Adapter<HistoryTodayAdapter.ViewHolder> {
    public interface OnItemClickListener {
        void onItemClick(HistoryTodayBean item, int position);
    }

    private final Context context;
    private final List<HistoryTodayBean> items = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public HistoryTodayAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<HistoryTodayBean> data) {
        items.clear();
        items.addAll(data);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemHistoryTodayBinding.inflate(LayoutInflater.from(context), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        HistoryTodayBean item = items.get(position);
        holder.binding.tvYear.setText(item.getYear());
        holder.binding.tvTitle.setText(item.getTitle());
        holder.binding.tvContent.setText(item.getContent());
        holder.binding.getRoot().setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(item, holder.getAdapterPosition());
        });
        holder.binding.ivShare.setOnClickListener(v -> {
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_TEXT, item.getYear() + " " + item.getTitle() + "\n" + item.getContent());
            context.startActivity(Intent.createChooser(send, item.getTitle()));
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ItemHistoryTodayBinding binding;

        ViewHolder(ItemHistoryTodayBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
