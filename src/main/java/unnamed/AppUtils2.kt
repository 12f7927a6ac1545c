package unnamed

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.content.res.Resources
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.Animatable
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.StrictMode
import android.telephony.TelephonyManager
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast
import androidx.cardview.widget.CardView
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.volley.AuthFailureError
import com.android.volley.NetworkError
import com.android.volley.NoConnectionError
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.sollalix.business.flyers.R
import com.google.android.gms.tasks.Task
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import java.io.Closeable
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.CancellationException
import java.util.concurrent.locks.Lock
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.coroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Utility object for common application-level operations.
 * Provides methods for network connectivity, context validation, navigation,
 * sharing, layout management, colour math, font loading and various helpers.
 */
object AppUtils2{

    /* Application context used by [isInternetConnected] */
    @JvmField
    var appContext: Context? = null

    /**
     * Checks whether the device currently has an active network connection.
     *
     * Performs null-safety with [isContextAlive], obtains [ConnectivityManager],
     * retrieves active network information, and returns true if the network is connected.
     *
     * @param ctx the current context.
     * @return true if a connected network exists, false otherwise.
     */
    @JvmStatic
    fun isNetworkConnected(ctx: Context?): Boolean {
        // A finishing or destroyed activity reports no connection without asking the system.
        if (!isContextAlive(ctx)) return false

        return try {
            val cm = ctx!!.getSystemService(Context.CONNECTIVITY_SERVICE)
                    as ConnectivityManager

            val networkInfo: NetworkInfo? = cm.activeNetworkInfo
            networkInfo != null && networkInfo.isConnected

        } catch (e: Exception) {
            e.printStackTrace()
            // Any failure while querying connectivity is reported as disconnected.
            false
        }
    }

    /**
     * Internet connectivity check using the stored application context.
     *
     * Uses [appContext], which must be set before this is called.
     */
    @JvmStatic
    fun isInternetConnected(): Boolean {
        val ctx = appContext

        // appContext must be set first. A null value throws NullPointerException here.
        val connectivityManager =
            ctx!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

        val networkInfo = connectivityManager.activeNetworkInfo

        return if (networkInfo != null && networkInfo.isConnected) {
            Log.d("Connectivity", " internet connection available...")
            true
        } else {
            Log.d("Connectivity", "no internet connection")
            false
        }
    }

    /* Lifecycle check for Activity contexts */
    @JvmStatic
    fun isActivityValid(act: Activity?): Boolean {
        if (act == null) return false

        return !act.isDestroyed && !act.isFinishing
    }

    /* Lifecycle check for Activity contexts */
    @JvmStatic
    fun isContextAlive(ctx: Context?): Boolean {
        if (ctx == null) return false
        if (ctx is Activity) {
            return !ctx.isDestroyed && !ctx.isFinishing
        }
        // Any non-activity context, such as the application context, always counts as alive.
        return true
    }

    /* Lifecycle check for Activity contexts */
    @JvmStatic
    fun isContextUsable(ctx: Context?): Boolean {
        if (ctx == null) return false
        if (ctx is Activity) {
            return !ctx.isDestroyed && !ctx.isFinishing
        }
        return true
    }

    /* Lifecycle check for Activity contexts */
    @JvmStatic
    fun isContextReady(ctx: Context?): Boolean {
        if (ctx == null) return false
        if (ctx is Activity) {
            return !ctx.isDestroyed && !ctx.isFinishing
        }
        return true
    }

