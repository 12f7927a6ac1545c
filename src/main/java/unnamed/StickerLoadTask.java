/*
 * Turns a bitmap delivered by Glide into a sticker in the editor. onResourceReady wraps the bitmap
 * in a BitmapDrawable built with the editor's Resources and creates a StickerItem at posX and
 * posY. It copies the image, opacity, color flags and visibility from the stored StickerData, then
 * parses the stroke and fill colors through AppUtils2.normalizeHexColor and Color.parseColor. The
 * item goes to editor.stickerView with the stored bounds, EditorFragment.defaultScale and scale.
 * Kinds 1 and 2 use addStickerWithRotation and the rest use addStickerWithPosition. Kinds 5 and 6
 * skip removeStickerById and drop the fill-flag check.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.Log;


/**
 * Callback that, once a sticker drawable has loaded, rebuilds a StickerItem from the stored
 * StickerData and places it in the editor's sticker view at the stored position, bounds and scale.
 * Every field is final, so one instance carries the settings for a single load.
 */
public final class StickerLoadTask extends CustomTarget<Bitmap> {
    // Selects which variant of sticker (re)insertion runs once the drawable is loaded.
    public final int kind;
    /**
     * Source of the Resources for the BitmapDrawable and of the stickerView that receives the
     * finished item.
     */
    public final EditorFragment editor;
    /**
     * Together with posY, the point handed to the StickerItem constructor; the bounds below are
     * passed separately to the add call.
     */
    public final float posX;
    public final float posY;
    public final StickerData sticker;
    /**
     * left, top, right and bottom are passed unchanged to addStickerWithPosition or
     * addStickerWithRotation, in that order.
     */
    public final float left;
    public final float top;
    public final float right;
    public final float bottom;
    /**
     * Passed to the add call right after EditorFragment.defaultScale, so the view receives both
     * the shared default and this sticker's own scale.
     */
    public final double scale;

    /**
     * Parameter order here is posX, posY, then sticker; the other constructor takes sticker first,
     * and both fill every field the same way.
     */
    public StickerLoadTask(EditorFragment editor, float posX, float posY, StickerData sticker,
                           float left, float top, float right, float bottom, double scale,
                           int kind) {
        this.kind = kind;
        this.editor = editor;
        this.posX = posX;
        this.posY = posY;
        this.sticker = sticker;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
    }

    /**
     * Because StickerData and float differ in type, the compiler picks this overload only when
     * sticker comes second, so the argument order decides which constructor runs.
     */
    public StickerLoadTask(EditorFragment editor, StickerData sticker, float posX, float posY,
                           float left, float top, float right, float bottom, double scale,
                           int kind) {

        this.kind = kind;
        this.editor = editor;
        this.sticker = sticker;
        this.posX = posX;
        this.posY = posY;
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
        this.scale = scale;
    }

    /**
     * Runs once per completed load and performs the whole rebuild; nothing is returned, and any
     * failure is only printed, never passed back to the caller.
     */
    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        // Declared as Object but always a BitmapDrawable, so each case's cast to Drawable always
        // succeeds.
        Object result = new BitmapDrawable(editor.getResources(), bitmap);

        // Local copies of the final fields, read unchanged by every case below.
        float posY = this.posY;
        float posX = this.posX;
        StickerData sticker = this.sticker;
        final float left = this.left;
        final float top = this.top;
        final float right = this.right;
        final float bottom = this.bottom;
        // Always false, and passed as the same argument to every add call in the switch.
        final boolean removeStickerFromEditedItem = false;

