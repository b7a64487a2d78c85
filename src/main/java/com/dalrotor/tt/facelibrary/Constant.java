/*
 * Holds string constants behind static methods: the key that MathUtils.getParams appends before
 * hashing, and HTTP method names such as HEAD.
 */
package com.dalrotor.tt.facelibrary;

public class Constant {
  public static String MD5KEY() {
    return "YOUR_MD5_KEY";
  }

  public static String HEAD() {
    return "HEAD";
  }

  public static String PUT() {
    return "PUT";
  }

  public static String DELETE() {
    return "DELETE";
  }

  public static String PATCH() {
    return "PATCH";
  }
}
