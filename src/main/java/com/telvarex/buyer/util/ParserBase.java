/*
 * Declares an empty public class with no fields or methods of its own.
 */
package com.telvarex.buyer.util;

public class ParserBase
{
}
