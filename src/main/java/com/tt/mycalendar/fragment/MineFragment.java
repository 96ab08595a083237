package com.tt.mycalendar.fragment;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import androidx.annotation.Nullable;

import com.tt.mycalendar.FeedBackActivity;
import com.tt.mycalendar.MyApplication;
import com.tt.mycalendar.databinding.FragmentMineBinding;
import com.tt.mycalendar.webview.WebViewActivity;
import com.weikaiyun.fragmentation.SupportFragment;

/**
 * Settings page with feedback, the push switch, the agreement and privacy pages, and the app
 * version.
 */
public class MineFragment extends SupportFragment {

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

        //推送通知
        binding.switch1.setChecked(MyApplication.getPush());
        // The switch state is set before this listener is added, so restoring it does not write
        // the push setting back.
        binding.switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                MyApplication.setPush(isChecked);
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

        //版本号
        try {
            // Any failure here, including a null activity, is caught, and the version text keeps
            // its layout default.
            binding.banben.setText(getVersionName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return binding.getRoot();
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
