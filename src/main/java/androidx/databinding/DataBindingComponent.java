package androidx.databinding;

/**
 * The app's data-binding component, which the data-binding compiler writes for each app and the runtime's
 * DataBinderMapper names. The binding adapters of this app are all static, so it carries no getters.
 */
public interface DataBindingComponent {
}
