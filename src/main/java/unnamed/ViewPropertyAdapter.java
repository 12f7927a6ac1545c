/*
 * View property accessor whose mode picks one of four helper pairs: 0 a boolean and 1 a text value
 * through ViewCompatHelper, 2 a text value through TextViewCompatHelper, and any other mode a
 * boolean attribute through ViewCompatHelper. getValue, setValue and areValuesDifferent switch on
 * the same mode, so values read in one mode are written and compared in that same mode.
 */
package unnamed;

import android.text.TextUtils;
import android.view.View;

public final class ViewPropertyAdapter extends ViewPropertyBase {
    public final int mode;
    public ViewPropertyAdapter(int key, Class type, int index, int level, int mode) {
        // The base is built with 0, then the inherited key, type, index and level fields are set
        // from the arguments.
        super(0);
        this.mode = mode;
        this.key = key;
        this.type = type;
        this.index = index;
        this.level = level;
    }

    @Override
    public final Object getValue(View view) {

        switch (this.mode) {
            case 0:
                return ViewCompatHelper.getBooleanProperty(view);
            case 1:
                return ViewCompatHelper.getTextProperty(view);
            case 2:
                return TextViewCompatHelper.getTextProperty(view);
            default:
                return ViewCompatHelper.getBooleanAttribute(view);
        }
    }

    @Override
    public final void setValue(View view, Object obj) {

        switch (this.mode) {
            case 0:
                ViewCompatHelper.setBooleanProperty(view, (Boolean) obj);
                return;
            case 1:
                ViewCompatHelper.setTextProperty(view, (CharSequence) obj);
                return;
            case 2:
                TextViewCompatHelper.setTextProperty(view, (CharSequence) obj);
                return;
            default:
                ViewCompatHelper.setBooleanAttribute(view, (Boolean) obj);
                return;
        }
    }

    @Override
    public final boolean areValuesDifferent(Object obj, Object obj2) {

        switch (this.mode) {
            case 0:
                Boolean boolObj1 = (Boolean) obj;
                Boolean boolObj2 = (Boolean) obj2;
                // Null counts as false: null against FALSE gives false == false, which XOR true
                // turns into not different; null against TRUE is different.
                return ((boolObj1 != null && boolObj1.booleanValue()) == (boolObj2 != null && boolObj2.booleanValue())) ^ true;
            case 1:
                // TextUtils.equals compares content and accepts nulls, so two null texts are not
                // different.
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            case 2:
                return !TextUtils.equals((CharSequence) obj, (CharSequence) obj2);
            default:
                Boolean boolObj12 = (Boolean) obj;
                Boolean boolObj22 = (Boolean) obj2;
                return ((boolObj12 != null && boolObj12.booleanValue()) == (boolObj22 != null && boolObj22.booleanValue())) ^ true;
        }
    }
}
