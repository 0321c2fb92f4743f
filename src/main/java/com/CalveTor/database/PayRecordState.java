/*
 * State codes stored in the payS column; DataBaseUtils deletes rows holding PayFail or
 * PayUnconfirmed.
 */
package com.CalveTor.database;

public class PayRecordState {
	public static final int PayFail=0;
	public static final int PaySuccess=1;
	public static final int PayUnconfirmed=2;	
}
