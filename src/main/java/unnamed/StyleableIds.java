/*
 * Re-exports AppCompat's ViewBackgroundHelper styleable: the array goes to obtainStyledAttributes,
 * and each index constant names a position in the TypedArray that call returns.
 */
package unnamed;

/**
 * AppCompat's background attributes: android:background, backgroundTint and backgroundTintMode.
 */
public class StyleableIds {
    public static final int[] ViewBackgroundHelper = androidx.appcompat.R.styleable.ViewBackgroundHelper;
    public static final int ViewBackgroundHelper_android_background = androidx.appcompat.R.styleable.ViewBackgroundHelper_android_background;
    public static final int ViewBackgroundHelper_backgroundTint = androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTint;
    public static final int ViewBackgroundHelper_backgroundTintMode = androidx.appcompat.R.styleable.ViewBackgroundHelper_backgroundTintMode;
}
