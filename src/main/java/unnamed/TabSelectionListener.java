/*
 * Logs an event when a crop-shape background tab is selected. Positions 0, 1 and 2 map to the
 * color, gradient and pattern event names. Each event carries the current selectedName of the
 * ImageCropManager singleton. No event is sent when that name is null or empty, and other
 * positions are ignored.
 */
package unnamed;

import com.google.android.material.tabs.TabLayout;

public final class TabSelectionListener implements TabLayout.OnTabSelectedListener {
    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        // Example: selecting the tab at position 1 while selectedName is "Circle" logs
        // cropshape_menu_background_gradient with "Circle"; position 3 matches no case and logs
        // nothing.
        switch (tab.getPosition()) {
            case 0: // Color
                // The null and empty checks keep events from being logged without a shape name.
                if (ImageCropManager.getInstance().selectedName != null && !ImageCropManager.getInstance().selectedName.isEmpty()) {
                    String selectedName = ImageCropManager.getInstance().selectedName;
                    DebugLog.logEvent(
                            "cropshape_menu_background_color",
                            selectedName
                    );
                }
                break;

            case 1: // Gradient
                if (ImageCropManager.getInstance().selectedName != null && !ImageCropManager.getInstance().selectedName.isEmpty()) {
                    String selectedName = ImageCropManager.getInstance().selectedName;
                    DebugLog.logEvent(
                            "cropshape_menu_background_gradient",
                            selectedName
                    );
                }
                break;

            case 2: // Pattern
                if (ImageCropManager.getInstance().selectedName != null && !ImageCropManager.getInstance().selectedName.isEmpty()) {
                    String selectedName = ImageCropManager.getInstance().selectedName;
                    DebugLog.logEvent(
                            "cropshape_menu_background_pattern",
                            selectedName
                    );
                }
                break;
        }
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {}

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {}
}
