package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.ResultReceiver;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.sollalix.business.flyers.R;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzb;
import com.talrono.obfontpicker.ui.activity.ObFontMainActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface;

/**
 * One adapter serving many callback interfaces. `kind` picks the behaviour where a method branches
 * on it, and `target` is the object each method casts to. A method called with a `target` of
 * another type throws ClassCastException.
 */
public class ProfileInstallerAdapter implements ButtonClickListener, InstallResultListener, WebViewProviderSource, DialogActionListener2, ProgressListener, ChildBoundsCallback, ImagePickListener, IdleCallback, PositionListener, FontDownloadCallback, Encoder, RotationSelectListener, ActivityCallback
{
	public final int kind;
	public final Object target;

	/**
	 * The builder's items must be a zzai. getFirstItemText reads from it.
	 */
	public ProfileInstallerAdapter(ItemListBuilder builder)
	{
		this.kind = 8;
		this.target = (zzai) builder.items;
	}

	private final void onCleared()
	{
		//nothing here
	}

	private final void onDestroyed()
	{
		//nothing here
	}

	/**
	 * The empty list here is the registry that findBoundaryInstance searches.
	 */
	public ProfileInstallerAdapter()
	{
		this.kind = 12;
		this.target = new ArrayList();
	}

	@Override
	public void logCompressedDiagnostic()
	{
		Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
	}

