/*
 * Stand-in for the StartApp ad SDK, which no registry serves: the banner view a layout places.
 * It shows no real ad, only a solid block saying "Ad".
 */
package com.startapp.sdk.ads.banner;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class Banner extends TextView {

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("Ad");
        setGravity(Gravity.CENTER);
        setTextColor(Color.WHITE);
        setBackgroundColor(Color.rgb(0xBF, 0x36, 0x0C));
    }
}
