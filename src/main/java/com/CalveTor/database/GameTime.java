/*
 * Mutable pair of a played-seconds count and its date key that DataBaseUtils reads and writes. The
 * tests also pass it with gameTime 0 purely as a lookup key for SelectGameTime.
 */
package com.CalveTor.database;

/**
 * One row of the gameTime table: seconds played on a yyyyMMdd date.
 */
public class GameTime {
	private int gameTime;
	private String date;

	public GameTime() {
	}

	public GameTime(int gameTime, String date) {
		this.gameTime = gameTime;
		this.date = date;
	}

	public int getGameTime() {
		return gameTime;
	}

	public void setGameTime(int gameTime) {
		this.gameTime = gameTime;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}
}
