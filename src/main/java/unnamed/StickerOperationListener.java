package unnamed;

/** What a StickerView reports about its stickers to the editor. */
public interface StickerOperationListener {
    void onStickerAdded(Sticker sticker);

    void onStickerClicked(Sticker sticker);

    void onStickerDeleted(Sticker sticker);

    void onStickerDragEnded(Sticker sticker);

    void onStickerFlipped(Sticker sticker);

    void onStickerReplaced(Sticker sticker);

    void onStickerSelected(Sticker sticker);

    void onStickerTouchUp(Sticker sticker);

    void onStickersLoaded();
}
