/*
 * Static helpers for local files: copying, moving, deleting, measuring, creating, and reading or
 * writing text. Output streams are closed through closeOutputStream or closeQuietly. These flush
 * and sync to disk before closing, and they swallow IOExceptions from flush and close, so close
 * failures never reach the callers. moveFile falls back on copyFileIfExists when a plain rename
 * fails. getFormattedSize passes getFileSize's recursive total to formatFileSize.
 */
package com.pelveno.tool.util;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;
import java.io.Reader;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public final class FileUtil {

	/**
	 * A null argument is ignored. A FileOutputStream is flushed and then synced to disk. A
	 * RandomAccessFile is only synced. Any failure of the sync is ignored, and an IOException from
	 * flush or close is swallowed.
	 */
	public static void closeQuietly(final Closeable closeable) {
		if (closeable != null) {
			try {
				if (closeable instanceof FileOutputStream) {
					final FileOutputStream fos = (FileOutputStream) closeable;
					fos.flush();
					try {
						fos.getFD().sync();
					} catch (final Exception e) {
					}
				} else if (closeable instanceof RandomAccessFile) {
					final RandomAccessFile fos = (RandomAccessFile) closeable;
					try {
						fos.getFD().sync();
					} catch (final Exception e) {
					}
				}
				closeable.close();
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * Runs the same flush, sync and close steps as the FileOutputStream branch of closeQuietly,
	 * for callers that already hold the concrete type.
	 */
	public static void closeOutputStream(final FileOutputStream closeable) {
		if (closeable != null) {
			try {
				closeable.flush();
				try {
					closeable.getFD().sync();
				} catch (final Exception e) {
				}
				closeable.close();
			} catch (final IOException e) {
			}
		}
	}

	/**
	 * Copies in 100 KB chunks. dst is created or truncated, and try-with-resources closes both
	 * streams even when a read or write throws. The IOException still reaches the caller.
	 */
	public static void copyFile(final File src, final File dst) throws IOException {
		try (final FileInputStream in = new FileInputStream(src);
				final FileOutputStream out = new FileOutputStream(dst)) {
			final byte[] buf = new byte[100 * 1024];

			for (int len = in.read(buf); len != -1; len = in.read(buf)) {
				out.write(buf, 0, len);
			}
		}
	}

	/**
	 * Returns false when out is null or in does not exist. Returns true once the whole copy is
	 * written.
	 */
	public static boolean copyFileIfExists(final File in, final File out) throws IOException {
		if (out != null) {
			if (!in.exists()) {
				return false;
			}
			// The paths are compared ignoring case, so copying "/d/A.txt" onto "/d/a.txt" counts
			// as the same file: nothing is copied and the method returns true.
			if (in.getAbsolutePath().equalsIgnoreCase(out.getAbsolutePath())) {
				return true;
			}

			// The result of mkdirs is ignored. If the directories could not be made, opening the
			// output stream below throws instead.
			out.getParentFile().mkdirs();

			InputStream input = null;
			FileOutputStream output = null;
			try {
				input = new FileInputStream(in);
				output = new FileOutputStream(out);

				final byte[] buf = new byte[8192];

				for (int len = input.read(buf); len != -1; len = input.read(buf)) {
					output.write(buf, 0, len);
				}
				return true;
			} finally {
				// The output is flushed, synced and closed before the input is closed. An
				// exception from the copy loop still propagates after both are closed.
				FileUtil.closeOutputStream(output);
				FileUtil.closeQuietly(input);
			}
		}
		return false;
	}

	/**
	 * Works depth first, because File.delete fails on a non-empty directory. The first child that
	 * cannot be deleted stops the walk and returns false, and the remaining entries are left in
	 * place. Returns false for null or a missing path.
	 */
	public static boolean deleteRecursively(final File file) {
		if (file != null && file.exists()) {
			if (file.isDirectory()) {
				final File[] files = file.listFiles();
				if (files != null) {
					for (final File file2 : files) {
						if (!deleteRecursively(file2)) {
							return false;
						}
					}
				}
			}
			return file.delete();
		}
		return false;
	}

	public static boolean deletePath(final String path) {
		return path != null && deleteRecursively(new File(path));
	}

	public static boolean fileExists(final String url) {
		if (url != null && url.length() > 0) {
			return new File(url).exists();
		}
		return false;
	}

	/**
	 * Units step by 1024, and each value keeps two decimals. For example, 1536 gives 1536 / 1024.0
	 * = 1.5, which prints as "1.50 KB", and 5 prints as "5.00 B". GB is the largest unit, so 2 TB
	 * prints as "2048.00 GB".
	 */
	public static String formatFileSize(final long length) {
		final NumberFormat format = new DecimalFormat("#.00");
		if (length == 0) {
			return "0 B";
		} else if (length < 1024) {
			return format.format((double) length) + " B";
		} else if (length < 1024 * 1024) {
			return format.format(length / 1024.0) + " KB";
		} else if (length < (1024 * 1024 * 1024)) {
			return format.format(length / (1024.0 * 1024)) + " MB";
		} else {
			return format.format(length / (1024.0 * 1024 * 1024)) + " GB";
		}
	}

	/**
	 * Returns "" when the file is missing, else getFileSize's total, formatted.
	 */
	public static String getFormattedSize(final File file) {
		if (!file.exists()) {
			return "";
		}
		return formatFileSize(getFileSize(file));
	}

	/**
	 * Sums the lengths of regular files, recursing into subdirectories, so a directory's own entry
	 * adds nothing to the total. A missing file gives 0. A null listing from listFiles is treated
	 * as empty because of the loop condition.
	 */
	public static long getFileSize(final File file) {
		if (!file.exists()) {
			return 0;
		}

		long size = 0;
		if (file.isDirectory()) {
			final File[] files = file.listFiles();
			long total = 0;
			for (int i = 0; files != null && i < files.length; i++) {
				if (files[i].isDirectory()) {
					total += getFileSize(files[i]);
				} else {
					total += files[i].length();
				}
			}
			size = total;
		} else {
			size = file.length();
		}

		return size;
	}

	public static boolean pathExists(final String path) {
		return path != null && path.length() > 0 && new File(path).exists();
	}

	/**
	 * Tries a rename first. If the rename fails, copies into a temp file in the destination
	 * directory and renames that, so a partial copy only ever exists under the temp name. The
	 * source is deleted only after success, and the result of that delete is ignored.
	 */
	public static boolean moveFile(final File from, final File to) throws IOException {
		if (from.exists() == false) {
			return false;
		}

		to.getParentFile().mkdirs();

		if (from.renameTo(to)) {
			return true;
		}

		boolean ret = false;
		File tmpFile = null;
		if (from.exists()) {
			try {
				final File outDir = to.getParentFile();
				outDir.mkdirs();
				try {
					// A null suffix makes createTempFile use ".tmp" after the "sign_office"
					// prefix.
					tmpFile = File.createTempFile("sign_office", null, outDir);
				} catch (final IOException ioe) {
					throw new IOException("path:" + outDir, ioe);
				}
				boolean res = false;
				// A copy failure is printed, not thrown, so it leads to the temp file being
				// deleted and the method returning false.
				try {
					res = FileUtil.copyFileIfExists(from, tmpFile);
				} catch (Exception e) {
					e.printStackTrace();
				}
				if (res && tmpFile.renameTo(to)) {
					ret = true;
				}
			} finally {
				if (!ret && tmpFile != null) {
					tmpFile.delete();
				}
			}
		}

		if (ret) {
			from.delete();
		}

		return ret;
	}

	/**
	 * When the file exists and reCreate is false, the existing file is returned untouched. When
	 * reCreate is true, it is deleted and created again empty. Returns null for a null path, or
	 * when createNewFile returns false, for example because the delete failed and the file still
	 * exists.
	 */
	public static File createFile(final String path, final boolean reCreate) throws IOException {
		if (path != null) {
			final File file = new File(path);
			final File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}

			if (file.exists()) {
				if (reCreate) {
					file.delete();
				} else {
					return file;
				}
			}

			if (file.createNewFile()) {
				return file;
			}
		}
		return null;
	}

	/**
	 * Same steps as createFile with reCreate set, but the results of delete and createNewFile are
	 * ignored.
	 */
	public static void recreateFile(final String path) throws IOException {
		if (path != null) {
			final File file = new File(path);
			final File parentDir = file.getParentFile();
			if (!parentDir.exists()) {
				parentDir.mkdirs();
			}

			if (file.exists()) {
				file.delete();
			}
			file.createNewFile();
		}
	}

	/**
	 * Decodes as UTF-8 whatever the platform default charset is. read returns -1 at the end of
	 * input and never 0 for a non-empty buffer, so the n > 0 test stops only at the end.
	 */
	public static String readUtf8Text(final String path) throws IOException {
		final File file = new File(path);
		try (final InputStream is = new FileInputStream(file);
				final Reader r = new InputStreamReader(is, "utf-8")) {
			final StringBuilder sb = new StringBuilder();

			final char[] buf = new char[1024];
			int n = r.read(buf);
			while (n > 0) {
				sb.append(buf, 0, n);
				n = r.read(buf);
			}

			return sb.toString();
		}
	}

	/**
	 * Decodes with the platform default charset. Returns "" for a null path, and also for any
	 * IOException, even one that happens partway through, because result is only assigned after
	 * the whole file is read.
	 */
	public static String readTextQuietly(final String path) {
		String result = "";
		if (path == null) {
			return result;
		}
		FileInputStream fis = null;
		InputStreamReader r = null;
		try {
			fis = new FileInputStream(path);
			final StringBuilder sb = new StringBuilder();
			r = new InputStreamReader(fis);
			final char[] buf = new char[1024 * 8];
			for (int n = r.read(buf, 0, buf.length); n > 0; n = r.read(buf, 0, buf.length)) {
				sb.append(buf, 0, n);
			}
			result = sb.toString();
		} catch (final IOException e) {
			e.printStackTrace();
		} finally {
			FileUtil.closeQuietly(fis);
			FileUtil.closeQuietly(r);
		}
		return result;
	}

	/**
	 * Overwrites the file with the string's bytes in the platform default charset. Returns false
	 * for a null argument or a write failure. Failures while closing do not change the result.
	 */
	public static boolean writeTextFile(final String path, final String value) {
		if (path != null && value != null) {
			boolean result = true;
			FileOutputStream fos = null;
			try {
				fos = new FileOutputStream(path, false);
				fos.write(value.getBytes());
			} catch (final IOException e) {
				result = false;
				e.printStackTrace();
			} finally {
				FileUtil.closeOutputStream(fos);
			}
			return result;
		}

		return false;
	}
}
