/*
 * Stores and reads play-time and payment rows in SQLite through static entry points, each
 * forwarding to a private method on a lazily created singleton. InitDataBaseUtils must run first:
 * it builds the shared DataBaseHelper. Every private method reads that static helper, opens the
 * database, and builds ContentValues or a parameterized selection. It then maps cursor rows onto
 * GameTime or PayRecord objects. Calling any operation before initialization dereferences a null
 * helper. Column-name constants here must match the CREATE statements in DataBaseParameter.
 */
package com.CalveTor.database;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.CalveTor.log.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class DataBaseUtils {
	private static DataBaseUtils dataBaseUtils;
	/**
	 * Public static helper shared by every operation; assigned once by getInstance(Context) and
	 * read directly by the private methods rather than passed in.
	 */
	public static DataBaseHelper dataBaseHelper;
	private Activity activity;
	/**
	 * Lazily creates the singleton on first call; it carries no database state of its own, only
	 * the column-name constants and the activity.
	 */
	public static DataBaseUtils getInstance(){
		if (dataBaseUtils==null) {
			dataBaseUtils=new DataBaseUtils();
		}
		return dataBaseUtils;
		
	}
	//初始化数据库
	
	public static DataBaseHelper getInstance(Context context){
		if (dataBaseHelper==null) {
			dataBaseHelper=new DataBaseHelper(context,DataBaseParameter.CREATE_TABLE_gameTime,DataBaseParameter.CREATE_TABLE_payRecord);
		}
		return dataBaseHelper;
		
	}
	/**
	 * Must be called before any other static method here, since all of them read dataBaseHelper.
	 */
	public static void InitDataBaseUtils(Activity mactivity){
		DataBaseUtils.getInstance().initDataBaseUtils(mactivity);
	}
	private void initDataBaseUtils(Activity mactivity) {
		activity=mactivity;	
		// getInstance(Context) already stores the helper in the static field; this assignment
		// writes the same object again.
		dataBaseHelper=getInstance(activity);			
	}
	//添加游戏时间
	public static void AddGameTime(GameTime gameTime) {
		getInstance().addGameTime(gameTime);
		
	}
	//更新游戏时间
	public static void UpdateGameTime(GameTime gameTime) {
		getInstance().updateGameTime(gameTime);
		
	}
	//查询游戏时间
	public static GameTime SelectGameTime(GameTime gameTime) {
		return getInstance().selectGameTime(gameTime);		
	}
		
	//游戏时间表的列名
	private final String GameTime_gameTime = "gameTime";
	private final String GameTime_gameDate="gameDate";
	//添加游戏时间
	private void addGameTime(GameTime gameTime){
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		//put(表格中的列名，要操作的某行某列的值)
		values.put(GameTime_gameTime, gameTime.getGameTime());
		values.put(GameTime_gameDate, gameTime.getDate());
		db.insert(DataBaseParameter.GameTimeTable, null, values);
		db.close();		
	}
	//更新游戏时间
	private void updateGameTime(GameTime gameTime){
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		//put(表格中的列名，要操作的某行某列的值)
		values.put(GameTime_gameTime, gameTime.getGameTime());
		String GameTime_Condition=GameTime_gameDate+"=?";
		String[] GameTime_gameTimeValue={String.valueOf(gameTime.getDate())};
		db.update(DataBaseParameter.GameTimeTable, values, GameTime_Condition, GameTime_gameTimeValue);		
	}
	//查询某一日游戏时间
	private GameTime selectGameTime(GameTime gameTime){
		GameTime gameTimeResult = new GameTime();
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getReadableDatabase();
		String[] columns={GameTime_gameTime,GameTime_gameDate};
		Cursor cursor = db.query(true, DataBaseParameter.GameTimeTable, columns,
				GameTime_gameDate+"=?", new String[]{String.valueOf(gameTime.getDate())},
				null, null, null, null);
		// Only the first matching row is read; with distinct set, rows with identical time and
		// date collapse before this.
		if (cursor.moveToNext()) {
			gameTimeResult.setGameTime(cursor.getInt(cursor.getColumnIndexOrThrow(GameTime_gameTime)));
			gameTimeResult.setDate(cursor.getString(cursor.getColumnIndexOrThrow(GameTime_gameDate)));
		}
		LogUtils.log(gameTimeResult.getGameTime()+"   "+gameTimeResult.getDate());
		cursor.close();
		db.close();
		return gameTimeResult;		
	}
	//添加充值记录
	public static void AddPayRecord(PayRecord payRecord) {
		getInstance().addPayRecord(payRecord);	
	}
	//根据状态值获取充值记录
	public static List<PayRecord> SelectPayRecordByPayState(PayRecord payRecord) {
		return getInstance().selectPayRecordByPayState(payRecord);	
	}
	
	//根据日期和支付状态获取充值记录
	public static List<PayRecord> SelectPayRecordByPayDate(String minDate,String maxDate,int payState) {
		return getInstance().selectPayRecordByPayDate(minDate,maxDate,payState);	
	}
	//根据订单号更新订单状态
	public static void UpdatePayRecordByPayOrderNum(PayRecord payRecord) {
		getInstance().updatePayRecordByPayOrderNum(payRecord);	
	}
	
	//充值记录表的列名
	private final String PayRecord_payOrderNum="payOrderNum";
	/**
	 * Payment column names from CREATE_TABLE_payRecord; the state field is stored in the column
	 * named payS.
	 */
	private final String PayRecord_payOrderId="payOrderId";
	private final String PayRecord_payOrderName="payOrderName";
	private final String PayRecord_payAmount="payAmount";	
	private final String PayRecord_payDate="payDate";
	private final String PayRecord_payState="payS";
	//添加充值记录
	private void addPayRecord(PayRecord payRecord){
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		//put(表格中的列名，要操作的某行某列的值)
		values.put(PayRecord_payOrderNum, payRecord.getPayOrderNum());
		values.put(PayRecord_payOrderId, payRecord.getPayOrderId());
		values.put(PayRecord_payOrderName, payRecord.getPayOrderName());
		values.put(PayRecord_payAmount, payRecord.getPayAmount());		
		values.put(PayRecord_payDate, payRecord.getPayDate());	
		values.put(PayRecord_payState, payRecord.getPayState());	
		db.insert(DataBaseParameter.PayRecordTable, null, values);
		db.close();		
	}
	//根据支付状态获取充值记录
	private List<PayRecord> selectPayRecordByPayState(PayRecord payRecord){
		List<PayRecord> payRecords=new ArrayList<PayRecord>();
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getReadableDatabase();
		String[] columns={PayRecord_payOrderNum,
				PayRecord_payOrderId,
				PayRecord_payOrderName,
				PayRecord_payAmount,				
				PayRecord_payDate,
				PayRecord_payState};
		Cursor cursor = db.query(true, DataBaseParameter.PayRecordTable, columns,
				PayRecord_payState+"=?", new String[]{String.valueOf(payRecord.getPayState())},
				null, null, null, null);
		while (cursor.moveToNext()) {
			PayRecord payRecord2=new PayRecord();
			payRecord2.setPayOrderNum(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderNum)));
			payRecord2.setPayOrderId(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderId)));
			payRecord2.setPayOrderName(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderName)));
			payRecord2.setPayAmount(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payAmount)));
			payRecord2.setPayDate(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payDate)));
			payRecord2.setPayState(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payState)));
			payRecords.add(payRecord2);
			
		}
		cursor.close();
		db.close();
		return payRecords;		
	}
	//根据日期和支付状态获取充值记录
	private List<PayRecord> selectPayRecordByPayDate(String minDate,String maxDate,int payState){
		List<PayRecord> payRecords=new ArrayList<PayRecord>();
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getReadableDatabase();
		String[] columns={PayRecord_payOrderNum,
				PayRecord_payOrderId,
				PayRecord_payOrderName,
				PayRecord_payAmount,				
				PayRecord_payDate,
				PayRecord_payState};
		String condition=PayRecord_payState+"=?"+" and "+PayRecord_payDate+"> ?"+" and "+PayRecord_payDate+"< ?";
		// The values bind in placeholder order: state, then lower bound, then upper bound.
		String[] conditionValue={String.valueOf(payState),minDate,maxDate};
		Cursor cursor = db.query(true, DataBaseParameter.PayRecordTable, columns,
				condition, conditionValue,
				null, null, null, null);
		while (cursor.moveToNext()) {
			PayRecord payRecord2=new PayRecord();
			payRecord2.setPayOrderNum(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderNum)));
			payRecord2.setPayOrderId(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderId)));
			payRecord2.setPayOrderName(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderName)));
			payRecord2.setPayAmount(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payAmount)));
			payRecord2.setPayDate(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payDate)));
			payRecord2.setPayState(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payState)));
			payRecords.add(payRecord2);
			
		}
		cursor.close();
		db.close();
		return payRecords;		
	}
	//根据订单号更新订单状态
	private void updatePayRecordByPayOrderNum(PayRecord payRecord){
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getWritableDatabase();
		ContentValues values = new ContentValues();
		//put(表格中的列名，要操作的某行某列的值)
		values.put(PayRecord_payState, payRecord.getPayState());
		String PayRecord_Condition=PayRecord_payOrderNum+"=?";
		// String.valueOf turns a null order number into the text "null", so such a call matches
		// only rows storing that text.
		String[] PayRecordValue={String.valueOf(payRecord.getPayOrderNum())};
		db.update(DataBaseParameter.PayRecordTable, values, PayRecord_Condition, PayRecordValue);		
	}
	//根据订单号查询订单
	public static PayRecord SelectPayRecordByOrderNum(PayRecord payRecord) {
		return getInstance().selectPayRecordByOrderNum(payRecord);	
	}
	/**
	 * Returns a new PayRecord whose fields stay at their defaults when the order number is absent;
	 * with duplicate order numbers, only the first row is read.
	 */
	private PayRecord selectPayRecordByOrderNum(PayRecord payRecord){
		PayRecord payRecord2=new PayRecord();
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getReadableDatabase();
		String[] columns={PayRecord_payOrderNum,
				PayRecord_payOrderId,
				PayRecord_payOrderName,
				PayRecord_payAmount,				
				PayRecord_payDate,
				PayRecord_payState};
		String condition=PayRecord_payOrderNum+"=?";
		String[] conditionValue={payRecord.getPayOrderNum()};
		Cursor cursor = db.query(true, DataBaseParameter.PayRecordTable, columns,
				condition, conditionValue,
				null, null, null, null);
		if (cursor.moveToNext()) {	
			payRecord2.setPayOrderNum(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderNum)));
			payRecord2.setPayOrderId(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderId)));
			payRecord2.setPayOrderName(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderName)));
			payRecord2.setPayAmount(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payAmount)));
			payRecord2.setPayDate(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payDate)));
			payRecord2.setPayState(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payState)));
		}
		cursor.close();
		db.close();
		return payRecord2;		
	}
	//查询所有充值记录
	public static List<PayRecord> SelectAllPayRecord() {
		return getInstance().selectAllPayRecord();	
	}
	/**
	 * Unlike the other queries, distinct is false here, so identical rows are all returned.
	 */
	private List<PayRecord> selectAllPayRecord(){	
		List<PayRecord> payRecords=new ArrayList<PayRecord>();
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getReadableDatabase();
		String[] columns={PayRecord_payOrderNum,
				PayRecord_payOrderId,
				PayRecord_payOrderName,
				PayRecord_payAmount,				
				PayRecord_payDate,
				PayRecord_payState};
		Cursor cursor = db.query(false, DataBaseParameter.PayRecordTable, columns,
				null, null,
				null, null, null, null);
		while (cursor.moveToNext()) {	
			PayRecord payRecord2=new PayRecord();
			payRecord2.setPayOrderNum(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderNum)));
			payRecord2.setPayOrderId(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderId)));
			payRecord2.setPayOrderName(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payOrderName)));
			payRecord2.setPayAmount(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payAmount)));
			payRecord2.setPayDate(cursor.getString(cursor.getColumnIndexOrThrow(PayRecord_payDate)));
			payRecord2.setPayState(cursor.getInt(cursor.getColumnIndexOrThrow(PayRecord_payState)));
			payRecords.add(payRecord2);
		}
		cursor.close();
		db.close();
		return payRecords;		
	}
	//删除本地数据库的所有支付失败和待确认的订单	
	public static void DelAllPayFailAndPayUnconfirmed() {
		getInstance().delAllPayFailAndPayUnconfirmed();		
	}
	/**
	 * Removes every row whose state is PayFail or PayUnconfirmed, keeping PaySuccess rows and any
	 * other state value; the deleted count returned by delete is not used.
	 */
	private void delAllPayFailAndPayUnconfirmed(){
		SQLiteDatabase db = DataBaseUtils.dataBaseHelper.getWritableDatabase();
		String whereClause=PayRecord_payState+"=?"+" OR "+PayRecord_payState+"=?";
		String[] whereArgs={String.valueOf(PayRecordState.PayFail),String.valueOf(PayRecordState.PayUnconfirmed)};
		db.delete(DataBaseParameter.PayRecordTable, whereClause, whereArgs);		
	}
}
