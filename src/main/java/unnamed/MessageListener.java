package unnamed;

/**
 * Told the colour the user picked in a colour picker dialog (as a colour int and as "#RRGGBB"),
 * and when the dialog was closed without a pick.
 */
public interface MessageListener {
    void onMessage(int color, String hex);

    /**
     * Listeners that keep nothing to undo on a cancel need not override this.
     */
    default void onDismissed() {
    }
}
