/*
 * Adapts one wrapped object to several callback and loader interfaces; kind, fixed at
 * construction, and the runtime type of target decide which methods can work. Each method casts
 * target to the type it needs, so calling a method that does not match the wrapped object fails
 * the cast. The stream methods read big-endian values from an InputStream target. The provider
 * methods query and release a content provider client, the Glide factory methods build loaders,
 * and the UI callbacks forward to fragments, dialogs and adapters.
 */
package unnamed;

import android.content.ActivityNotFoundException;
import android.content.ClipDescription;
import android.content.ContentProviderClient;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.impl.WorkDatabase;

import com.bumptech.glide.load.model.ByteArrayLoader;
import com.bumptech.glide.load.model.ModelCache;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.ModelLoaderFactory;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;
import com.bumptech.glide.load.model.stream.HttpGlideUrlLoader;
import com.sollalix.business.flyers.R;
import com.sollalix.business.flyers.ui.activity.SollaLixMainActivity;
import com.sollalix.business.flyers.ui.logomaker.BusinessCardMainActivity1;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

public class DelegatingHolder implements ImageHeaderReader, ButtonClickCallback, ProviderQuery, ModelLoaderFactory, SwipeRefreshLayout.OnRefreshListener, ActivityCallback, CategoryListener {

    /**
     * Picks a meaning where one interface method has several: 15 selects a byte-array loader in
     * build, 21 marks a provider client, and 8, 11, 13 and 14 pick the fragment that onRefresh
     * reloads.
     */
    public final int kind;
    public final Object target;

