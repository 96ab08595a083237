package com.garlatix.almanac;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.SmartInterstitialSDK.core.InterstitialTriggerPolicy;
import com.garlatix.almanac.databinding.ActivityLuckyDateBinding;
import com.garlatix.almanac.databinding.DialogSavedDatePlanBinding;
import com.garlatix.almanac.databinding.ItemLuckyDateCardBinding;
import com.garlatix.almanac.reminder.SavedDatePlan;
import com.garlatix.almanac.reminder.SavedDatePlanPrefs;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 择吉日: the scored days of the next 60 days for the chosen matters; a day can be saved as a
 * plan with reminders. Extras: DateSelectionRepository.EXTRA_START_DATE (ISO date) and
 * EXTRA_SELECTED_MATTERS (string list).
 */
public class LuckyDateActivity extends AppCompatActivity {
    private static final int REQUEST_MORE_MATTERS = 1;

    private final DateSelectionRepository repository = new DateSelectionRepository();
    private final SavedDatePlanPrefs planPrefs = new SavedDatePlanPrefs();
    private ActivityLuckyDateBinding binding;
    private List<DateSelectionRepository.LuckyDateInfo> dates;
    private List<String> matters = new ArrayList<>();
    private boolean bestFirst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLuckyDateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        String start = getIntent().getStringExtra(DateSelectionRepository.EXTRA_START_DATE);
        dates = repository.buildLuckyDates(start == null ? null : LocalDate.parse(start));
        List<String> extraMatters = getIntent().getStringArrayListExtra(DateSelectionRepository.EXTRA_SELECTED_MATTERS);
        if (extraMatters != null) matters = repository.cleanMatters(extraMatters);

        binding.backButton.setOnClickListener(v -> finish());
        binding.categoryMarry.setOnClickListener(v -> search(Collections.singletonList("结婚")));
        binding.categoryMove.setOnClickListener(v -> search(Collections.singletonList("搬家")));
        binding.categoryOpen.setOnClickListener(v -> search(Collections.singletonList("开业")));
        binding.categoryTravel.setOnClickListener(v -> search(Collections.singletonList("出行")));
        binding.categoryMore.setOnClickListener(v -> openMoreMatters());
        binding.filterMore.setOnClickListener(v -> openMoreMatters());
        binding.filterRecent.setOnClickListener(v -> {
            bestFirst = false;
            render();
        });
        binding.filterBest.setOnClickListener(v -> {
            bestFirst = true;
            render();
        });
        binding.searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return false;
            search(Collections.singletonList(v.getText().toString()));
            return true;
        });
        render();
    }

    private void search(List<String> newMatters) {
        matters = repository.cleanMatters(newMatters);
        render();
        SmartInterstitialManager.getInstance().showIfNeeded(this, InterstitialTriggerPolicy.GOOD_DATE_SEARCHED);
    }

    private void openMoreMatters() {
        startActivityForResult(new Intent(this, LuckyDateMoreActivity.class)
                .putStringArrayListExtra(DateSelectionRepository.EXTRA_SELECTED_MATTERS, new ArrayList<>(matters)),
                REQUEST_MORE_MATTERS);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_MORE_MATTERS && resultCode == RESULT_OK && data != null) {
            search(data.getStringArrayListExtra(DateSelectionRepository.EXTRA_SELECTED_MATTERS));
        }
    }

    private void render() {
        binding.titleText.setText(matters.isEmpty() ? "择吉日" : "择吉日 · " + String.join("、", matters));
        List<DateSelectionRepository.LuckyDateInfo> shown = repository.filterDates(dates, matters, bestFirst);
        binding.listContainer.removeAllViews();
        binding.emptyText.setVisibility(shown.isEmpty() ? View.VISIBLE : View.GONE);
        for (DateSelectionRepository.LuckyDateInfo info : shown) {
            ItemLuckyDateCardBinding card = ItemLuckyDateCardBinding.inflate(getLayoutInflater(), binding.listContainer, false);
            card.ribbonText.setText(info.score >= 95 ? "上吉" : "吉");
            card.dateText.setText(info.displayDate);
            card.weekdayText.setText(info.weekday);
            card.lunarText.setText(info.lunar);
            card.ganzhiText.setText(info.ganzhi);
            card.scoreText.setText(String.valueOf(info.score));
            card.starText.setText(info.score >= 95 ? "★★★" : info.score >= 90 ? "★★" : "★");
            for (String tag : info.tags) {
                TextView chip = new TextView(this);
                chip.setText(tag);
                chip.setPadding(0, 4, 16, 4);
                card.tagContainer.addView(chip);
            }
            card.actionButton.setOnClickListener(v -> showSaveDialog(info));
            binding.listContainer.addView(card.getRoot());
        }
    }

    private void showSaveDialog(DateSelectionRepository.LuckyDateInfo info) {
        DialogSavedDatePlanBinding form = DialogSavedDatePlanBinding.inflate(getLayoutInflater());
        form.planCategoryEdit.setText(repository.planCategory(matters, info));
        form.reminderOneDay.setChecked(true);
        new AlertDialog.Builder(this)
                .setTitle("保存到我的吉日计划")
                .setView(form.getRoot())
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.important_day_save, (dialog, which) -> {
                    List<Integer> offsets = new ArrayList<>();
                    if (form.reminderOneDay.isChecked()) offsets.add(1);
                    if (form.reminderSevenDays.isChecked()) offsets.add(7);
                    int[] offsetDays = new int[offsets.size()];
                    for (int i = 0; i < offsetDays.length; i++) offsetDays[i] = offsets.get(i);
                    String category = form.planCategoryEdit.getText().toString();
                    if (category.trim().isEmpty()) category = repository.planCategory(matters, info);
                    planPrefs.add(this, SavedDatePlan.create(category, info.date.toString(),
                            form.planNoteEdit.getText().toString(), offsetDays));
                    Toast.makeText(this, "已保存", Toast.LENGTH_SHORT).show();
                    SmartInterstitialManager.getInstance().showIfNeeded(this, InterstitialTriggerPolicy.GOOD_DATE_SAVED);
                })
                .show();
    }
}
