/*
 * Converts an HTML string to styled text, using the flag-taking platform call on Android N and
 * later and the older single-argument call below that.
 */
package ug.ulogic.shopmart;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;

public class Utilities {

    public static Spanned fromHtml(String html) {
        Spanned result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N)
            result = Html.fromHtml(html,Html.FROM_HTML_MODE_LEGACY);
        else
            result = Html.fromHtml(html);
        return result;
    }
}
