/*
 * Keeps one "HH:mm" SimpleDateFormat per thread, created on the first get, since one instance must
 * not be shared between threads.
 */
package com.telvarex.buyer.util;

import java.text.SimpleDateFormat;

class HourMinuteFormat extends ThreadLocal {

	protected SimpleDateFormat createFormat() {
		return new SimpleDateFormat("HH:mm");
	}

	@Override
	protected Object initialValue() {
		return createFormat();
	}
}
