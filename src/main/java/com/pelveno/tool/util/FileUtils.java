/*
 * Formats a file's length as a size with two decimals and a KB, MB or GB suffix.
 */
package com.pelveno.tool.util;

import java.io.File;
import java.text.DecimalFormat;
import java.text.Format;

public final class FileUtils {

	//文件大小格式化
	public static String formatFileLength(final File file) {
		final long length = file.length();
		String temp = null;
		final Format format = new DecimalFormat("0.00");
		// Sizes below 1 MB are still shown in KB. For example, 512 bytes gives 512 / 1024f = 0.5,
		// which prints as "0.50 KB", and a missing file (length 0) prints as "0.00 KB".
		if ((float) length < 1024 * 1024) {
			temp = format.format(length / 1024f) + " KB";
		} else if ((float) length < 1024 * 1024 * 1024) {
			temp = format.format(length / (1024f * 1024)) + " MB";
		} else if ((float) length < 1024l * 1024 * 1024 * 1024) {
			temp = format.format(length / (1024f * 1024 * 1024)) + " GB";
		} else {
			temp = "0KB";
		}
		return temp;
	}
}
