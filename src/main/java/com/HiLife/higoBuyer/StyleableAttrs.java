/*
 * Exposes the customAttrs styleable array from R under a second name.
 */
package com.HiLife.higoBuyer;

/**
 * Attributes read by MyImageView (0 cornerRadius, 4 tag) and EditTextWithDelete (5 leftIcon).
 */
public class StyleableAttrs {

	public static int[] customAttrs = R.styleable.customAttrs;
}
