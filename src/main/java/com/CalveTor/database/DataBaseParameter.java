/*
 * Database name, version and CREATE TABLE statements for the play-time and payment tables;
 * DataBaseUtils hands both statements to DataBaseHelper, and its column-name constants must match
 * the columns declared here.
 */
package com.CalveTor.database;

public class DataBaseParameter {
	// 数据库名和版本号；
	public static final String DB_NAME = "UserInfo.db";
	public static final int VERSION = 1;
	
	
	//游戏时间统计
	public static final String GameTimeTable="gameTime";
	public static final String CREATE_TABLE_gameTime = "create table "
			+ GameTimeTable+"("
			+ "gameTime integer,"
			+ "gameDate text)";
	
	//充值记录统计
	public static final String PayRecordTable="payRecord";
	public static final String CREATE_TABLE_payRecord= "create table " 
	+PayRecordTable+"("
	+"payOrderNum text,"
	+"payOrderId text,"
	+"payOrderName text,"
	+"payAmount integer,"
	+"payDate text,"
	+"payS integer)";
}
