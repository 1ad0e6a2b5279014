/*
 * Callback with one method that tells an implementer it has become visible.
 */
package com.bribevex.gvkemri108.utils;

public interface FragmentInterface {
    void fragmentBecameVisible();
}
