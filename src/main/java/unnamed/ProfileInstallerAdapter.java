/*
 * Wraps one target object and a kind number, and implements several unrelated callbacks on top of
 * them. Each callback casts the target to the type it needs: an ObFontMainActivity for button
 * clicks, a float array for progress, a BackgroundPickFragment for picked images, a Glide
 * ArrayPool for encoding, and a View for hiding the keyboard. A given instance is only meant for
 * the callbacks whose type matches its target. Only the image callback checks the kind.
 */
package unnamed;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;


import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.sollalix.business.flyers.R;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;


public class ProfileInstallerAdapter implements ButtonClickListener, PickedImagesListener, ProgressListener, Encoder
{
	/**
	 * Read only by onImagesPicked, which acts only when it is 4.
	 */
	public final int kind;
	/**
	 * Shared by every callback. Each one casts it to its own type, so the constructor argument
	 * decides which callbacks are usable.
	 */
	public final Object target;

	private final void onCleared()
	{
		//nothing here
	}

	private final void onDestroyed()
	{
		//nothing here
	}

	@Override
	public void onButtonClicked(DialogInterface dialog, int clickState)
	{
		// The positive button leads to the app's system settings page, and the negative button
		// only cancels. Any other button value is ignored.
		switch(clickState)
		{
			case DialogInterface.BUTTON_POSITIVE:
			{
				if(dialog != null)
					dialog.cancel();

				ObFontMainActivity activity = (ObFontMainActivity) this.target;

				try
				{
					if(AppUtils2.isActivityValid(activity))
					{
						Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
						// A "package" URI with this app's package name opens the details screen of
						// this app. Request code 101 lets the activity recognise the return in its
						// result callback.
						intent.setData(Uri.fromParts("package", activity.getPackageName(), null));
						activity.startActivityForResult(intent, 101);
					}
				}
				catch(Throwable t)
				{
					t.printStackTrace();
				}

				break;
			}


			case DialogInterface.BUTTON_NEGATIVE:

				if(dialog != null)
					dialog.cancel();

				break;
		}
	}

	/**
	 * Stores the value in element 0 of the target array, where a holder of the same array can read
	 * it, so the array needs length one or more.
	 */
	@Override
	public void setProgress(float progress)
	{
		((float[]) this.target)[0] = progress;
	}

	/**
	 * Kind 4 serves BackgroundPickFragment.
	 * A null list returns silently, and an empty one shows an error. Only the first image is used.
	 */
	@Override
	public void onImagesPicked(List images)
	{
		switch(this.kind)
		{
			case 4:
			{
				List<PickedImage> imageList2 = images;
				int listSize;

				try
				{
					// On a null list the size call throws, and the catch returns before the
					// fragment is touched.
					images.size();
					listSize = imageList2.size();
				}
				catch(Throwable ex)
				{
					ex.printStackTrace();
					return;
				}

				BackgroundPickFragment bpf = (BackgroundPickFragment) this.target;

				try
				{
					if(listSize == 0)
					{
						bpf.showErrorMessage(R.string.err_failed_to_pick_img);
						return;
					}

					PickedImage image = imageList2.get(0);

					// The image is handed on only while the activity is alive and the fragment
					// attached, and then on the UI thread through TaskRunnable code 26.
					if(AppUtils2.isContextAlive(bpf.activity) && bpf.isAdded())
						bpf.activity.runOnUiThread(new TaskRunnable(26, this, image));
				}
				catch(Throwable t)
				{
					t.printStackTrace();
				}

				break;
			}
		}
	}

	public ProfileInstallerAdapter(Object obj, int kind)
	{
		target = obj;
		this.kind = kind;
	}

	/**
	 * Copies the stream into the file through a pooled buffer of at least 65536 bytes, with each
	 * read taking at most one buffer's worth. The method returns true only when every write and
	 * the close succeed, and any IOException yields false.
	 */
	@Override
	public boolean encode(Object stream, File file, Options options)
	{
		byte[] arr;
		InputStream data = (InputStream) stream;
		ArrayPool bytePool = (ArrayPool) this.target;
		arr = bytePool.get(65536, byte[].class);
		boolean result = false;
		OutputStream os = null;
		try
		{
			os = new FileOutputStream(file);
			int len;
			while((len = data.read(arr)) != -1)
			{
				os.write(arr, 0, len);
			}

			// Closing here lets a failing close count as an error. The finally block closes again
			// for the path where the copy threw.
			os.close();
			result = true;
		}
		catch(IOException e)
		{
			if(Log.isLoggable("StreamEncoder", Log.DEBUG))
			{
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
			}
		}
		finally
		{
			if(os != null)
			{
				try
				{
					os.close();
				}
				catch(IOException e)
				{
					//do nothing
				}
			}

			// The buffer goes back to the pool on every path, success or failure.
			bytePool.put(arr);
		}

		return result;
	}

	public void hideKeyboard()
	{
		View view = (View) this.target;

		// A null view is skipped. Otherwise the soft keyboard attached to the view's window is
		// hidden with no flags.
		if(view != null)
			((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

}
