/*
 * Throws an IllegalArgumentException whose message is produced by String.format from the format
 * and arguments; it never returns normally.
 */
package com.dalrotor.tt.facelibrary.utils;

public class Exceptions {
  public static void illegalArgument(String format, Object... args) {
    throw new IllegalArgumentException(String.format(format, args));
  }
}
