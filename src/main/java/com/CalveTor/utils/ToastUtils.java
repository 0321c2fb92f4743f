/*
 * Shows text toasts through one lazily created shared instance that holds the context, an on/off
 * switch and a duration. Init must supply the context before show is called, and show does nothing
 * until OpenToast turns display on.
 */
package com.CalveTor.utils;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

/**
 * 
 * 显示Toast的工具类
 *
 */

public class ToastUtils {

	/** 上下文 **/
	private Context activity;
	/** 是否显示 **/
	private boolean isShowToast = false;
	/** Toast显示的长短 */
	private int ToastDuration = Toast.LENGTH_SHORT;
	/**ToastUtils 来实现单例模式**/
	public static ToastUtils toastUtils;

	/** 获取ToastUtils实例**/
	public static ToastUtils getInstance() {
		// Whichever static method runs first creates the instance, so settings made before Init
		// are kept.
		if (toastUtils == null)
			toastUtils = new ToastUtils();

		return toastUtils;
	}

	/**
	 * 初始化Toast工具类
	 * @param activity 传入Activity
	 */
	public static void Init(Activity activity) {
		getInstance().activity = activity;
	}

	/**
	 * 弹出文本Toast
	 */
	public static void show(String messString) {
		if (getInstance().isShowToast) {
			Toast.makeText(getInstance().activity, messString, getInstance().ToastDuration).show();
		}
	}

	/**
	 * 改变Toast的属性
	 * @param duration 显示时间，只接受0和1，其他值不生效
	 * @param isShow 是否显示弹窗
	 */
	public static void OpenToast(int duration, boolean isShow) {
		getInstance().isShowToast = isShow;

		// Toast.LENGTH_SHORT is 0 and LENGTH_LONG is 1; any other value keeps the previous
		// duration, while the visibility flag is still updated.
		if (duration == Toast.LENGTH_LONG || duration == Toast.LENGTH_SHORT) {
			getInstance().ToastDuration = duration;
		}
	}


}
