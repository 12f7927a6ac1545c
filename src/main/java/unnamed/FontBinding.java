package unnamed;

/**
 * Told which font family card of a FontFamilyCardAdapter the user tapped.
 */
public interface FontBinding {
    void onFontFamilyClick(FontCatalog family);
}
