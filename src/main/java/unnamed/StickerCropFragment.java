package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.eraser.EraserActivity;
import com.sollalix.business.flyers.ui.fragment.BaseFragment;
import com.talrono.obshapecrop.ui.activity.ObCShapeListActivity;

/**
 * The crop page of the sticker tab, for the selected sticker's image (its path is the argument):
 * a plain crop, a crop to a shape through the shape-crop library (this page is the library's host:
 * its ad fragment and paywall), and the eraser, whose result the editor takes under request 1422
 * in place of the image.
 */
public final class StickerCropFragment extends BaseFragment {
    public static final int SHAPE_CROP_REQUEST = 1001;
    public EditorCallback editorCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sticker_crop_fragment, container, false);
        String path = getArguments() != null ? getArguments().getString("sticker_path") : null;
        view.findViewById(R.id.btnCrop).setOnClickListener(v -> {
            if (editorCallback != null) {
                ((EditorFragment) editorCallback).cropSelectedImage();
            }
        });
        view.findViewById(R.id.btnCropShape).setOnClickListener(v -> {
            ImageCropManager manager = ImageCropManager.getInstance();
            manager.adFragment = this;
            manager.options = this;
            manager.initialFilePath = path;
            manager.authToken = PrefsManager.getInstance().getSessionToken();
            manager.apiUrl = ApiEndpoints.guestLoginUrl;
            manager.isPremium = PrefsManager.getInstance().isPremium();
            startActivityForResult(new Intent(getActivity(), ObCShapeListActivity.class), SHAPE_CROP_REQUEST);
        });
        // The eraser takes the selected sticker's image as it is now: a shape cut or an erase may
        // have replaced it since this page opened.
        view.findViewById(R.id.btnErase).setOnClickListener(v -> {
            Sticker selected = editorCallback != null ? ((EditorFragment) editorCallback).stickerView.getCurrentSticker() : null;
            if (selected != null && selected.image != null && !selected.image.isEmpty()) {
                ((EditorFragment) editorCallback).startActivityForResult(new Intent(getActivity(), EraserActivity.class).putExtra("img_path", selected.image), 1422);
            }
        });
        return view;
    }

    /** The shape list answers 31122018 with the cropped image under CSHAPE_PATH: it replaces the sticker's image. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == SHAPE_CROP_REQUEST && resultCode == 31122018 && data != null && editorCallback != null) {
            EditorFragment editor = (EditorFragment) editorCallback;
            editor.replaceImage(data.getStringExtra("CSHAPE_PATH"), editor.stickerView);
        }
    }

    /** The library's paywall: the purchase sheet, told where it was opened from. */
    public void showPurchaseScreen(BaseActivity activity, String comeFrom) {
        CallbackRouter.getInstance().showBottomExportSheetDialog(activity, BundleFactory.createBundle("paywall_come_from", comeFrom), null);
    }
}
