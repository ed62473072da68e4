/*
 * A text view that switches to a bundled font asset when its XML sets the AppTextView custom
 * attribute. Every constructor funnels into init. The code-only constructor passes null attributes
 * and so keeps the default typeface.
 */
package com.fenneren.rimsapp.custom_views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import com.fenneren.rimsapp.R;

public class AppTextView extends AppCompatTextView {

    private final String FONT = "fonts/avanti_regular.ttf";

    public AppTextView(Context context) {
        super(context);
        init(null);
    }

    public AppTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public AppTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(attrs);
    }
    private void init(AttributeSet attrs) {

        if (attrs!=null) {
            TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.AppTextView);
            // first attribute of the AppTextView styleable
            String customFont = ta.getString(0);
            if (customFont != null) {
                setTypeface(Typeface.createFromAsset(getContext().getAssets(), FONT));
            }
            // Returns the TypedArray for reuse, so it must not be read after this line.
            ta.recycle();
        }
    }
}
