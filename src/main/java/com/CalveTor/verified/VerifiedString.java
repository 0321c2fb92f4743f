/*
 * Fixed Chinese notice texts about anti-addiction limits for minors: daily play time, the night
 * login ban and top-up limits. The 1.5-hour and 3-hour figures match the caps in GameTimeUtils,
 * 5400 and 10800 seconds.
 */
package com.CalveTor.verified;

public class VerifiedString {
    /**
     * 实名弹窗相关
     */
    public static final String public_string = "根据《网络游戏防沉迷系统开发标准》，未成年人";
    /**
     * These are built by concatenation, so they all share the same leading phrase from
     * public_string.
     */
    public static final String Not_Legal_Holiday_msg = public_string + "工作日每日在线时长不得超过1.5小时";
    public static final String Legal_Holiday_msg = public_string + "法定节假日每日在线时长不得超过3小时";
    public static final String Night_Msg = public_string + "每日22时到次日8时禁止登录";


    //没有额度，无法充值
    public static final String Juveniles_Not_Pay = "根据《网络游戏防沉迷系统开发标准》," + "不得为未满8周岁的用户提供游戏付费服务";

    //单次购买额度
    public static final String Juveniles_Single_50 = public_string + "单次充值金额不得超过50元人民币";
    public static final String Juveniles_Single_100 = public_string +"单次充值金额不得超过100元人民币";

    //单月购买额度
    public static final String Juveniles_MONTH_200 = public_string + "本月累计充值金额不得超过200元人民币";
    public static final String Juveniles_MONTH_400 = public_string + "本月累计充值金额不得超过400元人民币";

}
