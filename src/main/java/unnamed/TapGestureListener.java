/*
 * Handles confirmed single taps for either a full-screen viewer or the editor, with mode choosing
 * which. In mode 0, the event's action decides which label is passed to the viewer's
 * ZoomLayout.handleGesture. In any other mode, the tap hides the text fragment, clears the current
 * sticker in each sticker view that holds any, closes an open panel and resets the preview icon.
 */
package unnamed;

import android.os.SystemClock;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.view.zoomview.ZoomLayout;

// Mode 0 handles taps for FullScreenActivity, any other mode for EditorFragment
public final class TapGestureListener extends GestureDetector.SimpleOnGestureListener {
   /**
    * Picks the branch in onSingleTapConfirmed; target must be of the matching type, or the cast
    * there throws ClassCastException.
    */
   public final int mode;
   public final Object target;

   public TapGestureListener(Object target, int mode) {
      this.mode = mode;
      this.target = target;
   }

   @Override
   public boolean onDoubleTap(MotionEvent e) {
      return super.onDoubleTap(e);
   }

   @Override
   public final boolean onSingleTapConfirmed(MotionEvent e) {
      ZoomLayout zoomLayout;
      switch(this.mode) {
      case 0:
         FullScreenActivity activity = (FullScreenActivity) this.target;

         switch(e.getAction()) {
         case MotionEvent.ACTION_DOWN:
            e.getX();
            e.getY();
            SystemClock.uptimeMillis();
            break;
         case MotionEvent.ACTION_UP:
         case MotionEvent.ACTION_OUTSIDE:
         default:
            break;
         case MotionEvent.ACTION_MOVE:
            // A move sends "fullscreen", while cancel and pointer down or up send "Single Tap";
            // each call is skipped when the activity has no zoom layout.
            zoomLayout = activity.zoomLayout;
            if (zoomLayout != null) {
               zoomLayout.handleGesture("fullscreen");
            }

            Log.i(FullScreenActivity.TAG, "onSingleTapConfirmed: ACTION_MOVE : ");
            break;
         case MotionEvent.ACTION_CANCEL:
            zoomLayout = activity.zoomLayout;
            if (zoomLayout != null) {
               zoomLayout.handleGesture("Single Tap");
            }
            break;
         case MotionEvent.ACTION_POINTER_DOWN:
         case MotionEvent.ACTION_POINTER_UP:
            zoomLayout = activity.zoomLayout;
            if (zoomLayout != null) {
               zoomLayout.handleGesture("Single Tap");
            }
         }
         break;
      default:
         EditorFragment editor = (EditorFragment) this.target;
         // Stickers are deselected only in views that hold at least one.
         editor.hideTextFragment();
         if (editor.imageStickerView.getStickerCount() > 0) {
            editor.imageStickerView.clearCurrentSticker();
         }

         if (editor.textStickerView.getStickerCount() > 0) {
            editor.textStickerView.clearCurrentSticker();
         }

         if (editor.stickerView.getStickerCount() > 0) {
            editor.stickerView.clearCurrentSticker();
         }

         // This branch runs only while the panel is visible, so animatePanel always receives false
         // here.
         if (editor.isPanelVisible) {
            editor.animatePanel(!editor.isPanelVisible);
         }

         if (editor.previewImage != null) {
            editor.previewImage.setImageResource(R.drawable.ic_editor_copy);
         }
      }

      return false;
   }
}
