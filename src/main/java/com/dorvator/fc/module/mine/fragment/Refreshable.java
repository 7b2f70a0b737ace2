/*
 * Declares a single refresh() method that takes no arguments and returns nothing.
 */
package com.dorvator.fc.module.mine.fragment;

public interface Refreshable {

    void refresh();
}
