/*
 * Points setNativeAdContainer at the About screen's field, so the shared load logic fills that
 * screen's container; the constructor accepts only that screen.
 */
package unnamed;

import android.widget.LinearLayout;

import com.velvovex.ringtonesofdespacitos.despacito.ringtone.Activity.Despacito_Aboutactivity;

public class NativeAdListenerAbout extends NativeAdListenerStart {
    public NativeAdListenerAbout(Despacito_Aboutactivity activity) {
        super(activity);
    }

    @Override
    public void setNativeAdContainer(LinearLayout container) {
        ((Despacito_Aboutactivity) activity).nativeAdContainer = container;
    }
}
