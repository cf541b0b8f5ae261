/*
 * Base activity that hosts a web view. Subclasses supply the layout and get onPageLoaded after
 * each page finishes. onCreate configures the view's settings and attaches a page client, a
 * progress client and a script bridge named "apphost". A page start records currentUrl and shows
 * the progress bar; a page finish hides it, stamps lastLoadTime, sets pageLoaded and calls the
 * subclass. A timer created at the first page start runs on its own thread but posts each check
 * through handler, so the view is only touched on the main thread. onDestroy cancels that timer
 * and clears webView, which is why every posted runnable checks webView for null.
 */
package com.dorlenia.android.activity.base;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrobex.android.common.AndroidUtils;
import com.dorlenia.android.BuildFlags;
import com.dorlenia.android.widget.AppWebView;
import com.dorlenia.teachers.R;

import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("SetJavaScriptEnabled")
public abstract class WebBaseActivity extends BaseActivity {

	private static int loadDelayMs = 1000;

	protected final String tag = getClass().getSimpleName();
	protected AppWebView webView;

	private Handler handler = new Handler();

	private long lastLoadTime;

	private Timer refreshTimer;

	/**
	 * While true, back presses skip the stop-loading and history steps and go straight to the
	 * default behavior. Nothing in this class sets it to false; it is protected so subclasses can
	 * change it.
	 */
	protected boolean isFirstPage = true;

	private ProgressBar progressBar;

	/**
	 * URL of the most recent page start. The timer check and refreshCurrentPage compare the view's
	 * URL with it to tell whether the view is still on that page.
	 */
	private String currentUrl;

	/**
	 * Set on every finished page and never reset in this class.
	 */
	protected boolean pageLoaded;
	
	protected abstract int getLayoutResId();

	protected abstract void onPageLoaded(WebView view, String url);

	@Override
	public void onBackPressed() {
		// A visible progress bar is read as "a page is loading", so the first press cancels the
		// load and a later press steps back through history.
		if (!isFirstPage && webView != null) {
			if (progressBar != null && progressBar.getVisibility() == View.VISIBLE){
				webView.stopLoading();
				return;
			}
			if (webView.canGoBack()) {
				webView.goBack();
				return;
			}
		}
		super.onBackPressed();
	}

	public void onClickButtonWebBack(View view) {
		if (webView != null) {
			if (webView.canGoBack()) {
				webView.goBack();
			}
		}
		initTitleBar();
	}
	
	public void onClickButtonWebExit(View view) {
		finish();
	}

