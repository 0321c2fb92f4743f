/*
 * Names the seven days of the week in order, starting from Sunday.
 */
package com.CalveTor.verified;

public enum Week {
	Sunday, Monday, Tuesday, Wednesday, Thursday, Friday, Saturday
}
