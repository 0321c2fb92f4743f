/*
 * Enforces play-time and payment limits for underage users. A lazily built singleton holds two
 * things: the Activity given to Init, which the dialogs use, and a Handler that both the
 * one-minute timing loop and the payment checks post messages to. StartGameTiming reschedules
 * itself each minute until today's time reaches GameTimeUtils.MaxGameTime. It warns once when
 * fifteen minutes or less remain, then shows an exit dialog when the limit is reached. isCanPay
 * checks a charge against per-payment and monthly caps chosen by Setting.curVerifiedUserState.
 */
package com.CalveTor.verified;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.format.Time;
import android.widget.Toast;

import com.CalveTor.database.OrderUtils;
import com.CalveTor.database.PayRecord;
import com.CalveTor.dialog.DialogInterface;
import com.CalveTor.dialog.DialogUtils;
import com.CalveTor.log.LogUtils;
import com.CalveTor.sdk.SDKManufacturerType;
import com.CalveTor.sdk.Setting;
import com.CalveTor.utils.ToastUtils;

import java.util.List;

public class VerifiedUserUtils {

	/**
	 * Creates the shared instance on the first call and returns that same instance afterwards.
	 */
	public static VerifiedUserUtils getInstance() {
		if (manager == null) {
			manager = new VerifiedUserUtils();
		}

		return manager;
	}

	public static VerifiedUserUtils manager;

	/**
	 * VerifiedUtils checks and sets this flag, so its path starts the timing loop only once.
	 */
	public static boolean isStartGameTiming = false;

	public static void Init(Activity iContext) {
		getInstance().init(iContext);
	}

	/**
	 * Must run before timing or payment checks post anything, because their dialogs read activity.
	 */
	private void init(Activity iContext) {
		activity = iContext;
		GameTimeUtils.GetTodayMaxGameTime();
	}

	/**
	 * Counts as over the limit once today's time equals or passes MaxGameTime, so a time one below
	 * the limit is still allowed.
	 */
	public static boolean isExceedingTime() {
		int todayTime = GameTimeUtils.GetTodayGameTime();
		boolean isExceedingTime = true;
		if (todayTime < GameTimeUtils.MaxGameTime) {
			isExceedingTime = false;
		}

		return isExceedingTime;
	}

	private Activity activity;

	// True between 22:00 and 08:00 of the next day
	public static boolean isProhibitLoginTime() {
		long startTime = System.currentTimeMillis();
		Time ctime = new Time();
		ctime.set(startTime);
		Time startTime1 = new Time();
		startTime1.set(startTime);
		startTime1.hour = 22;
		startTime1.minute = 0;
		Time endTime = new Time();
		endTime.set(startTime);
		endTime.hour = 8;
		endTime.minute = 0;
		boolean isProhibitLoginTime = false;
		// With a 22:00 start and an 08:00 end, the start is later than the end, so the else branch
		// runs. It first moves the start back a day to test yesterday 22:00 to today 08:00, then
		// tests from today 22:00 onward. At 23:30 the first test fails and the second passes.
		if (startTime1.before(endTime)) {
			if (!ctime.before(startTime1) && !ctime.after(endTime))
				isProhibitLoginTime = true;
		} else {
			startTime1.set(startTime1.toMillis(true) - 86400000);
			if (!ctime.before(startTime1) && !ctime.after(endTime))
				isProhibitLoginTime = true;
			Time startTime2 = new Time();
			startTime2.set(startTime1.toMillis(true) + 86400000);
			if (!ctime.before(startTime2)) {
				isProhibitLoginTime = true;
			}
		}

		return isProhibitLoginTime;
	}

	private static final long TimeInterval = 1 * 60 * 1000;

	public static void StartGameTiming() {
		getInstance().startGameTiming();
	}

	protected static final int ShowResidueTime = 0x0011;
	protected static final int ShowToast = 0x0012;

	protected static boolean isFirstShow = true;

