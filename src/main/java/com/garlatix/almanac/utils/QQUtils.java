package com.garlatix.almanac.utils;

/**
 * Declares no fields or methods.
 */
public class QQUtils {
}
