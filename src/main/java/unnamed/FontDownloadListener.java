package unnamed;

/**
 * The end of one font's download: counted by the family download screen, or by the FontManager
 * for the fonts a design needs.
 */
public final class FontDownloadListener implements OnDownloadListener {
    public final ImageFragment fragment;
    public final FontManager manager;
    public final FontItem font;

    public FontDownloadListener(ImageFragment fragment) {
        this.fragment = fragment;
        this.manager = null;
        this.font = null;
    }

    /**
     * A font of a design, downloaded into FontManager.fontDirectory: kept among the manager's
     * local fonts once it is there.
     */
    public FontDownloadListener(FontManager manager, FontItem font) {
        this.fragment = null;
        this.manager = manager;
        this.font = font;
    }

    @Override
    public void onDownloadComplete() {
        if (fragment != null) {
            fragment.setProgress(100);
            fragment.setReady(true);
        } else {
            manager.localFonts.add(font);
            manager.onFontDownloaded(true);
        }
    }

    @Override
    public void onError(String error) {
        DebugLog.log();
        if (fragment != null) {
            fragment.setReady(false);
        } else {
            manager.onFontDownloaded(false);
        }
    }
}
