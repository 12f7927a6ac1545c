/*
 * Touch listener whose kind chooses what it acts on: kind 1 shows the editor's done button when a
 * press starts on a canvas holding a non-empty sample image and hides it on release.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

public final class TouchDispatcher implements View.OnTouchListener {
    public final int kind;
    public final Object target;

    public TouchDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.kind) {
            case 1:
                int action2 = motionEvent.getAction();
                EditorFragment editorFragment = (EditorFragment) this.target;
                // Kind 1 returns true for every action, ACTION_DOWN included, which Android
                // requires for the view to keep delivering the rest of that gesture, such as
                // ACTION_UP.
                if (action2 != MotionEvent.ACTION_DOWN) {
                    if (action2 == MotionEvent.ACTION_UP) {
                        editorFragment.doneButton.setVisibility(View.GONE);
                    }
                } else {
                    try {
                        // Each link of the chain is checked because the canvas or its sample can
                        // be absent; any exception is printed and the touch is still consumed.
                        if (editorFragment.canvasView != null && editorFragment.canvasView.getSampleImg() != null && editorFragment.canvasView.getSampleImg().length() > 0) {
                            editorFragment.sampleVisible = true;
                            editorFragment.doneButton.setVisibility(View.VISIBLE);
                        }
                        return true;
                    } catch (Throwable th) {
                        th.printStackTrace();
                        return true;
                    }
                }
                return true;
            default:
                // Any kind other than 1 opens the notification settings (the settings screen switch) on every touch action and never
                // consumes the event.
                SettingsFragment.openNotificationSettings((SettingsFragment) this.target);
                break;
        }
        return false;
    }
}
