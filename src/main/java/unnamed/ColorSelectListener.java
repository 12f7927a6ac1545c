package unnamed;

/**
 * Told which colour the user tapped in a colour list.
 */
public interface ColorSelectListener {
    void onColorSelected(int color);
}
