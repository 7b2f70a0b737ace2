/*
 * Refreshable adapter that turns a refresh call into an empty message with what 0 on the
 * fragment's parentHandler.
 */
package com.dorvator.fc.module.main;

import com.dorvator.fc.module.mine.fragment.Refreshable;

class MineRefreshForwarder implements Refreshable {
    final MineFragment fragment;

    MineRefreshForwarder(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    @Override
    public void refresh() {
        this.fragment.parentHandler.sendEmptyMessage(0);
    }
}
