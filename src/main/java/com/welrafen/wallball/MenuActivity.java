/*
 * Shows the start menu and sends its three buttons to the game, list and help screens with a
 * shared slide-in transition. onCreate sets up AppConnect and reads the remote "isOpen" setting,
 * which decides whether back shows a quit pop-up ad or just finishes. onDestroy closes AppConnect.
 */
package com.welrafen.wallball;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import cn.waps.AppConnect;

import com.welrafen.wallball.ad.QuitPopAd;

public class MenuActivity extends Activity {
	private String isOpen;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);
		AppConnect.getInstance("YOUR_APP_ID", "xiaomi",
				this);
		// Only the exact string "0" enables the pop-up in onBackPressed; any other value,
		// including the default, finishes directly.
		isOpen = AppConnect.getInstance(this).getConfig("isOpen",
				"defaultValue");

	}

	public void doClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.startTv:
			intent.setClass(this, MainActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out2);
			break;
		case R.id.myGameTv:
			intent.setClass(this, GameListActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out2);
			break;
		case R.id.helpTv:
			intent.setClass(this, HelpActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.slide_up_in, R.anim.slide_down_out2);
			break;
		}
	}

	@Override
	public void onBackPressed() {
		if ("0".equals(isOpen)) {
			QuitPopAd.getInstance().show(this);
		} else {
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		AppConnect.getInstance(this).close();
		super.onDestroy();
	}
}
