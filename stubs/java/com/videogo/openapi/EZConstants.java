package com.videogo.openapi;

/**
 * Stand-in for the EZVIZ SDK's constants: the pan/tilt actions.
 */
public class EZConstants {

    public enum EZPTZAction {
        EZPTZActionSTART("START"),
        EZPTZActionSTOP("STOP");

        private final String action;

        EZPTZAction(String action) {
            this.action = action;
        }

        public String getAction() {
            return action;
        }
    }
}
