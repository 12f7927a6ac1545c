package unnamed;

import android.graphics.drawable.Drawable;
import android.widget.ListAdapter;

/**
 * Popup contract: title, list adapter, selected and anchor position, size, background, vertical
 * offset and show state.
 */
public interface PopupWindowApi {
    
    CharSequence getTitle();
    
    void setTitle(CharSequence title);
    
    int getSelectedPosition();
    
    void setSelectedPosition(int position);
    
    void setAnchorPosition(int position);
    
    void setAdapter(ListAdapter adapter);
    
    void setPositionAndSize(int x, int y);
    
    void setBackgroundDrawable(Drawable background);
    
    Drawable getBackground();
    
    int getVerticalOffset();
    
    void setVerticalOffset(int offset);
    
    boolean isShowing();
    
    void dismiss();
    
}
