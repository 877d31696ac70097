package com.game.usdk.platform;

class PlatformClosure6x1
implements Runnable {
    final Platform$6 enclosing;

    PlatformClosure6x1(Platform$6 enclosing) {
        this.enclosing = enclosing;
    }

    @Override
    public void run() {
        this.enclosing.val$listener.exitSuccess();
    }
}
