/*
 * The constructor builds a titleless dialog on a transparent window, with a single ImageView
 * showing the given drawable resource as its only content.
 */
package com.altenex.android.cricketscorboard.CustomView;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.ImageView;

/**
 * The loader that AQuery shows while a request runs: a see-through dialog holding one drawable.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context, int resourceIdOfImage) {
        super(context);
        // A window feature must be requested before setContentView adds content, which is why the
        // title is dropped first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        ImageView mImg_loader = new ImageView(context);
        mImg_loader.setImageResource(resourceIdOfImage);
        setContentView(mImg_loader);
    }
}
