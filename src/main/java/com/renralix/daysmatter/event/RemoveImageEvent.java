/*
 * Names the list position of the image to delete. The value is set once in the constructor.
 */
package com.renralix.daysmatter.event;

/**
 * 说明：删除图片
 */
public class RemoveImageEvent {
    private int position;

    public RemoveImageEvent(int position) {
        this.position = position;
    }

    public int getPosition() {
        return position;
    }
}
