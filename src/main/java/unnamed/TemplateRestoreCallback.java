package unnamed;

/** Undo: once the entry's lists are sorted, the editor reverts the change the entry records. */
public final class TemplateRestoreCallback implements Runnable {
    private final EditorFragment editor;
    private final BusinessCard card;

    public TemplateRestoreCallback(EditorFragment editor, BusinessCard card) {
        this.editor = editor;
        this.card = card;
    }

    @Override
    public void run() {
        if (AppUtils2.isContextAlive(editor.activity) && editor.isAdded()) {
            editor.applyPage(card);
        }
    }
}