	/**
	 * Each tick is posted one minute after the last one. Reaching the limit shows the exit dialog
	 * and posts no further tick, so the loop ends there.
	 */
	private void startGameTiming() {
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				GameTimeUtils.SaveTodayGameTime();

				int time = GameTimeUtils.GetTodayGameTime();
				ToastUtils.show("当前游戏时长:" + time);
				if (isExceedingTime()) {
					showExit();
				} else if (GameTimeUtils.MaxGameTime - time <= 15 * 60) {
					int shengyu = (GameTimeUtils.MaxGameTime - time) / (60);
					if (isFirstShow) {
						isFirstShow = false;
						Message message = new Message();
						message.arg1 = ShowResidueTime;
						message.obj = shengyu;
						handler.sendMessage(message);
					}

					handler.postDelayed(this, TimeInterval);
				} else {
					handler.postDelayed(this, TimeInterval);
				}
			}
		}, TimeInterval);
	}

	/**
	 * Each dialog exits the process from its button; which text is shown depends on whether
	 * GameTimeUtils reports a holiday.
	 */
	protected void showExit() {
		if (GameTimeUtils.isIsHoliday()) {
			DialogUtils.ShowDialog(getInstance().activity, true, "根据《网络游戏防沉迷系统开发标准》"
					+ "，未成年人法定节假日每日在线时长不得超过3小时", "退出游戏", null, new DialogInterface() {

				@Override
				public void onPositiveClick() {
					System.exit(0);
				}
			});
		} else {
			DialogUtils.ShowDialog(getInstance().activity, true, "根据《网络游戏防沉迷系统开发标准》"
					+ "，未成年人工作日每日在线时长不得超过1.5小时", "退出游戏", null, new DialogInterface() {

				@Override
				public void onPositiveClick() {
					System.exit(0);
				}
			});
		}
	}

	/**
	 * Handles dialogs posted by the timer and by checkCanPay. A ShowToast message with empty text,
	 * as after an allowed payment, shows nothing.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.arg1) {
			case ShowResidueTime:
				String shengyu = String.valueOf(msg.obj);
				DialogUtils
						.ShowDialog(
								getInstance().activity,
								false,
								"今日的游戏时间还剩" + shengyu + "分钟，请提前做好游戏备份，以免数据丢失哦",
								"我知道了", null, new DialogInterface() {

									@Override
									public void onPositiveClick() {

									}
								});
				break;
			case ShowToast:
				String msgStr = String.valueOf(msg.obj);
				if (!msgStr.isEmpty()) {
					Toast.makeText(activity, msgStr, Toast.LENGTH_LONG).show();
					DialogUtils.ShowDialog(getInstance().activity, true,
							msgStr, "我知道了", null, new DialogInterface() {
								@Override
								public void onPositiveClick() {
								}
							});
				}
				break;
			default:
				break;
			}
		}
	};

	/**
	 * Stores amount in a field for the check methods to read. Adults pass at once with no message;
	 * for everyone else, this month's recorded payments are summed and checked.
	 */
	public boolean isCanPay(int amount) {
		this.amount = amount;
		if (Setting.curVerifiedUserState == VerifiedUserState.Adult) {
			return true;
		}

		double amount_pay = 0;
		List<PayRecord> payRecords = OrderUtils.GetOneMonthPayRecord();
		for (PayRecord payRecord : payRecords) {
			amount_pay += payRecord.getPayAmount();
		}

		return checkCanPay(amount_pay);
	}

	private String VerifiedMsg = "";
	private int amount;

	/**
	 * Clears the message so that a passing check posts empty text, then always sends the message
	 * to the handler, which skips empty text.
	 */
	private boolean checkCanPay(double amount_pay) {
		VerifiedMsg = "";

		boolean isCanPay;
		if (Setting.curSDKManufacturerType == SDKManufacturerType.OPPO) {
			isCanPay = OPPO_check_pay(amount_pay);
		} else {
			isCanPay = ALL_check_pay(amount_pay);
		}

		LogUtils.log(VerifiedMsg + ",  " + amount_pay);

		Message message = new Message();
		message.obj = VerifiedMsg;
		message.arg1 = ShowToast;
		getInstance().handler.sendMessage(message);

		return isCanPay;
	}

	// Amounts are in cents
	private boolean OPPO_check_pay(double amount_pay) {
		// For over-16 users, a charge of 10001 fails the single-payment cap, and a charge of 8000
		// with 35000 already paid totals 43000 and fails the monthly cap. A state matched by none
		// of the branches returns false with no message.
		boolean isCanPay = false;
		if (Setting.curVerifiedUserState == VerifiedUserState.UnderAgeAndGreater16) {
			if (amount > 10000) {
				isCanPay = false;
				VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》，未成年人单次充值金额不得超过100元人民币";
			} else if (amount + amount_pay > 40000) {
				isCanPay = false;
				VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》，未成年人本月累计充值金额不得超过400元人民币";
			} else {
				isCanPay = true;
			}
		} else if (Setting.curVerifiedUserState == VerifiedUserState.UnderAgeAndLess16) {
			if (amount > 5000) {
				isCanPay = false;
				VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》，未成年人单次充值金额不得超过50元人民币";
			} else if (amount + amount_pay > 20000) {
				isCanPay = false;
				VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》，未成年人本月累计充值金额不得超过200元人民币";
			} else {
				isCanPay = true;
			}
		} else if (Setting.curVerifiedUserState == VerifiedUserState.UnderAgeAndLess8) {
			isCanPay = false;
			VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》,不得为未满8周岁的用户提供游戏付费服务";
		}

		return isCanPay;
	}

	/**
	 * Applies the 16-and-over limits; users under 16 or under 8 get their own limits, as on OPPO.
	 */
	private boolean ALL_check_pay(double amount_pay) {
		if (Setting.curVerifiedUserState != VerifiedUserState.UnderAgeAndGreater16) {
			return OPPO_check_pay(amount_pay);
		}
		// Uses the same caps as the over-16 branch of OPPO_check_pay.
		boolean isCanPay = false;
		if (amount > 10000) {
			isCanPay = false;
			VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》，未成年人单次充值金额不得超过100元人民币";
		} else if (amount + amount_pay > 40000) {
			isCanPay = false;
			VerifiedMsg = "根据《网络游戏防沉迷系统开发标准》，未成年人本月累计充值金额不得超过400元人民币";
		} else {
			isCanPay = true;
		}

		return isCanPay;
	}
}
