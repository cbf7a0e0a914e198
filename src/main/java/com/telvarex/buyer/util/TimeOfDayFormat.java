/*
 * Keeps one "HH:mm" SimpleDateFormat per thread, built by initialValue on the first get, so
 * threads never share an instance.
 */
package com.telvarex.buyer.util;

import java.text.SimpleDateFormat;

class TimeOfDayFormat extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("HH:mm");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
