package androidx.savedstate.ktx;

public final class R {

    private R() {
        // This class is not publicly instantiable.
    }

    public static final class id {
        public static final int view_tree_saved_state_registry_owner = 2131370542;

        private id() {
            // This class is not publicly instantiable.
        }
    }
}
