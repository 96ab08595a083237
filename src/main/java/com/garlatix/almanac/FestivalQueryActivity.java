package com.garlatix.almanac;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.garlatix.almanac.SmartInterstitialSDK.SmartInterstitialManager;
import com.garlatix.almanac.SmartInterstitialSDK.core.InterstitialTriggerPolicy;
import com.garlatix.almanac.databinding.ActivityFestivalQueryBinding;

import java.time.LocalDate;

/**
 * 节日查询: every festival, legal holiday and solar term of this year, by filter, with the nearest
 * upcoming one on top.
 */
public class FestivalQueryActivity extends AppCompatActivity {
    private final FestivalLookupRepository repository = new FestivalLookupRepository();
    private ActivityFestivalQueryBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFestivalQueryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.titleText.setText(LocalDate.now().getYear() + "年节日");
        binding.backButton.setOnClickListener(v -> finish());
        binding.filterAll.setOnClickListener(v -> showFilter(FestivalLookupRepository.Filter.ALL));
        binding.filterTraditional.setOnClickListener(v -> showFilter(FestivalLookupRepository.Filter.TRADITIONAL));
        binding.filterLegal.setOnClickListener(v -> showFilter(FestivalLookupRepository.Filter.LEGAL));
        binding.filterSolarTerm.setOnClickListener(v -> showFilter(FestivalLookupRepository.Filter.SOLAR_TERM));
        showHero(repository.nearestUpcomingItem());
        showFilter(FestivalLookupRepository.Filter.ALL);
        SmartInterstitialManager.getInstance().showIfNeeded(this, InterstitialTriggerPolicy.FESTIVAL_LOOKED_UP);
    }

    private void showHero(FestivalLookupRepository.FestivalItem item) {
        binding.heroPanel.setVisibility(item == null ? View.GONE : View.VISIBLE);
        if (item == null) return;
        binding.heroScopeText.setText("最近的节日");
        binding.heroTitleText.setText(item.title);
        binding.heroSolarText.setText(item.solarDate);
        binding.heroLunarText.setText(item.lunarDate);
        binding.heroPrimaryTag.setText(item.tag);
        binding.heroSecondaryTag.setText(item.subtitle);
        binding.heroImage.setImageResource(repository.matchHeroIcon(item.title));
    }

    private void showFilter(FestivalLookupRepository.Filter filter) {
        binding.listContainer.removeAllViews();
        for (FestivalLookupRepository.FestivalItem item : repository.filterItems(filter)) {
            LinearLayout row = new LinearLayout(this);
            row.setPadding(0, 12, 0, 12);
            ImageView icon = new ImageView(this);
            icon.setImageResource(item.illustrationRes);
            int size = (int) (40 * getResources().getDisplayMetrics().density);
            row.addView(icon, new LinearLayout.LayoutParams(size, size));
            TextView text = new TextView(this);
            text.setText(item.title + "  " + item.tag + "\n" + item.solarDate + " · " + item.lunarDate);
            text.setPadding(24, 0, 0, 0);
            row.addView(text);
            binding.listContainer.addView(row);
        }
    }
}
