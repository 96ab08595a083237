package com.garlatix.almanac.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.garlatix.almanac.AuspiciousHourActivity;
import com.garlatix.almanac.FeedBackActivity;
import com.garlatix.almanac.FestivalQueryActivity;
import com.garlatix.almanac.LuckyDateActivity;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.databinding.FragmentMineBinding;
import com.garlatix.almanac.reminder.ReminderPrefs;
import com.garlatix.almanac.reminder.ReminderSettingsActivity;
import com.garlatix.almanac.reminder.SavedDatePlan;
import com.garlatix.almanac.reminder.SavedDatePlanPrefs;
import com.garlatix.almanac.splash.AdStrategyManager;
import com.garlatix.almanac.utils.WeChatMiniProgramLauncher;
import com.garlatix.almanac.webview.WebViewActivity;
import com.weikaiyun.fragmentation.SupportFragment;

import java.util.List;

/**
 * Settings page with feedback, the push switch, the agreement and privacy pages, and the app
 * version.
 */
public class ProfileCenterFragment extends SupportFragment {

    FragmentMineBinding binding;

    /**
     * The layout is inflated without the container. The root returned here is attached by the
     * fragment framework.
     */
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // 1. 使用 Binding 加载布局
        binding = FragmentMineBinding.inflate(getLayoutInflater());
        // 2. 通过 binding 访问组件
        binding.llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), FeedBackActivity.class);
                startActivity(intent);
            }
        });

        //打开邮箱
        binding.llFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // EXTRA_EMAIL and EXTRA_CC take a String array, not a single String. The same
                // address is used for both.
                final String[] sendTo = {"feedback@mail.example"};
                String subject = "这是邮件的主题部分";
                String body = "这是邮件的正文部分";
                // The message/rfc822 type together with the chooser below narrows the offered apps
                // to those that declare mail handling.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822"); // 类型这么写
                intent.putExtra(Intent.EXTRA_EMAIL, sendTo); //收件人邮箱地址
                intent.putExtra(Intent.EXTRA_CC, sendTo); //抄送
                intent.putExtra(Intent.EXTRA_SUBJECT, subject); //邮件主题
                intent.putExtra(Intent.EXTRA_TEXT, body); //邮件正文

                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
            }
        });

        //用户协议
        binding.xieyi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(requireContext(), WebViewActivity.class);
                // The key "web_url" must match the key WebViewActivity reads.
                intent.putExtra("web_url", "https://www.app-docs.example/rilixy2.html");
                requireActivity().startActivity(intent);
            }
        });

        //隐私政策
        binding.yinsi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW); // Action: 告诉系统执行什么动作（VIEW=查看）
                // This page opens in an external app through ACTION_VIEW, not in WebViewActivity.
                // startActivity throws if no app can handle the link.
                intent.setData(Uri.parse("https://www.app-docs.example/riliyinsi2.html"));
                startActivity(intent);
            }
        });

        binding.toolGoodHour.setOnClickListener(v -> startActivity(new Intent(requireContext(), AuspiciousHourActivity.class)));
        binding.toolGoodDay.setOnClickListener(v -> startActivity(new Intent(requireContext(), LuckyDateActivity.class)));
        binding.toolFestival.setOnClickListener(v -> startActivity(new Intent(requireContext(), FestivalQueryActivity.class)));
        binding.toolBloodPressure.setOnClickListener(v -> WeChatMiniProgramLauncher.openBloodPressureMiniProgram(requireContext()));
        binding.toolWechatSteps.setOnClickListener(v -> WeChatMiniProgramLauncher.openWeChatStepsMiniProgram(requireContext()));
        View.OnClickListener openMyDays = v -> startActivity(new Intent(requireContext(), ReminderSettingsActivity.class)
                .putExtra(ReminderSettingsActivity.EXTRA_ENTRY_SOURCE, "mine_my_days"));
        binding.myDaysCard.setOnClickListener(openMyDays);
        binding.myDaysAction.setOnClickListener(openMyDays);
        GMAdUtils.iniAdFeed(requireActivity(), binding.feedBottom,
                AdStrategyManager.getCodeId(requireContext(), AdStrategyManager.AdScene.FEED),
                AdStrategyManager.getBackupCodeId(AdStrategyManager.AdScene.FEED));

        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Saved days and plans change on other screens, so both summaries are read again here.
        binding.myDaysSummary.setText(ReminderPrefs.getNextAnniversarySummary(requireContext()));
        binding.myDaysDesc.setText("共 " + ReminderPrefs.getAnniversaries(requireContext()).size() + " 个重要日");
        List<SavedDatePlan> plans = new SavedDatePlanPrefs().list(requireContext());
        binding.goodDatePlansCard.setVisibility(plans.isEmpty() ? View.GONE : View.VISIBLE);
        binding.goodDatePlansContainer.removeAllViews();
        for (SavedDatePlan plan : plans) {
            TextView line = new TextView(requireContext());
            line.setText(plan.dateIso + "  " + plan.category + (plan.note.isEmpty() ? "" : " · " + plan.note));
            line.setPadding(0, 8, 0, 8);
            binding.goodDatePlansContainer.addView(line);
        }
    }

    //版本号
    private String getVersionName() throws Exception {
        // 获取packagemanager的实例
        PackageManager packageManager = getActivity().getPackageManager();
        // getPackageName()是当前应用的包名
        PackageInfo packInfo = packageManager.getPackageInfo(getActivity().getPackageName(), 0);
        String version = packInfo.versionName;
        return version;
    }
}
