/*
 * Stand-in for the ad SDK cn.waps.AppConnect, which no package registry serves. It shows no ads
 * and reaches no server: the banner is a plain placeholder view, and the online parameters are
 * read from the app's own SharedPreferences file "AppConnect", where nothing but a run sets them.
 */
package cn.waps;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class AppConnect {
	private static AppConnect instance;
	private Context context;

	private AppConnect(Context context) {
		this.context = context.getApplicationContext();
	}

	public static AppConnect getInstance(String appId, String channel,
			Context context) {
		instance = new AppConnect(context);
		return instance;
	}

	public static AppConnect getInstance(Context context) {
		if (instance == null) {
			instance = new AppConnect(context);
		}
		return instance;
	}

	public void showBannerAd(Context context, LinearLayout layout) {
		TextView banner = new TextView(context);
		banner.setText("广告");
		banner.setGravity(Gravity.CENTER);
		banner.setTextColor(Color.BLACK);
		banner.setBackgroundColor(Color.LTGRAY);
		layout.addView(banner, new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, 100));
	}

	public String getConfig(String key, String defaultValue) {
		return context.getSharedPreferences("AppConnect", Context.MODE_PRIVATE)
				.getString(key, defaultValue);
	}

	public void close() {
		instance = null;
	}
}
