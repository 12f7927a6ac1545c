/*
 * Keeps a fixed data source and two volatile service fields, visible across threads once set.
 */
package unnamed;

public final class ServiceHolder {
    public volatile PrefsManager settings;
    public volatile ImageLoader2 adCache;
    public final DataSource dataSource;

    public ServiceHolder(DataSource dataSource) {
        this.dataSource = dataSource;
    }
}
