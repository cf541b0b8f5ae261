/*
 * Shows the splash layout, waits 2.5 seconds, fades the whole content out over 1.5 seconds and
 * then finishes itself. On internal builds the text view first gets a test-version label. A
 * Handler created in onCreate schedules the fade, and the animation listener's end callback closes
 * the activity.
 */
package com.dorlenia.android.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.TextView;

import com.dorlenia.android.BuildFlags;
import com.dorlenia.teachers.R;

public class SplashActivity extends Activity {

	private static final String TAG = SplashActivity.class.getName();

	public static void start(Context ctx) {
		Intent intent = new Intent(ctx, SplashActivity.class);
		ctx.startActivity(intent);
	}

	private ViewPager viewPager = null;

	/**
	 * Fades view from alpha 1 to 0 over 1500 ms, speeding up towards the end, and starts after
	 * delay ms. onStart and onEnd are optional; a null callback is skipped.
	 */
	private void fadeOut(View view, long delay, final Runnable onStart, final Runnable onEnd) {
		final AlphaAnimation a = new AlphaAnimation(1, 0);

		a.setDuration(1500);
		a.setInterpolator(new AccelerateInterpolator());
		a.setStartOffset(delay);
		a.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationEnd(Animation animation) {
				if (onEnd != null) {
					onEnd.run();
				}
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

			@Override
			public void onAnimationStart(Animation animation) {
				if (onStart != null) {
					onStart.run();
				}
			}
		});

		// Fill-after keeps the view at alpha 0 once the animation ends, so it does not jump back
		// to full opacity before finish takes effect.
		a.setFillAfter(true);
		view.startAnimation(a);
	}

	private Runnable finishAction = new Runnable() {
		@Override
		public void run() {
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);

		// android.R.id.content is the parent of the layout set above, so fading it fades the whole
		// screen.
		final View content = findViewById(android.R.id.content);
		if (BuildFlags.isInternalBuild) {
			TextView textView = (TextView) findViewById(R.id.text);
			textView.setText("测试版本 1.1.051218");
		}

		// The Handler is created on the UI thread, so its callback runs there. Timeline: 2500 ms
		// wait plus 1500 ms fade, so the activity finishes about 4 seconds after onCreate.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				fadeOut(content, 0, null, new Runnable() {
					@Override
					public void run() {
						finish();
					}
				});
			}
		}, 2500);
	}
}
