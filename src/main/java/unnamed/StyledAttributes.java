/*
 * A thin wrapper over TintTypedArray whose getters pass straight through, so each value comes from
 * the AttributeSet first, then from the default style attribute, then from the default style
 * resource.
 */
package unnamed;

import android.content.Context;
import android.content.res.ColorStateList;
import android.util.AttributeSet;

import androidx.appcompat.widget.TintTypedArray;

/**
 * A view's styled attributes, read through AppCompat's TintTypedArray.
 */
public class StyledAttributes {
    public final TintTypedArray typedArray;

    public StyledAttributes(TintTypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public static StyledAttributes obtain(Context context, AttributeSet set, int[] attrs, int defStyleAttr, int defStyleRes) {
        return new StyledAttributes(TintTypedArray.obtainStyledAttributes(context, set, attrs, defStyleAttr, defStyleRes));
    }

    public boolean hasValue(int index) {
        return typedArray.hasValue(index);
    }

    /**
     * Returns defValue when the attribute is unset or is not a resource reference.
     */
    public int getResourceId(int index, int defValue) {
        return typedArray.getResourceId(index, defValue);
    }

    public ColorStateList getColorStateList(int index) {
        return typedArray.getColorStateList(index);
    }

    /**
     * Returns defValue when the attribute is unset.
     */
    public int getInt(int index, int defValue) {
        return typedArray.getInt(index, defValue);
    }
}
