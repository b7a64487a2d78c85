/*
 * Declares an empty class with no fields, methods or constructors.
 */
package com.dalrotor.happiness2.basic.bean;

public class OldManFaceRecord {
}
