package com.CalveTor.database;

import com.CalveTor.verified.GameTimeUtils;

import java.util.List;

public class OrderUtils {
	/**
	 * 添加订单
	 * @param orderNum 订单号
	 * @param orderName 订单名称
	 * @param payAmount 支付金额
	 */
	public static void AddOrder(String orderNum, String OrderId,String orderName,int payAmount){
		// Every new order starts as PayUnconfirmed, stamped with the current time from
		// GameTimeUtils.
		PayRecord payRecord=new PayRecord();
		payRecord.setPayOrderNum(orderNum);
		payRecord.setPayOrderId(OrderId);
		payRecord.setPayOrderName(orderName);
		payRecord.setPayAmount(payAmount);
		payRecord.setPayDate(GameTimeUtils.GetCurTime());
		payRecord.setPayState(PayRecordState.PayUnconfirmed);
		DataBaseUtils.AddPayRecord(payRecord);
	}
	/**
	 * 更新支付记录
	 * @param orderNum 订单号
	 * @param payState 支付状态
	 */
	public static void UpdateOrder(String orderNum,int payState){
		// Only the order number and state of this record are read by the update.
		PayRecord payRecord=new PayRecord();
		payRecord.setPayOrderNum(orderNum);
		payRecord.setPayState(payState);
		DataBaseUtils.UpdatePayRecordByPayOrderNum(payRecord);
	}
	/**
	 * 获取全部待确认订单
	 * @return 返回全部待确认订单列表
	 */
	public static List<PayRecord> GetAllUnconfirmedPayRecord(){
		PayRecord payRecord=new PayRecord();
		payRecord.setPayState(PayRecordState.PayUnconfirmed);
		return DataBaseUtils.SelectPayRecordByPayState(payRecord);
	}
	/**
	 * 获取当前月的支付成功记录
	 * @return 返回当前月的支付成功记录列表
	 */
	public static List<PayRecord> GetOneMonthPayRecord(){
		// Both bounds are exclusive and compared as text with "yyyy-MM-dd HH:mm:ss": every time of
		// the first day sorts after its bare date, and every time of the last day before its 24:00.
		String minDate=GameTimeUtils.GetCurMonthFirstDay();
		String maxDate=GameTimeUtils.GetCurMonthEndDay()+" 24:00:00";
		return DataBaseUtils.SelectPayRecordByPayDate(minDate, maxDate, PayRecordState.PaySuccess);		
	}
	/**
	 * 通过订单号查询订单信息
	 * @param orderNum 订单号
	 * @return 返回订单对象PayRecord
	 */
	public static PayRecord GetPayRecordInfoByOrderNum(String orderNum){
		// Gives back an empty PayRecord, not null, when the order number is not found.
		PayRecord payRecord=new PayRecord();
		payRecord.setPayOrderNum(orderNum);
		return DataBaseUtils.SelectPayRecordByOrderNum(payRecord);		
	}
	/**
	 * 获取所有支付记录
	 * @return 返回所有支付记录
	 */
	public static List<PayRecord> GetAllPayRecordInfo(){
		return DataBaseUtils.SelectAllPayRecord();	
	}
	/**
	 * 删除本地数据库的全部支付失败和待确认的订单
	 */
	public static void DelAllPayFailAndPayUnconfirmed(){
		DataBaseUtils.DelAllPayFailAndPayUnconfirmed();
	}
		
}
