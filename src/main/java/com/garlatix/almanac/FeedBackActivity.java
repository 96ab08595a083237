package com.garlatix.almanac;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.garlatix.almanac.databinding.ActivityFeedBackBinding;

/** 意见反馈页：说明反馈方式，返回按钮关闭页面。 */
public class FeedBackActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityFeedBackBinding binding = ActivityFeedBackBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        binding.btnBack.setOnClickListener(v -> finish());
    }
}