    /* Creates a synchronized lazy value from the given initializer */
    @JvmStatic
    fun <T> newLazy(
        initializer: () -> T
    ): Lazy<T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED, initializer)

    /* Converts an 8-bit sRGB channel to linear luminance on a 0..100 scale */
    @JvmStatic
    fun channelToLinear(value: Int): Float {
        // The channel is scaled to 0..1. At or below 0.04045 the sRGB curve is linear (÷12.92),
        // and above it the curve is a 2.4 power. Examples: 10 → 0.0392 / 12.92 × 100 ≈ 0.30; 128 →
        // ((0.502 + 0.055) / 1.055)^2.4 × 100 ≈ 21.6; 255 → 100.
        val normalized = value / 255f
        val corrected = if (normalized <= 0.04045f) {
            normalized / 12.92f
        } else {
            Math.pow(((normalized + 0.055f) / 1.055f).toDouble(), 2.4000000953674316).toFloat()
        }
        return corrected * 100.0f
    }

    /**
     * Fallback pool used for bitmaps that were not drawn into a pooled bitmap.
     */
    val fallbackPool = NoOpBitmapCallback()

    /**
     * Retrieves a drawable, applying the given theme's configuration when a theme is supplied.
     *
     * @param ctx the current context.
     * @param resId drawable resource ID.
     * @param theme optional theme to apply.
     * @return the resolved drawable, or null if unavailable.
     */
    @JvmStatic
    fun getDrawableWithTheme(ctx: Context, resId: Int, theme: Resources.Theme?): Drawable? {
        var effectiveCtx = ctx
        if (theme != null) {
            // The overlay context takes the theme, so resources resolve with the theme's
            // configuration.
            effectiveCtx = androidx.appcompat.view.ContextThemeWrapper(ctx, theme)
        }
        return AppLog.getDrawable(effectiveCtx, resId)
    }

    /* Chromatic adaptation matrix: XYZ to cone response */
    val rgbToLms = arrayOf(
        floatArrayOf(0.401288f, 0.650173f, -0.051461f),
        floatArrayOf(-0.250268f, 1.204414f, 0.045854f),
        floatArrayOf(-0.002079f, 0.048952f, 0.953127f)
    )

    /* Inverse of [rgbToLms] */
    val lmsToRgb = arrayOf(
        floatArrayOf(1.8620678f, -1.0112547f, 0.14918678f),
        floatArrayOf(0.38752654f, 0.62144744f, -0.00897398f),
        floatArrayOf(-0.0158415f, -0.03412294f, 1.0499644f)
    )

    // D65 standard white point under 2° observer
    val whitePoint = floatArrayOf(95.047f, 100.000f, 108.883f)

    /* used for converting RGB to XYZ space */
    val rgbToXyz = arrayOf(
        floatArrayOf(0.41233894f, 0.35762063f, 0.18051042f),
        floatArrayOf(0.2126f, 0.7152f, 0.0722f),
        floatArrayOf(0.01932141f, 0.11916382f, 0.9503448f)
    )

    /**
     * Converts L* = 50 to linear luminance (Y) on a 0..100 scale.
     *
     * @return linear luminance (Y) of the mid-L* value.
     */
    @JvmStatic
    fun computeMidLuminance(): Float {
        // ((50 + 16) / 116)³ × 100 ≈ 18.42. This is the Y that L* 50 maps to, matching
        // argbFromLstar(50) on its Y channel.
        return Math.pow((50.0f + 16.0) / 116.0, 3.0).toFloat() * 100.0f
    }

    const val baseFlag = 0

    /**
     * Retrieves a drawable resource safely.
     *
     * @param themedctx Current active context.
     * @param displayctx Context whose resources supply the drawable.
     * @param defaultResourceID Resource ID of the drawable.
     * @param defaultTheme Optional theme selection.
     * @return Drawable object, or null if not found.
     */
    @JvmStatic
    fun loadDrawableSafely(
        themedctx: Context,
        displayctx: Context,
        defaultResourceID: Int,
        defaultTheme: Resources.Theme?
    ): Drawable? {
        try {
            // The themed path is tried only while the flag is set. Once cleared, every later call
            // goes straight to ResourcesCompat.
            if (themeDrawableAvailable) {
                return getDrawableWithTheme(displayctx, defaultResourceID, defaultTheme)
            }
        } catch (e: NoClassDefFoundError) {
            // A missing class disables the themed path for the whole process. The volatile flag
            // makes this visible to all threads.
            themeDrawableAvailable = false
        } catch (e: IllegalStateException) {
            // When the two contexts belong to different packages, the drawable is loaded from
            // displayctx's own resources. The same failure within one package is rethrown.
            if (themedctx.packageName != displayctx.packageName) {
                return ContextColors.getDrawable(displayctx, defaultResourceID)
            }
            throw e
        } catch (e: Resources.NotFoundException) {
        }
        // A missing resource in the themed path falls through to this plain load. It uses
        // displayctx's theme when none is given.
        val theme = defaultTheme ?: displayctx.theme
        return androidx.core.content.res.ResourcesCompat.getDrawable(displayctx.resources, defaultResourceID, theme)
    }

    /* Cleared once the themed drawable path turns out to be unavailable */
    @Volatile
    var themeDrawableAvailable = true

    /**
     * Retrieves font information from a Downloadable Font provider.
     *
     * @param context Current context.
     * @param fontRequest Font request descriptor.
     * @return FontsContractResult describing success (0) or a package mismatch (1).
     * @throws PackageManager.NameNotFoundException if the provider cannot be resolved.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    @JvmStatic
    fun fetchFontFromProvider(context: Context, fontRequest: androidx.core.provider.FontRequest): androidx.core.provider.FontsContractCompat.FontFamilyResult {
        val packageManager = context.packageManager
        val resources = context.resources
        val providerAuthority: String = fontRequest.providerAuthority
        // The authority must resolve to an installed provider. If it doesn't,
        // NameNotFoundException is thrown instead of returning a result code.
        val providerInfo = packageManager.resolveContentProvider(providerAuthority, 0)
        if (providerInfo == null) {
            throw PackageManager.NameNotFoundException(
                "No package found for authority: $providerAuthority"
            )
        }
        val expectedPackage = fontRequest.providerPackage
        // A provider that answers the authority but lives in another package is rejected with
        // NameNotFoundException, before any signature check.
        if (providerInfo.packageName != expectedPackage) {
            throw PackageManager.NameNotFoundException(
                "Found content provider " + providerAuthority + ", but package was not " + expectedPackage
            )
        }

        @Suppress("DEPRECATION")
        val packageInfo = packageManager.getPackageInfo(
            providerInfo.packageName, PackageManager.GET_SIGNATURES
        )
        // The provider's signatures are copied and sorted with the same comparator as each
        // required set. That makes the comparison independent of signature order.
        val certificates = ArrayList<ByteArray>()
        for (signature in packageInfo.signatures!!) {
            certificates.add(signature.toByteArray())
        }
        Collections.sort(certificates, signatureComparator)

        // Used only when the request carries no certificate sets of its own.
        val requiredCertsSet = fontRequest.certificates
            ?: androidx.core.content.res.FontResourcesParserCompat.readCerts(resources, fontRequest.certificatesArrayResId)

        var matches = false
        // A match needs one required set to have the same size as the provider's signatures and
        // equal bytes at every sorted position. Sets of a different size are skipped without
        // comparing.
        for (i in requiredCertsSet.indices) {
            val signatureSet = ArrayList(requiredCertsSet[i] as Collection<ByteArray>)
            Collections.sort(signatureSet, signatureComparator)
            if (certificates.size != signatureSet.size) {
                continue
            }

            var allEqual = true
            for (j in certificates.indices) {
                if (!Arrays.equals(certificates[j], signatureSet[j])) {
                    allEqual = false
                    break
                }
            }
            if (allEqual) {
                matches = true
                break
            }
        }
        // A signature mismatch is reported as result code 1 with no fonts, not as an exception.
        if (!matches) {
            return androidx.core.provider.FontsContractCompat.FontFamilyResult(1, null)
        }

        // Code 0 means the provider was verified. Its rows are queried through the authority the
        // provider itself declares.
        return androidx.core.provider.FontsContractCompat.FontFamilyResult(
            0,
            queryFontsFromProvider(context, fontRequest, providerInfo.authority)
        )
    }

    /**
     * Creates a vertical GridLayoutManager while the activity is still usable.
     */
    @JvmStatic
    fun getGridLayoutManager(mActivity: Activity, span: Int): GridLayoutManager? {
        if (isContextAlive(mActivity))
        return GridLayoutManager(mActivity, span)
        else return null
     }

    /* Maps a Volley error to a user-facing message */
    @JvmStatic
    fun getVolleyErrorMessage(obj: Any?): String? {
        if (obj is TimeoutError) {
            return "Application is unable to connect with server."
        }
        if (obj is ServerError || obj is AuthFailureError) {
            val volleyError = obj as VolleyError
            var errorText: String? = "Application is unable to connect with server."
            val response = volleyError.networkResponse
            Log.e("VolleyErrorHelper", "json = " + response)
            // Only 401, 404 and 422 bodies are parsed. If the body is a JSON object with "error",
            // that text replaces the generic message, and a parse failure keeps it.
            if (response != null && (response.statusCode == 401 || response.statusCode == 404 || response.statusCode == 422)) {
                try {
                    val parsed: HashMap<*, *>? = Gson().fromJson<Any>(
                        String(response.data),
                        object : com.google.gson.reflect.TypeToken<HashMap<String, Any?>>() {}.type
                    ) as HashMap<*, *>?
                    if (parsed != null && parsed.containsKey("error")) {
                        errorText = parsed["error"] as String?
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            return errorText
        }
        if (obj is NetworkError || obj is NoConnectionError) {
            return "Application is unable to connect with internet."
        }
        // Any other type is treated as a VolleyError, so a non-VolleyError argument fails the
        // cast.
        val pVe = obj as VolleyError
        return pVe.message
    }

    /* Queries the font provider and reads the returned font rows */
    private fun queryFontsFromProvider(
        context: Context,
        fontRequest: androidx.core.provider.FontRequest,
        authority: String,
    ): Array<androidx.core.provider.FontsContractCompat.FontInfo> {
        // Stays empty when the cursor is null or has no rows, so the caller gets an empty array
        // rather than null.
        var result: MutableList<androidx.core.provider.FontsContractCompat.FontInfo> = ArrayList()
        val baseUri = Uri.Builder().scheme("content").authority(authority).build()
        // Rows that carry a file_id are addressed under "<authority>/file/<id>". Rows without one
        // use "<authority>/<_id>".
        val fileBaseUri = Uri.Builder().scheme("content").authority(authority).appendPath("file").build()

        val columns = arrayOf<String>(
            "_id",
            "file_id",
            "font_ttc_index",
            "font_variation_settings",
            "font_weight",
            "font_italic",
            "result_code",
        )

        // An unstable client, so a provider crash does not take this process down. It is closed
        // in the finally block.
        val holder = context.contentResolver.acquireUnstableContentProviderClient(baseUri)

        var cursor: Cursor? = null
        try {
            // The request's query string is passed as the single selection argument.
            cursor = holder?.query(
                baseUri,
                columns,
                "query = ?",
                arrayOf(fontRequest.query),
                null
            )
            if (cursor != null && cursor.count > 0) {
                val resultCodeColumnIndex = cursor.getColumnIndex("result_code")
                val resultList: MutableList<androidx.core.provider.FontsContractCompat.FontInfo> = ArrayList()
                val idColumnIndex = cursor.getColumnIndex("_id")
                val fileIdColumnIndex = cursor.getColumnIndex("file_id")
                val ttcIndexColumnIndex = cursor.getColumnIndex("font_ttc_index")

                val weightColumnIndex = cursor.getColumnIndex("font_weight")
                val italicColumnIndex = cursor.getColumnIndex("font_italic")

                while (cursor.moveToNext()) {
                    // Missing columns fall back to defaults: result code 0, TTC index 0, weight
                    // 400 (regular). A font counts as italic only when the column exists and holds
                    // exactly 1.
                    val resultCode = if (resultCodeColumnIndex != -1) cursor.getInt(resultCodeColumnIndex) else 0
                    val ttcIndex = if (ttcIndexColumnIndex != -1) cursor.getInt(ttcIndexColumnIndex) else 0
                    val uri = if (fileIdColumnIndex == -1) {
                        val fontId = cursor.getLong(idColumnIndex)
                        ContentUris.withAppendedId(baseUri, fontId)
                    } else {
                        val fileId = cursor.getLong(fileIdColumnIndex)
                        ContentUris.withAppendedId(fileBaseUri, fileId)
                    }

                    val weight = if (weightColumnIndex != -1) cursor.getInt(weightColumnIndex) else 400
                    val italic = (italicColumnIndex != -1 && cursor.getInt(italicColumnIndex) == 1)

                    resultList.add(androidx.core.provider.FontsContractCompat.FontInfo(uri, ttcIndex, weight, italic, resultCode))
                }
                result = resultList
            }
        } finally {
            cursor?.close()
            holder?.close()
        }
        return result.toTypedArray()
    }

    /* Orders signature byte arrays before comparing certificate sets */
    val signatureComparator = Comparator<ByteArray> { a, b ->
        // Shorter arrays first; equal lengths compare byte by byte.
        if (a.size != b.size) return@Comparator a.size - b.size
        for (i in a.indices) {
            if (a[i] != b[i]) return@Comparator a[i] - b[i]
        }
        0
    }

    /**
     * Copies a raw resource to a file on disk.
     *
     * @param file destination file.
     * @param resources provides the raw data.
     * @param resId resource identifier.
     * @return true if the file was successfully written, false on I/O failure.
     */
    @JvmStatic
    fun copyRawResourceToFile(file: File, resources: Resources, resId: Int): Boolean {
        var inputStream: InputStream? = null
        try {
            inputStream = resources.openRawResource(resId)
            return copyStreamToFile(inputStream, file)
        } finally {
            closeQuietly(inputStream)
        }
    }

    /* Copies the stream into the file, allowing disk writes on the calling thread */
    @JvmStatic
    fun copyStreamToFile(stream: InputStream, file: File): Boolean {
        val policy = StrictMode.allowThreadDiskWrites()

        var success = true
        var os: FileOutputStream? = null

        try {
            // false truncates any existing file rather than appending.
            os = FileOutputStream(file, false)

            val buffer = ByteArray(1024)
            var bytesRead: Int

            // Reads 1024 bytes at a time until read returns -1.
            while (stream.read(buffer).also { bytesRead = it } != -1) {
                os.write(buffer, 0, bytesRead)
            }
        } catch (e: IOException) {
            Log.e(
                "TypefaceCompatUtil",
                "Error copying resource contents to temp file: " + e.message
            )
            // On an I/O error the partly written file stays on disk. Only the return value reports
            // the failure.
            success = false
        } finally {
            closeQuietly(os)
            // Restores the caller's thread policy whether or not the copy failed.
            StrictMode.setThreadPolicy(policy)
        }

        return success
    }

    /* Closes the given resource, ignoring I/O errors */
      @JvmStatic
      fun closeQuietly(closeable: Closeable?) {
        if (closeable != null) {
            try {
                closeable.close()
            } catch (e: IOException) {
                //ignore
            }
        }
    }

    /* Maps the file behind a content URI read-only into memory */
    @JvmStatic
    fun mapFileFromUri(context: Context, uri: Uri): MappedByteBuffer? {
        val contentResolver = context.contentResolver
        try {
            val descriptor = contentResolver.openFileDescriptor(uri, "r", null) ?: return null
            // The descriptor and stream are closed on return. A mapped buffer stays valid after
            // its channel is closed.
            descriptor.use {
                FileInputStream(descriptor.fileDescriptor).use { stream ->
                    val channel = stream.channel
                    val size = channel.size()
                    return channel.map(FileChannel.MapMode.READ_ONLY, 0L, size)
                }
            }
        } catch (e: IOException) {
            // An I/O failure and a null descriptor both yield null. Other exceptions propagate.
            return null
        }
    }

    /* Creates a new empty file in the cache directory, or returns null */
    @JvmStatic
    fun getTempFile(context: Context): File? {
        val cacheDir = context.cacheDir ?: return null
        // Process and thread ids in the prefix keep names apart across processes and threads.
        val prefix = ".font" + android.os.Process.myPid() + "-" + android.os.Process.myTid() + "-"
        // Tries names ending 0..99. createNewFile returns false for an existing name, and I/O
        // errors just move on. Null after 100 misses.
        for (i in 0 until 100) {
            val file = File(cacheDir, prefix + i)
            try {
                if (file.createNewFile()) {
                    return file
                }
            } catch (e: IOException) {
            }
        }
        return null
    }

    /* Distance between the child's centre and the centre of the layout's visible area */
    @JvmStatic
    fun calculateCenterOffset(layoutManager: RecyclerView.LayoutManager, v: View?, orientationHelper: androidx.recyclerview.widget.OrientationHelper): Int {
        val childStart = orientationHelper.getDecoratedStart(v)
        val childSize = orientationHelper.getDecoratedMeasurement(v)
        val viewMidPoint = childStart + childSize / 2
        // With clipToPadding, the reference is the centre of the padded area. Otherwise it is half
        // the full size along the helper's orientation.
        val parentMidPoint: Int = if (layoutManager.clipToPadding) {
            (orientationHelper.getStartAfterPadding()
                    + orientationHelper.getTotalSpace() / 2)
        } else {
            orientationHelper.getEnd() / 2
        }
        // Negative means the child sits before the centre. Example: start 100, size 50 → midpoint
        // 125; width 400 → 200; offset −75.
        return viewMidPoint - parentMidPoint
    }

    /* The marker of a closed segment list */
    @JvmField
    val CLOSED: Any = Any()

    @JvmStatic
    fun castToSegment(node: Any?): SavedStateSegment {
        // The closed marker has no segment. Passing it throws IllegalStateException.
        if (node === CLOSED) throw IllegalStateException("Does not contain segment") else return node as SavedStateSegment
    }

    @JvmStatic
    fun isClosedMarker(node: Any?): Boolean {
        return node === CLOSED
    }

    private const val SEGMENT_SIZE = 8192L
    private const val MAX_POOL_SIZE = 65536L

    /* Head of the pool of recycled entries */
    var pool: PoolEntry? = null

    /* Total size held by the pool */
    var poolSize = 0L

    /* Obtains an entry from the pool or creates a new one */
    @JvmStatic
    fun take(): PoolEntry {
        // take and recycle lock the same class object, so pool and poolSize always change
        // together.
        synchronized(AppUtils2.javaClass) {
            val entry = pool
            if (entry != null) {
                pool = entry.next
                entry.next = null
                // Each pooled entry counts as one SEGMENT_SIZE, whatever it holds.
                poolSize -= SEGMENT_SIZE
                return entry
            }
        }
        // When the pool is empty, a fresh entry is built outside the lock.
        return PoolEntry()
    }

    /**
     * Invokes the undelivered-element handler and collects its failure.
     */
    @JvmStatic
    fun callUndeliveredHandler(
        bm: Transformer,
        pr: Any?,
        vt: UndeliveredException?
    ) = try {
        // When the handler succeeds, the earlier failure (possibly null) is passed through
        // unchanged.
        bm.invoke(pr); vt
    } catch (t: Throwable) {
        // The first failure, or one that is already the cause of the previous wrapper, gets a new
        // wrapper. Later failures are added as suppressed to the existing one, so all of them end
        // up in a single exception.
        if (vt == null || vt.cause === t) {
            UndeliveredException("Exception in undelivered element handler for $pr", t)
        } else {
            addSuppressedException(vt, t); vt
        }
    }

    /* True when both bundles request the same media browse page and page size */
    @JvmStatic
    fun isSamePageBundle(oldOptions: Bundle?, newOptions: Bundle?): Boolean {
        // Identity covers both bundles being null. So when only oldOptions is null below,
        // newOptions cannot be null.
        if (oldOptions === newOptions) {
            return true
        }
        if (oldOptions == null) {
            // A null bundle counts as equal to one with neither PAGE nor PAGE_SIZE set. Both keys
            // default to -1.
            return newOptions!!.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    newOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1
        }
        if (newOptions == null) {
            return (oldOptions.getInt("android.media.browse.extra.PAGE", -1) == -1 &&
                    oldOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == -1)
        }
        // An absent key reads as -1, so two bundles missing the same key compare equal on it.
        return oldOptions.getInt("android.media.browse.extra.PAGE", -1) == newOptions.getInt(
            "android.media.browse.extra.PAGE",
            -1
        )                 && oldOptions.getInt("android.media.browse.extra.PAGE_SIZE", -1) == newOptions.getInt(
            "android.media.browse.extra.PAGE_SIZE",
            -1
        )
    }

    @JvmStatic
    fun ensureFileScheme(url: String?): String? {
        if (url != null && !url.startsWith("file://")) {
            return "file://$url"
        }
        return url
    }

    @JvmStatic
    fun toHexColor(color: Int): String {
        // Eight hex digits with alpha. A negative int prints as its two's-complement bits, e.g.
        // 0xFF00FF00 → "#ff00ff00".
        return java.lang.String.format("#%08x", color)
    }

    /* drawable, image utils */
    @JvmStatic
    fun normalizeHexColor(color: String?): String {
        // Null and empty both yield an empty string.
        if (color.isNullOrEmpty())
            return ""
        // Strings longer than five characters are kept as colours, with "#" added if missing.
        if (color.length > 5) {
            return if (!color.startsWith("#")) "#$color" else color
        } else {
            // Five characters or fewer are replaced by the string's hashCode as a colour. For
            // example "#fff" → hash of "fff" = 101286 → "#00018ba6".
            return java.lang.String.format("#%08x", color.replace("#", "").hashCode())
        }
    }

    /**
     * Passes a coroutine exception to the registered handlers, then to the thread's uncaught exception handler.
     */
    @JvmStatic
    fun handleCoroutineException(context: CoroutineContext, exception: Throwable) {
        // The context's handler first; without one, the thread's uncaught exception handler.
        val handler = context[kotlinx.coroutines.CoroutineExceptionHandler]
        if (handler != null) {
            handler.handleException(context, exception)
            return
        }
        Thread.currentThread().run { uncaughtExceptionHandler?.uncaughtException(this, exception) }
    }

    @JvmStatic
    fun shouldSendBody(method: String): Boolean {
        // Comparison is case-sensitive, so only upper-case "GET" and "HEAD" skip the body.
        return method != "GET" && method != "HEAD"
    }

    /* Attaches [exception] as suppressed, via reflection on SDK levels below 19 */
    @JvmStatic
    fun addSuppressedException(self: Throwable, exception: Throwable) {
        // Throwable.addSuppressed rejects self-suppression with IllegalArgumentException, so that
        // case returns early.
        if (self === exception) return
        self.addSuppressed(exception)
    }

    @JvmStatic
    fun ensureHttpPrefix(url: String): String {
        return if (!url.startsWith("https://") && !url.startsWith("http://")) {
            "http://$url"
        } else {
            url
        }
    }

    @JvmStatic
    fun ensureHashPrefix(url: String): String {
        return if (!url.startsWith("#")) {
            "#$url"
        } else {
            url
        }
    }

    @JvmStatic
    fun checkArgument(b: Boolean, message: String?) {
        if (!b) {
            throw IllegalArgumentException(message)
        }
    }

    @JvmStatic
    fun checkNotNullArg(obj: Any?) {
        requireNonNullWithMessage(obj, "Argument must not be null")
    }

    @JvmStatic
    fun requireNonNullWithMessage(obj: Any?, message: String) {
        if (obj == null) {
            throw NullPointerException(message)
        }
    }

    /**
     * Opens a link in an external app, showing an error when no exported activity can handle it.
     */
    @JvmStatic
    fun openLink(activity: Activity, link: String) {
        val linkToOpen = ensureHttpPrefix(link)
        val baseIntent = Intent(Intent.ACTION_VIEW, Uri.parse(linkToOpen))
        try {
            val info =
                baseIntent.resolveActivityInfo(activity.packageManager, baseIntent.flags)

            // A missing or non-exported handler cannot be started from this app. A toast is shown
            // instead of calling startActivity.
            if (info == null || !info.exported) {
                Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show()
                return
            }
            activity.startActivity(baseIntent)
        } catch (rnfe: Resources.NotFoundException) {
            rnfe.printStackTrace()
        } catch (e: Throwable) {
            // Every other failure is only printed, so the caller never sees an exception.
            e.printStackTrace()
        }
    }

    /* Builds a report with screen, device, file and content-values details */
    @JvmStatic
    fun buildDebugReport(screenName: String, fileUri: Uri, contentValues: ContentValues, developerMessage: String): String {
        val sb = StringBuilder()
        sb.append("ScreenName : ").append(screenName)
        sb.append("\nDevice Info : ")
        val deviceInfo = DiskCacheConfig.getInstance()

        // Platform
        sb.append("\n1) Platform: ").append("Android")
        // Device Model
        sb.append("\n2) getDeviceModelName: ").append(Build.MODEL)
        // Device Vendor
        sb.append("\n3) getDeviceVendorName: ").append(Build.MANUFACTURER)
        // OS Version
        sb.append("\n4) getOSVersion: ").append(Build.VERSION.RELEASE)
        // Resolution
        sb.append("\n5) getResolution: ")
        // Without a window manager the metrics stay at zero and the resolution reads "0x0".
        val wm = deviceInfo.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
        val display = wm?.getDefaultDisplay()
        val metrics = DisplayMetrics()
        display?.getMetrics(metrics)

        sb.append(metrics.widthPixels.toString() + "x" + metrics.heightPixels)
        // Country
        sb.append("\n6) getCountry: ").append(deviceInfo.getCountryCode())
        // Language
        sb.append("\n7) getLanguage: ").append(Locale.getDefault().getLanguage())
        // Locale
        sb.append("\n8) getLocaleCode: ").append("NA")
        // Time zone
        sb.append("\n9) getTimeZone: ").append(TimeZone.getDefault().getID())
        // Device Type (tablet or phone)
        val tablet = (deviceInfo.context.getResources().getConfiguration().screenLayout and Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE
        // Large and xlarge screen size classes count as tablet.
        sb.append("\n10) getDeviceType: ").append(if (tablet) "tablet" else "phone")

        // Developer message
        sb.append("\nDeveloperMessage : ").append(developerMessage)

        // File Uri
        sb.append("\nFile Uri : ").append(fileUri.toString())
        // Content Values
        sb.append("\nContentValues : ").append(contentValues.toString())

        // Final newline
        sb.append("\n")

        return sb.toString()
    }

    /**
     * Converts a drawable to a bitmap resource. Bitmaps drawn here come from [pool];
     * others are wrapped with [fallbackPool].
     */
    @JvmStatic
    fun drawableToBitmap(
        pool: com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool,
        drawable: Drawable,
        itl: Int,
        itm: Int,
    ): com.bumptech.glide.load.resource.bitmap.BitmapResource? {
        var width = itl
        var height = itm
        val current = drawable.current
        var drawnFromPool = false
        val bitmap: Bitmap?

        if (current is BitmapDrawable) {
            bitmap = current.bitmap
        } else if (current !is Animatable) {
            // Int.MIN_VALUE stands for "original size" (Target.SIZE_ORIGINAL in the log text). It
            // can only be honoured when the drawable reports an intrinsic width.
            if (width == Int.MIN_VALUE && current.intrinsicWidth <= 0) {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w(
                        "DrawableToBitmap", (
                                "Unable to draw "
                                        + current
                                        + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic width")
                    )
                }
                bitmap = null
            } else if (height != Int.MIN_VALUE || current.intrinsicHeight > 0) {
                // Intrinsic dimensions override the requested ones. A requested size is kept only
                // when the drawable reports none.
                if (current.intrinsicWidth > 0) {
                    width = current.intrinsicWidth
                }
                if (current.intrinsicHeight > 0) {
                    height = current.intrinsicHeight
                }
                // Drawing is serialised through a shared lock around the pooled bitmap.
                val lock: Lock = com.bumptech.glide.load.resource.bitmap.TransformationUtils.getBitmapDrawableLock()
                lock.lock()
                val drawn = pool.get(width, height, Bitmap.Config.ARGB_8888)
                bitmap = drawn
                try {
                    val canvas = Canvas(drawn)
                    current.setBounds(0, 0, width, height)
                    current.draw(canvas)
                    // Detaching the bitmap leaves the canvas holding no reference once drawing
                    // ends.
                    canvas.setBitmap(null)
                } finally {
                    lock.unlock()
                }
            } else {
                if (Log.isLoggable("DrawableToBitmap", Log.WARN)) {
                    Log.w(
                        "DrawableToBitmap", (
                                ("Unable to draw "
                                        + current
                                        ) + " to Bitmap with Target.SIZE_ORIGINAL because the Drawable has no intrinsic height"))
                }
                bitmap = null
            }
            // Set for every non-bitmap, non-animatable drawable, even when no bitmap was drawn. A
            // BitmapDrawable's own bitmap is never handed to the pool.
            drawnFromPool = true
        } else {
            // Animatable drawables are not converted, because a single frame would not represent
            // them.
            bitmap = null
        }
        return com.bumptech.glide.load.resource.bitmap.BitmapResource.obtain(bitmap, if (drawnFromPool) pool else fallbackPool)
    }

    /**
     * Recycles an entry back into the pool if the limit permits.
     *
     * If the pool is full, the entry is discarded.
     *
     * @param e the entry to recycle.
     */
    @JvmStatic
    fun recycle(e: PoolEntry) {
        // Only an entry unlinked on both sides may be pooled. A still-linked entry throws
        // IllegalArgumentException.
        if (e.next!= null || e.prev!= null) {
            throw IllegalArgumentException()
        }
        if (e.shared) {
            return  // This is a shared segment. It cannot be recycled.
        }
        synchronized(AppUtils2.javaClass) {
            // With 8192 per entry and a 65536 cap, at most 8 entries are kept. Further ones are
            // dropped for the garbage collector.
            if (poolSize + SEGMENT_SIZE > MAX_POOL_SIZE) {
                return  // Pool is full.
            }
            poolSize += SEGMENT_SIZE
            // Entries are pushed at the head, so take returns the most recently recycled one. x
            // and y are reset so a reused entry starts empty.
            e.next = pool
            e.`x`= 0
            e.`y`= 0
            pool = e
        }
    }

    /**
     * Scrolls the RecyclerView to the target position on its post queue.
     *
     * Checks lifecycle validity before posting the scroll operation.
     *
     * @param ctx Current context.
     * @param rvScroll Target RecyclerView.
     * @param position Scroll position.
     */
    @JvmStatic
    fun postScrollToPosition(ctx: Context, rvScroll: RecyclerView?, position: Int) {
        try {
            if (isContextUsable(ctx) && rvScroll != null) {
                val scroller = CenterScrollRunnable(rvScroll, position, 0)
                // Posting defers the scroll until the RecyclerView's pending layout has run.
                rvScroll!!.post(scroller)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /* Tries of a font download before it counts as failed */
    const val DEFAULT_MAX = 3

    /* Loads a header image into its view; the tab bar below it is laid out again */
    @JvmStatic
    fun loadImage(activity: Activity, imageView: ImageView, tabLayout: View?, url: String) {
        if (!isActivityValid(activity)) return
        com.bumptech.glide.Glide.with(activity).load(url).into(imageView)
        tabLayout?.requestLayout()
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity) {
        BitmapUtils.trace()
        val imm = (activity.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager
        // The decor view's token hides the keyboard whichever view holds focus.
        imm.hideSoftInputFromWindow(activity.window.decorView.windowToken, 0)
    }

    /**
     * Sends feedback by e-mail through Gmail, appending app and device details.
     * Shows an error message when Gmail cannot handle the intent.
     */
    @JvmStatic
    fun sendFeedbackEmail(activity: Activity, subject: String, feedback: String, rating: Float) {
        val intent = Intent(Intent.ACTION_SEND)
        intent.setType("message/rfc822")
        intent.putExtra(Intent.EXTRA_EMAIL, arrayOf("feedback@support.example"))
        intent.putExtra(Intent.EXTRA_SUBJECT, subject)
        // Restricted to Gmail. When Gmail is absent the intent does not resolve and the toast is
        // shown.
        intent.setPackage("com.google.android.gm")

        val emailData = StringBuilder(feedback + "")

        // Network country code
        val tm = activity.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager?
        val locale = if (tm != null && tm.getNetworkCountryIso() != null && tm.getNetworkCountryIso().length > 0) "[ " + tm.getNetworkCountryIso().uppercase(Locale.getDefault()) + " ]" else ""

        // "[ P ]" marks a pro user and "[ F ]" a free one. The rating is added only when above
        // zero.
        val premiumLocale = "[ " + (if (PrefsManager.getInstance().isPremium()) "P" else "F") + " ]"
        val userRating = if (rating > 0) "[$rating]" else ""

        emailData.append("\n\nApp Name: " + activity.getString(R.string.display_name)
                + "\nApp Package Name: " + DiskCacheConfig.getInstance().context.getApplicationContext().getPackageName()
                + "\nApp Version: " + DiskCacheConfig.getInstance().getVersionTag() + " " + userRating + " " + locale + premiumLocale
                + "\nDevice Platform: Android(" + Build.MODEL + ")"
                + "\nDevice OS: " + Build.VERSION.RELEASE)


        intent.putExtra(Intent.EXTRA_TEXT, emailData.toString())
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent)
        } else {
            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show()
        }
    }

    @JvmStatic
    fun shareImage(mActivity: Activity, imagePath: String?, packageName: String) {
        // SHARE INTENT
        var flag = false
        var fileUri: Uri? = null
        var pathSrc: String? = null

        if (imagePath != null && imagePath.startsWith("content://")) {
            fileUri = Uri.parse(imagePath)
            // The document exists when it can be queried for its id
            var cursor: Cursor? = null
            try {
                cursor = mActivity.contentResolver.query(fileUri, arrayOf("document_id"), null, null, null)
                // A content URI counts as present only if a document_id query returns at least one
                // row. Query failures leave the flag false.
                flag = cursor!!.count > 0
            } catch (e: Exception) {
                Log.w("DocumentFile", "Failed query: $e")
            } finally {
                closeQuietly(cursor)
            }
        } else {
            pathSrc = AssetUtils2.normalizePath(imagePath)
            if (pathSrc == null || pathSrc.isEmpty() || !File(pathSrc.replace("file://", "")).exists()) {
                Toast.makeText(mActivity, R.string.err_no_img, Toast.LENGTH_LONG).show()
                return
            }
            flag = true
        }


        if (!flag) {
            Toast.makeText(mActivity, R.string.err_no_img, Toast.LENGTH_LONG).show()
        } else {
            try {
                if (pathSrc != null) {
                    // Only file paths are turned into FileProvider URIs. Content URIs are shared
                    // as they are.
                    fileUri = FileProvider.getUriForFile(
                        mActivity, "com.sollalix.business.flyers.provider", File(pathSrc.replace("file://", "").trim { it <= ' ' })
                    )
                }
                val intent = Intent(Intent.ACTION_SEND)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                intent.putExtra(Intent.EXTRA_STREAM, fileUri)
                intent.setType("image/*")
                if (packageName.isNotEmpty()) {
                    intent.setPackage(packageName)
                }
                intent.putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(mActivity.getString(R.string.share_email_body), mActivity.getString(com.karumi.dexter.R.string.app_name)) + " http://play.google.com/store/apps/details?id=" + mActivity.getPackageName())
                // The plain intent is resolved before wrapping it in a chooser, so a missing or
                // non-exported target package shows the toast.
                var info: ActivityInfo? = intent.resolveActivityInfo(mActivity.getPackageManager(), intent.flags)
                if (info == null || !info!!.exported) {
                    Toast.makeText(mActivity, R.string.err_no_app_found, Toast.LENGTH_LONG).show()
                    return
                }
                mActivity.startActivity(Intent.createChooser(intent, "Share via"))
            } catch (exe: Exception) {
                exe.printStackTrace()
            }
        }
    }

    /* Opens the app's Play Store page, falling back to the web page */
    @JvmStatic
    fun openPlayStore(activity: BaseActivity, appName: String) {
        try {
            val uri = Uri.parse("market://details?id=$appName")
            val intent = Intent(Intent.ACTION_VIEW, uri)
            // The market scheme needs the Play Store app. Without it, the web page opens through
            // openLink.
            activity.startActivity(intent)
        } catch (anfe: ActivityNotFoundException) {
            openLink(
                activity,
                "http://play.google.com/store/apps/details?id=$appName"
            )
        }
    }

    /* Opens the link in a custom tab, preferring the Play Store app for Play links and then Chrome */
    @JvmStatic
    fun openCustomTab(activity: Activity, url: String) {
        try {
            if (!isContextAlive(activity)) {
                // The activity or context is no longer valid
                return
            }

            val colorPrimary = ContextColors.getColor(activity, R.color.colorStart)
            // The alpha byte is forced to 0xFF so the toolbar colour is always opaque, e.g.
            // 0x00336699 → 0xFF336699.
            val toolbarColor = -0x1000000 or colorPrimary

            // A custom tab without the page title, in the app's colour.
            val customTabsIntent = androidx.browser.customtabs.CustomTabsIntent.Builder()
                .setShowTitle(false)
                .setToolbarColor(toolbarColor)
                .build()

            Log.i("AppUtils", "openBrowserUsingCustomTab:link " + Uri.parse(url))

            val isPlayLink = url.startsWith("http://play.google.com/")
            val isPlayLinkS = url.startsWith("https://play.google.com/")
            // Play links open in the Play Store app only when it is installed and enabled.
            // Otherwise they fall through to the Chrome path.
            if (isPlayLink || isPlayLinkS) {
                val packageManager = activity.packageManager
                val playStorePackage = "com.android.vending"
                // Try to open in Play Store app
                try {
                    val appInfo = packageManager.getApplicationInfo(playStorePackage, 0)
                    if (appInfo.enabled) {
                        customTabsIntent.intent.setPackage(playStorePackage)
                        customTabsIntent.launchUrl(activity, Uri.parse(url))
                        return
                    }
                } catch (e: PackageManager.NameNotFoundException) {
                    // Play Store app is not available
                }
            }

            // Try to open in Chrome
            val packageManager = activity.packageManager
            val chromePackage = "com.android.chrome"
            try {
                val appInfo = packageManager.getApplicationInfo(chromePackage, 0)
                val isEnabled = appInfo.enabled
                if (isEnabled) {
                    customTabsIntent.intent.setPackage(chromePackage)
                    customTabsIntent.launchUrl(activity, Uri.parse(url))
                } else {
                    // Chrome is disabled, fall back to default browser
                    customTabsIntent.launchUrl(activity, Uri.parse(url))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Chrome is not installed, fall back to default browser
                customTabsIntent.launchUrl(activity, Uri.parse(url))
            }
        } catch (e: Exception) {
            // Any failure, including no browser at all, ends in this toast.
            Toast.makeText(activity, R.string.err_no_app_found, Toast.LENGTH_LONG).show()
        }
    }

    /* Opens the link in a custom tab, preferring Chrome */
    @JvmStatic
    fun openChromeCustomTab(activity: Activity, url: String) {
        try {
            if (!isContextReady(activity)) {
                return
            }
            // Alpha is forced opaque as in openCustomTab.
            val toolbarColor = -0x1000000 or ContextColors.getColor(activity, R.color.black)

            val customTabsIntentBuilt = androidx.browser.customtabs.CustomTabsIntent.Builder()
                .setShowTitle(false)
                .setToolbarColor(toolbarColor)
                .build()

            Log.i("kQ", "openBrowserUsingCustomTab:link " + Uri.parse(url))

            // Try to open in Chrome
            val packageManager = activity.packageManager
            val chromePackage = "com.android.chrome"
            try {
                val appInfo = packageManager.getApplicationInfo(chromePackage, 0)
                val isEnabled = appInfo.enabled
                if (isEnabled) {
                    customTabsIntentBuilt.intent.setPackage(chromePackage)
                    customTabsIntentBuilt.launchUrl(activity, Uri.parse(url))
                } else {
                    // Chrome is disabled, fall back to default browser
                    customTabsIntentBuilt.launchUrl(activity, Uri.parse(url))
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // Chrome is not installed, fall back to default browser
                customTabsIntentBuilt.launchUrl(activity, Uri.parse(url))
            }
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(activity, R.string.ob_font_err_no_app_found, Toast.LENGTH_LONG).show()
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }

    @JvmStatic
    fun showSnackbar(activity: Activity, rootView: View?, message: String?) {
        try {
            if (isContextAlive(activity)
                && rootView != null
                && !message.isNullOrEmpty()
            ) {
                Snackbar.make(rootView, message, Snackbar.LENGTH_LONG).show()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @JvmStatic
    fun showSnackbarWithAnchor(
        activity: Activity, rootView: View?, targetView: ViewGroup?, message: String?,
    ) {
        try {
            if (isContextAlive(activity)
                && rootView != null
                && targetView != null
                && !message.isNullOrEmpty()
            ) {
                val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                snackbar.setAnchorView(targetView)
                snackbar.show()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @JvmStatic
    fun showSnackbarWithResId(
        activity: Activity, view: CardView?, fabFilterText: LinearLayout?, resId: Int,
    ) {
        try {
            if (isContextAlive(activity)) {
                if(view != null && fabFilterText != null ){
                    val snackbar = Snackbar.make(view, resId, Snackbar.LENGTH_LONG)
                    snackbar.setAnchorView(fabFilterText)
                    snackbar.show()
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @JvmStatic
    fun showSnackbarWithLayout(
        activity: Activity, rootView: ImageView?, targetView: LinearLayout?, message: String?,
    ) {
        try {
            if (isContextReady(activity)
                && rootView != null
                && targetView != null
                && !message.isNullOrEmpty()
            ) {
                BitmapUtils.trace()
                val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                snackbar.setAnchorView(targetView)
                snackbar.show()
            }else{
                BitmapUtils.trace()
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    @JvmStatic
    fun showAnchoredSnackbar(
        activity: Activity, rootView: ImageView?, targetView: LinearLayout?, message: String?,
    ) {
        try {
            if (isContextUsable(activity)
                && rootView != null
                && targetView != null
                && !message.isNullOrEmpty()
            ) {
                Log.println(Log.INFO, "AppUtils","showSnackBarWithAnchorView: "+"Show SnackBar")
                val snackbar = Snackbar.make(rootView, message, Snackbar.LENGTH_LONG)
                snackbar.setAnchorView(targetView)
                snackbar.show()
              } else{
                Log.println(Log.INFO, "AppUtils","showSnackBarWithAnchorView: "+"View Getting Null")
                }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /* Starts the block as a cancellable coroutine; a failure while starting is also reported to [completion] */
    @JvmStatic
    fun <R, T> resumeSafely(block: suspend R.() -> T, receiver: R, completion: kotlin.coroutines.Continuation<T>) {
        try {
            block.startCoroutine(receiver, completion)
        } catch (e: Throwable) {
            // The completion sees the start failure as a failed result, and the exception is still
            // rethrown to the caller.
            completion.resumeWith(Result.failure(e))
            throw e
        }
    }

    /* Suspends until the channel is closed, then runs [producer] */
    @JvmStatic
    suspend fun awaitCloseFlow(
        channel: kotlinx.coroutines.channels.ProducerScope<*>,
        producer: () -> Unit,
    ) {
        // Must be called from the producer's own coroutine; the producer callback also runs when
        // the wait is cancelled.
        channel.awaitClose(producer)
    }

    /**
     * Maps each single-bit type flag to its bit position, e.g. 16 → 4. Zero, combined flags and
     * anything above 256 throw.
     */
    @JvmStatic
    fun getWindowInsetsIndex(type: Int): Int {
        return when (type) {
            1 -> 0
            2 -> 1
            4 -> 2
            8 -> 3
            16 -> 4
            32 -> 5
            64 -> 6
            128 -> 7
            256 -> 8
            else -> throw IllegalArgumentException("type needs to be >= FIRST and <= LAST," +
                    " type=$type") }
    }

    /* A file URL with its spaces percent-encoded, as the font server expects */
    @JvmStatic
    fun formatUrl(url: String): String {
        return url.replace(" ", "%20")
    }

    @JvmStatic
    fun buildErrorReport(title: String, function: String, `class`: String, error: String, code: Int, appName: String, message: String): String {
        return ("Title : "
                + title
                + "\nFunction : "
                + function
                + "\nCallback : "
                + `class`
                + "\nError : "
                + error
                + "\nError_code : "
                + code
                + "\nApp_name : "
                + appName
                + "\nMessage : "
                + message)
    }

    /* Sends the error report to Crashlytics as a non-fatal */
    @JvmStatic
    fun reportError(title: String, function: String, `class`: String, error: String, code: Int, appName: String, message: String) {
        FirebaseCrashlytics.getInstance().recordException(Throwable(buildErrorReport(title, function, `class`, error, code, appName, message)))
    }

    @JvmStatic
    suspend fun <T> awaitTask(task: Task<T?>): T? {
        // An exception wins over cancellation, and cancellation over the result.
        return task.await()
    }

    @JvmStatic
    fun recordPurchaseFailure(mActivity: Activity, lastPurchaseStep: String?) {
        // Nothing is recorded for a finishing or destroyed activity or an empty step. The report
        // is sent through recordException as a non-fatal.
        if (isActivityValid(mActivity) && !lastPurchaseStep.isNullOrEmpty()) {
            val recordCrash = ("\nVersion: 4\nScreen_Name: " + "PURCHASE_SCREEN_V1" + "\nUtils Name: " + "BillingUtils" + "\n" + lastPurchaseStep
                    + "\nis Billing Client Connected?: " + BillingManager.getInstance().isConnected() + "\nis Billing Client Process status: " + BillingManager.getInstance().processStatus + "\nBillingClient Connection State: " + BillingManager.getInstance().getConnectionState() + "\nProduct Price List: " + BillingManager.getInstance().getPriceList() + "\nIs User PRO: " + PrefsManager.getInstance().isPremium() + "\nIs User Online: " + isNetworkConnected(mActivity)
                    )
            // record fatal error
            FirebaseCrashlytics.getInstance().recordException(Throwable(recordCrash))
        }
    }

    @JvmStatic
    fun recordBillingCrash(mActivity: Activity, lastCrashStep: String, errorDetails: String?) {
        // An invalid activity, empty details or an empty step all skip the report.
        if (!isActivityValid(mActivity) || errorDetails.isNullOrEmpty() || lastCrashStep.isEmpty()) {
            return
        }

        val recordCrash = ("\nVersion: 4\nScreen_Name: " + lastCrashStep + "\n" + errorDetails
                + "\nis Billing Client Connected?: " + BillingManager.getInstance().isConnected() + "\nis Billing Client Process status: " + BillingManager.getInstance().processStatus + "\nBillingClient Connection State: " + BillingManager.getInstance().getConnectionState() + "\nProduct Price List: " + BillingManager.getInstance().getPriceList() + "\nIs User PRO: " + PrefsManager.getInstance().isPremium() + "\nIs User Online: " + isNetworkConnected(mActivity)
                )
        // record fatal error
        FirebaseCrashlytics.getInstance().recordException(Throwable(recordCrash))
    }

    /* Records the purchase state unless billing is connected, has prices and its process status is set */
    @JvmStatic
    fun recordPurchaseCrashUnlessReady(mActivity: Activity, lastPurchaseStep: String?) {
        if (isActivityValid(mActivity) && !lastPurchaseStep.isNullOrEmpty()) {

            if (!(BillingManager.getInstance().isConnected() && !BillingManager.getInstance().getPriceList().isEmpty()
                        && BillingManager.getInstance().processStatus)
            ) {
                val recordCrash = ("\nVersion: 4\nScreen_Name: " + "PURCHASE_SCREEN_V1" + "\nUtils Name: " + "BillingUtils" + "\n" + lastPurchaseStep
                        + "\nis Billing Client Connected?: " + BillingManager.getInstance().isConnected() + "\nis Billing Client Process status: " + BillingManager.getInstance().processStatus + "\nBillingClient Connection State: " + BillingManager.getInstance().getConnectionState() + "\nProduct Price List: " + BillingManager.getInstance().getPriceList() + "\nIs User PRO: " + PrefsManager.getInstance().isPremium() + "\nIs User Online: " + isNetworkConnected(mActivity)
                        )
                // record fatal error
                FirebaseCrashlytics.getInstance().recordException(Throwable(recordCrash))
            }
        }
    }

    /* Records the purchase report only for a user who is not PRO */
    @JvmStatic
    fun recordPurchaseCrashUnlessPro(mActivity: Activity, lastPurchaseStep: String?) {
        if (!PrefsManager.getInstance().isPremium()) {
            recordPurchaseCrash(mActivity, lastPurchaseStep)
        }
    }

    /**
     * Records the same report as recordPurchaseFailure, whatever the billing state.
     */
    @JvmStatic
    fun recordPurchaseCrash(mActivity: Activity, lastPurchaseStep: String?) {
        if (isActivityValid(mActivity) && !lastPurchaseStep.isNullOrEmpty()) {

            val recordCrash = ("\nVersion: 4\nScreen_Name: " + "PURCHASE_SCREEN_V1" + "\nUtils Name: " + "BillingUtils" + "\n" + lastPurchaseStep
                    + "\nis Billing Client Connected?: " + BillingManager.getInstance().isConnected() + "\nis Billing Client Process status: " + BillingManager.getInstance().processStatus + "\nBillingClient Connection State: " + BillingManager.getInstance().getConnectionState() + "\nProduct Price List: " + BillingManager.getInstance().getPriceList() + "\nIs User PRO: " + PrefsManager.getInstance().isPremium() + "\nIs User Online: " + isNetworkConnected(mActivity)
                    )
            // record fatal error
            FirebaseCrashlytics.getInstance().recordException(Throwable(recordCrash))
        }
    }

    /* Converts L* to an ARGB colour through XYZ using the D65 white point */
    @JvmStatic
    fun argbFromLstar(lstar: Float): Int {
        // Below L* 1 the result is always opaque black (0xFF000000) and above 99 it is always
        // opaque white (-1 is 0xFFFFFFFF). So only 1..99 reach the XYZ math.
        if (lstar < 1.0f) {
            return -16777216
        }
        if (lstar > 99.0f) {
            return -1
        }
        // fy inverts the L* curve. For L* = 50, fy = 66 / 116 ≈ 0.569 and fy³ ≈ 0.184, so Y ≈
        // 0.184 × 100 = 18.4.
        val fy = (lstar + 16.0f) / 116.0f
        // The threshold 8 equals κ·ε (903.2963 × 0.008856452 ≈ 8.0). At that L* the cube branch
        // and the linear branch κ⁻¹·L* meet, so the result stays continuous.
        val yT = if (lstar > 8.0f) fy * fy * fy else lstar / 903.2963f
        val cubed = fy * fy * fy
        // ε = 0.008856452 is the same boundary seen from the fy³ side. It picks the same branch as
        // the L* > 8 test above.
        val cubedAboveEpsilon = cubed > 0.008856452f
        // X and Z take the same ratio as Y, because a* and b* are zero here. The result is
        // therefore a neutral grey of the given lightness, with no hue.
        val xT = if (cubedAboveEpsilon) cubed else (fy * 116.0f - 16.0f) / 903.2963f
        val zT = if (!cubedAboveEpsilon) (fy * 116.0f - 16.0f) / 903.2963f else cubed
        // The white-point scale turns the ratios into absolute XYZ. For L* = 50 this gives about
        // (17.5, 18.4, 20.1).
        return com.google.android.material.color.utilities.ColorUtils.argbFromXyz((xT * whitePoint[0]).toDouble(), (yT * whitePoint[1]).toDouble(), (zT * whitePoint[2]).toDouble())
    }


}
