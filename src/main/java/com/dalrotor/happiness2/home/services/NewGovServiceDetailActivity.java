package com.dalrotor.happiness2.home.services;

import com.dalrotor.happiness2.home.linyi.GovServiceDetailActivity2;

/**
 * The government order's finishing screen on the routes the order list sends here (the test
 * route among them): GovServiceDetailActivity2, whose branches for that route (up to three
 * photos, a note, the pay type chosen from the elder's government accounts) it shows. Extras
 * "orderData" and "orderType" as there.
 */
public class NewGovServiceDetailActivity extends GovServiceDetailActivity2 {
}
