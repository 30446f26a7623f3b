/*
 * Hosts one round of the wall-ball game and its result screen. onCreate wires up the GameView,
 * registers this activity as its loss listener and shows a banner ad in a layout through
 * AppConnect. When the game reports a loss, the score screen replaces the game view and the best
 * score stored in preferences is updated. Replay hides the score screen and restarts the same
 * GameView, while back closes the activity with a slide animation.
 */
package com.welrafen.wallball;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.waps.AppConnect;

import com.welrafen.wallball.view.GameView;

public class MainActivity extends Activity implements
		GameView.LoseListener {
	private GameView gameView;
	private RelativeLayout lostLayout;
	private TextView scoreTv;
	private TextView bestTv;
	private SharedPreferences sp;
	/**
	 * The best score is kept as a decimal string under this key and compared by parsing both sides
	 * as floats.
	 */
	private String keyBest = "best1";

	private LinearLayout layout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_game);
		gameView = (GameView) findViewById(R.id.gameView);
		lostLayout = (RelativeLayout) findViewById(R.id.lostLayout);
		scoreTv = (TextView) findViewById(R.id.score);
		bestTv = (TextView) findViewById(R.id.best);

		gameView.setZOrderOnTop(true);// 使surfaceview放到最顶层
		gameView.getHolder().setFormat(PixelFormat.TRANSLUCENT);// 使窗口支持透明度
		gameView.setOnLoseListener(this);
		sp = getSharedPreferences("myGame", Context.MODE_PRIVATE);

		layout = (LinearLayout) findViewById(R.id.AdLinearLayout);

		AppConnect.getInstance(this).showBannerAd(this, layout);

	}

	@Override
	public void lose(final String score) {
		Log.i("pan", "lose");
		gameView.post(new Runnable() {
			@Override
			public void run() {
			
				lostLayout.setVisibility(View.VISIBLE);
				gameView.setVisibility(View.GONE);
				String best = sp.getString(keyBest, "");
				scoreTv.setText(score);
				if (!TextUtils.isEmpty(best)) {
					if (Float.valueOf(best) > Float.valueOf(score)) {
						bestTv.setText("最佳:" + best);
					} else {
						bestTv.setText("最佳:" + score);
						sp.edit().putString(keyBest, score)
								.commit();
					}
				} else {
					bestTv.setText("最佳:" + score);
					sp.edit().putString(keyBest, score)
							.commit();
				}

			}
		});
	}

	public void doClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			overridePendingTransition(R.anim.slide_up_in2,
					R.anim.slide_down_out);
			break;
		case R.id.replay:
			lostLayout.setVisibility(View.GONE);
			gameView.setVisibility(View.VISIBLE);
			gameView.reStart();
			break;
		}
	}

	@Override
	public void onBackPressed() {
		finish();
		overridePendingTransition(R.anim.slide_up_in2, R.anim.slide_down_out);
	}
}
