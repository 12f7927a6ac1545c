/*
 * Builds a RoomHelper chosen by type: 0 yields StandardRoomHelper, any other value
 * FallbackRoomHelper, each constructed with this factory.
 */
package unnamed;

public final class TrackerFactory extends BaseFactory {
    public final int type;

    public TrackerFactory(int i) {
        this.type = i;
    }

    public final RoomHelper createHelper() {
        switch (this.type) {
            default:
                return new FallbackRoomHelper(this);
            case 0:
                return new StandardRoomHelper(this);
        }
    }
}
