package com.dalrotor.happiness2.home.health.bodytemperature;

/**
 * Measuring with the white-shelled thermometer (the health-device setting "tiwenji1", the
 * default): the screen the order rows open for a temperature measurement. It is a thermometer of
 * the colour-shelled one's maker, advertising the same name, and is measured over Bluetooth LE the
 * same way.
 */
public class BodyTempActivity extends NewBodyTempActivity {
}
