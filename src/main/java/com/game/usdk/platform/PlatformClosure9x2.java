package com.game.usdk.platform;

class PlatformClosure9x2
implements Runnable {
    final Platform$9 enclosing;

    PlatformClosure9x2(Platform$9 enclosing) {
        this.enclosing = enclosing;
    }

    @Override
    public void run() {
        this.enclosing.this$0.showFXRealNameView();
    }
}
