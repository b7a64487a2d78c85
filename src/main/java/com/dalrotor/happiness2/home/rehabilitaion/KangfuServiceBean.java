package com.dalrotor.happiness2.home.rehabilitaion;

/**
 * The reply of the rehabilitation service items request; the screen that asks for it
 * (KangfuDetailActivity) reads nothing from it.
 */
public class KangfuServiceBean {
}