	public void onClickButtonWebForward(View view) {
		if (webView != null) {
			if (webView.canGoForward()) {
				webView.goForward();
			}
		}
		initTitleBar();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView must run before the lookups below. The layout must contain R.id.webView
		// as an AppWebView, or the cast fails.
		setContentView(getLayoutResId());
		
		webView = (AppWebView) findViewById(R.id.webView);

		webView.getRootView().setBackgroundColor(0xffffffff);

		progressBar = (ProgressBar) findViewById(R.id.progress);

		initTitleBar();

		if (webView != null) {

			final WebSettings webSettings = webView.getSettings();

			webSettings.setDomStorageEnabled(true);
			webSettings.setDatabaseEnabled(true);
			// Below API 19, the database path and default zoom are set explicitly. The path is
			// applied only when the helper returns a non-null directory.
			if (Build.VERSION.SDK_INT < 19) {
				String dbpath = AndroidUtils.getExternalDatabaseDir(this);
				if (dbpath != null) {
					webSettings.setDatabasePath(dbpath);
				}
				webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
			}
            
            webSettings.setJavaScriptEnabled(true);
            webSettings.setBuiltInZoomControls(false);
            webSettings.setLoadWithOverviewMode(true);
            webSettings.setUseWideViewPort(true);

			webView.setWebViewClient(new WebViewClient() {

				@Override
				public void onPageFinished(WebView view, String url) {
					super.onPageFinished(view, url);

					// Passing false for force is what actually changes the bar's visibility; see
					// setProgressVisible.
					setProgressVisible(false, false);

					recordLoadTime(loadDelayMs);

					initTitleBar();

					pageLoaded = true;
					onPageLoaded(view, url);

				}

				@Override
				public void onPageStarted(WebView view, String url, Bitmap favicon) {
					super.onPageStarted(view, url, favicon);

					initTitleBar();
					currentUrl = url;

					setProgressVisible(true, false);

					// The timer is created once per activity, at the first page start, and later
					// page starts reuse it. It first fires after 4000 ms and then every 3000 ms.
					if (refreshTimer == null) {
						refreshTimer = new Timer();
						refreshTimer.schedule(new TimerTask() {
							@Override
							public void run() {

								handler.post(new Runnable() {

									@Override
									public void run() {
										// A tick can already be queued when onDestroy clears
										// webView.
										if (webView != null) {

											// 判断刷新条件
											// 1. 目前没有正在刷新
											// 2. 当前页面和开始加载的页面一致
											// 3. 上次加载时间与当前时间相隔大于1500毫秒
											if (!webView.refreshing
													&& webView.getUrl() != null
													&& currentUrl != null
													&& webView.getUrl().equals(
															currentUrl)
													&& System.currentTimeMillis()
															- lastLoadTime > 1500L) {
												// Example: with the last load stamped at t=10000 ms
												// and a tick at t=12000, 2000 > 1500, so
												// lastLoadTime becomes 12000. A tick at t=13000
												// would fail the check (1000 ≤ 1500).
												recordLoadTime(0);
											}
										}
									}
								});
							}
						}, 4000, 3000);
					}
				}

				@Override
				public void onReceivedSslError(WebView view,
						SslErrorHandler handler, SslError error) {
					// Cancelling the handler stops loading the page that raised the certificate
					// error.
					handler.cancel();
				}

			});

			webView.setWebChromeClient(new WebChromeClient() {
				@Override
				public void onProgressChanged(WebView view, int newProgress) {
					if (progressBar != null) {
						// newProgress runs from 0 to 100 and is copied straight to the bar.
						progressBar.setProgress(newProgress);
					}
				}

			});

			// On API 17 and above, only the @JavascriptInterface methods of JsBridge can be called
			// from page scripts, as apphost.debug and apphost.postInfo.
			webView.addJavascriptInterface(new JsBridge(), "apphost");

			// In internal builds, tapping the title bar runs a script in the page. It sends the
			// page HTML, cookies, localStorage and sessionStorage to apphost.debug.
			if (BuildFlags.isInternalBuild) { // 调试用

				View titleBar = findViewById(R.id.title_bar);
				if (titleBar != null) {
					titleBar.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (webView != null) {
								String js = "javascript:"
										+ "var a=[],a2=[];for(i=0,l=localStorage.length;i<l;i++){a.push(localStorage.key(i)+'='+localStorage.getItem(localStorage.key(i)));};"
										+ "for(i=0,l=sessionStorage.length;i<l;i++) {a2.push(sessionStorage.key(i)+'='+sessionStorage.getItem(sessionStorage.key(i)));};"
										+ "apphost.debug(document.getElementsByTagName('html')[0].outerHTML+'\\n\\n'+'Cookies: '+document.cookie+'\\n\\n"
										+ "Local storage: '+a+'\\n\\n"
										+ "Session storage: '+a2);";

								webView.loadUrl(js);
							}
						}
					});
				}
			}

			// 内部版本在API level 19以上开启WebView debugging
			// 以便Chrome DevTools连接
			if (BuildFlags.isInternalBuild && Build.VERSION.SDK_INT >= 19) {
				// This is a static switch and applies to every web view in the process.
				WebView.setWebContentsDebuggingEnabled(true);
			}
		}
	}

	private void recordLoadTime(int delay) {
		lastLoadTime = System.currentTimeMillis();
	}

	/**
	 * Only calls with force false change the visibility; a forced call leaves the bar as it is.
	 */
	private void setProgressVisible(boolean visible, boolean force) {
		if (progressBar != null) {
			if (!force) {
				progressBar
						.setVisibility(visible ? View.VISIBLE : View.GONE);
			}
		}
	}

	@Override
	protected void onDestroy() {

		// The timer is cancelled before webView is cleared. Ticks already posted to handler still
		// run and then see null.
		if (refreshTimer != null) {
			refreshTimer.cancel();
			refreshTimer = null;
		}

		if (webView != null) {
			webView.loadData("", "text/html", "utf-8");
			webView = null;
		}

		super.onDestroy();
	}

	private void initTitleBar() {
		if (webView != null) {
		}
	}

	/**
	 * Bridge methods are called on a WebView background thread, so each one posts its view work
	 * through handler.
	 */
	class JsBridge {
		@JavascriptInterface
		public void debug(final String msg) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (webView != null) {
						String js = "javascript:"
								+ "";

						webView.loadUrl(js);
					}
				}
			});
		}

		@JavascriptInterface
		public void postInfo(String jsonStr) {

			// jsonStr is expected to hold an object with a "message" field. Any parse or runtime
			// exception is swallowed and nothing happens.
			Gson gson = new GsonBuilder().create();
			try {
				refreshCurrentPage(gson.fromJson(jsonStr, PostInfo.class).getMessage());
			} catch (Exception ex) {
			}
		}

		class PostInfo {
			private String message;

			public String getMessage() {
				return message;
			}

		}

		private void refreshCurrentPage(String message) {
			handler.post(new Runnable() {
				@Override
				public void run() {
					if (webView != null) {	//activity在执行webView操作时很可能已经被destroy
						// Acts only while the view still shows the page whose load started last.
						if (webView.getUrl().equals(currentUrl)) {
							setProgressVisible(false, true);
						}
					}
				}
			});
		}
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// webView must be non-null here; it restores the back/forward history saved in
		// onSaveInstanceState.
		webView.restoreState(savedInstanceState);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		webView.saveState(outState);
	}

}
