package com.garlatix.almanac.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.garlatix.almanac.databinding.ActivityWebViewBinding;

/**
 * Shows the page of extra "web_url" (titled by "web_title"), with a load progress bar and an error
 * panel whose retry reloads it.
 */
public class WebViewActivity extends AppCompatActivity {
    private ActivityWebViewBinding binding;
    private WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityWebViewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        setTitle(getIntent().getStringExtra("web_title"));

        webView = new WebView(this);
        binding.flPublicWebContainer.addView(webView);
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                binding.progressWebview.setProgress(newProgress);
                binding.progressWebview.setVisibility(newProgress >= 100 ? View.GONE : View.VISIBLE);
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.webErrorPanel.setVisibility(View.GONE);
            }

            @Override
            public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
                if (request.isForMainFrame()) binding.webErrorPanel.setVisibility(View.VISIBLE);
            }
        });
        binding.webErrorRetry.setOnClickListener(v -> webView.reload());
        webView.loadUrl(getIntent().getStringExtra("web_url"));
    }

    @Override
    protected void onDestroy() {
        binding.flPublicWebContainer.removeAllViews();
        webView.destroy();
        super.onDestroy();
    }
}
