package unnamed;

/**
 * Receives the result of a launched activity or permission request.
 */
public interface ActivityCallback {
    void onResult(Object result);
}