    /**
     * Only kind 15 gets a ByteDataHandler; every other kind, refresh kinds included, gets a
     * 500-entry ModelCache that build hands to HTTP URL loaders.
     */
    public DelegatingHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                target = new ByteDataHandler(15);
                break;
            default:
                target = new ModelCache(500);
                break;
        }
    }

    public DelegatingHolder(Context context, Uri iconUri) {
        this.kind = 21;
        // The unstable client is null when no provider matches the URI, which is why close and
        // query check for null.
        target = context.getContentResolver().acquireUnstableContentProviderClient(iconUri);
    }

    /**
     * Wraps a caller-supplied object; the caller must pair kind with the object type that the
     * later calls cast to.
     */
    public DelegatingHolder(Object executorService,int kind) {
        this.kind = kind;
        target = executorService;
    }

    public void onColorSelected(int filterColor) {

    }

    @Override
    public void onButtonClicked(DialogInterface dialogInterface, int button) {
        BillingManager billingManager = (BillingManager) target;
        if (button == DialogInterface.BUTTON_POSITIVE) {
            try {
                AppUtils2.openCustomTab(billingManager.activity, "https://play.google.com/store/account/subscriptions");
            } catch (ActivityNotFoundException e) {
                Toast.makeText(billingManager.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
        // Runs for every button, including after the toast, so the dialog always closes and the
        // manager's dialogShowing flag is reset.
        dialogInterface.dismiss();
        billingManager.dialogShowing = false;
    }

    public void onValueSelected(int value) {

    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) {
            client.release();
        }
    }

    public void onValueChanged(float lut) {
        ((float[]) target)[0] = lut;
        String str = SollaLixMainActivity.TAG;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient target = (ContentProviderClient) this.target;
        // Returns null when no client was acquired.
        if (target == null) return null;
        try {
            // Uses the fixed selection "query = ?", so selectionArgs must supply exactly one
            // value.
            return target.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    public void onProgressChanged(int progress, float cutOverride) {

    }

    @Override
    public int getUInt16() throws IOException {
        // Big-endian: Java evaluates the left call first, so the first byte read is the high byte;
        // bytes 0x01 then 0x02 give 0x0102 = 258.
        return getUInt8() << 8 | getUInt8();
    }

    @Override
    public int read(byte[] buffer, int offset) throws IOException {
        int totalBytesRead = 0;
        int bytesRead = 0;
        // Fills buffer from index 0 until offset bytes are read or the stream ends;
        // InputStream.read may return fewer bytes than asked, hence the loop.
        while(totalBytesRead < offset) {
            InputStream inputStream = (InputStream) target;
            bytesRead = inputStream.read(buffer, totalBytesRead, offset - totalBytesRead);
            if (bytesRead == -1) {
                break;
            }
            totalBytesRead += bytesRead;
        }

        // Throws only when nothing was read and the stream ended; a short read returns the partial
        // count, e.g. asking for 10 with 4 left returns 4, and an offset of 0 returns 0 without
        // reading.
        if (totalBytesRead == 0 && bytesRead == -1) {
           throw new EndOfBufferException();
        }

        return totalBytesRead;
    }

    @Override
    public short getUInt8() throws IOException {
        int b = ((InputStream) target).read();
        // End of stream throws instead of passing -1 on, so every returned value lies in 0..255.
        if (b == -1) {
            throw new EndOfBufferException();
        }
        return (short) b;
    }

    public void onColorPicked(int r2) {
        EditorCallback colorFragment_callback = ((ColorFragment) target).editorCallback;
        // Without a callback no color is applied; the callback must be an EditorFragment for the
        // cast to succeed.
        if (colorFragment_callback != null) {
            ((EditorFragment) colorFragment_callback).applyBackgroundColor(r2);
        }
    }
    @Override
    public void onRefresh() {
        Object target = this.target;
        // Each refresh kind expects its own fragment type as target; any kind not listed falls
        // through to SampleImageListFragment.
        switch (kind) {
            case 8:
                BundleFragment.clearAndReload((BundleFragment) target);
                break;
            case 11:
                ((ImageListFragment) target).reloadFirstPage();
                break;
            case 13:
                ((SearchTagFragment) target).refreshView();
                break;
            case 14:
                ((SearchTagFragment) target).reloadTags();
                break;
            default:
                ((SampleImageListFragment) target).reload();
                break;
        }
    }
    @Override
    public void onItemChecked(int index, Boolean isChecked) {
        MyDesignImageListFragment fragment = (MyDesignImageListFragment) target;
        // -1 means no row: the previously selected card stays in loader, but the bottom sheet
        // still opens.
        if(index!=-1) {
            try {
                // Stores a clone of the list entry rather than the entry itself; any failure, such
                // as an index past the end, is printed and the sheet still opens.
                if (fragment.items != null && fragment.items.size() > 0 && fragment.items.get(index) != null) {
                    fragment.loader = ((BusinessCard) fragment.items.get(index)).clone();
                    fragment.pageIndex = index;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        // The sheet is only built while the activity is alive and the fragment is added.
        if (AppUtils2.isContextAlive(fragment.activity) && fragment.isAdded()) {
            View view = fragment.getLayoutInflater().inflate(R.layout.bottom_sheet_my_design, null);
            ImageView printButton = (ImageView) view.findViewById(R.id.btnPrint);
            ImageView shareButton = (ImageView) view.findViewById(R.id.btnShare);
            ImageView deleteButton = (ImageView) view.findViewById(R.id.btnDelete);
            ImageView duplicateButton = (ImageView) view.findViewById(R.id.btnDuplicate);
            ImageView previewButton = (ImageView) view.findViewById(R.id.btnPreview);
            ImageView reEditButton = (ImageView) view.findViewById(R.id.btnReEdit);

            BottomSheetDialog mBottomSheetDialog = new BottomSheetDialog(fragment.activity);
            mBottomSheetDialog.setContentView(view);
            mBottomSheetDialog.show();

            // Action codes passed to DesignActionListener: 0 print, 1 preview, 2 re-edit, 3
            // delete, 4 duplicate, 5 share; each listener also gets the dialog.
            reEditButton.setOnClickListener(new DesignActionListener(fragment, mBottomSheetDialog, 2));
            deleteButton.setOnClickListener(new DesignActionListener(fragment, mBottomSheetDialog, 3));
            duplicateButton.setOnClickListener(new DesignActionListener(fragment, mBottomSheetDialog, 4));
            shareButton.setOnClickListener(new DesignActionListener(fragment, mBottomSheetDialog, 5));
            printButton.setOnClickListener(new DesignActionListener(fragment, mBottomSheetDialog, 0));
            previewButton.setOnClickListener(new DesignActionListener(fragment, mBottomSheetDialog, 1));
        }
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onItemClick(int position, Object bcObject) {
        try {
            // Only BusinessCard items react; unlike onItemChecked, the card is stored as is, not
            // cloned.
            if (bcObject!=null && bcObject instanceof BusinessCard) {
                bcObject.toString();
                BusinessCard bc = (BusinessCard) bcObject;

                MyDesignImageListFragment fragment = (MyDesignImageListFragment) target;
                fragment.loader = bc;
                fragment.pageIndex = position;

                // The static pendingAction is set to 3 before onCardClick runs; the host activity
                // must be the main activity class cast below.
                MyDesignImageListFragment.pendingAction = 3;
                ((SollaLixMainActivity)fragment.activity).onCardClick();
            }
        } catch (Throwable ex) {
            // Any failure, including a wrong target or activity type, is printed and swallowed.
            ex.printStackTrace();
        }
    }

    @Override
    public void onItemClick(int position, String item) {

    }

    @Override
    public void onItemClick(View view, int position) {

    }

    @Override
    public void onResult(Object ts) {
        Boolean isCategoryLoaded = (Boolean) ts;
        FontListAdapter adapter  =((FontSelectionFragment) target).fontAdapter;
        // Nothing happens before the font adapter exists.
        if (adapter != null) {
            YoYo.with(Techniques.FadeIn).duration(700).repeat(0).playOn(adapter.recyclerView);
            adapter.notifyDataSetChanged();

            RecyclerView list =adapter.recyclerView;
            // Scrolls to the saved category first; findViewHolderForAdapterPosition returns null
            // when that row is not laid out yet, and then the inner scroll is skipped.
            list.scrollToPosition(SelectedCatalog.categoryPosition);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(SelectedCatalog.categoryPosition);
            if (holder != null && holder instanceof FontFamilyViewHolder) {
                FontFamilyViewHolder familyHolder = (FontFamilyViewHolder) holder;
                int itemPosition = SelectedCatalog.itemPosition;
                // -1 marks no saved item inside the category.
                if (itemPosition != -1) {
                    familyHolder.innerList.smoothScrollToPosition(itemPosition);
                }
            }
        }
    }
    @Override
    public ModelLoader build(MultiModelLoaderFactory inputFactory) {
        // Kind 15 holds a byte handler. Any other kind is assumed to hold a ModelCache.
        switch (kind) {
            case 15:
                 return new ByteArrayLoader((ByteDataHandler) target);
            default:
                return new HttpGlideUrlLoader((ModelCache) target);
        }
    }

    @Override
    public void teardown() {
        // The model cache lives as long as this factory.
    }

    @Override
    public long skip(long j) throws IOException {
        // Negative counts skip nothing and return 0.
        if (j < 0) {
            return 0;
        }
        long bytesToSkip = j;
        while (bytesToSkip > 0) {
            InputStream inputStream = (InputStream) this.target;
            long bytesRead = inputStream.skip(bytesToSkip);
            if (bytesRead > 0) {
                bytesToSkip -= bytesRead;
            } else if (inputStream.read() == -1) {
                break;
            } else {
                bytesToSkip -= 1;
            }
        }
        // Equals j - bytesToSkip, the bytes actually skipped: for j = 10 with the stream ending
        // after 7, bytesToSkip is 3 and the result is 7.
        return (bytesToSkip - j) * (-1);
    }


}
