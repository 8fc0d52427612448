// Stand-in for the ADG ad SDK's banner view: there is no ad network here, so it keeps the frame
// of its size empty and shows no ad.
package com.socdm.d.adgeneration;

import android.content.Context;
import android.view.View;

public class ADG extends View {

    public enum AdFrameSize {
        SP(320, 50);

        final int width;
        final int height;

        AdFrameSize(int width, int height) {
            this.width = width;
            this.height = height;
        }
    }

    private AdFrameSize size = AdFrameSize.SP;

    public ADG(Context context) {
        super(context);
    }

    /**
     * Ignored here; the real ADG needs this id to fetch ads.
     */
    public void setLocationId(String locationId) {
    }

    public void setAdFrameSize(AdFrameSize size) {
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (size.width * density), widthMeasureSpec),
                resolveSize((int) (size.height * density), heightMeasureSpec));
    }
}
