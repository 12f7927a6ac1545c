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

/**
 * One holder plays many callback roles. The kind decides what target is, and each method casts
 * target to the type it expects, so a method that doesn't match the kind throws
 * ClassCastException.
 */
public class DelegatingHolder implements ImageHeaderReader, SliderListener, ValueProvider, ButtonClickCallback, OnApplyWindowInsetsListener, CompletionListener, RequestCallback, ProviderQuery, ModelLoaderFactory, SwipeRefreshLayout.OnRefreshListener, ColorPickListener, ItemClickListener, ItemCheckListener, ActivityCallback, LoadCallback, TemplateBuilder, CategoryListener {

    public static final InfoFactory defaultInstance = new InfoFactory(1);

    public final int kind;
    public final Object target;

    public DelegatingHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            case 15:
                target = new ByteDataHandler(15);
                break;
            case 10:
                target = new HashMap<String, Float>();
                break;
            case 28:
                target = new ActionListener(16);
                new HashMap<>(0, 0.75f);
                new LinkedHashSet<>();
                break;
            case 26:
                target = new ModelCache(500);
                break;
            case 17:
                target = new ArrayDeque<PooledBuffer>();
                break;
            default:
                InfoSource fallback;
                try {
                    Class<?> clazz = Class.forName("androidx.datastore.preferences.protobuf.DescriptorMessageInfoFactory");
                    Method getInstance = clazz.getDeclaredMethod("getInstance");
                    fallback = (InfoSource) getInstance.invoke(null);
                } catch (Exception e) {
                    fallback = defaultInstance;
                }
                InfoSource[] sources = {InfoFactory.shared, fallback};
                CompositeInfoSource composite = new CompositeInfoSource();
                composite.sources = sources;
                Charset charset = StandardCharsets.UTF_8;

