package unnamed;

/** Lets the text tab be opened again once the tap that opened it has passed. */
public final class DelayedStickerAction implements Runnable {
    private final StickerEventListener listener;

    public DelayedStickerAction(StickerEventListener listener, int kind) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.fragment.textTabOpening = false;
    }
}