        // Kinds 0, 3, 4 and any unlisted value, negative ones included, follow the same
        // remove-then-add-by-position steps; only 1, 2, 5 and 6 differ.
        switch (kind) {
            case 0:
                Drawable drawable = (Drawable) result;
                try {
                    // Runs before the new item exists, so if a later step throws, the sticker with
                    // this id has already been removed and no replacement is added.
                    editor.stickerView.removeStickerById(sticker.getId());
                    // The item starts at posX and posY; its final bounds and scale are applied
                    // later by addStickerWithPosition.
                    StickerItem stickerDrawable1 = new StickerItem(drawable, posX, posY);
                    // The image, opacity, both color flags and visibility are copied before any
                    // color parsing, so they are set even when no color is applied.
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    // The stroke color is applied only when color change is on and the string is
                    // non-empty. Otherwise the drawable keeps the color StickerItem starts
                    // with. Color.parseColor throws IllegalArgumentException on a string it cannot
                    // read, and that lands in the catch below.
                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        // Color.parseColor accepts "#RRGGBB" or "#AARRGGBB"; for example, a
                        // normalized "#FF0000" becomes the int 0xFFFF0000, stored as the item's
                        // colorFilter.
                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    // The fill-change value is only checked for null, not for true, so a Boolean
                    // false still lets a non-empty fill color through.
                    if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        sticker.getStickerFillColor();

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // The StickerData is passed along with its id, so the view receives the stored
                    // record as well as the rebuilt item.
                    editor.stickerView.addStickerWithPosition(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Same steps as kind 0, except that the item is added through addStickerWithRotation.
            case 1:
                Drawable drawable1 = (Drawable) result;
                try {
                    editor.stickerView.removeStickerById(sticker.getId());
                    StickerItem stickerDrawable1 = new StickerItem(drawable1, posX, posY);
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    // Stroke color is gated exactly as in kind 0: the color-change flag must be
                    // true and the string non-empty.
                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        sticker.getStickerFillColor();

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Receives the same arguments as the position call in kind 0, so only the
                    // method used differs between kinds 0 and 1.
                    editor.stickerView.addStickerWithRotation(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Follows the same path as kind 1, ending in addStickerWithRotation after removing the
            // old id.
            case 2:
                Drawable drawable2 = (Drawable) result;
                try {
                    editor.stickerView.removeStickerById(sticker.getId());
                    StickerItem stickerDrawable1 = new StickerItem(drawable2, posX, posY);
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    sticker.toString();
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        sticker.getStickerFillColor();

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Same rotation call and arguments as kind 1.
                    editor.stickerView.addStickerWithRotation(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Same steps as kind 0, ending in addStickerWithPosition.
            case 3:
                Drawable drawable3 = (Drawable) result;
                try {
                    editor.stickerView.removeStickerById(sticker.getId());
                    StickerItem stickerDrawable3 = new StickerItem(drawable3, posX, posY);
                    stickerDrawable3.image = sticker.getStickerImage();
                    stickerDrawable3.setOpacity(sticker.getOpacity());
                    stickerDrawable3.colorChange = sticker.getStickerColorChange();
                    stickerDrawable3.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable3.visible = sticker.getStickerVisible();

                    AppUtils2.normalizeHexColor(sticker.getColor());

                    // Color.parseColor throws IllegalArgumentException on an unreadable string,
                    // which ends this kind in the catch below.
                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        stickerDrawable3.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    sticker.getStickerFillColor();

                    boolean isSelected = SelectedCatalog.isSelected;

                    if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        stickerDrawable3.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Same position call and arguments as kind 0.
                    editor.stickerView.addStickerWithPosition(stickerDrawable3, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Same remove-then-add-by-position steps as kind 0.
            case 4:
                Drawable drawable4 = (Drawable) result;
                try {
                    editor.stickerView.removeStickerById(sticker.getId());
                    StickerItem stickerDrawable1 = new StickerItem(drawable4, posX, posY);
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    // A non-null but false fill-change flag still applies the fill color, as in
                    // kind 0.
                    if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        sticker.getStickerFillColor();

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Adds by position with the stored bounds and both scales, as in kind 0.
                    editor.stickerView.addStickerWithPosition(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Unlike the kinds above, removeStickerById is never called here, so the item is added
            // without first dropping anything stored under this id.
            case 5:
                Drawable drawable5 = (Drawable) result;
                try {
                    StickerItem stickerDrawable1 = new StickerItem(drawable5, posX, posY);
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    // The stroke color keeps the color-change gate even though the fill check
                    // below drops its flag.
                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    // Here the fill color is applied whenever it is non-empty, whatever the
                    // fill-change flag holds.
                    if (sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        // Logs the normalized fill string under the given tag before it is parsed,
                        // so a string that parseColor then rejects still shows up in the log.
                        Log.e("NEWEditorFragment", "UNDO Sticker Mask Color Change 10 : " + AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Same position call as kind 0; because nothing was removed first, a throw
                    // here leaves the view as it was.
                    editor.stickerView.addStickerWithPosition(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Same as kind 5: no removal, stroke gated by its flag, fill applied whenever its
            // string is non-empty.
            case 6:
                Drawable drawable6 = (Drawable) result;
                try {
                    StickerItem stickerDrawable1 = new StickerItem(drawable6, posX, posY);
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    // As in kind 5, only the fill string is checked; the fill-change flag plays no
                    // part here.
                    if (sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        Log.e("NEWEditorFragment", "UNDO Sticker Mask Color Change 11 : " + AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Adds by position with the same arguments as kind 5.
                    editor.stickerView.addStickerWithPosition(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
            // Catches every other kind value and repeats the kind 0 steps, so an unexpected kind
            // still removes and re-adds the sticker by position.
            default:
                Drawable drawable7 = (Drawable) result;
                try {
                    editor.stickerView.removeStickerById(sticker.getId());
                    StickerItem stickerDrawable1 = new StickerItem(drawable7, posX, posY);
                    stickerDrawable1.image = sticker.getStickerImage();
                    stickerDrawable1.setOpacity(sticker.getOpacity());
                    stickerDrawable1.colorChange = sticker.getStickerColorChange();
                    stickerDrawable1.fillColorChange = sticker.getStickerFillColorChange();
                    stickerDrawable1.visible = sticker.getStickerVisible();

                    if (sticker.getStickerColorChange() && sticker.getColor() != null && !sticker.getColor().isEmpty()) {

                        AppUtils2.normalizeHexColor(sticker.getColor());

                        stickerDrawable1.colorFilter =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getColor()));
                    }

                    // Fill color needs only a non-null flag and a non-empty string, the same as in
                    // kind 0.
                    if (sticker.getStickerFillColorChange() != null && sticker.getStickerFillColor() != null && !sticker.getStickerFillColor().isEmpty()) {

                        sticker.getStickerFillColor();

                        stickerDrawable1.fillColor =
                                Color.parseColor(AppUtils2.normalizeHexColor(sticker.getStickerFillColor()));
                    }

                    // Same position call as kind 0, reached for any unlisted kind.
                    editor.stickerView.addStickerWithPosition(stickerDrawable1, sticker.getId(),
                            left, top, right, bottom, EditorFragment.defaultScale, scale, removeStickerFromEditedItem, null, sticker);
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    /**
     * Left empty because this target keeps no reference to the bitmap; the drawable and sticker
     * built from it are held by the editor's stickerView.
     */
    @Override
    public void onLoadCleared(Drawable placeholder) {
    }
}
