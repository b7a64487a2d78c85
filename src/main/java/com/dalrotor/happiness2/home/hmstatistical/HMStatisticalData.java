package com.dalrotor.happiness2.home.hmstatistical;

/**
 * One card of the service statistics: its title, its number and the list type its tap opens.
 */
public class HMStatisticalData {
    private String title;
    private int number;
    private String type;

    /**
     * Fixed at creation; no setters exist.
     */
    public HMStatisticalData(String title, int number, String type) {
        this.title = title;
        this.number = number;
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public int getNumber() {
        return number;
    }

    public String getType() {
        return type;
    }
}
