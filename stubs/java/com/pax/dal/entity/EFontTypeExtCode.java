/*
 * Stand-in for the PAX A920 DAL SDK (a device that can't be had here): the extended-code (CJK) font sizes the app selects.
 */
package com.pax.dal.entity;

public enum EFontTypeExtCode {
    FONT_24_24, FONT_32_32
}
