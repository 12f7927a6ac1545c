package unnamed;

/**
 * Told the colour the user picked: as a colour int and as "#RRGGBB".
 */
public interface MessageListener {
    void onMessage(int color, String hex);
}
