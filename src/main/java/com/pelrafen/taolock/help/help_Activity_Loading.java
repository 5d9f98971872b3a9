package com.pelrafen.taolock.help;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.pelrafen.taolock.R;

/**
 * 帮助引导的加载页: shown for about a second, then opens the tutorial (help_Activity_Lock) and
 * finishes.
 */
public class help_Activity_Loading extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.help_activity_loading);

		new Handler().postDelayed(new Runnable() {
			public void run() {
				startActivity(new Intent(help_Activity_Loading.this, help_Activity_Lock.class));
				finish();
			}
		}, 1000);
	}
}
