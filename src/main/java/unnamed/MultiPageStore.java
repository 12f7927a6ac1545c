package unnamed;

/** The design waiting for the auto-save worker, with the draft row it belongs to (-1: none yet). */
public final class MultiPageStore {
    private static MultiPageStore instance;
    private BusinessCard multiPageJsonList;
    private int reEditId = -1;

    public static synchronized MultiPageStore getInstance() {
        if (instance == null) {
            instance = new MultiPageStore();
        }
        return instance;
    }

    public synchronized BusinessCard getMultiPageJsonList() { return multiPageJsonList; }
    public synchronized void setMultiPageJsonList(BusinessCard card) { this.multiPageJsonList = card; }
    public synchronized int getReEditId() { return reEditId; }
    public synchronized void setReEditId(int reEditId) { this.reEditId = reEditId; }
}
