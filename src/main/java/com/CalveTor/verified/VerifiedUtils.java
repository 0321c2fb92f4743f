/*
 * Runs the play-time gate for an underage user. It stores the given state in Setting, then shows
 * an exit dialog if today's play time is used up or if the clock is in the 22:00 to 08:00 window.
 * Otherwise it starts the one-minute timing loop in VerifiedUserUtils.
 */
package com.CalveTor.verified;

import android.app.Activity;

import com.CalveTor.dialog.DialogInterface;
import com.CalveTor.dialog.DialogUtils;
import com.CalveTor.log.LogUtils;
import com.CalveTor.sdk.Setting;
import com.CalveTor.utils.ToastUtils;

public class VerifiedUtils {
	public void verified(Activity context, VerifiedUserState state) {
		LogUtils.log("防沉迷模式开启");
		Setting.curVerifiedUserState = state;
		if (VerifiedUserUtils.isExceedingTime()) {
			ToastUtils.show("超过游戏时长");
			if (GameTimeUtils.isIsHoliday()) {
				DialogUtils.ShowDialog(context, true, "根据《网络游戏防沉迷系统开发标准》"
						+ "，未成年人法定节假日每日在线时长不得超过3小时", "退出游戏", null, new DialogInterface() {

					@Override
					public void onPositiveClick() {
						System.exit(0);
					}
				});
			} else {
				DialogUtils.ShowDialog(context, true, "根据《网络游戏防沉迷系统开发标准》" + "，未成年人工作日每日在线时长不得超过1.5小时",
						"退出游戏", null, new DialogInterface() {

							@Override
							public void onPositiveClick() {
								System.exit(0);
							}
						});
			}
		} else if (VerifiedUserUtils.isProhibitLoginTime()) {
			DialogUtils.ShowDialog(context, true, "根据《网络游戏防沉迷系统开发标准》" + "，未成年人每日22时到次日8时禁止登录",
					"退出游戏", null, new DialogInterface() {

						@Override
						public void onPositiveClick() {
							System.exit(0);
						}
					});
		} else {
			GameTimeUtils.GetTodayGameTime();
			// The flag keeps repeated verified calls from posting a second timing loop onto the
			// handler.
			if (!VerifiedUserUtils.isStartGameTiming) {
				VerifiedUserUtils.isStartGameTiming = true;
				VerifiedUserUtils.StartGameTiming();
			}
		}
	}

}
