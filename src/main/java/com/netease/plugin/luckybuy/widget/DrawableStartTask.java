/*
 * Runnable that starts the view's frame animation on the third arrow image, but only if it is not
 * already running, so posting it again mid-animation does not restart it.
 */
package com.netease.plugin.luckybuy.widget;

final class DrawableStartTask implements Runnable {
    final CustomDrawableRefreshableView view;

    DrawableStartTask(CustomDrawableRefreshableView view) {
        this.view = view;
    }

    @Override
    public final void run() {
        if (!view.frameAnimation.isRunning()) {
            view.arrowImage3.setImageDrawable(view.frameAnimation);
            view.frameAnimation.start();
        }
    }
}
