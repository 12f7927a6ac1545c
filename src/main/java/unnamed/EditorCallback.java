package unnamed;

/** The editor as its tool tabs see it; they hand it their changes (see EditorFragment). */
public interface EditorCallback {
}
