package com.garlatix.almanac;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlatix.almanac.databinding.ActivityLuckyDateMoreBinding;

import java.util.ArrayList;

/** 选择事项：按分组勾选事项，可搜索；确定后把所选事项交回择吉日页。 */
public class LuckyDateMoreActivity extends AppCompatActivity {
    private final DateSelectionRepository repository = new DateSelectionRepository();
    private ActivityLuckyDateMoreBinding binding;
    private final ArrayList<String> selected = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLuckyDateMoreBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        ArrayList<String> given = getIntent().getStringArrayListExtra(DateSelectionRepository.EXTRA_SELECTED_MATTERS);
        if (given != null) selected.addAll(repository.cleanMatters(given));

        binding.backButton.setOnClickListener(v -> finish());
        binding.resetButton.setOnClickListener(v -> {
            selected.clear();
            render();
        });
        binding.confirmButton.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra(
                    DateSelectionRepository.EXTRA_SELECTED_MATTERS, selected));
            finish();
        });
        binding.searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                render();
            }
        });
        render();
    }

    private void render() {
        String query = binding.searchEdit.getText().toString().trim();
        binding.subtitleText.setText(selected.isEmpty() ? "请选择要办的事" : "已选：" + String.join("、", selected));
        binding.groupContainer.removeAllViews();
        for (DateSelectionRepository.MatterGroup group : repository.matterGroups()) {
            TextView title = new TextView(this);
            title.setText(group.iconText + " " + group.title);
            title.setPadding(0, 16, 0, 4);
            binding.groupContainer.addView(title);
            for (DateSelectionRepository.MatterItem item : group.items) {
                if (!query.isEmpty() && !repository.matterMatches(item.title, query)) continue;
                CheckBox box = new CheckBox(this);
                box.setText(item.title);
                box.setChecked(selected.contains(item.title));
                box.setOnCheckedChangeListener((button, checked) -> {
                    if (checked && !selected.contains(item.title)) selected.add(item.title);
                    if (!checked) selected.remove(item.title);
                    binding.subtitleText.setText(selected.isEmpty() ? "请选择要办的事" : "已选：" + String.join("、", selected));
                });
                binding.groupContainer.addView(box);
            }
        }
    }
}
