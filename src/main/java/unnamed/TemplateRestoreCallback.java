package unnamed;

/** Undo: once the entry's lists are sorted, the editor reverts the change the entry records; redo: the editor applies it again. */
public final class TemplateRestoreCallback implements Runnable {
    private final EditorFragment editor;
    private final BusinessCard card;
    private final boolean redo;

    public TemplateRestoreCallback(EditorFragment editor, BusinessCard card) {
        this(editor, card, false);
    }

    public TemplateRestoreCallback(EditorFragment editor, BusinessCard card, boolean redo) {
        this.editor = editor;
        this.card = card;
        this.redo = redo;
    }

    @Override
    public void run() {
        if (AppUtils2.isContextAlive(editor.activity) && editor.isAdded()) {
            if (redo) {
                editor.applyBusinessCard(card);
            } else {
                editor.applyPage(card);
            }
        }
    }
}
