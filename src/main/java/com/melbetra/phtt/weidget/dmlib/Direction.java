/*
 * Names four movement directions, each with an int code from 1 to 4. getType maps a code back to
 * its constant and falls back to RIGHT_LEFT for any other value.
 */
package com.melbetra.phtt.weidget.dmlib;

public enum Direction {
    /**
     * 从右到左
     */
    RIGHT_LEFT(1),
    /**
     * 从左到右
     */
    LEFT_RIGHT(2),
    /**
     * 从上到下
     */
    UP_DOWN(3),
    /**
     * 从下到上
     */
    DOWN_UP(4);
    public int value;

    Direction(int value) {
        this.value = value;
    }


    public static Direction getType(int type) {
        switch (type) {
            case 1:
                return RIGHT_LEFT;
            case 2:
                return LEFT_RIGHT;
            case 3:
                return UP_DOWN;
            case 4:
                return DOWN_UP;
            default:
                return RIGHT_LEFT;
        }
    }
}
