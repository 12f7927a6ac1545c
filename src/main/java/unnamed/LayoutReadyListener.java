package unnamed;

import android.view.ViewTreeObserver;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

/**
 * Once the purchase success dialog's card is laid out: stops listening and zooms the card in.
 */
public final class LayoutReadyListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final PurchaseSuccessDialogFragment fragment;

    public LayoutReadyListener(PurchaseSuccessDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onGlobalLayout() {
        CardView card = fragment.containerCard;
        if (card == null) {
            return;
        }
        card.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        YoYo.with(Techniques.ZoomIn).duration(500L).playOn(card);
    }
}
