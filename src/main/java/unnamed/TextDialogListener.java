package unnamed;

/** Receives the text typed in the text dialog: a new text sticker, or the selected one's new text. */
public interface TextDialogListener {
    void addTextSticker(String text, boolean isModify);
}
