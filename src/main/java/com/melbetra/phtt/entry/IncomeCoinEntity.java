/*
 * Declares no fields or methods, so its instances carry no data.
 */
package com.melbetra.phtt.entry;

public class IncomeCoinEntity {
}
