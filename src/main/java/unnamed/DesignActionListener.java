package unnamed;

import android.content.Intent;
import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.sollalix.business.flyers.ui.activity.FullScreenActivity;
import com.sollalix.business.flyers.ui.activity.ShareImgActivity;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;

/**
 * One button of a saved design's actions sheet: 0 print, 1 preview, 2 re-edit, 3 delete,
 * 4 duplicate, 5 share. Acts on the design the fragment holds in loader, at pageIndex.
 */
public final class DesignActionListener implements View.OnClickListener {
    public final MyDesignImageListFragment fragment;
    public final BottomSheetDialog dialog;
    public final int action;

    public DesignActionListener(MyDesignImageListFragment fragment, BottomSheetDialog dialog, int action) {
        this.fragment = fragment;
        this.dialog = dialog;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        MyDesignImageListFragment f = fragment;
        BusinessCard card = f.loader;
        if (card == null || !AppUtils2.isContextAlive(f.activity) || !f.isAdded()) return;
        switch (action) {
            case 2:
                // Same path as tapping the design: the host reads the pending action.
                MyDesignImageListFragment.pendingAction = 3;
                ((SollaLixMainActivity) f.activity).onCardClick();
                break;
            case 3:
                // Asks first; "Yes" deletes the row and the list entry (TypedHolder kind 19).
                if (card.getReEdit_Id() == null) return;
                DialogBuilder confirm = DialogFactory.create("Delete", "Are you sure you want to delete this design?", "Yes", "No");
                confirm.listener = new TypedHolder(this, 19);
                DialogBuilder.show(confirm, f.activity);
                break;
            case 4:
                if (f.businessCardStore == null) return;
                try {
                    BusinessCard copy = card.clone();
                    copy.setReEdit_Id(null);
                    String id = f.businessCardStore.insertJson(f.getGson().toJson(copy, BusinessCard.class));
                    if ("-1".equals(id)) return;
                    copy.setReEdit_Id(Integer.valueOf(id));
                    // The newest design leads the list, as the store sorts by updated_time.
                    f.items.add(0, copy);
                    if (f.adapter != null) f.adapter.notifyItemInserted(0);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            default:
                // Preview opens the full-screen view; print and share the share screen, which offers both.
                Intent intent = new Intent(f.activity, action == 1 ? FullScreenActivity.class : ShareImgActivity.class);
                intent.putExtra("img_path", card.getSampleImg());
                intent.putExtra("oriation", f.getResources().getConfiguration().orientation);
                f.startActivity(intent);
                break;
        }
    }
}
