/*
 * Handles a Volley font-list response for an ImageFragment and makes sure every listed font file
 * sits in its own catalog folder under FontManager.fontBaseUrl. If the fragment's activity is not
 * ready, the fragment is not added, or the list is empty, it only calls setError(true). Otherwise
 * it replaces the fragment's font items and resets its counters. Then, for each font, the file is
 * either found in place, copied from FontManager.fontDirectory (the source is deleted after a
 * successful copy), or downloaded. Progress and readiness are reported back through the fragment.
 */
package unnamed;

import com.android.volley.Response;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public final class FontFamilyResponseListener implements Response.Listener {

    public final ImageFragment fragment;

    public FontFamilyResponseListener(ImageFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Both paths are made canonical, and the target must start with the base plus a trailing
     * separator. For example, with base /x/7, the name "../8/a.ttf" resolves to /x/8/a.ttf and is
     * rejected. The separator also rejects a sibling folder such as /x/70. An IOException also
     * counts as outside.
     */
    private static boolean isWithinDirectory(String baseDir, String fileName) {
        try {
            String base = new File(baseDir).getCanonicalPath();
            String target = new File(baseDir + "/" + fileName).getCanonicalPath();
            return target.startsWith(base.endsWith(File.separator) ? base : base + File.separator);
        } catch (IOException e) {
            return false;
        }
    }

    @Override
    public final void onResponse(Object object) {
        DataResponse response = (DataResponse) object;
        ImageFragment outer;
        outer = this.fragment;
        if (AppUtils2.isContextReady(outer.activity)) {
            if (outer.isAdded()) {
                if (response.getData() != null && response.getData().getFontList() != null && response.getData().getFontList().size() > 0) {
                    ArrayList fontItems = response.getData().getFontList();
                    ArrayList fontList;
                    fontList = outer.fontItems;
                    // If the fragment holds no list, the items are not copied, but the files are
                    // still processed.
                    if (fontList != null) {
                        fontList.clear();
                        outer.fontItems.addAll(fontItems);
                    }
                    outer.removedFontUrls.clear();
                    outer.successCount = 0;
                    outer.finishedCount = 0;
                    outer.totalCount = fontItems.size();

                    for (Object next : fontItems) {
                        int catalogId = ((FontItem) next).getCatalogId();
                        String fontUrl = ((FontItem) next).getFontUrl();
                        String fontFile = ((FontItem) next).getFontFile();
                        // When fileStorage is null, the loop goes over every entry but does no
                        // file work.
                        if (outer.fileStorage != null) {
                            // Only spaces are encoded. For example, "a b.ttf" becomes "a%20b.ttf".
                            String url = fontUrl.replace(" ", "%20");
                            String savePath = FontManager.fontBaseUrl + "/" + catalogId;
                            // A file name that resolves outside the catalog folder skips that
                            // entry, with no progress, ready or error call.
                            if (!isWithinDirectory(savePath, fontFile)) {
                                continue;
                            }
                            FileStorage.createDirectory(savePath);

                            String savedFontPath = savePath + "/" + fontFile;
                            boolean fontExists = FileStorage.fileExists(savedFontPath);
                            BitmapUtils.logTrace();

                            BitmapUtils.logTrace();

                            BitmapUtils.logTrace();

                            BitmapUtils.logTrace();
                            if (!fontExists) {
                                String directory = FontManager.fontDirectory;
                                // A copy from the shared font directory is tried only if that
                                // directory exists and the name resolves inside it.
                                if (FileStorage.pathExists(directory) && isWithinDirectory(directory, fontFile)) {
                                    String fontAssetPath = FontManager.fontDirectory + "/" + fontFile;

                                    if (FileStorage.fileExists(fontAssetPath)) {
                                        String sourcePath = new StringBuilder().append(FontManager.fontDirectory).append("/").append(fontFile).toString();

                                        String destinationPath = savePath + "/" + fontFile;

                                        // The source is deleted only when the copy reports
                                        // success.
                                        if (FileStorage.copyFile(sourcePath, destinationPath)) {
                                            new File(sourcePath).delete();
                                        }

                                        String filePath = savePath + "/" + fontFile;
                                        // The destination is checked even when the copy failed,
                                        // and any file there counts as ready. The old file-scheme
                                        // location is added to removedFontUrls.
                                        if (FileStorage.fileExists(filePath)) {
                                            BitmapUtils.logTrace();
                                            outer.setProgress(100);
                                            outer.setReady(true);
                                            outer.removedFontUrls.add(AppUtils2.ensureFileScheme(FontManager.fontDirectory + "/" + fontFile));
                                            continue;
                                        }

                                        BitmapUtils.logTrace();
                                    }
                                }

                                // This is reached when no local copy produced the file. The
                                // download writes fontFile into savePath, and the listeners report
                                // start, pause, progress and completion to the fragment.
                                DownloadRequest httpRequest = AppConfig.download(url, savePath, fontFile).build();
                                httpRequest.onStartListener = new MultiTaskHandler(19);
                                httpRequest.onPauseListener = new MultiTaskHandler(18);
                                httpRequest.progressListener = new FontDownloadProgressListener(outer);
                                httpRequest.start(new FontDownloadListener(outer));
                            } else {
                                AppUtils2.ensureFileScheme(savePath + "/" + fontFile);
                                BitmapUtils.logTrace();

                                outer.setProgress(100);
                                outer.setReady(true);
                            }
                        }
                    }


                } else {
                    outer.setError(true);
                }
            } else {
                outer.setError(true);
            }
        } else {
            outer.setError(true);
        }
    }
}
