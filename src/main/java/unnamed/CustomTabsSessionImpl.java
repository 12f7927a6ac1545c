/*
 * Concrete Custom Tabs session that passes its service binder and component straight to the base
 * class.
 */
package unnamed;

import android.content.ComponentName;
import android.support.customtabs.ICustomTabsService;

public final class CustomTabsSessionImpl extends CustomTabsSessionBase {
    public CustomTabsSessionImpl(ICustomTabsService binder, ComponentName component) {
        super(binder, component);
    }
}
