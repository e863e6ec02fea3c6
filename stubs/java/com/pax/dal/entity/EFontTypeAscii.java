/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the ASCII font sizes the app selects.
 */
package com.pax.dal.entity;

public enum EFontTypeAscii {
    FONT_12_24, FONT_16_32
}
