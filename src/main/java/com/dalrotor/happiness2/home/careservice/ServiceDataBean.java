package com.dalrotor.happiness2.home.careservice;

/**
 * One chosen service item as the care order screen shows it: a chip with its name.
 */
public class ServiceDataBean {
    private final String name;

    public ServiceDataBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
