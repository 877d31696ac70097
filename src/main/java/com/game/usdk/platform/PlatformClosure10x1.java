package com.game.usdk.platform;

class PlatformClosure10x1
implements Runnable {
    final Platform$10 enclosing;

    PlatformClosure10x1(Platform$10 enclosing) {
        this.enclosing = enclosing;
    }

    @Override
    public void run() {
        this.enclosing.this$0.showFXRealNameView();
    }
}
