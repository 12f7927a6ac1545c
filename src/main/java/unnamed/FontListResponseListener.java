/*
 * Handles a successful font list response for an ImageFragment. It replaces the fragment's font
 * list, resets its counters and makes sure each font file sits in a per-catalog folder under
 * FontManager.fontBaseUrl. A font already there is marked ready at once. A font found in
 * FontManager.fontDirectory is copied across, the old copy is deleted and its old path, in
 * file-scheme form, is added to removedFontUrls. Any other font is downloaded, with
 * DownloadProgressListener and FontDownloadListener bound to the fragment. A detached fragment, or
 * a null or empty list, sets the fragment's error state instead.
 */
package unnamed;

import com.android.volley.Response;

import java.io.File;
import java.util.ArrayList;

public final class FontListResponseListener implements Response.Listener {
    public final ImageFragment fragment;

    public FontListResponseListener(ImageFragment imageFragment) {
        this.fragment = imageFragment;
    }

    @Override
    public final void onResponse(Object s) {
        DataResponse response = (DataResponse) s;
        response.toString();
        BitmapUtils.debugTrace();
        final var ctx = this.fragment;
        if (AppUtils2.isContextReady(ctx.activity) && ctx.isAdded()) {
            if (response.getData() != null && response.getData().getFontList() != null && response.getData().getFontList().size() > 0) {
                ArrayList<FontItem> fontList = response.getData().getFontList();
                ArrayList<FontItem> list = ctx.fontItems;
                // When fontItems is null the list is left unfilled, but the counters below are
                // still reset.
                if (list != null) {
                    list.clear();
                    ctx.fontItems.addAll(fontList);
                }
                ctx.removedFontUrls.clear();
                ctx.successCount = 0;
                ctx.finishedCount = 0;
                ctx.totalCount = fontList.size();

                for (FontItem fontItem : fontList) {
                    int catalogId = fontItem.getCatalogId();
                    String fontUrl = fontItem.getFontUrl();
                    String fontUrlValue = fontUrl;
                    String fontFile = fontItem.getFontFile();
                    String fontFileName = fontFile;

                    // With no fileStorage the loop does nothing for any font, and no error is set
                    // either.
                    if (ctx.fileStorage != null) {
                        // Only the download URL is encoded: a URL ending "My Font.ttf" becomes
                        // "My%20Font.ttf", while the local file name keeps its space.
                        fontUrlValue = fontUrlValue.replace(" ", "%20");
                        // Each catalog gets its own folder; catalog 12, for example, maps to
                        // fontBaseUrl + "/12". The folder is created before any check or download
                        // into it.
                        String fontLocalFileName = FontManager.fontBaseUrl + "/" + catalogId;
                        ctx.fileStorage.getClass();
                        FileStorage.createDirectory(fontLocalFileName);

                        FileStorage fileStorage = ctx.fileStorage;
                        String filePath = fontLocalFileName + "/" + fontFileName;
                        fileStorage.getClass();
                        boolean exists = FileStorage.fileExists(filePath);
                        BitmapUtils.debugTrace();
                        BitmapUtils.debugTrace();
                        BitmapUtils.debugTrace();
                        BitmapUtils.debugTrace();
                        if (exists) {
                            AppUtils2.ensureFileScheme(fontLocalFileName + "/" + fontFileName);
                            BitmapUtils.debugTrace();
                            // Every font already on disk sets progress 100 and ready, even while
                            // other fonts in the list are still pending.
                            ctx.setProgress(100);
                            ctx.setReady(true);
                            continue;
                        }

                        FileStorage fileStorage2 = ctx.fileStorage;
                        String fontDirectory = FontManager.fontDirectory;
                        fileStorage2.getClass();
                        if (FileStorage.pathExists(fontDirectory)) {
                            FileStorage fileStorage3 = ctx.fileStorage;
                            String defaultFontPath = FontManager.fontDirectory + "/" + fontFileName;
                            fileStorage3.getClass();
                            if (FileStorage.fileExists(defaultFontPath)) {
                                // move the font from the old directory into the catalog directory
                                FileStorage fileStorage4 = ctx.fileStorage;
                                String sourcePath = FontManager.fontDirectory;
                                sourcePath = sourcePath + "/" + fontFileName;
                                String destPath = fontLocalFileName + "/" + fontFileName;
                                fileStorage4.getClass();
                                // The old file is deleted only when copyFile reports success, so a
                                // failed copy leaves the source in place.
                                if (FileStorage.copyFile(sourcePath, destPath)) {
                                    new File(sourcePath).delete();
                                }

                                FileStorage fileStorage5 = ctx.fileStorage;
                                String localFontPath = fontLocalFileName + "/" + fontFileName;
                                fileStorage5.getClass();
                                // The destination is checked again because the copy may have
                                // failed; if the file is still missing, the font is downloaded
                                // below.
                                if (FileStorage.fileExists(localFontPath)) {
                                    BitmapUtils.debugTrace();
                                    ctx.setProgress(100);
                                    ctx.setReady(true);
                                    ctx.removedFontUrls.add(AppUtils2.ensureFileScheme(FontManager.fontDirectory + "/" + fontFileName));
                                    continue;
                                }

                                BitmapUtils.debugTrace();
                            }
                        }

                        // The file is saved in the catalog folder under the font's own file name,
                        // so the exists check above finds it on the next response.
                        DownloadRequest builder = AppConfig.download(fontUrlValue, fontLocalFileName, fontFileName).build();
                        builder.onStartListener = new MultiTaskHandler(16);
                        builder.onPauseListener = new MultiTaskHandler(15);
                        builder.progressListener = new DownloadProgressListener(ctx);
                        builder.start(new FontDownloadListener(ctx));
                    }
                }
                return;
            }
            // A null data object, or a null or empty font list, is reported as an error.
            ctx.setError(true);
        } else {
            ctx.setError(true);
        }
    }
}
