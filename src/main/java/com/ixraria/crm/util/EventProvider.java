/*
 * Holds event payload types and a helper that simply returns a supplier's value.
 */
package com.ixraria.crm.util;

import com.annimon.stream.function.Supplier;

/**
 * EventBus 事件
 */
public class EventProvider {

    /**
     * Returns supplier.get() directly; there is no caching, so each call runs the supplier again.
     */
    public static <T> T get(Supplier<T> supplier) {
        return supplier.get();
    }

    /**
     * 标签角标：正数显示该位置的角标，负数隐藏绝对值位置的角标
     */
    public static class NewMessageForTabEvent {
        /**
         * Sign carries the meaning: for example 2 shows the badge at position 2, and -2 hides it.
         */
        private final int position;

        public NewMessageForTabEvent(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }
}
