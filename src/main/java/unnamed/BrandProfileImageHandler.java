/*
 * Handles two callbacks for the brand profile activity. One is a dialog button press: the positive
 * button opens the app's system settings page, and the negative button only cancels the dialog.
 * The other is a picked image: the first item is checked for a usable path, a size of at most 20
 * MB and an image extension. If it passes, a UCrop session starts; if not, the activity's
 * selectedLogoPath decides whether the old logo or the add-logo placeholder is shown again.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.BrandProfileActivity;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.util.List;

public final class BrandProfileImageHandler implements ButtonClickCallback, PickedImagesListener
{
    public final BrandProfileActivity activity;

    public BrandProfileImageHandler(BrandProfileActivity paramBrandProfileActivity)
    {
        this.activity = paramBrandProfileActivity;

    }

    @Override
    public void onButtonClicked(DialogInterface dialogInterface, int which)
    {
        // -2 and -1 are Android's DialogInterface.BUTTON_NEGATIVE and BUTTON_POSITIVE; any other
        // value falls through and does nothing.
        if (which != -2)
        {
            if (which == -1)
            {
                if (dialogInterface != null)
                    dialogInterface.cancel();
                                BrandProfileActivity activity = this.activity;
                try
                {
                    // Opens the system settings page of this app
                    if (AppUtils2.isActivityValid(activity))
                    {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
                        // Started for a result, so returning from settings reaches the activity's
                        // onActivityResult with request code 123.
                        activity.startActivityForResult(intent, 123);
                    }
                }
                catch (Throwable throwable)
                {
                    throwable.printStackTrace();
                }
            }
        }
        else if (dialogInterface != null)
            dialogInterface.cancel();
    }

    @Override
    public void onImagesPicked(List list)
    {
        // Only the first picked entry is used; a null or empty list, or a null first entry, is
        // ignored silently.
        if ((list != null) && (!list.isEmpty()) && (list.get(0) != null))
        {
            PickedImage pickedImage = (PickedImage)list.get(0);
                        BrandProfileActivity activity = this.activity;
            String path = pickedImage.filePath;
			if (path == null || path.isEmpty())
			{
				activity.showButtonError("Please select valid file.");
				// A rejected pick keeps the previously chosen logo on screen when there is one;
				// otherwise the path is reset to "" and the placeholder is shown.
				String taskID = activity.selectedLogoPath;
				if ((taskID != null) && (!taskID.isEmpty()))
					activity.showLogoImage();
				else
				{
					activity.selectedLogoPath = "";
					activity.showAddLogoPlaceholder();
				}
			}
			else
			{
				long size = pickedImage.size;
				// 0x100000 is 1,048,576 bytes, so the limit is 20,971,520 bytes; a file of exactly
				// that size is accepted.
				if (size > 0x100000L * 20){//max 20 MB
					activity.showButtonError(activity.getString(R.string.err_img_too_large));
					String taskID = activity.selectedLogoPath;
					if ((taskID != null) && (!taskID.isEmpty()))
					{
						// Unlike the other rejection branches, this one also requires the previous
						// logo to have an image extension before showing it again.
						if (BrandProfileActivity.isImageExtension(activity.selectedLogoPath))
						{
							activity.showLogoImage();
						}
						else
						{
							activity.selectedLogoPath = "";
							activity.showAddLogoPlaceholder();
						}
					}
					else
					{
						activity.selectedLogoPath = "";
						activity.showAddLogoPlaceholder();
					}
				} else {
					// The add-logo view is hidden before the extension check, so a non-image pick
					// leaves it hidden unless the placeholder is shown again below.
					View view = activity.linerAddLogo;
					if (view != null)
					{
						view.setVisibility(View.GONE);
					}
					if (BrandProfileActivity.isImageExtension(pickedImage.filePath))
					{
						path = pickedImage.filePath;
						if (path != null && !path.isEmpty()) {

							try
							{
								activity.applyCropOptions(UCrop.of(Uri.parse("file://" + path),
										Uri.fromFile(new File(activity.getFilesDir(), "U_Crop_Image_" + System.currentTimeMillis() + ".png")))
										.withMaxResultSize(1024, 1024)).start(activity);
							}
							catch (Throwable cu)
							{
								cu.printStackTrace();
							}
						}
					} else {
						activity.showButtonError("Please select valid file.");
						String taskID = activity.selectedLogoPath;
						if ((taskID != null) && (!taskID.isEmpty()))
							activity.showLogoImage();
						else
						{
							activity.selectedLogoPath = "";
							activity.showAddLogoPlaceholder();
						}
					}
				}
			}
        }
    }

}
