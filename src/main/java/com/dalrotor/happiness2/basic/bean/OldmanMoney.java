package com.dalrotor.happiness2.basic.bean;

/**
 * An elder's area subsidy account as the district's one-pass service answers it (areaAmount, whole yuan).
 */
public class OldmanMoney {
    /**
     * This is an int, so an unset value reads 0, the same as an empty account.
     */
    private int areaAmount;

    public int getAreaAmount() {
        return areaAmount;
    }
}
