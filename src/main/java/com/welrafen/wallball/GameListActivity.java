/*
 * Shows the game list layout; back finishes it with the slide_up_in2 and slide_down_out transition
 * pair.
 */
package com.welrafen.wallball;

import android.app.Activity;
import android.os.Bundle;

public class GameListActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game_list);
	}

	@Override
	public void onBackPressed() {
		finish();
		// Called after finish so this pair replaces the default exit animation.
		overridePendingTransition(R.anim.slide_up_in2, R.anim.slide_down_out);
	}
}
