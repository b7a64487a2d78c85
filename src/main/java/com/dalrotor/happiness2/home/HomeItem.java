package com.dalrotor.happiness2.home;

import java.util.Objects;

/**
 * One tile of a home grid: its label, its picture and the screen it opens.
 */
public class HomeItem {

    private final String name;
    /**
     * Not part of equals or hashCode.
     */
    private final int picId;
    private final Class<?> currentClass;

    public HomeItem(String name, int picId, Class<?> currentClass) {
        this.name = name;
        this.picId = picId;
        this.currentClass = currentClass;
    }

    public String getName() {
        return name;
    }

    public int getPicId() {
        return picId;
    }

    public Class<?> getCurrentClass() {
        return currentClass;
    }

    /**
     * Two tiles are the same when they have the same label and open the same screen.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HomeItem)) {
            return false;
        }
        HomeItem other = (HomeItem) o;
        // The picture is not compared, so two tiles that differ only in picture are equal.
        return Objects.equals(name, other.name) && Objects.equals(currentClass, other.currentClass);
    }

    @Override
    public int hashCode() {
        // Must hash the same fields equals compares, or equal tiles would land in different hash
        // buckets.
        return Objects.hash(name, currentClass);
    }
}