                target = composite;
                break;
        }
    }

    /**
     * Copies the entries into a new map, so a later put on either holder leaves the other
     * unchanged. The source must be a kind-10 holder or the cast fails.
     */
    public DelegatingHolder(DelegatingHolder copyFrom) {
        this.kind = 10;
        this.target = new HashMap<String, Float>((HashMap<String, Float>) copyFrom.target);
    }

    public DelegatingHolder(TextView textView) {
        this.kind = 18;
        ColorState.checkNotNull(textView, "textView cannot be null");
        target = new TextViewHelper(textView);
    }

    public DelegatingHolder(Context context, Uri iconUri) {
        this.kind = 21;
        // The client may be null when no provider serves the URI. close and query check for this,
        // and close must be called to release a client that was acquired.
        target = context.getContentResolver().acquireUnstableContentProviderClient(iconUri);
    }

    public DelegatingHolder(Uri activityIcon, ClipDescription description, Uri shortcutIcon) {
        this.kind = 27;
        // Chooses the implementation by API level, with N_MR1 (API 25) and above taking the first
        // branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            target = new ContentInfoImpl(activityIcon, description, shortcutIcon);
        } else {
            target = new PrefsManager(activityIcon,17, description, shortcutIcon);
        }
    }

    public DelegatingHolder(ProtoOutput output) {
        this.kind = 13;
        Objects.requireNonNull(output, "output");

        target = output;
        // Points the output back at this holder, so nested messages written through output.wrapper
        // (see writeGroup) pass through these methods again.
        output.wrapper = this;
    }

    /**
     * Takes any object as target. The caller must pass a kind that matches its type, or later
     * casts fail.
     */
    public DelegatingHolder(Object executorService,int kind) {
        this.kind = kind;
        target = executorService;
    }

    /**
     * Parses a list of quoted 4-character axis tags, each followed by a number. For example,
     * 'wght' 700, 'wdth' 75 gives {wght=700.0, wdth=75.0}. "normal" returns null, and so does any
     * tag that isn't exactly four characters or has nothing after it.
     */
    public static DelegatingHolder parseStyleMap(String styleMapValue) {
        DelegatingHolder styleMap = new DelegatingHolder(10);
        PathParser parser = new PathParser(styleMapValue);
        parser.skipWhitespace();
        if (parser.consumeString("normal")) {
            return null;
        }
        while (!parser.isAtEnd()) {
            parser.skipWhitespace();
            String axis = parser.readQuotedString();
            ValueHolder axisSetting = null;
            if (axis != null && axis.length() == 4) {
                parser.skipWhitespace();
                if (!parser.isAtEnd()) {
                    Float angle = parser.readFloat();
                    axisSetting = new ValueHolder(11, false);
                    axisSetting.first = axis;
                    axisSetting.second = angle;
                }
            }

            if (axisSetting == null) {
                return null;
            }
            ((HashMap<String, Float>) styleMap.target).put((String) axisSetting.first, (Float) axisSetting.second);
            parser.skipSeparator();
        }
        return styleMap;
    }

    /**
     * int64 and uint64 share one varint encoding, so a negative value is written as its 64-bit
     * two's complement, taking ten bytes.
     */
    public void writeInt64(int fieldNumber, long value) throws IOException {
        ((ProtoOutput) target).writeUInt64(fieldNumber, value);
    }

    public void writeMessage(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
        ((ProtoOutput) target).writeMessage(fieldNumber, (ProtoMessage) value, schema);
    }

    public void writeInt32(int fieldNumber, int value) throws IOException {
        ((ProtoOutput) target).writeFixed32(fieldNumber,value);
    }

    public void writeUInt64(int fieldNumber, long value) throws IOException {
        ((ProtoOutput) target).writeFixed64(fieldNumber, value);
    }

    /**
     * ZigZag encoding maps 0→0, -1→1, 1→2, -2→3, so small negatives stay short varints. The
     * arithmetic shift copies the sign bit across all 32 bits.
     */
    public void writeSInt32(int fieldNumber, int value) throws IOException {
        ((ProtoOutput) target).writeUInt32(fieldNumber,value >> 31 ^ value << 1);
    }

    /**
     * Same ZigZag mapping over 64 bits. For example, -3 becomes 5.
     */
    public void writeSInt64(int fieldNumber, long value) throws IOException {
        ((ProtoOutput) target).writeUInt64(fieldNumber, value >> 63 ^ value << 1);
    }

    public void writeUInt32(int fieldNumber, int value) throws IOException {
        ((ProtoOutput) target).writeUInt32(fieldNumber,value);
    }

    public void writeFixed64(int fieldNumber, long value) throws IOException {
        ((ProtoOutput) target).writeUInt64(fieldNumber, value);
    }

    @Override
    public void onColorSelected(int filterColor) {

    }

    @Override
    public void onButtonClicked(DialogInterface dialogInterface, int button) {
        BillingManager billingManager = (BillingManager) target;
        // Only the positive button opens the subscriptions page. Every button still dismisses the
        // dialog below.
        if (button == DialogInterface.BUTTON_POSITIVE) {
            try {
                AppUtils2.openCustomTab(billingManager.activity, "https://play.google.com/store/account/subscriptions");
            } catch (ActivityNotFoundException e) {
                // With no app able to open the page, a toast is shown instead of letting the
                // exception escape.
                Toast.makeText(billingManager.activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show();
            }
        }
        dialogInterface.dismiss();
        // Cleared after dismissal so a later dialog is allowed to show.
        billingManager.dialogShowing = false;
    }

    @Override
    public Model build() {
        Model model = (Model) target;
        // A null target yields a fresh Model on each call. Nothing is cached.
        if (model == null) {
            model = new Model();
        }
        return model;
    }

    @Override
    public void onValueSelected(int value) {

    }

    @Override
    public void close() {
        ContentProviderClient client = (ContentProviderClient) target;
        if (client != null) {
            client.release();
        }
    }

    @Override
    public void onValueChanged(float lut) {
        ((float[]) target)[0] = lut;
        String str = SollaLixMainActivity.currentTag;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String[] selectionArgs) {
        ContentProviderClient target = (ContentProviderClient) this.target;
        if (target == null) return null;
        try {
            // The selection is fixed. selectionArgs must supply exactly the one value bound to the
            // placeholder.
            return target.query(uri, projection, "query = ?", selectionArgs, null, null);
        } catch (RemoteException e) {
            Log.w("FontsProvider", "Unable to query the content provider", e);
            return null;
        }
    }

    @Override
    public void onProgressChanged(int progress, float cutOverride) {

    }

    @Override
    public void onPermissionsResult(Object es) {
        Map results = (Map) es;
        // keySet and values of an unchanged map iterate in the same order, so names and results
        // line up index by index.
        String[] strings = (String[]) ((Set) results.keySet()).toArray(new String[0]);
        ArrayList values = new ArrayList(results.values());
        int[] ints = new int[values.size()];
        for (int j = 0; j < values.size(); j++) {
            // Maps true to 0 and false to -1, the granted and denied codes expected by
            // onRequestPermissionsResult.
            ints[j] = ((Boolean) values.get(j)).booleanValue() ? 0 : -1;
        }
        androidx.fragment.app.r offset = (androidx.fragment.app.r) target;
        // Requests are answered oldest first. An empty queue means no request is outstanding, and
        // the result is dropped.
        PendingRequest pendingPermissionRequest = (PendingRequest) offset.D.pollFirst();
        if (pendingPermissionRequest == null) {
            Log.w("FragmentManager", "No permissions were requested for " + this);
            return;
        }
        androidx.fragment.app.x store = offset.c;
        String who = pendingPermissionRequest.who;
        Fragment fragment = store.c(who);
        // The fragment may have been removed since it asked, and then the result is dropped.
        if (fragment == null) {
            Log.w("FragmentManager", "Permission request result delivered for unknown Fragment " + who);
            return;
        }
        fragment.onRequestPermissionsResult(pendingPermissionRequest.requestCode, strings, ints);
    }

    @Override
    public int getUInt16() throws IOException {
        // Big-endian order. Java evaluates left to right, so the first byte read is the high byte,
        // and bytes 0x12, 0x34 give 0x1234.
        return getUInt8() << 8 | getUInt8();
    }

    @Override
    public int read(byte[] buffer, int offset) throws IOException {
        int totalBytesRead = 0;
        int bytesRead = 0;
        // The offset parameter is the number of bytes to fill from index 0. The loop repeats
        // because one read may return fewer bytes than asked.
        while(totalBytesRead < offset) {
            InputStream inputStream = (InputStream) target;
            bytesRead = inputStream.read(buffer, totalBytesRead, offset - totalBytesRead);
            if (bytesRead == -1) {
                break;
            }
            totalBytesRead += bytesRead;
        }

        // A short count is returned when the stream ends partway. The method throws only when the
        // stream ends before any byte arrives.
        if (totalBytesRead == 0 && bytesRead == -1) {
           throw new EndOfBufferException();
        }

        return totalBytesRead;
    }

    @Override
    public short getUInt8() throws IOException {
        int b = ((InputStream) target).read();
        if (b == -1) {
            // -1 marks end of stream. Every other value is 0–255.
            throw new EndOfBufferException();
        }
        return (short) b;
    }

    public int allocateJobId(int before) {
        int nextId;
        // The lock is on the class, so all holders in the process hand out ids one at a time.
        synchronized (DelegatingHolder.class) {
            WorkDatabase database;
            int value;
            database = (WorkDatabase) target;
            database.c();

            try {
                // A missing stored value starts the sequence at 0. For example, a stored 41
                // returns 41 and stores 42.
                Long storedId = database.j().o("next_job_scheduler_id");
                if (storedId != null) {
                    value = storedId.intValue();
                }
                else {
                    value = 0;
                }

                // Wraps to 0 rather than overflowing past Integer.MAX_VALUE.
                if (value == 2147483647) {
                    nextId = 0;
                }
                else {
                    nextId = value + 1;
                }

                database.j().t(new KeyTimestampPair("next_job_scheduler_id", nextId));
                database.h();
            } finally {
                database.f();
            }

            // An out-of-range id restarts the sequence
            if (value < 0 || value > before) {
                value = 0;
                ((WorkDatabase) target).j().t(new KeyTimestampPair("next_job_scheduler_id", 1));
            }
        }
        return value;
    }

    public PooledBuffer acquire() {
        // acquire and release lock the same deque, so the pool can be shared across threads.
        synchronized ((ArrayDeque<PooledBuffer>)  target) {
            PooledBuffer poll = ((ArrayDeque<PooledBuffer>) target).poll();
            // An empty pool never blocks. A new buffer is created instead.
            if (poll == null) {
                poll = new PooledBuffer();
            }
            return poll;
        }
    }

    @Override
    public Object create() {
        // Bundle slots must hold exactly these types, or the casts throw.
        ArgumentBundle bundle = (ArgumentBundle) target;
        TaskExecutor rp = (TaskExecutor) bundle.first;
        JobListener jobListener = (JobListener) bundle.fifth;
        ResourceListener resourceListener = (ResourceListener) bundle.sixth;
        TaskExecutor rp2 = (TaskExecutor) bundle.second;
        TaskExecutor rp3 = (TaskExecutor) bundle.third;
        TaskExecutor rp4 = (TaskExecutor) bundle.fourth;
        PrefsManager prefsManager = (PrefsManager) bundle.seventh;
        return new JobTask(rp, rp2, rp3, rp4, jobListener, resourceListener, prefsManager);
    }

    @Override
    public void onColorPicked(int r2) {
        EditorCallback colorFragment_callback = ((ColorFragment) target).editorCallback;
        if (colorFragment_callback != null) {
            ((EditorFragment) colorFragment_callback).applyBackgroundColor(r2);
        }
    }

    @Override
    public void onSuccess(ContentItem title) {
        int i = BusinessCardMainActivity1.mode;
        BusinessCardMainActivity1 spnMode = (BusinessCardMainActivity1) target;

        spnMode.applyItem(title);

        View _lnrFontConfig = spnMode.lnrFontConfig;
        if (_lnrFontConfig != null) _lnrFontConfig.setVisibility(View.GONE);
        View _lnrImageConfig = spnMode.lnrImageConfig;
        if (_lnrImageConfig != null) _lnrImageConfig.setVisibility(View.GONE);
        View _lnrEmptyConfig = spnMode.lnrEmptyConfig;
        if (_lnrEmptyConfig != null) _lnrEmptyConfig.setVisibility(View.VISIBLE);
        View _lnrShapeConfig = spnMode.lnrShapeConfig;
        if (_lnrShapeConfig != null) _lnrShapeConfig.setVisibility(View.GONE);
    }

    @Override
    public void onRefresh() {
        Object target = this.target;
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

    public void release(PooledBuffer imageBytes) {
        synchronized ((ArrayDeque<PooledBuffer>) target) {
            // The pool is capped at 10, and buffers beyond that are not kept. Buffers go back as
            // they are, without being cleared.
            if (((ArrayDeque<PooledBuffer>) target).size() < 10) {
                ((ArrayDeque<PooledBuffer>) target).offer(imageBytes);
            }
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        return ((CoordinatorLayout) target).setWindowInsets(insets);
    }

    @Override
    public void onError(String error) {
        BusinessCardMainActivity1 activity = (BusinessCardMainActivity1) target;
        try {
            // The snackbar is shown only for a non-empty message while the screen is still alive.
            // The panel switch below runs regardless.
            if (activity.rootLayout != null && AppUtils2.isContextAlive(activity) && error != null && !error.isEmpty()) {
                AppUtils2.showSnackbarWithAnchor(activity, activity.rootLayout, activity.anchorView, error);
            }
            View _lnrEmptyConfig = activity.lnrEmptyConfig;
            if (_lnrEmptyConfig != null) _lnrEmptyConfig.setVisibility(View.GONE);
            View _lnrShapeConfig = activity.lnrShapeConfig;
            if (_lnrShapeConfig != null) _lnrShapeConfig.setVisibility(View.GONE);
            View _lnrFontConfig = activity.lnrFontConfig;
            if (_lnrFontConfig != null) _lnrFontConfig.setVisibility(View.VISIBLE);
            View _lnrImageConfig = activity.lnrImageConfig;
            if (_lnrImageConfig != null) _lnrImageConfig.setVisibility(View.GONE);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    @Override
    public void onItemChecked(int index, Boolean isChecked) {
        MyDesignImageListFragment fragment = (MyDesignImageListFragment) target;
        // -1 means no item. The selection is left as it was, but the sheet is still shown.
        if(index!=-1) {
            try {
                // An out-of-range index throws inside this try and is only printed. The clone, not
                // the list element, becomes the working copy.
                if (fragment.items != null && fragment.items.size() > 0 && fragment.items.get(index) != null) {
                    fragment.loader = ((BusinessCard) fragment.items.get(index)).clone();
                    fragment.pageIndex = index;
                }
            } catch (Throwable tr) {
                tr.printStackTrace();
            }
        }
        // The sheet is built only while the activity is alive and the fragment attached. Otherwise
        // inflating and showing the dialog has no valid host.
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

            // Each button gets its own action code, 0–5. DesignActionListener decides what each
            // code does.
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
            // Null and non-BusinessCard objects are ignored.
            if (bcObject!=null && bcObject instanceof BusinessCard) {
                bcObject.toString();
                BusinessCard bc = (BusinessCard) bcObject;

                MyDesignImageListFragment fragment = (MyDesignImageListFragment) target;
                fragment.loader = bc;
                fragment.pageIndex = position;

                // The static action must be set before the host handles it, because the host reads
                // it from there.
                MyDesignImageListFragment.pendingAction = 3;
                ((SollaLixMainActivity)fragment.activity).onCardClick();
            }
        } catch (Throwable ex) {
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
        if (adapter != null) {
            YoYo.with(Techniques.FadeIn).duration(700).repeat(0).playOn(adapter.recyclerView);
            adapter.notifyDataSetChanged();

            RecyclerView list =adapter.recyclerView;
            // The list is scrolled first so the row can be laid out. If the row isn't laid out
            // yet, the holder is null and the inner scroll is skipped.
            list.scrollToPosition(SelectedCatalog.categoryPosition);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(SelectedCatalog.categoryPosition);
            if (holder != null && holder instanceof FontLoader) {
                FontLoader fontLoader = (FontLoader) holder;
                int itemPosition = SelectedCatalog.itemPosition;
                // -1 means no item is selected inside the category.
                if (itemPosition != -1) {
                    fontLoader.innerList.smoothScrollToPosition(itemPosition);
                }
            }
        }
    }

    @Override
    public void onResponse(ApiResponse response) {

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
        // A negative count skips nothing.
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
        // Returns the bytes actually skipped. Asking for 100 on a stream holding 30 returns 30.
        return (bytesToSkip - j) * (-1);
    }


    public void writeBool(int fieldNumber, boolean value) throws IOException {
        ((ProtoOutput) target).writeBool(fieldNumber, value);
    }

    public void writeBytes(int fieldNumber, ByteSequence value) throws IOException {
        ((ProtoOutput) target).writeBytes(fieldNumber, value);
    }

    public void writeDouble(int fieldNumber, double value) throws IOException {
        ProtoOutput post = (ProtoOutput) target;

        // The call throws NullPointerException on a null target before anything is written.
        post.getClass();
        // A double goes out as fixed64 of its raw IEEE bits. Raw bits keep NaN payloads unchanged.
        post.writeFixed64(fieldNumber, Double.doubleToRawLongBits(value));
    }

    @Override
    public String toString() {
        switch (kind) {
            case 10:
                StringBuilder stringBuilder = new StringBuilder();
                // HashMap order is not fixed, so entries may print in any order.
                for (Map.Entry<String,Float> entry : ((HashMap<String,Float>) target).entrySet()) {
                    if (stringBuilder.length() > 0) {
                        stringBuilder.append(',');
                    }
                    stringBuilder.append("'").append((String) entry.getKey()).append("' ");
                    // Up to two decimals, so 700.0 prints as 700 and 75.456 as 75.46. The
                    // separator follows the default locale.
                    stringBuilder.append(new DecimalFormat("#.##").format(entry.getValue()));
                }
                return stringBuilder.toString();
            case 28:
                synchronized ((ActionListener) target) {
                    int totalRequests = 0 + 0;
                    int hitRate = totalRequests != 0 ? (0 * 100) / totalRequests : 0;
                    return "LruCache[maxSize=" + 16 + ",hits=" + 0 + ",misses=" + 0 + ",hitRate=" + hitRate + "%]";
                }
            default:
                return super.toString();
        }
    }

    /**
     * Enums are written as int32 values, as in the protobuf wire format.
     */
    public void writeEnum(int fieldNumber, int value) throws IOException {
        ((ProtoOutput) target).writeInt32(fieldNumber, value);
    }

    public void writeFixed32(int fieldNumber, int value) throws IOException {
        ((ProtoOutput) target).writeFixed32(fieldNumber, value);
    }

    public void writeSFixed64(int fieldNumber, long value) throws IOException {
        ((ProtoOutput) target).writeFixed64(fieldNumber, value);
    }

    public void writeFloat(int fieldNumber, float value) throws IOException {
        ProtoOutput post = (ProtoOutput) target;
        post.getClass();
        // A float goes out as fixed32 of its raw IEEE bits.
        post.writeFixed32(fieldNumber, Float.floatToRawIntBits(value));
    }

    public void writeGroup(int fieldNumber, Object value, ProtoSchema schema) throws IOException {
        ProtoMessage message = (ProtoMessage) value;
        ProtoOutput post = (ProtoOutput) target;

        // Group start tag (wire type 3), body, then group end tag (wire type 4)
        post.writeTag(fieldNumber, 3);
        // The body is written between the two tags, through the wrapper, so nested fields come
        // back through this holder.
        schema.writeTo(message, post.wrapper);
        post.writeTag(fieldNumber, 4);
    }

    public void writeEnumField(int fieldNumber, int value) throws IOException {
        ((ProtoOutput) target).writeInt32(fieldNumber, value);
    }
}
