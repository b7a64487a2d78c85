/*
 * Declares an empty public class with no fields or methods.
 */
package com.dalrotor.happiness2.xiongmai.common;

public class SoundEffect{

}
