/*
 * Gives each thread its own date-only SimpleDateFormat, yyyy-MM-dd, created on the first get in
 * that thread.
 */
package com.telvarex.buyer.util;

import java.text.SimpleDateFormat;

class DayFormat extends ThreadLocal {
    @Override
    protected Object initialValue() {
        return createFormat();
    }
    protected SimpleDateFormat createFormat() {
        return new SimpleDateFormat("yyyy-MM-dd");
    }
}
