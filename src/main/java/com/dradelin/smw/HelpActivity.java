/*
 * Shows the game's help page in a WebView, with a progress bar that restarts from zero on every
 * load and is hidden once loading reaches 100 percent.
 */
package com.dradelin.smw;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

public class HelpActivity extends Activity {

	
	private WebView webView;
	private ProgressBar pbarLoading;
	
	
	private void loadUrl(String url){
		pbarLoading.setProgress(0);
		pbarLoading.setVisibility(View.VISIBLE);
		webView.loadUrl(url);
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.game_help);

		pbarLoading = (ProgressBar)findViewById(R.id.loading_progress);
		pbarLoading.setMax(100);
		pbarLoading.setProgress(0);

		webView = (WebView)findViewById(R.id.web_view);
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
		webView.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				super.onProgressChanged(view, newProgress);
				pbarLoading.setProgress( newProgress );
				if(newProgress == 100)
					pbarLoading.setVisibility(View.GONE);
			}
		});
		// Returning true after loadUrl keeps every followed link inside this WebView and routes it
		// through loadUrl, so the progress bar reappears from zero for each page.
		webView.setWebViewClient(new WebViewClient() {
			
			@Override
		      public boolean shouldOverrideUrlLoading(WebView view, String url) {
		    	  HelpActivity.this.loadUrl(url);
		          return true;
		      }
		});
		loadUrl("https://games-studio.example/help/");
	}
	
	@Override
	public void onBackPressed() {
		setResult(RESULT_OK);
		this.finish();
	}
	
}
