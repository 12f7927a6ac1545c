/*
 * Makes a tapped clickable span trigger an accessibility action: on click it puts its span id into
 * a Bundle under ACCESSIBILITY_CLICKABLE_SPAN_ID and has the stored node delegate perform the
 * stored action id with that Bundle.
 */
package unnamed;

import android.os.Bundle;
import android.text.style.ClickableSpan;
import android.view.View;

public final class AccessibleClickableSpan extends ClickableSpan {
    public final int spanId;
    public final androidx.core.view.accessibility.AccessibilityNodeInfoCompat delegate;
    public final int actionId;

    public AccessibleClickableSpan(int spanId, androidx.core.view.accessibility.AccessibilityNodeInfoCompat actionDelegate, int actionId) {
        this.spanId = spanId;
        this.delegate = actionDelegate;
        this.actionId = actionId;
    }

    @Override
    public final void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("ACCESSIBILITY_CLICKABLE_SPAN_ID", this.spanId);
        this.delegate.performAction(this.actionId, bundle);
    }
}
