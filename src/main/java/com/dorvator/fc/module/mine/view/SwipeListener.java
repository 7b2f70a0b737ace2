/*
 * Callbacks that SwipeView fires when it fully opens, fully closes, or starts a horizontal drag.
 */
package com.dorvator.fc.module.mine.view;

/**
 * SwipeView 打开、关闭、开始拖动
 */
public interface SwipeListener {

    void onSwipeOpen(SwipeView swipeView);

    void onSwipeClose(SwipeView swipeView);

    void onSwipeStart(SwipeView swipeView);
}
