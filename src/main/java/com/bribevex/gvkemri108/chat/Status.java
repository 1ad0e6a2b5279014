/*
 * Two constants, SENT then DELIVERED, with ordinals 0 and 1.
 */
package com.bribevex.gvkemri108.chat;

public enum  Status {
    SENT, DELIVERED
}
