package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

/** Kind 0 shows the layers panel as it starts sliding in, kind 1 hides it once it has slid out. */
public final class PanelAnimatorListener extends AnimatorListenerAdapter {
    private final EditorFragment editor;
    private final int kind;

    public PanelAnimatorListener(EditorFragment editor, int kind) {
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (kind == 0 && editor.contentLayout != null) {
            editor.contentLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (kind == 1 && editor.contentLayout != null) {
            editor.contentLayout.setVisibility(View.INVISIBLE);
        }
    }
}
