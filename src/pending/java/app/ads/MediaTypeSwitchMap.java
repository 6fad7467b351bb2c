package app.ads;

public abstract class MediaTypeSwitchMap {
    // Ordinal lookup table for switches over MediaType.Kind
    public static final int[] $SwitchMap$app$ads$MediaType$Kind;

    static {
        int[] iArr = new int[MediaType.Kind.values().length];
        // NoSuchFieldError is swallowed so the table still builds when a constant is absent at
        // runtime; that slot stays 0.
        try {
            MediaType.Kind kind = MediaType.Kind.DEFAULT;
            // Ordinal 1 maps to case 1, ordinal 0 to case 2, and ordinal 2 to case 3.
            iArr[1] = 1;
        } catch (NoSuchFieldError unused) {
        }
        try {
            MediaType.Kind kind = MediaType.Kind.DEFAULT;
            iArr[0] = 2;
        } catch (NoSuchFieldError unused2) {
        }
        try {
            MediaType.Kind kind = MediaType.Kind.DEFAULT;
            iArr[2] = 3;
        } catch (NoSuchFieldError unused3) {
        }
        $SwitchMap$app$ads$MediaType$Kind = iArr;
    }
}
