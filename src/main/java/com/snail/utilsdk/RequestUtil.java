package com.snail.utilsdk;

/**
 * The same request pieces as HttpUtil, under the name some libraries use.
 */
public class RequestUtil extends HttpUtil {
}
