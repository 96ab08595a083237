package com.tt.mycalendar.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.mycalendar.databinding.AdapterLuckyHomeBinding;

import java.util.List;

/**
 * The 宜 matters in groups, the saved ones (常用) first. A tap opens a matter; in edit mode a tap
 * saves it, or, in 常用, removes it.
 */
public class LuckyHomeAdapter extends BaseAdapter<LuckyHomeAdapter.ViewHolder> {
    public interface OnClickLucyListener {
        void onClickLucy(String tag);

        void onAddLucy(String tag);

        void onDelLucy(int position);
    }

    private static final String CHANG_YONG = "常用";
    private final Context context;
    private List<LuckyItem> items;
    private OnClickLucyListener onClickLucyListener;
    private boolean editable;

    public LuckyHomeAdapter(Context context) {
        this.context = context;
    }

    public void setOnClickLucyListener(OnClickLucyListener listener) {
        onClickLucyListener = listener;
    }

    public boolean getEditable() {
        return editable;
    }

    public void setEditable(boolean editable) {
        this.editable = editable;
    }

    /** Keeps the caller's list, so the caller's later changes show after a notify. */
    public void setData(List<LuckyItem> data) {
        items = data;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterLuckyHomeBinding binding = AdapterLuckyHomeBinding.inflate(LayoutInflater.from(context), parent, false);
        binding.rvItem.setLayoutManager(new GridLayoutManager(context, 4));
        return withLongClick(new ViewHolder(binding));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        LuckyItem group = items.get(position);
        boolean changYong = CHANG_YONG.equals(group.getIndex());
        holder.binding.tvIndex.setText(group.getIndex());
        holder.binding.tvChangYong.setVisibility(changYong && group.getItems().isEmpty() ? View.VISIBLE : View.GONE);
        holder.binding.tvChangYong.setText("长按进入编辑，点击事项加入常用");
        holder.binding.rvItem.setAdapter(new MatterAdapter(group.getItems(), changYong, holder.itemView));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final AdapterLuckyHomeBinding binding;

        ViewHolder(AdapterLuckyHomeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /** The matters of one group; a long press on one counts as a long press on its row. */
    private class MatterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final List<String> matters;
        private final boolean changYong;
        private final View row;

        MatterAdapter(List<String> matters, boolean changYong, View row) {
            this.matters = matters;
            this.changYong = changYong;
            this.row = row;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            TextView view = new TextView(context);
            int padding = (int) (8 * context.getResources().getDisplayMetrics().density);
            view.setPadding(padding, padding, padding, padding);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            String matter = matters.get(position);
            ((TextView) holder.itemView).setText(editable ? matter + (changYong ? " −" : " ＋") : matter);
            holder.itemView.setOnClickListener(v -> {
                if (onClickLucyListener == null) return;
                if (!editable) onClickLucyListener.onClickLucy(matter);
                else if (changYong) onClickLucyListener.onDelLucy(holder.getAdapterPosition());
                else onClickLucyListener.onAddLucy(matter);
            });
            holder.itemView.setOnLongClickListener(v -> row.performLongClick());
        }

        @Override
        public int getItemCount() {
            return matters.size();
        }
    }
}
