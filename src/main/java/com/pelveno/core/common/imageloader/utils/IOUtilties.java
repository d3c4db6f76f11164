package com.pelveno.core.common.imageloader.utils;

/**
 * I/O工具类
 */
public class IOUtilties {

}
