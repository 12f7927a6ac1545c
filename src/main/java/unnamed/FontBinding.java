package unnamed;

/**
 * Told which font family card of a FontListAdapter3 the user tapped.
 */
public interface FontBinding {
    void onFontFamilyClick(FontCatalog family);
}
