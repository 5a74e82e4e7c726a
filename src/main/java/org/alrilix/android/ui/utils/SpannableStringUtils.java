/*
 * Wraps the given text in a SpannableString and turns the first occurrence of each listed
 * substring into a clickable span that runs that pair's action. Spans use the link colour with no
 * underline, and a substring that is missing from the text is skipped.
 */
package org.alrilix.android.ui.utils;

import android.content.res.Resources;
import android.support.v4.util.Pair;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import org.alrilix.android.R;

import rx.functions.Action0;

public final class SpannableStringUtils {
    @SafeVarargs
    public static SpannableString linkifyString(
            final Resources res,
            final String text,
            final Pair<String, Action0>... subStringActionPairs) {
        SpannableString linkifiedString = new SpannableString(text);
        for (Pair<String, Action0> subStringAndAction : subStringActionPairs) {
            final String subString = subStringAndAction.first;
            final Action0 onClick = subStringAndAction.second;
            if (text.contains(subString)) {
                // Only the first match gets a span. For example, in "Read terms" the substring
                // "terms" gives start 5 and end 10.
                int start = text.indexOf(subString);
                int end = start + subString.length();

                // The span is set with flags 0.
                linkifiedString.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(res.getColor(R.color.ka_link));
                        ds.setUnderlineText(false);
                    }

                    @Override
                    public void onClick(View widget) {
                        onClick.call();
                    }
                }, start, end, 0);
            }
        }
        return linkifiedString;
    }
}
