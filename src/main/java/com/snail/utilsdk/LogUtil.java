package com.snail.utilsdk;

/**
 * The same log output as LogUtils, under the name some libraries use.
 */
public class LogUtil extends LogUtils {
}
