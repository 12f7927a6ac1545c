package unnamed;

import com.sollalix.business.flyers.ui.view.sticker.StickerView;

/** Places a text sticker once its view has been laid out, with the values taken when posted. */
public final class AddTextStickerTask implements Runnable {
    private final StickerView view;
    private final Sticker sticker;
    private final int id;
    private final float xPos, yPos, width, height;
    private final double angle;

    public AddTextStickerTask(StickerView view, Sticker sticker, int id, float xPos, float yPos, float width, float height, double angle) {
        this.view = view;
        this.sticker = sticker;
        this.id = id;
        this.xPos = xPos;
        this.yPos = yPos;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }

    @Override
    public void run() {
        view.placeDefaultSticker(sticker, id, xPos, yPos, width, height, angle);
    }
}
