/*
 * Fills two static int arrays once, when the class loads. Each array is sized to an enum's
 * constant count and maps an ordinal to a case number. Each write sits in its own try block, so
 * one failing lookup skips only its own entry. Every slot that is not written stays 0, which is
 * the value to check for an unlisted constant.
 */
package app.ads;

import errors.AdError;

// Switch tables mapping error constants to case numbers.
public abstract class ErrorCodeMaps {
    public static final int[] $SwitchMap$errors$AdError$Code;
    public static final int[] $SwitchMap$errors$AdError$UriCode;

    static {
        // Here index is an ordinal and value a case number: index 1 holds 1, index 6 holds 2 and
        // index 31 holds 16, and ordinals not listed read 0. Writing index 31 needs AdError.Code
        // to have at least 32 constants, and these blocks do not catch
        // ArrayIndexOutOfBoundsException.
        int[] switchMap = new int[AdError.Code.values().length];
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[1] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[6] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[7] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[8] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[9] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[10] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[12] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[13] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[14] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[17] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[18] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[20] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[26] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[29] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[30] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.Code code = AdError.Code.INTERNAL;
            switchMap[31] = 16;
        } catch (NoSuchFieldError e) {}
        // The field is assigned only after every write, so it is published as a complete table.
        $SwitchMap$errors$AdError$Code = switchMap;
        // Same scheme for AdError.UriCode: index 0 holds 1 and index 1 holds 2, so this enum needs
        // at least two constants.
        int[] uriSwitchMap = new int[AdError.UriCode.values().length];
        try {
            AdError.UriCode uriCode = AdError.UriCode.URI_INVALID;
            uriSwitchMap[0] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            AdError.UriCode uriCode = AdError.UriCode.URI_INVALID;
            uriSwitchMap[1] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$errors$AdError$UriCode = uriSwitchMap;
    }
}
