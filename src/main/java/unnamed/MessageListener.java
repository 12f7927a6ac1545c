package unnamed;

/**
 * Receives a message string tagged with an integer code.
 */
public interface MessageListener {
	void onMessage(int what, String message);
}
