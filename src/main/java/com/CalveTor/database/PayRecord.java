/*
 * Mutable holder for one payment order, filled through setters and returned by the OrderUtils and
 * DataBaseUtils queries. A fresh instance has null strings and zero ints. That is also what a
 * lookup of an unknown order number returns, so its getPayOrderNum reads null rather than the
 * record itself being null.
 */
package com.CalveTor.database;

/**
 * One row of the payRecord table; payState holds a PayRecordState value.
 */
public class PayRecord {
	private String payOrderNum;
	private String payOrderId;
	private String payOrderName;
	/**
	 * Stored as a whole number in hundredths, so a 6.99 product is saved as 699 and a 30 product
	 * as 3000.
	 */
	private int payAmount;
	private String payDate;
	private int payState;

	public String getPayOrderNum() {
		return payOrderNum;
	}

	public void setPayOrderNum(String payOrderNum) {
		this.payOrderNum = payOrderNum;
	}

	public String getPayOrderId() {
		return payOrderId;
	}

	public void setPayOrderId(String payOrderId) {
		this.payOrderId = payOrderId;
	}

	public String getPayOrderName() {
		return payOrderName;
	}

	public void setPayOrderName(String payOrderName) {
		this.payOrderName = payOrderName;
	}

	public int getPayAmount() {
		return payAmount;
	}

	public void setPayAmount(int payAmount) {
		this.payAmount = payAmount;
	}

	public String getPayDate() {
		return payDate;
	}

	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}

	public int getPayState() {
		return payState;
	}

	public void setPayState(int payState) {
		this.payState = payState;
	}
}