	/**
	 * Positive opens this app's details screen in system settings with request code 101. Negative
	 * only cancels. Other values are ignored.
	 */
	@Override
	public void onButtonClicked(DialogInterface dialog, int clickState)
	{
		switch(clickState)
		{
			case DialogInterface.BUTTON_POSITIVE:
			{
				if(dialog != null)
					dialog.cancel();

				ObFontMainActivity activity = (ObFontMainActivity) this.target;

				// A failure to start settings is logged instead of propagating out of the dialog
				// callback.
				try
				{
					if(AppUtils2.isActivityValid(activity))
					{
						Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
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
	 * Codes 9 and above 11 leave the message empty but are still forwarded to the receiver.
	 */
	@Override
	public void onInstallResult(int resultCode, Object data)
	{
		String resultMessage = "";
		switch(resultCode)
		{
			case 1:

				resultMessage = "RESULT_INSTALL_SUCCESS";
				break;

			case 2:

				resultMessage = "RESULT_ALREADY_INSTALLED";
				break;

			case 3:

				resultMessage = "RESULT_UNSUPPORTED_ART_VERSION";
				break;

			case 4:

				resultMessage = "RESULT_NOT_WRITABLE";
				break;

			case 5:

				resultMessage = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
				break;

			case 6:

				resultMessage = "RESULT_BASELINE_PROFILE_NOT_FOUND";
				break;

			case 7:

				resultMessage = "RESULT_IO_EXCEPTION";
				break;

			case 8:

				resultMessage = "RESULT_PARSE_EXCEPTION";
				break;

			case 10:

				resultMessage = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
				break;

			case 11:

				resultMessage = "RESULT_DELETE_SKIP_FILE_SUCCESS";
				break;

		}

		// For codes 6 to 8, `data` must be a Throwable or null. Other codes ignore it.
		if(resultCode == 6 ||
				resultCode == 7 ||
				resultCode == 8)
		{
			Log.e("ProfileInstaller", resultMessage, (Throwable) data);
		}
		else
		{
			Log.d("ProfileInstaller", resultMessage);
		}

		((ProfileInstallReceiver) this.target).setResultCode(resultCode);
	}

	@Override
	public WebViewProviderBoundaryInterface createWebView(WebView webView)
	{
		return (WebViewProviderBoundaryInterface) AppUtils.castToBoundaryInterface(WebViewProviderBoundaryInterface.class,
				((WebViewProviderFactoryBoundaryInterface) this.target).createWebView(webView));
	}

	/**
	 * `target` must be a float array with at least one slot.
	 */
	@Override
	public void setProgress(float progress)
	{
		((float[]) this.target)[0] = progress;
	}

	/**
	 * Subtracts the top margin. For example, decorated top 120 and margin 8 give 112.
	 */
	@Override
	public int getDecoratedTopOffset(View child)
	{
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
		return ((RecyclerView.LayoutManager) this.target).getDecoratedTop(child) - params.topMargin;
	}

	/**
	 * Kind 4 serves BackgroundPickFragment and every other kind serves ImagePickerFragmentLegacy.
	 * A null list returns silently, and an empty one shows an error. Only the first image is used.
	 */
	@Override
	public void onImagesPicked(List images)
	{
		switch(this.kind)
		{
			default:
			{
				List<PickedImage> imageList = images;
				int listSize;

				try
				{
					images.size();
					listSize = imageList.size();
				}
				catch(Throwable ex)
				{
					ex.printStackTrace();
					return;
				}

				ImagePickerFragmentLegacy bf = ((ImagePickerFragmentLegacy) this.target);

				try
				{
					if(listSize == 0)
					{
						bf.showErrorMessage(R.string.err_failed_to_pick_img);
						return;
					}

					PickedImage image = imageList.get(0);

					// The image is posted to the UI thread only while the activity is alive and
					// the fragment is attached.
					if(AppUtils2.isContextAlive(bf.activity) && bf.isAdded())
					{
						bf.activity.runOnUiThread(new TaskRunnable(27, this, image));
					}
				}
				catch(Throwable t)
				{
					t.printStackTrace();
				}

				break;
			}


			case 4:
			{
				List<PickedImage> imageList2 = images;
				int listSize;

				try
				{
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

	/**
	 * The billing response code reaches the receiver whatever the dialog's result. A null intent
	 * sends null extras. The activity always finishes.
	 */
	@Override
	public void onResult(Object object)
	{
		androidx.activity.result.ActivityResult offerResult = (androidx.activity.result.ActivityResult) object;
		final ProxyBillingActivityV2 owner = (ProxyBillingActivityV2) this.target;
		Intent intent = offerResult.getData();
		int responseCode = zzb.zze(intent, "ProxyBillingActivityV2").a;
		ResultReceiver resultReceiver = owner.f;
		
		if(resultReceiver != null)
		{
			resultReceiver.send(responseCode, intent == null ? null : intent.getExtras());
		}

		int resultCode = offerResult.getResultCode();
		if(resultCode != Activity.RESULT_OK || responseCode != 0)
		{
			zzb.zzk("ProxyBillingActivityV2", "External offer dialog finished with resultCode: " + resultCode + " and billing's responseCode: " + responseCode);
		}

		owner.finish();
	}

	@Override
	public StaticsBoundaryInterface getStatics()
	{
		return (StaticsBoundaryInterface) AppUtils.castToBoundaryInterface(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getStatics());
	}

	@Override
	public WebkitToCompatConverterBoundaryInterface getWebkitToCompatConverter()
	{
		return (WebkitToCompatConverterBoundaryInterface)
				AppUtils.castToBoundaryInterface(WebkitToCompatConverterBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.target).getWebkitToCompatConverter());
	}

	@Override
	public void onIdle()
	{
		int kind = this.kind;
	}

	@Override
	public int getTopPadding()
	{
		return ((RecyclerView.LayoutManager) this.target).getPaddingTop();
	}

	/**
	 * Rebuilds the catalog's font list, then merges the catalog into the cached font JSON. Nothing
	 * is saved when the owner has no catalog or no fonts, or when the cache holds no font
	 * families.
	 */
	@Override
	public void applyFontList()
	{
		final DownloadTask owner = (DownloadTask) this.target;

		if(owner.catalog != null)
		{
			ArrayList<FontItem> originalFontList = owner.fontList;
			
			if(originalFontList != null && originalFontList.size() > 0)
			{
				FontCatalog fontCatalog = owner.catalog;
				final int catalogId = fontCatalog.getCatalogId();
				ArrayList<FontItem> newFontList = new ArrayList<FontItem>();
				
				for(FontItem fontItem : originalFontList)
				{
					// Fonts with a null or empty URL are dropped. The rest get their URL rewritten
					// from the catalog id and file name. For example, catalog 5 and file "a.ttf"
					// give fontBaseUrl + "/5/a.ttf" before formatUrl.
					if(fontItem.getFontUrl() != null && !fontItem.getFontUrl().equals(""))
					{
						String localPath = fontItem.getFontFile();
						fontItem.setFontUrl(AppUtils2.formatUrl(FontManager.fontBaseUrl + "/" + catalogId + "/" + localPath));
						newFontList.add(fontItem);
					}
				}
				
				fontCatalog.setFontList(newFontList);
				String fontListString = PrefsStore.getFontInstance().getCachedJson();
				DataResponse dataResponse = FontManager.getInstance().getGson().fromJson(fontListString, DataResponse.class);

				if(dataResponse != null && dataResponse.getData() != null && dataResponse.getData().getFontFamily() != null &&
						dataResponse.getData().getFontFamily().size() > 0)
				{
					try
					{
						ArrayList<String> fontListIds = owner.deletedFontUrls;
						if(fontListIds != null && fontListIds.size() > 0)
						{
							int length = fontListIds.size();
							BitmapUtils.trace();

							for(FontCatalog fontCatalog2 : dataResponse.getData().getFontFamily())
							{
								if(fontCatalog2.getCatalogId().intValue() == 17122018)
								{
									BitmapUtils.trace();

									if(fontCatalog2.getFontList() != null && fontCatalog2.getFontList().size() > 0)
									{
										// Each deleted URL removes only its first match. The break
										// also keeps the loop index from skipping entries after
										// remove(i).
										for(String fontUrl : fontListIds)
										{
											BitmapUtils.trace();

											for(int i = 0; i < fontCatalog2.getFontList().size(); i++)
											{
												fontCatalog2.getFontList().get(i).getFontUrl();
												BitmapUtils.trace();

												if(fontCatalog2.getFontList().get(i).getFontUrl().equals(fontUrl))
												{
													fontCatalog2.getFontList().remove(i);
													BitmapUtils.trace();
													break;
												}
											}
										}
									}
									break;
								}
							}

							// A catalog 17122018 left with no fonts is taken out of the family
							// list entirely.
							for(int i = 0; i < dataResponse.getData().getFontFamily().size(); i++)
							{
								if(dataResponse.getData().getFontFamily().get(i).getCatalogId().intValue() == 17122018)
								{
									if(dataResponse.getData().getFontFamily().get(i).getFontList() == null || dataResponse.getData().getFontFamily().get(i).getFontList().size() == 0)
									{
										dataResponse.getData().getFontFamily().remove(i);
										BitmapUtils.trace();
									}
									break;
								}
							}
						}
					}
					catch(Throwable th)
					{
						th.printStackTrace();
					}

					boolean isCatalogExitOrNot = false;
					for(FontCatalog fontCatalog3 : dataResponse.getData().getFontFamily())
					{
						// Ids are compared with equals, so boxed ids match by value. Null entries
						// are skipped.
						if(fontCatalog3 != null && fontCatalog3.getCatalogId().equals(owner.catalog.getCatalogId()))
						{
							isCatalogExitOrNot = true;
							owner.catalog.setCorruptedCatalog(Boolean.FALSE);
							fontCatalog3.setAllValues(owner.catalog);
							break;
						}
					}

					if(!isCatalogExitOrNot)
					{
						// A catalog not already cached is inserted at the front of the list.
						dataResponse.getData().getFontFamily().add(0, owner.catalog);
					}

					PrefsStore.getFontInstance().saveCachedJson(FontManager.getInstance().getGson().toJson(dataResponse));
				}
			}
		}
	}

	/**
	 * Callers must pass a `target` whose type matches the callbacks that will be invoked with this
	 * `kind`.
	 */
	public ProfileInstallerAdapter(Object obj, int kind)
	{
		target = obj;
		this.kind = kind;
	}

	@Override
	public void onPositionChanged(int position)
	{
		CardHolder ch = (CardHolder) this.target;
		CardView cardView = ch.cardView;
		if(cardView != null)
			cardView.setCardBackgroundColor(ContextColors.getColor(ch.context, android.R.color.transparent));

		EditorCallback fragmentTextEditor = ch.editorCallback;
		if(fragmentTextEditor != null)
			((TextEditorFragment) fragmentTextEditor).applyImageOpacity(position);
	}

	/**
	 * Copies the stream to the file through a 64 KiB buffer borrowed from the pool. Returns true
	 * only if every byte was written and the file closed without error.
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

			os.close();
			result = true;
		}
		catch(IOException e)
		{
			// Failures are only reported when debug logging is enabled for this tag, and the
			// method then returns false.
			if(Log.isLoggable("StreamEncoder", Log.DEBUG))
			{
				Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
			}
		}
		finally
		{
			// This close covers the failure path, and errors from it are ignored. The buffer goes
			// back to the pool on every path.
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

			bytePool.put(arr);
		}

		return result;
	}

	@Override
	public String[] getSupportedFeatures()
	{
		return ((WebViewProviderFactoryBoundaryInterface) this.target).getSupportedFeatures();
	}

	/**
	 * For example, height 800 and bottom padding 16 give 784.
	 */
	@Override
	public int getVisibleHeight()
	{
		RecyclerView.LayoutManager layoutManager = (RecyclerView.LayoutManager) this.target;
		return layoutManager.getHeight() - layoutManager.getPaddingBottom();
	}

	/**
	 * Indices 0 to 7 select angles in 45 degree steps. Any other index keeps the previous
	 * selectedAngle.
	 */
	@Override
	public void setRotationIndex(int i, Object obj)
	{
		int angle2 = DialWheel.defaultAngle;
		DialWheel dialWheel = (DialWheel) this.target;

		switch(i)
		{
			case 0:

				dialWheel.selectedAngle = 0;
				break;


			case 1:

				dialWheel.selectedAngle = 45;
				break;


			case 2:

				dialWheel.selectedAngle = 90;
				break;


			case 3:

				dialWheel.selectedAngle = 135;
				break;


			case 4:

				dialWheel.selectedAngle = 180;
				break;


			case 5:

				dialWheel.selectedAngle = 225;
				break;


			case 6:

				dialWheel.selectedAngle = 270;
				break;


			case 7:

				dialWheel.selectedAngle = 315;
				break;


			default:

				//nothing here
		}

		// The wheel turns by the difference from its remaining angle. Starting at remaining 360
		// and picking index 2 (90): it rotates 360 - 270 = 90, and remaining becomes 270.
		DialWheel.rotateBy(dialWheel, dialWheel.remainingAngle - (360 - dialWheel.selectedAngle));
		angle2 = dialWheel.selectedAngle;
		dialWheel.remainingAngle = 360 - angle2;
		TextView textView = dialWheel.angleText;

		if(textView != null)
			textView.setText(angle2 + "\u00B0");
	}

	/**
	 * Synchronized on this adapter. Returns the first entry whose type is cls or a supertype of
	 * it, so insertion order decides between overlapping types. Returns null when none match.
	 */
	public synchronized ServiceInstance findBoundaryInstance(Class cls)
	{
		int i = 0;
		int size = ((ArrayList<ServiceEntry>) this.target).size();
		for(; i < size; i++)
		{
			ServiceEntry serviceEntry = ((ArrayList<ServiceEntry>) this.target).get(i);
			if(serviceEntry.type.isAssignableFrom(cls))
				return serviceEntry.instance;
		}

		return null;
	}

	/**
	 * The dialog passed in is ignored in favour of `target`. The result is delivered before
	 * dismissing.
	 */
	@Override
	public void dismissDialog(DialogHost dialogHost)
	{
		dialogHost = (DialogHost) this.target;
		dialogHost.deliverResult(dialogHost.result);
		dialogHost.dismiss();
	}

	/**
	 * A null target does nothing.
	 */
	public void hideKeyboard()
	{
		View view = (View) this.target;

		if(view != null)
			((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	@Override
	public View getChildAtIndex(int index)
	{
		return ((RecyclerView.LayoutManager) this.target).getChildAt(index);
	}

	/**
	 * Adds the bottom margin, mirroring the top offset.
	 */
	@Override
	public int getDecoratedBottomOffset(View view)
	{
		RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
		return ((RecyclerView.LayoutManager) this.target).getDecoratedBottom(view) + params.bottomMargin;
	}

	/**
	 * Detach is dispatched and the animation cleared while the view is still a child. removeViewAt
	 * runs even when the index holds no view.
	 */
	public void removeChildAt(int childIndex)
	{
		RecyclerView recyclerView = (RecyclerView) this.target;
		View view = recyclerView.getChildAt(childIndex);
		if(view != null)
		{
			recyclerView.dispatchChildDetached(view);
			view.clearAnimation();
		}

		recyclerView.removeViewAt(childIndex);
	}

	/**
	 * Chooses the view to post to: `target` when it is an editor or in edit mode, else the
	 * window's focused view, else the content root. The task posts only if that view has window
	 * focus.
	 */
	public void clearViewFocus()
	{
		View view = (View) this.target;

		if(view == null)
			return;

		View focusedChild;
		if(view.isInEditMode() || view.onCheckIsTextEditor())
		{
			view.requestFocus();
			focusedChild = view;
		}
		else
		{
			focusedChild = view.getRootView().findFocus();
		}

		if(focusedChild == null)
			focusedChild = view.getRootView().findViewById(android.R.id.content);

		if(focusedChild != null && focusedChild.hasWindowFocus())
			focusedChild.post(new ViewTask(2, focusedChild));
	}

	public String getFirstItemText()
	{
		return ((TextItem) ((zzai) this.target).get(0)).getText();
	}
}
