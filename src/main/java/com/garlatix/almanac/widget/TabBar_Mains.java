package com.garlatix.almanac.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.garlatix.almanac.R;
import com.garlatix.almanac.databinding.TabbarMainsBinding;

/**
 * One tab of the home's bottom bar: an icon over a name; the selected tab shows its accent.
 */
public class TabBar_Mains extends LinearLayout {
    private final TabbarMainsBinding binding;

    public TabBar_Mains(Context context, AttributeSet attrs) {
        super(context, attrs);
        binding = TabbarMainsBinding.inflate(LayoutInflater.from(context), this, true);
        setSelected(false);
    }

    public void setName(String name) {
        binding.nameTabbar.setText(name);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        binding.iconTabbar.setImageResource(selected ? R.drawable.tab_icon_selected : R.drawable.tab_icon_normal);
        binding.nameTabbar.setTextColor(ContextCompat.getColor(getContext(),
                selected ? R.color.brand_primary_dark : R.color.text_tertiary));
    }
}
