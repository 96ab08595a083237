/*
 * Tool tab built on BaseFragment's template: getLayoutId supplies the layout, initView looks up
 * the rows, texts and switch, and initListener wires them. Most rows open WebViewActivity with a
 * page address passed in the "web_url" extra, the feedback text launches an email send intent
 * through a chooser, and the switch shows and stores the push setting kept in MyApplication.
 * initListener needs initView to have run first, because it dereferences every field that initView
 * assigns.
 */
package quamero.rili.a.ui.home;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.garlatix.almanac.MyApplication;
import com.garlatix.almanac.adsdk.GMAdUtils;
import com.garlatix.almanac.webview.WebViewActivity;

import quamero.rili.a.R;

public class ToolFragment extends BaseFragment {
    /**
     * Attaches an empty arguments bundle, so the fragment carries no per-instance parameters.
     */
    public static ToolFragment newInstance() {

        Bundle args = new Bundle();

        ToolFragment fragment = new ToolFragment();
        fragment.setArguments(args);
        return fragment;
    }

    LinearLayout frag_find_ll_ls;
    LinearLayout frag_tool_ll_sl;
    LinearLayout frag_tool_ll_bmi;
    TextView textViewxy;
    TextView textViewys;
    TextView textViewfk;

    Switch switch1;

    @Override
    public void initView(View rootView) {
        Log.d("GMAdUtils", "ToolFragment   ");
        showcp2();
        frag_find_ll_ls = (LinearLayout) rootView.findViewById(R.id.frag_find_ll_ls);
        frag_tool_ll_sl = (LinearLayout) rootView.findViewById(R.id.frag_tool_ll_sl);
        frag_tool_ll_bmi = (LinearLayout) rootView.findViewById(R.id.frag_tool_ll_bmi);

        textViewxy = (TextView) rootView.findViewById(R.id.textViewxy);
        textViewys = (TextView) rootView.findViewById(R.id.textViewys);
        textViewfk = (TextView) rootView.findViewById(R.id.textViewfk);
        // The banner container frame is kept in ad.
        ad = (FrameLayout) rootView.findViewById(R.id.frag_sport_fl_banner);
        switch1 = (Switch) rootView.findViewById(R.id.switch1);

    }

    private FrameLayout ad;
    /**
     * Shows a full-screen video ad through GMAdUtils for the given app and code IDs, then
     * increments the shared MyApplication.scp counter.
     */
    private void showFullVideoAd(){
        GMAdUtils.showfullVedioGM(getActivity(),"YOUR_AD_APP_ID" ,"YOUR_AD_CODE_ID");
        MyApplication.scp++;
    }

    @Override
    public void initData() {

    }


    @Override
    public void initListener() {
        // Each click builds a fresh intent; requireContext and requireActivity throw
        // IllegalStateException if the fragment is no longer attached.
        frag_find_ll_ls.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent15 = new Intent(requireContext(), WebViewActivity.class);
                intent15.putExtra("web_url", "http://yun.zhwnl.cn/history_day_new.html");
                requireActivity().startActivity(intent15);
            }
        });
        frag_tool_ll_sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_sl = new Intent(requireContext(), WebViewActivity.class);
                intent_sl.putExtra("web_url", "https://mmp.51wnl-cq.com/wnl_dsr/index.html");
                requireActivity().startActivity(intent_sl);
            }
        });
        frag_tool_ll_bmi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent_bmi = new Intent(requireContext(), WebViewActivity.class);
                intent_bmi.putExtra("web_url", "https://cn.onlinebmicalculator.com/");
                requireActivity().startActivity(intent_bmi);
            }
        });

        textViewxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent15 = new Intent(requireContext(), WebViewActivity.class);
                intent15.putExtra("web_url", "https://www.calendar-app.example/rilixy2.html");
                requireActivity().startActivity(intent15);
            }
        });

        textViewfk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String[] tos = {"feedback@calendar-app.example"};
                String subject = "这是邮件的主题部分";
                String content = "这是邮件的正文部分";

                // The message/rfc822 type limits the chooser to apps that handle email; the same
                // address array is used both as recipient and as CC.
                Intent intent = new Intent(Intent.ACTION_SEND);
                intent.setType("message/rfc822"); // 设置邮件格式
                intent.putExtra(Intent.EXTRA_EMAIL, tos); // 接收人
                intent.putExtra(Intent.EXTRA_CC, tos); // 抄送人
                intent.putExtra(Intent.EXTRA_SUBJECT, subject); // 主题
                intent.putExtra(Intent.EXTRA_TEXT, content); // 正文

                // The chooser makes the user pick an app each time instead of using a saved
                // default.
                startActivity(Intent.createChooser(intent, "请选择邮件类应用"));

            }
        });
        textViewys.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent15 = new Intent(requireContext(), WebViewActivity.class);
                intent15.putExtra("web_url", "https://www.calendar-app.example/riliyinsi2.html");
                requireActivity().startActivity(intent15);
            }
        });
        // The saved state is applied before the listener is attached, so this initial sync does
        // not call setPush again.
        switch1.setChecked(MyApplication.getPush() );
        // Every toggle writes the new state straight through MyApplication.setPush.
        switch1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                MyApplication.setPush(isChecked);
            }
        });

    }


    @Override
    public int getLayoutId() {
        return R.layout.fragment_tool;
    }

    /**
     * Only delegates to the base class; showing or hiding the tab triggers no reload.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
    }


    private void showcp2() {

    }
}
