/*
 * Wraps a Context in the overlay named by materialThemeOverlay in the view's attributes or default
 * style, then reapplies the view's own android:theme, or the app theme attribute when that is
 * unset, on top of it. If no overlay is set, or the context already wraps the same overlay, the
 * passed context is returned unchanged.
 */
package app.theme;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.evnetec.sksplus.R;

import wrapper.ThemedContextWrapper;

public class ThemeOverlayHelper {
    public static final int[] ThemeAttrs = { android.R.attr.theme, R.attr.theme };
    public static final int[] ThemeOverlayAttrs = { R.attr.materialThemeOverlay };

    public static Context createThemedContext(Context pContext, AttributeSet pAttrs, int pDefStyleAttr, int pDefStyleRes) {
        TypedArray typedArray = pContext.obtainStyledAttributes(pAttrs, ThemeOverlayAttrs, pDefStyleAttr, pDefStyleRes);
        int overlayThemeId = typedArray.getResourceId(0, 0);
        typedArray.recycle();
        // Stops the same overlay from being wrapped twice around an already themed context.
        boolean isAlreadyThemed = pContext instanceof ThemedContextWrapper && ((ThemedContextWrapper) pContext).themeResId == overlayThemeId;
        if (overlayThemeId != 0 && !isAlreadyThemed) {
            Context themedContext = new ThemedContextWrapper(pContext, overlayThemeId);
            // the theme attributes are read from the original context
            typedArray = pContext.obtainStyledAttributes(pAttrs, ThemeAttrs);
            int themeId = typedArray.getResourceId(0, 0);
            int appThemeId = typedArray.getResourceId(1, 0);
            typedArray.recycle();
            // android:theme is preferred; the app attribute is used only when it is 0.
            int finalTheme = themeId != 0 ? themeId : appThemeId;
            // Forcing the style lets the view's theme override values set by the overlay.
            if (finalTheme != 0) (themedContext).getTheme().applyStyle(finalTheme, true);
            return themedContext;
        }
        return pContext;
    }
}
