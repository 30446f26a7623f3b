/*
 * Lazily created single instance that shows a quit confirmation dialog: the positive button
 * finishes the activity passed in, and the negative button only dismisses the dialog.
 */
package com.welrafen.wallball.ad;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

public class QuitPopAd {
	private static QuitPopAd instance;

	public static QuitPopAd getInstance() {
		if (instance == null) {
			instance = new QuitPopAd();
		}
		return instance;
	}

	/**
	 * context must be an Activity, because the positive button casts it to one.
	 */
	public void show(final Context context) {
		new AlertDialog.Builder(context).setTitle("退出游戏")
				.setMessage("确定要退出吗？")
				.setPositiveButton("退出", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						((Activity) context).finish();
					}
				}).setNegativeButton("取消", null).show();
	}
}
