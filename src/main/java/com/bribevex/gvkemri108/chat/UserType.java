/*
 * Two constants, OTHER then SELF, with ordinals 0 and 1.
 */
package com.bribevex.gvkemri108.chat;

public enum UserType {
    OTHER, SELF
}
