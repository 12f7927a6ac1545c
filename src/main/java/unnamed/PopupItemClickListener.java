/*
 * Relays a tap on a StickerPopup row to the popup's owner view, then dismisses the popup.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

public final class PopupItemClickListener implements AdapterView.OnItemClickListener {
    public final StickerPopup popup;

    public PopupItemClickListener(StickerPopup popup) {
        this.popup = popup;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public final void onItemClick(AdapterView adapterView, View view, int i, long j) {
        StickerPopup popup = this.popup;
        popup.ownerView.setSelection(i);
        // The selection always moves to the tapped row. The owner's click fires only if it has a
        // listener, and it uses the popup adapter's id for that row.
        if (popup.ownerView.getOnItemClickListener() != null) {
            popup.ownerView.performItemClick(view, i, popup.adapter.getItemId(i));
        }
        popup.dismiss();
    }
}
