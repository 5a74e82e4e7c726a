/*
 * Holds a list so that its toString gives a short summary for logs instead of printing every
 * element.
 */
package org.alrilix.android.database;

import android.annotation.SuppressLint;

import java.util.List;

import org.alrilix.core.storage.Strings;

/**
 * Wraps a List and overrides toString() for helpful logging output.
 */
class ListWrapper<T> {
    final List<T> list;

    ListWrapper(List<T> list) {
        this.list = list;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public String toString() {
        final int size = list.size();
        String retVal;
        if (size > 0) {
            // The element type comes from the first element only; for example, three Strings print
            // "List<String> with 3" followed by Strings.pluralize's form of element.
            String listClass = "List<" + list.get(0).getClass().getSimpleName() + ">";
            retVal = String.format("%s with %d %s", listClass, size, Strings.pluralize("element", size));
        } else {
            retVal = "Empty List";
        }
        return retVal;
    }
}
