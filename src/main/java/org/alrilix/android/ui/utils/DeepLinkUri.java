/*
 * Reports whether a deep link URI contains any path segment found in a fixed block list. Each
 * segment is compared with the list by exact, case-sensitive string equality, and the position of
 * the matching segment does not matter.
 */
package org.alrilix.android.ui.utils;

import android.net.Uri;

import java.util.Arrays;
import java.util.List;

public final class DeepLinkUri {
    /**
     * The list comes from Arrays.asList, so it has a fixed size. Every lookup is a linear scan of
     * all entries.
     */
    private static final List<String> BLOCKED_SLUGS = Arrays.asList(
            "computer-programming",
            "get-ready-courses",
            "k-8-grades",
            "engageny",
            "topic-foundations-engageny",
            "on-grade-engageny",
            "high-school-math",
            "illustrative-math",
            "mx-math-by-grade",
            "florida",
            "fl-6th-math",
            "fl-7th-math",
            "fl-8th-math",
            "in-math-by-grade",
            "grades-belges",
            "brazil-math-grades",
            "hindi",
            "math-hindi",
            "matematicas-por-grado-pe",
            "matematicas-innova-schools",
            "in-in-math-foundations",
            "science-hindi",
            "science-india",
            "ciencias-por-ano",
            "art-history",
            "author-page-demo",
            "teacher-toolbox",
            "educator-toolbox",
            "recursos-para-professores-v2",
            "recursos-para-maestros",
            "khan-kids-page",
            "science-engineering-partners",
            "arts-humanities-partners",
            "computing-partners");

    /**
     * Returns true at the first blocked segment. For example, the path
     * "/math/high-school-math/algebra" gives the segments math, high-school-math and algebra, and
     * the second one matches. A URI with no path segments returns false. The result is a boxed
     * Boolean, but it is never null.
     */
    public static Boolean containsBlockedSlug(Uri uri) {
        for (String slug : uri.getPathSegments()) {
            if (BLOCKED_SLUGS.contains(slug)) {
                return true;
            }
        }

        return false;
    }
}
