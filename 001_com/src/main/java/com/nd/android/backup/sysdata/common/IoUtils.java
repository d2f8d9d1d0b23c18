/*
 * Small stream helpers that read all text lines, write a string as bytes, and close without
 * throwing. Neither the read helper nor the write helper closes the stream it is given, so the
 * caller owns it.
 */
package com.nd.android.backup.sysdata.common;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;

public final class IoUtils {


	/**获取输入流中的文本
	 */
	public static List readLines(InputStream file, String charsetName) throws IOException {
		// A null charset falls back to the platform default charset.
		return charsetName != null ? readLines(new InputStreamReader(file,charsetName))
				: readLines(new InputStreamReader(file));
	}

	/**获取输入流中的文本
	 */
	private static List readLines(Reader reader) throws IOException {
		BufferedReader fr = new BufferedReader(reader);
		List flines = new ArrayList();

		// readLine strips line terminators. The loop stops at the end of the stream, so empty
		// input gives an empty list.
		for (String line = fr.readLine(); line != null; line = fr.readLine()) {
			flines.add(line);
		}

		return flines;
	}

	/**
	 * Any exception from close is swallowed, including the one raised by a null argument.
	 */
	public static void closeQuietly(Closeable closeable) {
		try {
			closeable.close();
		} catch (Exception e) {
		}
	}

	/**向输出流中写入字符串
	 */
	public static void writeString(String string, OutputStream out, String charsetName) throws IOException {
		// A null string writes nothing, and no flush is done here.
		if (string != null)
		{
			if (charsetName != null)
			{
				out.write(string.getBytes(charsetName));
			}
			else if (string != null)
			{
				out.write(string.getBytes());
			}
		}
	}
}
