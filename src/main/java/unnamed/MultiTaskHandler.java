package unnamed;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.karumi.dexter.listener.DexterError;
import com.karumi.dexter.listener.PermissionRequestErrorListener;

import java.lang.ref.Reference;
import java.util.List;

import okhttp3.Address;
import okhttp3.Route;
import okhttp3.internal.connection.RealConnection;
import okhttp3.internal.connection.RealConnectionPool;
import okhttp3.internal.connection.Transmitter;
import java.net.Socket;
import java.security.MessageDigest;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Objects;

/**
 * Implements many callbacks in one class, and each callback branches on mode. A mode that a
 * callback does not list takes its default branch.
 */
public final class MultiTaskHandler implements HandlerCallback, PermissionRequestErrorListener, TaskEventListener, ResultProvider, AssetLoadListener, DownloadListener, DigestUpdater, OnStartOrResumeListener, OnPauseListener {

    public static MultiTaskHandler instance;
    public final int mode;

    public MultiTaskHandler(int mode) {
        this.mode = mode;
    }

    public MultiTaskHandler(Activity activity) {
        // Mode 29 matches no case in any callback, so every method runs its default branch.
        mode = 29;
        activity.getContentResolver();
        new DatabaseUtils().contentResolver = activity.getContentResolver();
    }

    private void onIdle() {
    }

    @Override
    public Object throwUnchecked(CallbackException exception) {
        try {
            throw exception;
        } catch (Throwable th) {
            throw rethrow(th);
        }
    }

    /**
     * Moves the owner onto another eligible HTTP/2 connection in the pool for the same address.
     * Returns the socket yielded by releasing the old connection, or null if no connection
     * qualifies.
     */
    public static Socket findSocketForReuse(RealConnectionPool pool, Address address, Transmitter owner) {
        for (RealConnection connection : (ArrayDeque<RealConnection>) pool.connections) {
            if (connection.isEligible(address, null) && connection.http2Connection != null && connection != owner.currentConnection()) {
                // The move is allowed only when no exchange is in flight and the owner is the sole
                // reference on its connection. Otherwise it throws.
                if (owner.exchange != null || owner.connection.callReferences.size() != 1) {
                    throw new IllegalStateException();
                }
                // Takes the single reference before releasing, then attaches that same object to
                // the new connection.
                Reference reference = (Reference) owner.connection.callReferences.get(0);
                Socket socket = owner.releaseConnection(true, false, false);
                owner.connection = connection;
                connection.callReferences.add(reference);
                return socket;
            }
        }
        return null;
    }

    /**
     * Attaches the owner to the first eligible pooled connection. If none qualifies, the owner is
     * left unchanged.
     */
    public static void tryAcquire(RealConnectionPool pool, Address address, Transmitter owner, List<Route> routes) {
        for (RealConnection connection : (ArrayDeque<RealConnection>) pool.connections) {
            if (connection.isEligible(address, routes)) {
                // The owner must not already hold a connection.
                if (owner.connection != null) {
                    throw new IllegalStateException();
                }
                owner.connection = connection;
                owner.acquired = true;
                connection.callReferences.add(new TaggedWeakReference(owner, owner.tag));
                return;
            }
        }
    }


