package com.dalrotor.happiness2.home.hmqrservice;

/**
 * The location tracking of this module's open orders: the service of the older QR module
 * (home.QRService.QRGPSService), which this module's screens start under this name ("type" add
 * or remove, "id" the order id).
 */
public class QRGPSService extends com.dalrotor.happiness2.home.QRService.QRGPSService {
}
