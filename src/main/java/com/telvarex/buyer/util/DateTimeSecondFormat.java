/*
 * Gives each thread its own SimpleDateFormat with the pattern yyyy-MM-dd HH:mm:ss, created lazily
 * on the first get in that thread.
 */
package com.telvarex.buyer.util;

import java.text.SimpleDateFormat;

class DateTimeSecondFormat extends ThreadLocal
{
    protected SimpleDateFormat createFormat()
    {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }
    @Override
    protected Object initialValue() {
        return createFormat();
    }
}
