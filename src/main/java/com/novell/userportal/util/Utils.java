/*
 * Closes a possibly null Closeable and ignores any IOException from close.
 */
package com.novell.userportal.util;

import java.io.Closeable;
import java.io.IOException;

public class Utils {
	public static void closeIOClosable(Closeable ioObject) {
		try {
			if (ioObject != null) {
				ioObject.close();
			}
		} catch (IOException ignore) {
		}
	}

}