    /**
     * Returns catalog_id for every purchase row with item_type 2. The list is empty when no
     * database is available or no rows match.
     */
    public static ArrayList getPurchasedCatalogIds() {
        ArrayList<Integer> catalogIds = new ArrayList<>();
        AppDatabaseHelper cache = AppDatabaseHelper.getInstance();
        SQLiteDatabase database = cache.getWritableDatabase();
        if (database != null) {
            Cursor rawQuery = database.rawQuery("SELECT catalog_id FROM tbl_purchase_items WHERE item_type=" + Objects.toString(Integer.valueOf(2)), null);
            if (rawQuery != null) {
                if (rawQuery.moveToFirst()) {
                    do {
                        catalogIds.add(rawQuery.getInt(rawQuery.getColumnIndex("catalog_id")));
                    } while (rawQuery.moveToNext());
                }
                rawQuery.close();
            }
            String.valueOf(catalogIds.size());
        }
        return catalogIds;
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrow(Throwable th) throws T {
        // T is erased, so this cast never fails and a checked throwable escapes undeclared. The
        // return type lets callers write throw rethrow(th).
        throw (T) th;
    }

    /**
     * Mode 25 suppresses the log, and every other mode logs.
     */
    @Override
    public void onCompressionDiagnostic() {
        switch (mode) {
            default:
                Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
                break;
            case 25:
                break;
        }
    }

    @Override
    public void onResultCode(int result, Object o) {
        switch (mode) {
            default:
                String str = "";
                // Codes without a case, including 9, are logged with an empty message.
                switch (result) {
                    case 1:
                        str = "RESULT_INSTALL_SUCCESS";
                        break;
                    case 2:
                        str = "RESULT_ALREADY_INSTALLED";
                        break;
                    case 3:
                        str = "RESULT_UNSUPPORTED_ART_VERSION";
                        break;
                    case 4:
                        str = "RESULT_NOT_WRITABLE";
                        break;
                    case 5:
                        str = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                        break;
                    case 6:
                        str = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                        break;
                    case 7:
                        str = "RESULT_IO_EXCEPTION";
                        break;
                    case 8:
                        str = "RESULT_PARSE_EXCEPTION";
                        break;
                    case 10:
                        str = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                        break;
                    case 11:
                        str = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                        break;
                }
                // Only failure codes 6, 7 and 8 pass o as the cause, so for those o must be a
                // Throwable or null. Other codes ignore o.
                if (result == 6 || result == 7 || result == 8) {
                    Log.e("ProfileInstaller", str, (Throwable) o);
                    break;
                } else {
                    Log.d("ProfileInstaller", str);
                    break;
                }
            case 25:
                break;
        }
    }

    @Override
    public void onFailure(Exception exception) {
        switch (mode) {
            default:
                BitmapUtils.logEvent();
                break;
            case 12:
                BitmapUtils.logEvent();
                break;
        }
    }

    @Override
    public void updateDigest(byte[] bArr, Object obj, MessageDigest messageDigest) {
    }

    @Override
    public void onError(DexterError dexterError) {
        int mode = this.mode;
    }

    @Override
    public void onLoaded(String label) {
        // The mode decides where the label is stored. Any mode other than 6, 7 or 12 writes it to
        // lastSyncFilter.
        switch (mode) {
            case 6:
                SessionState.getInstance().selectedLabel = label;
                break;
            case 7:
                SessionState.getInstance().currentLabel = label;
                break;
            case 12:
                PrefsStore.getFontInstance().updateLabel(label);
                break;
            default:
                FontManager.getInstance().lastSyncFilter = label;
                break;
        }
    }

    private final void onDeniedError(DexterError dexterError) {
    }

    private final void onRationaleError(DexterError dexterError) {
    }

    private final void onUnknownError(DexterError dexterError) {
    }


    public void onStage(int stage) {
    }


    @Override
    public void onProgress(DownloadProgress downloadProgress) {
        Objects.toString(downloadProgress);
        BitmapUtils.logEvent();
    }

    public void onProgress(int i, long current, long total) {
    }

    private void onTypedEvent(int i, Object obj) {
    }

    public LruCache getItem(int i) {
        // Always returns null, whatever the index.
        return null;
    }

    @Override
    public void onPause() {
        // Only the default branch calls FontPickerFragment.access$1000 before logging. Modes 15
        // and 18 only log.
        switch (mode) {
            default:
                FontPickerFragment.access$1000();
                BitmapUtils.logEvent();
                break;
            case 15:
                BitmapUtils.logEvent();
                break;
            case 18:
                BitmapUtils.logEvent();
                break;
        }
    }

    @Override
    public void onStartOrResume() {
        // Only the default branch calls FontPickerFragment.access$1000 before logging. Modes 16
        // and 19 only log.
        switch (mode) {
            default:
                FontPickerFragment.access$1000();
                BitmapUtils.logEvent();
                break;
            case 16:
                BitmapUtils.logEvent();
                break;
            case 19:
                BitmapUtils.logEvent();
                break;
        }
    }

    @Override
    public ResultHandler createResult(RequestContext context) {
        // Returns the shared EmptyResultHandler for every mode and context.
        switch (mode) {
            default:
                return EmptyResultHandler.INSTANCE;
        }
    }

    public void onItem(LruCache item) {
    }
}
