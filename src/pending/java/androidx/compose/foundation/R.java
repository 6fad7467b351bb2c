package androidx.compose.foundation;

public final class R {

    public static final class string {
        public static int autofill = 2131951678;
        public static int tooltip_description = 2131952279;
        public static int tooltip_label = 2131952280;

        private string() {
        }
    }

    private R() {
    }
}
