/*
 * Two-choice callback with one no-argument method per side, left or right.
 */
package com.ixraria.crm.callback;

public interface IChooseYesNoListener {
    void left();
    void right();
}
